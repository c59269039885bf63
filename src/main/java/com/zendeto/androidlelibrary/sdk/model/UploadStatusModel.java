/*
 * Records, for one device, the start and finish times, data length and failure reason of an
 * upload, and the same for a download plus its record count, as Gson fields. The device serial is
 * derived lazily from the MAC address through DeviceUtils.macToDecimalString. getDeviceSerial
 * stores the serial on first use, setMacAddress refreshes it, and toString reads it through the
 * getter. Because of that, reading the serial or printing the object can change stored state.
 */
package com.zendeto.androidlelibrary.sdk.model;

import com.bugfender.sdk.MyBugfender;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import devices.DeviceUtils;

public class UploadStatusModel {

    @Expose
    @SerializedName("downloadDataLength")
    private long downloadDataLength;
    @Expose
    @SerializedName("downloadFailureReason")
    private String downloadFailureReason;
    @Expose
    @SerializedName("downloadFinishTime")
    private long downloadFinishTime;
    @Expose
    @SerializedName("downloadRecordCount")
    private long downloadRecordCount;
    @Expose
    @SerializedName("downloadStartTime")
    private long downloadStartTime;
    /**
     * Starts as "" rather than null, so until an address is set, each getDeviceSerial call derives
     * a value without storing it.
     */
    @Expose
    @SerializedName("MacAddress")
    private String macAddress = "";
    @Expose
    @SerializedName("uploadDataLength")
    private long uploadDataLength;
    @Expose
    @SerializedName("uploadFailureReason")
    private String uploadFailureReason;
    @Expose
    @SerializedName("uploadFinishTime")
    private long uploadFinishTime;
    @Expose
    @SerializedName("uploadStartTime")
    private long uploadStartTime;
    /**
     * Null means no serial is stored yet. A non-null value, from JSON or a setter, is what
     * getDeviceSerial returns unchanged.
     */
    @Expose
    @SerializedName("deviceSerial")
    private String deviceSerial = null;

    /**
     * Fills deviceSerial from macAddress only while it is null and the address is not empty, then
     * keeps returning that stored value. A serial already present, whether from JSON,
     * setDeviceSerial or an earlier call, is not re-derived here.
     */
    public String getDeviceSerial() {
        if (this.deviceSerial == null) {
            // The value is derived before the address is checked, so a missing address still goes
            // through macToDecimalString, and its result is what the caller gets.
            String serial = DeviceUtils.macToDecimalString(this.macAddress);
            if (this.macAddress == null || this.macAddress.isEmpty()) {
                return serial;
            }
            this.deviceSerial = serial;
        }

        return this.deviceSerial;
    }

    public long getDownloadDataLength() {
        return downloadDataLength;
    }

    public String getDownloadFailureReason() {
        return downloadFailureReason;
    }

    public long getDownloadFinishTime() {
        return downloadFinishTime;
    }

    public long getDownloadRecordCount() {
        return downloadRecordCount;
    }

    public long getDownloadStartTime() {
        return downloadStartTime;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public long getUploadDataLength() {
        return uploadDataLength;
    }

    public String getUploadFailureReason() {
        return uploadFailureReason;
    }

    public long getUploadFinishTime() {
        return uploadFinishTime;
    }

    public long getUploadStartTime() {
        return uploadStartTime;
    }

    /**
     * Setting null lets the next getDeviceSerial call derive the serial again from the current
     * address.
     */
    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setDownloadDataLength(long downloadDataLength) {
        this.downloadDataLength = downloadDataLength;
    }

    public void setDownloadFailureReason(String downloadFailureReason) {
        this.downloadFailureReason = downloadFailureReason;
    }

    public void setDownloadFinishTime(long downloadFinishTime) {
        this.downloadFinishTime = downloadFinishTime;
    }

    public void setDownloadRecordCount(long downloadRecordCount) {
        this.downloadRecordCount = downloadRecordCount;
    }

    public void setDownloadStartTime(long downloadStartTime) {
        this.downloadStartTime = downloadStartTime;
    }

    /**
     * Drops a serial that was derived from the previous address, then calls getDeviceSerial so the
     * serial is derived right away, but only if no serial is stored yet.
     */
    public void setMacAddress(String macAddress) {
        // Worked case: a serial derived from address A is stored, and then address B is set. The
        // stored serial equals the value derived from A, so it is cleared, and the getDeviceSerial
        // call below stores the value derived from B. A serial set through setDeviceSerial that
        // differs from A's derived value is kept.
        if (this.deviceSerial != null && this.macAddress != null
                && this.deviceSerial.equals(DeviceUtils.macToDecimalString(this.macAddress))) {
            this.deviceSerial = null;
        }
        this.macAddress = macAddress;
        // Without this call, the serial would stay null until the next getter call.
        getDeviceSerial();
    }

    public void setUploadDataLength(long uploadDataLength) {
        this.uploadDataLength = uploadDataLength;
    }

    public void setUploadFailureReason(String uploadFailureReason) {
        this.uploadFailureReason = uploadFailureReason;
    }

    public void setUploadFinishTime(long uploadFinishTime) {
        this.uploadFinishTime = uploadFinishTime;
    }

    public void setUploadStartTime(long uploadStartTime) {
        this.uploadStartTime = uploadStartTime;
    }

    @Override
    public synchronized String toString() {
        String data = "";
        try {
            // Goes through getDeviceSerial rather than the field, so printing can store a serial
            // derived from the address.
            data = "DeviceSerial : " + getDeviceSerial() +
                    "\n" + "MacAddress : " + macAddress +
                    "\n" + "downloadStartTime : " + downloadStartTime +
                    "\n" + "downloadFinishTime : " + downloadFinishTime +
                    "\n" + "downloadFailureReason : " + downloadFailureReason +
                    "\n" + "downloadDataLength : " + downloadDataLength +
                    "\n" + "downloadRecordCount : " + downloadRecordCount +
                    "\n" + "uploadStartTime : " + uploadStartTime +
                    "\n" + "uploadFinishTime : " + uploadFinishTime +
                    "\n" + "uploadFailureReason : " + uploadFailureReason +
                    "\n" + "uploadDataLength : " + uploadDataLength;
        } catch (Exception e) {
            // Any exception while building the text is logged, and an empty string is returned
            // instead.
            MyBugfender.Log.e("UploadStatusModel", e);
        }
        return data;
    }
}
