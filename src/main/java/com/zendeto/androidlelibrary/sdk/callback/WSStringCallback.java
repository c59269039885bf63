package com.zendeto.androidlelibrary.sdk.callback;

import com.zendeto.androidlelibrary.model.HttpModel;

/**
 * Result of a SmartServerAPI call whose reply is text, held in the model's response.
 */
public interface WSStringCallback extends WSCallback {

    void onSuccess(HttpModel model);
}
