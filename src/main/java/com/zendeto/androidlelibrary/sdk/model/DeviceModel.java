/*
 * Wraps a reply that Gson reads into a list of DeviceData under "data", plus a message and a
 * success flag. Callers that expect one device use getDeviceData.
 */
package com.zendeto.androidlelibrary.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceModel {

    @Expose
    @SerializedName("data")
    private List<DeviceData> data = null;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("success")
    private boolean success = false;

    public List<DeviceData> getData() {
        return data;
    }

    /**
     * Returns the first entry, or null when the list is missing or empty, so callers must check
     * for null. Entries after the first are ignored.
     */
    public DeviceData getDeviceData() {
        DeviceData toReturn = null;
        if (data != null && data.size() > 0) {
            toReturn = data.get(0);
        }

        return toReturn;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }


}
