package com.zendeto.androidlelibrary.sdk.callback;

import com.zendeto.androidlelibrary.sdk.model.UploadStatusModel;

/**
 * Failure of a data upload. uploadStatus is null when no record was sent.
 */
public interface WSUploadFailCallback {

    void onFailure(UploadStatusModel uploadStatus, String message, int statusCode, Exception error);
}
