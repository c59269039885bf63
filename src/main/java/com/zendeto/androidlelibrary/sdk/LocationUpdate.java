/*
 * Static accessors that keep latitude, longitude and accuracy in SettingsPrefs as strings, written
 * with String.valueOf and read back with Double.parseDouble, so 51.5 is stored as "51.5" and read
 * as 51.5. A stored value that is null makes a getter throw NullPointerException, and one that is
 * not a number makes it throw NumberFormatException. The accuracy mode is stored as an int and
 * read with -1 passed to SettingsPrefs as the fallback.
 */
package com.zendeto.androidlelibrary.sdk;

import android.content.Context;

import devices.SettingsPrefs;

public final class LocationUpdate {
    public static final double getAccuracy(Context context) {
        String value = SettingsPrefs.getAccuracy(context);
        return Double.parseDouble(value);
    }

    public static final double getLatitude(Context context) {
        String value = SettingsPrefs.getLatitude(context);
        return Double.parseDouble(value);
    }

    public static final int getLocationAccuracyMode(Context context) {
        return SettingsPrefs.getLocationAccuracyMode(context, -1);
    }

    public static final double getLongitude(Context context) {
        String value = SettingsPrefs.getLongitude(context);
        return Double.parseDouble(value);
    }

    public static final void setAccuracy(Context context, double accuracy) {
        SettingsPrefs.setAccuracy(context, String.valueOf(accuracy));
    }

    public static final void setLatitude(Context context, double value) {
        SettingsPrefs.setLatitude(context, String.valueOf(value));
    }

    public static void setLocationAccuracyMode(Context context, int locationMode) {
        SettingsPrefs.setLocationAccuracyMode(context, locationMode);
    }

    public static final void setLongitude(Context context, double value) {
        SettingsPrefs.setLongitude(context, String.valueOf(value));
    }
}
