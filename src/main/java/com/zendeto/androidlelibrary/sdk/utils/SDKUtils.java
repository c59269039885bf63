/*
 * Groups static helpers for the SDK: device identity and log user id via MyBugfender, camera image
 * storage under the folder from SettingsPrefs, and Celsius text with a Fahrenheit value in
 * parentheses. Saving frames, locating a saved image and reading camera.json all go through
 * getStoragePath, so they use the same folder.
 */
package com.zendeto.androidlelibrary.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bugfender.sdk.MyBugfender;

import devices.DeviceUtils;
import devices.SettingsPrefs;

import java.io.File;
import java.io.InputStream;
import java.util.Date;

public class SDKUtils {

    public static String DIAGNOSTIC = "Diagnostic";

    public static String getAndroidId(Context mContext) {
        return MyBugfender.getAndroidId(mContext);
    }

    public static void setLogUserId(Context mContext, String userId) {
        MyBugfender.setLogUserId(mContext, userId);
    }

    public static void ImageSplitAndSave(Context context, byte[] frames) {
        DeviceUtils.saveCameraFrames(context, frames, getStoragePath(context));
    }

    private static boolean isNumeric(String str) {
        if (!TextUtils.isEmpty(str)) {
            // Accepts an optional sign, digits and at most one dot followed by at least one digit:
            // "-3.5" and ".5" pass, while "12." and "1e3" fail.
            return str.matches("[-+]?[0-9]*\\.?[0-9]+");
        } else {
            return false;
        }
    }


    public static String getCelsiusAndFahrenheitTemp(Context context, String temp, boolean isLineBreak) {
        // Text that is empty or not numeric comes back unchanged, so a placeholder such as "--" is
        // shown as is, and null returns null.
        if (!TextUtils.isEmpty(temp) && isNumeric(temp))
            if (isLineBreak)
                return temp + "\u2103\n(" + toFahrenheit(Float.parseFloat(temp)) + "\u2109)";
            else
                return temp + "\u2103 (" + toFahrenheit(Float.parseFloat(temp)) + "\u2109)";
        else
            return temp;
    }

    /**
     * Float concatenation always prints a decimal point, so 25 becomes "25.0℃ (77.0℉)", with a
     * newline before the parenthesis when isLineBreak is true.
     */
    public static String getCelsiusAndFahrenheitTemp(Context context, float temp, boolean isLineBreak) {

        if (isLineBreak)
            return temp + "\u2103\n(" + toFahrenheit(temp) + "\u2109)";
        else
            return temp + "\u2103 (" + toFahrenheit(temp) + "\u2109)";

    }

    public static float toFahrenheit(float celsius) {

        // F = C × 1.8 + 32, computed in double and narrowed to float: 25 gives 77.0 and -40 gives
        // -40.0.
        return (float) ((celsius * 1.8) + 32);
    }

    public static String getGWMAC(Context mContext) {
        return DeviceUtils.getDeviceMacAddress(mContext);
    }

    /**
     * Index n maps to camera_n.jpg in the storage folder; the File is built whether or not the
     * file exists.
     */
    public static File getSavedImage(Context mContext, int index) {
        return new File(getStoragePath(mContext), "camera_" + index + ".jpg");
    }

    public static StringBuilder getSavedImageInfo(Context context) {

       return DeviceUtils.readFileToString(new File(getStoragePath(context), "camera.json"));
    }

    public static String getStoragePath(Context context) {
        return SettingsPrefs.getImageFolder(context);
    }

    public static String getDateToString(Date date) {
        return DeviceUtils.formatDate(date);
    }

    public static String readStringFromStream(InputStream responseStream) throws Exception {
        // A null stream yields null rather than an exception.
        if (responseStream == null)
            return null;
        return DeviceUtils.readStreamAsString(responseStream);
    }
}
