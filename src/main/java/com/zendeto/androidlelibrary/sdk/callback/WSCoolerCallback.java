package com.zendeto.androidlelibrary.sdk.callback;

import com.zendeto.androidlelibrary.sdk.model.CoolerModel;

/**
 * Result of a SmartServerAPI association call, parsed from the server's JSON.
 */
public interface WSCoolerCallback extends WSCallback {

    void onSuccess(CoolerModel model);
}
