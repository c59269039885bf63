package com.zendeto.androidlelibrary.sdk.callback;

/**
 * A text call that uploads records one by one: left is the number of records still stored.
 */
public interface WSStringProgressCallback extends WSStringCallback {

    void onProgress(long left, String message);
}
