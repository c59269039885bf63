/*
 * Delivers the outcome of a web-service call to an optional callback and releases an optional
 * semaphore that another thread may be waiting on. Every method follows the same order: it
 * releases one permit first, then invokes the callback, and skips either step when that argument
 * is null. All methods are static synchronized, so they share the class lock and no two
 * notifications run at the same time.
 */
package com.zendeto.androidlelibrary.sdk.utils;

import com.zendeto.androidlelibrary.model.HttpModel;
import com.zendeto.androidlelibrary.sdk.callback.WSBinaryCallback;
import com.zendeto.androidlelibrary.sdk.callback.WSCallback;
import com.zendeto.androidlelibrary.sdk.callback.WSStringCallback;
import com.zendeto.androidlelibrary.sdk.callback.WSUploadCallback;
import com.zendeto.androidlelibrary.sdk.callback.WSUploadFailCallback;
import com.zendeto.androidlelibrary.sdk.model.UploadStatusModel;

import java.util.concurrent.Semaphore;

public class CallbackUtils {


    public static synchronized void onBinaryCallbackSuccess(Semaphore hasCallBack, final WSBinaryCallback callback, HttpModel o) {
        // Releasing before the callback lets a thread blocked on this semaphore resume while the
        // callback is still running; each call adds exactly one permit, so two calls for one
        // request leave an extra permit.
        if (hasCallBack != null)
            hasCallBack.release();
        if (callback != null)
            callback.onSuccess(o);
    }

    public static synchronized void onCallbackFailure(Semaphore hasCallBack, final WSCallback callback, String message, int statusCode, Exception error) {
        if (hasCallBack != null)
            hasCallBack.release();
        if (callback != null)
            callback.onFailure(message, statusCode, error);
    }

    public static synchronized void onStringCallbackSuccess(Semaphore hasCallBack, final WSStringCallback callback, HttpModel o) {
        if (hasCallBack != null)
            hasCallBack.release();
        if (callback != null)
            callback.onSuccess(o);
    }

    /**
     * Signals completion without passing any result, unlike the success paths above that hand over
     * the HttpModel.
     */
    public static synchronized void onUploadCallbackAllDataUploaded(Semaphore hasCallBack, final WSUploadCallback callback) {
        if (hasCallBack != null)
            hasCallBack.release();
        if (callback != null)
            callback.onAllDataUploaded();
    }

    public static synchronized void onUploadFailCallbackFailure(Semaphore hasCallBack, final WSUploadFailCallback callback, UploadStatusModel uploadStatusModel, String message, int statusCode, Exception error) {
        if (hasCallBack != null)
            hasCallBack.release();
        if (callback != null)
            callback.onFailure(uploadStatusModel, message, statusCode, error);
    }
}
