/*
 * Describes one device read by Gson from JSON and derives capability flags from smartDeviceTypeId
 * through SmartDeviceType. Missing keys leave the defaults: hub false, type id 0 and error type
 * -1.
 */
package com.zendeto.androidlelibrary.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zendeto.androidlelibrary.ble.SmartDeviceType;

public class DeviceData {

    @Expose
    @SerializedName("DeviceSerialNumber")
    private String deviceSerialNumber;
    @Expose
    @SerializedName("DeviceMacAddress")
    private String deviceMacAddress;
    @Expose
    @SerializedName("AssociatedCoolerSerialNumber")
    private String associatedCoolerSerialNumber;
    @Expose
    @SerializedName("DefaultPassword")
    private String defaultPassword;
    @Expose
    @SerializedName("IsHub")
    private boolean hub = false;
    @Expose
    @SerializedName("SmartDeviceTypeId")
    private int smartDeviceTypeId = 0;
    @Expose
    @SerializedName("ErrorType")
    private int errorType = -1;

    public String getAssociatedCoolerSerialNumber() {
        return associatedCoolerSerialNumber;
    }

    public String getDefaultPassword() {
        return defaultPassword;
    }

    public String getDeviceMacAddress() {
        return deviceMacAddress;
    }

    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public int getErrorType() {
        return errorType;
    }


    public int getSmartDeviceTypeId() {
        return smartDeviceTypeId;
    }

    /**
     * True when SmartDeviceType reports the type id as a hub or as supporting a cabinet type;
     * either one is enough.
     */
    public boolean ignoreDoorClosed() {
        return SmartDeviceType.isSmartHub(smartDeviceTypeId) || isCabinetTypeSupported();
    }

    /**
     * Only an errorType of exactly 12 counts. The default of -1 and every other value give false.
     */
    public boolean isAvailableForAssociation() {
        return 12 == errorType;
    }

    public boolean isCabinetTypeSupported() {
        return SmartDeviceType.isCabinetTypeSupported(smartDeviceTypeId);
    }

    /**
     * Reads the JSON "IsHub" flag, not smartDeviceTypeId, so it can disagree with the
     * SmartDeviceType.isSmartHub check used in ignoreDoorClosed.
     */
    public boolean isGateway() {
        return hub;
    }

    public boolean isVision() {
        return SmartDeviceType.isSmartVision(smartDeviceTypeId);
    }

    public boolean isWellington() {
        return SmartDeviceType.isWellington(smartDeviceTypeId);
    }

    public void setAssociatedCoolerSerialNumber(String associatedCoolerSerialNumber) {
        this.associatedCoolerSerialNumber = associatedCoolerSerialNumber;
    }

}
