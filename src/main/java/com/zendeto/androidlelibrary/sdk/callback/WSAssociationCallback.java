package com.zendeto.androidlelibrary.sdk.callback;

import com.zendeto.androidlelibrary.sdk.model.AssociationModel;

/**
 * Result of a SmartServerAPI association call, parsed from the server's JSON.
 */
public interface WSAssociationCallback extends WSCallback {

    void onSuccess(AssociationModel model);
}
