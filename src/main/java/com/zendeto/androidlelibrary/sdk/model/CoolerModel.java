/*
 * Maps a JSON reply onto fields through Gson's @SerializedName keys, then answers association
 * questions from the two serial fields. A non-blank device serial makes isAssociated true, a
 * non-blank gateway serial makes isGatewayAssociated true, and isBothAssociated needs both. Apart
 * from setMessage, the object has no setters, so its values come from parsing.
 */
package com.zendeto.androidlelibrary.sdk.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoolerModel {

    @Expose
    @SerializedName("msg")
    private String message;
    @Expose
    @SerializedName("AssetSerialNumber")
    private String assetSerialNumber;
    @Expose
    @SerializedName("EquipmentNumber")
    private String equipmentNumber;
    @Expose
    @SerializedName("OutletCode")
    private String outletCode;
    @Expose
    @SerializedName("OutletName")
    private String outletName;
    @Expose
    @SerializedName("SmartDeviceSerial")
    private String smartDeviceSerial;
    @Expose
    @SerializedName("SmartDeviceMacAddress")
    private String smartDeviceMacAddress;
    @Expose
    @SerializedName("GatewaySerial")
    private String gatewaySerial;
    @Expose
    @SerializedName("GatewayMacAddress")
    private String gatewayMacAddress;
    /**
     * Read from "IsAssetCreated", and false when that key is missing.
     */
    @Expose
    @SerializedName("IsAssetCreated")
    private boolean assetCreated;
    @Expose
    @SerializedName("AssetType")
    private String assetType;
    /**
     * Stays false when the JSON has no "success" key.
     */
    @Expose
    @SerializedName("success")
    private boolean success = false;
    /**
     * Null when the key is absent. The getter returns this same list object, so callers must check
     * for null.
     */
    @Expose
    @SerializedName("AssetTypeInstallationImages")
    private List<String> assetTypeInstallationImages = null;

    public String getAssetSerialNumber() {
        return assetSerialNumber;
    }

    public String getAssetType() {
        return assetType;
    }


    public List<String> getAssetTypeInstallationImages() {
        return assetTypeInstallationImages;
    }

    public String getEquipmentNumber() {
        return equipmentNumber;
    }

    public String getGatewayMacAddress() {
        return gatewayMacAddress;
    }

    public String getGatewaySerial() {
        return gatewaySerial;
    }

    public String getMessage() {
        return message;
    }

    public String getOutletCode() {
        return outletCode;
    }

    public String getOutletName() {
        return outletName;
    }

    public String getSmartDeviceMacAddress() {
        return smartDeviceMacAddress;
    }

    public String getSmartDeviceSerial() {
        return smartDeviceSerial;
    }

    public boolean isAssetCreated() {
        return assetCreated;
    }

    /**
     * TextUtils.isEmpty covers null and "", and the trimmed-length test also rejects
     * whitespace-only serials: "  " gives false, while " A1 " gives true.
     */
    public boolean isAssociated() {
        return !(TextUtils.isEmpty(smartDeviceSerial) || smartDeviceSerial.trim().length() <= 0);
    }

    /**
     * Repeats the two single checks inline, so a change to what counts as associated must be made
     * here as well as in isAssociated and isGatewayAssociated.
     */
    public boolean isBothAssociated() {
        boolean isSingleAssociated = !(TextUtils.isEmpty(smartDeviceSerial) || smartDeviceSerial.trim().length() <= 0);
        boolean isGateAssociated = !(TextUtils.isEmpty(gatewaySerial) || gatewaySerial.trim().length() <= 0);
        return isSingleAssociated && isGateAssociated;
    }


    public boolean isGatewayAssociated() {
        return !(TextUtils.isEmpty(gatewaySerial) || gatewaySerial.trim().length() <= 0);
    }

    public boolean isSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
