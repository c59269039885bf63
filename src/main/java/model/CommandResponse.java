/*
 * Gson model of a command reply: Title, Data, StatusId and CommandId map from JSON, while Gson
 * skips the transient payload.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import devices.CommandType;

public final class CommandResponse {
    @SerializedName("Title")
    @Expose
    public String title = "";
    @SerializedName("Data")
    @Expose
    public String data = "";

    @SerializedName("StatusId")
    @Expose
    public int statusId;

    @SerializedName("CommandId")
    @Expose
    public int commandId;


    // payload
    public transient CommandType payload;
}
