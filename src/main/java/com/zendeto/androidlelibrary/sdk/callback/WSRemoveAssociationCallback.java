package com.zendeto.androidlelibrary.sdk.callback;

import com.zendeto.androidlelibrary.sdk.model.RemoveAssociationModel;

/**
 * Result of a SmartServerAPI association call, parsed from the server's JSON.
 */
public interface WSRemoveAssociationCallback extends WSCallback {

    void onSuccess(RemoveAssociationModel model);
}
