package com.zendeto.androidlelibrary.sdk.callback;

/**
 * Failure side shared by the SmartServerAPI callbacks: a message, the HTTP status (0 when there
 * was no reply) and the exception behind it.
 */
public interface WSCallback {

    void onFailure(String message, int statusCode, Exception error);
}
