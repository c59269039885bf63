package com.zendeto.androidlelibrary.sdk.callback;

import com.zendeto.androidlelibrary.sdk.model.DeviceModel;

/**
 * Result of a SmartServerAPI association call, parsed from the server's JSON.
 */
public interface WSDeviceCallback extends WSCallback {

    void onSuccess(DeviceModel model);
}
