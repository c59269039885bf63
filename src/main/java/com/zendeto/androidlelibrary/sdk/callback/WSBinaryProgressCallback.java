package com.zendeto.androidlelibrary.sdk.callback;

/**
 * A binary call that uploads records one by one: left is the number of records still stored.
 */
public interface WSBinaryProgressCallback extends WSBinaryCallback {

    void onProgress(long left, String message);
}
