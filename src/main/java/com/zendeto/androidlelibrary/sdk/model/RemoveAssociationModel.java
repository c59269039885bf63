/*
 * Carries a message and a success flag mapped by Gson from "message" and "success". The flag stays
 * false when that key is absent, and both setters let callers build a result without JSON.
 */
package com.zendeto.androidlelibrary.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RemoveAssociationModel {

    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("success")
    private boolean success = false;

    public String getMessage() {
        return message;
    }


    public boolean isSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public void setSuccess(boolean success) {
        this.success = success;
    }

}
