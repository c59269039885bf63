/*
 * Holds the fields decoded from one advertisement, including device type, status bytes, Eddystone
 * identifiers, raw manufacturer and service data and the ScanResult it came from. As a Parcelable,
 * it can be passed between Android components. Fields are filled through setters, and
 * setOtherDeviceModel also sets the valid flag and BLE type. writeToParcel and the Parcel
 * constructor must stay in step, writing and reading the same fields in the same order. A new
 * field has to be added at the same position in both.
 */
package com.zendeto.androidlelibrary.ble;

import android.bluetooth.le.ScanResult;
import android.os.Parcel;
import android.os.Parcelable;

import models.OtherDeviceModel;

public final class SmartDeviceModel implements Parcelable {
    /**
     * Lets Parcel rebuild instances through the protected constructor and create typed arrays of a
     * given size.
     */
    public static final Creator<SmartDeviceModel> CREATOR = new Creator<SmartDeviceModel>() {
        public SmartDeviceModel createFromParcel(Parcel parcel) {
            return new SmartDeviceModel(parcel);
        }

        public SmartDeviceModel[] newArray(int size) {
            return new SmartDeviceModel[size];
        }
    };
    private SmartDevice.BLETYPE bleType = SmartDevice.BLETYPE.SMART_DEVICE;
    private byte advertisementInfo;
    private byte alarmStatus;
    private byte bitField2;
    private byte bitField3;
    private boolean dfuMode = false;
    private int deviceType = 0;
    private String eddyStoneInstance = "";
    private String eddyStoneNameSpace = "";
    private byte[] manufacturerSpecificData;
    private OtherDeviceModel otherDeviceModel = null;
    private ScanRecord scanRecordParsing = null;
    private ScanResult scanResult;
    private byte[] serviceData;
    private boolean validDevice = false;

    public SmartDeviceModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; reading one field out of order shifts every
     * later read and corrupts the object. Booleans come back as bytes, and any nonzero byte means
     * true.
     */
    protected SmartDeviceModel(Parcel parcel) {
        boolean valid = true;
        this.dfuMode = parcel.readByte() != (byte) 0;
        if (parcel.readByte() == (byte) 0) {
            valid = false;
        }
        this.validDevice = valid;
        this.deviceType = parcel.readInt();
        this.advertisementInfo = parcel.readByte();
        this.alarmStatus = parcel.readByte();
        // Each nested object is read with the class loader of its own class.
        this.otherDeviceModel = (OtherDeviceModel) parcel.readParcelable(OtherDeviceModel.class.getClassLoader());
        this.scanRecordParsing = (ScanRecord) parcel.readParcelable(ScanRecord.class.getClassLoader());
        this.bitField2 = parcel.readByte();
        this.bitField3 = parcel.readByte();
        this.eddyStoneNameSpace = parcel.readString();
        this.eddyStoneInstance = parcel.readString();
        // A null array written by writeByteArray comes back as null here, not as an empty array.
        this.manufacturerSpecificData = parcel.createByteArray();
        this.serviceData = parcel.createByteArray();
        this.scanResult = (ScanResult) parcel.readParcelable(ScanResult.class.getClassLoader());
    }

    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    public byte getAdvertisementInfo() {
        return this.advertisementInfo;
    }

    public byte getAlarmStatus() {
        return this.alarmStatus;
    }

    public byte getBitField2() {
        return this.bitField2;
    }

    public byte getBitField3() {
        return this.bitField3;
    }

    public SmartDevice.BLETYPE getBletype() {
        return this.bleType;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public String getEddyStoneInstance() {
        return this.eddyStoneInstance;
    }

    public String getEddyStoneNameSpace() {
        return this.eddyStoneNameSpace;
    }

    public byte[] getManufacturerSpecificData() {
        return this.manufacturerSpecificData;
    }

    public OtherDeviceModel getOtherDeviceModel() {
        return this.otherDeviceModel;
    }

    public ScanRecord getScanRecordParsing() {
        return this.scanRecordParsing;
    }

    public ScanResult getScanResult() {
        return this.scanResult;
    }

    public byte[] getServiceData() {
        return this.serviceData;
    }

    public boolean isDFUMode() {
        return this.dfuMode;
    }

    public boolean isValidDevice() {
        return this.validDevice;
    }

    public void setAdvertisementInfo(byte advertisementInfo) {
        this.advertisementInfo = advertisementInfo;
    }

    public void setAlarmStatus(byte alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public void setBitField2(byte bitField2) {
        this.bitField2 = bitField2;
    }

    public void setBitField3(byte bitField3) {
        this.bitField3 = bitField3;
    }

    public void setBletype(SmartDevice.BLETYPE bleType) {
        this.bleType = bleType;
    }

    public void setDFUMode(boolean dfuMode) {
        this.dfuMode = dfuMode;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setEddyStoneInstance(String eddyStoneInstance) {
        this.eddyStoneInstance = eddyStoneInstance;
    }

    public void setEddyStoneNameSpace(String eddyStoneNameSpace) {
        this.eddyStoneNameSpace = eddyStoneNameSpace;
    }

    public void setManufacturerSpecificData(byte[] manufacturerSpecificData) {
        this.manufacturerSpecificData = manufacturerSpecificData;
    }

    /**
     * A non-null model replaces the valid flag and BLE type with its own values; null only clears
     * the reference and leaves both as they were.
     */
    public void setOtherDeviceModel(OtherDeviceModel otherDeviceModel) {
        this.otherDeviceModel = otherDeviceModel;
        if (otherDeviceModel != null) {
            setValidDevice(otherDeviceModel.isValid());
            setBletype(otherDeviceModel.getBleType());
        }
    }

    public void setScanRecordParsing(ScanRecord scanRecordParser) {
        this.scanRecordParsing = scanRecordParser;
    }

    public void setScanResult(ScanResult scanResult) {
        this.scanResult = scanResult;
    }

    public void setServiceData(byte[] serviceData) {
        this.serviceData = serviceData;
    }

    public void setValidDevice(boolean validDevice) {
        this.validDevice = validDevice;
    }

    /**
     * The two booleans are written as single bytes, 1 for true and 0 for false; for example,
     * dfuMode true and validDevice false write 1 and then 0.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        byte dfuByte;
        byte validByte = (byte) 1;
        if (this.dfuMode) {
            dfuByte = (byte) 1;
        } else {
            dfuByte = (byte) 0;
        }
        parcel.writeByte(dfuByte);
        if (!this.validDevice) {
            validByte = (byte) 0;
        }
        parcel.writeByte(validByte);
        parcel.writeInt(this.deviceType);
        parcel.writeByte(this.advertisementInfo);
        parcel.writeByte(this.alarmStatus);
        parcel.writeParcelable(this.otherDeviceModel, flags);
        parcel.writeParcelable(this.scanRecordParsing, flags);
        parcel.writeByte(this.bitField2);
        parcel.writeByte(this.bitField3);
        parcel.writeString(this.eddyStoneNameSpace);
        parcel.writeString(this.eddyStoneInstance);
        parcel.writeByteArray(this.manufacturerSpecificData);
        parcel.writeByteArray(this.serviceData);
        // ScanResult goes last and is written with the same flags as the other nested parcelables.
        parcel.writeParcelable(this.scanResult, flags);
    }
}
