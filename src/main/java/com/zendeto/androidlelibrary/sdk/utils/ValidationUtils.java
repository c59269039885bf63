/*
 * Checks whether a particular companion app is installed and, if so, launches it through an
 * explicit action intent that carries the user's credentials. Each credential and the stored
 * prefix index is encrypted with AESUtils and placed in a Bundle under the extra "SDKData".
 */
package com.zendeto.androidlelibrary.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import devices.SettingsPrefs;

public class ValidationUtils {


    /**
     * Presence is tested by asking PackageManager for the package info; a NameNotFoundException
     * means not installed and yields false.
     */
    private static boolean isPackageInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isValidationAppExists(Context context) {
        return isPackageInstalled(context, "com.ebestiot.smartcoolercn");
    }

    public static boolean launchValidationApp(Context context, String userName, String password, String sfaID) {
        boolean res = false;
        // Returns false without doing anything when the context is null or any of the three
        // strings is null or empty.
        if (context != null && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(sfaID)) {
            int prefixIndex = SettingsPrefs.getPrefixIndex(context);
            if (isValidationAppExists(context)) {
                try {
                    AESUtils mAESUtils = new AESUtils();
                    Intent launchIntent = new Intent("com.ebestiot.action.VALIDATION");
                    launchIntent.setPackage("com.ebestiot.smartcoolercn");
                    Bundle extras = new Bundle();
                    extras.putString("UserName", mAESUtils.encrypt(userName));
                    extras.putString("Password", mAESUtils.encrypt(password));
                    extras.putString("SFAUserId", mAESUtils.encrypt(sfaID));
                    // The prefix index is encrypted as its decimal text, so 3 becomes "3" before
                    // encryption.
                    extras.putString("PrefixIndex", mAESUtils.encrypt(String.valueOf(prefixIndex)));
                    launchIntent.putExtra("SDKData", extras);
                    // NEW_TASK allows starting from a non-activity context, and CLEAR_TASK clears
                    // any existing task of the launched app before it starts.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(launchIntent);
                    // Only reached when encryption and startActivity complete without throwing;
                    // any exception leaves the result false.
                    res = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return res;
    }
}
