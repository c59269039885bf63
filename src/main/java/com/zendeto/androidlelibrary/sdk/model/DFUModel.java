/*
 * Holds a firmware image together with its version, hardware major and minor numbers and chip
 * type, plus the path of a file on disk. Values arrive through setters or Gson, and toString bases
 * its report on that file rather than on the byte array.
 */
package com.zendeto.androidlelibrary.sdk.model;

import com.bugfender.sdk.MyBugfender;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.File;

public class DFUModel {

    @Expose
    private byte[] firmwareData = null;
    @Expose
    @SerializedName("firmwareVersion")
    private float firmwareVersion;
    @Expose
    @SerializedName("hardwareMajor")
    private int hardwareMajor;
    @Expose
    @SerializedName("hardwareMinor")
    private int hardwareMinor;
    @Expose
    @SerializedName("chipType")
    private int chipType;
    /**
     * Carries no Gson annotations, unlike the other fields.
     */
    private String filePath = null;

    public int getChipType() {
        return chipType;
    }

    public String getFilePath() {
        return filePath;
    }

    public byte[] getFirmwareData() {
        return firmwareData;
    }

    public float getFirmwareVersion() {
        return firmwareVersion;
    }

    public int getHardwareMajor() {
        return hardwareMajor;
    }

    public int getHardwareMinor() {
        return hardwareMinor;
    }

    public void setChipType(int chipType) {
        this.chipType = chipType;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }


    public void setFirmwareData(byte[] bytes) {
        this.firmwareData = bytes;
    }


    public void setFirmwareVersion(float firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }


    public void setHardwareMajor(int hardwareMajor) {
        this.hardwareMajor = hardwareMajor;
    }

    public void setHardwareMinor(int hardwareMinor) {
        this.hardwareMinor = hardwareMinor;
    }

    @Override
    public synchronized String toString() {
        String data = "";
        try {

            // A null path and a missing file both print "No Data", even when firmwareData is set.
            // The version, hardware and chip fields appear only when the file exists.
            if (!(filePath != null && new File(filePath).exists())) {
                data = "FirmwareData : " + "No Data";
            } else {
                String sb = "FirmwareData : " + "Data Available" + "\n" + "firmwareVersion : " + firmwareVersion +
                        "\n" + "hardwareMajor : " + hardwareMajor +
                        "\n" + "hardwareMinor : " + hardwareMinor +
                        "\n" + "chipType : " + chipType;

                data = sb;
            }
        } catch (Exception e) {
            // Any exception while building the text is logged, and the empty string set above is
            // returned.
            MyBugfender.Log.e("DFUModel", e);
        }
        return data;
    }
}
