package com.zendeto.androidlelibrary.config;

import android.content.Context;

import java.io.File;

public final class Constants {

    /**
     * Folder of the firmware files that come with the device types (WSSmartDeviceTypeTask) and
     * that a firmware update reads; SmartServerAPI.setAccessURL deletes it when the server changes.
     */
    public static File getBaseFolder(Context context) {
        return new File(context.getExternalFilesDir(null), "Firmware");
    }
}
