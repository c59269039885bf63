package com.zendeto.androidlelibrary.sdk.callback;

import com.zendeto.androidlelibrary.model.HttpModel;
import com.zendeto.androidlelibrary.sdk.model.UploadStatusModel;

/**
 * Data upload, one record per request: onSuccess for each record sent, onAllDataUploaded once
 * nothing is left.
 */
public interface WSUploadCallback extends WSUploadFailCallback {

    void onSuccess(UploadStatusModel uploadStatus, HttpModel model);

    void onProgress(long total, String macAddress, String message);

    void onAllDataUploaded();
}
