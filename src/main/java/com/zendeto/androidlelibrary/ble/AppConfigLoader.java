/*
 * Looks up device configuration rows (SmartDeviceType2) by serial number prefix, using that type's
 * own findWhereArgs and findWhere queries. The instance lookup takes the prefix from a
 * SmartDevice, or from explicit arguments, and returns the first matching row. The static lookup
 * returns every row for a prefix, or every row at all when the prefix is empty. Failures are
 * logged under the tag AppConfig and not thrown, so callers always get an object or a list back.
 */
package com.zendeto.androidlelibrary.ble;

import android.content.Context;
import android.text.TextUtils;

import com.bugfender.sdk.MyBugfender;

import app.database.SmartDeviceType2;

import java.util.ArrayList;
import java.util.List;

public class AppConfigLoader {
    public SmartDeviceType2 getAppConfig(Context context, SmartDevice smartDevice){
        return getAppConfig(context, smartDevice.getSerialNumberPrefix(), smartDevice.getHardwareMajor(), smartDevice.getHardwareMinor());
    }

    /**
     * hardwareMajor and hardwareMinor are accepted but the query filters on the prefix only, so
     * two devices with the same prefix get the same row.
     */
    public SmartDeviceType2 getAppConfig(Context context, String serialNumberPrefix,
                                         Integer hardwareMajor, Integer hardwareMinor){
        try{
            if(context != null){
                List<SmartDeviceType2> smartDeviceType2List =
                        (List<SmartDeviceType2>) new SmartDeviceType2().findWhereArgs(
                                context, "SerialNumberPrefix = ?", new String[]{serialNumberPrefix});

                if(smartDeviceType2List != null && smartDeviceType2List.size() > 0){
                    return smartDeviceType2List.get(0);
                }
            }
        } catch (Exception exception) {
            MyBugfender.Log.e("AppConfig", exception);
        }
        // Returned when the context is null, no row matches or the query throws, so this method
        // never returns null.
        return new SmartDeviceType2();
    }

    public static final List<SmartDeviceType2> listAppConfigs(Context context, String serialNumberPrefix){
        // Starts as an empty list, so a null context, or a query that throws before its result is
        // assigned, yields an empty list rather than null.
        List<SmartDeviceType2> smartDeviceType2List = new ArrayList<SmartDeviceType2>();
        try{
            if(context != null){
                if(TextUtils.isEmpty(serialNumberPrefix)){
                    smartDeviceType2List =
                            (List<SmartDeviceType2>) new SmartDeviceType2().findWhere(context, null);
                }else{
                    smartDeviceType2List =
                            (List<SmartDeviceType2>) new SmartDeviceType2().findWhereArgs(
                                    context, "SerialNumberPrefix = ?", new String[]{serialNumberPrefix});
                }

            }
        } catch (Exception exception) {
            MyBugfender.Log.e("AppConfig", exception);
        }
        return smartDeviceType2List;
    }
}
