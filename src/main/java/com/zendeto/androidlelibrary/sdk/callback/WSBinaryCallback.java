package com.zendeto.androidlelibrary.sdk.callback;

import com.zendeto.androidlelibrary.model.HttpModel;

/**
 * Result of a SmartServerAPI call whose reply is binary, held in the model's postBinary.
 */
public interface WSBinaryCallback extends WSCallback {

    void onSuccess(HttpModel model);
}
