/*
 * Gathers app and device details: version name and code, an id from MyBugfender, a MAC-style
 * string built from that id, OS name, API level and release, and device model and manufacturer. It
 * returns them as a JSON string or as a multi-line text. Each getter catches its own exceptions,
 * logs them through MyBugfender and falls back to an empty string, zero or a fixed address, so the
 * two aggregators still get a value for each field. Most methods are @Synchronized on the object,
 * so calls from different threads run one at a time; getJsonString and toString re-enter the other
 * synchronized getters on the same lock.
 */
package com.galdero.cooleranalytics.utils

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.bugfender.sdk.MyBugfender
import com.galdero.cooleranalytics.R
import org.json.JSONObject
import java.lang.reflect.Field
import java.util.Locale

object AppInfoUtils {

    /**
     * The fully qualified class name, used as the tag for every error log here.
     */
    private val TAG = AppInfoUtils::class.java.name

    /**
     * To upper first letter
     */
    @Synchronized
    private fun capitalize(str: String): String {
        // Only the first character is raised and the rest keeps its case, so "pixel 7" becomes
        // "Pixel 7" while "SM-G991B" comes back unchanged. An empty input falls through to the ""
        // at the end.
        var s: String = str
        try {
            if (!TextUtils.isEmpty(s)) {
                val first = s[0]
                if (!Character.isUpperCase(first)) {
                    val capitalized = Character.toUpperCase(first)
                    return s.substring(1).let { s = "$capitalized$it"; s }
                }
                return s
            }
        } catch (e: Exception) {
            MyBugfender.Log.e(TAG, e)
        }
        return ""
    }

    /**
     * Returns application version name
     *
     * @return version name
     */
    @Synchronized
    fun getAppVersion(context: Context): String {
        var appVersion = ""
        try {
            // Flag 0 asks for no extra package data. A null versionName becomes "", and a lookup
            // failure also leaves "".
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            appVersion = packageInfo.versionName ?: ""
        } catch (e: Exception) {
            MyBugfender.Log.e(TAG, e)
        }
        return appVersion
    }

    /**
     * Returns application version code
     *
     * @return version code
     */
    @Synchronized
    fun getAppVersionCode(context: Context): Int {
        var appVersionCode = 0
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            appVersionCode = packageInfo.versionCode
        } catch (e: java.lang.Exception) {
            MyBugfender.Log.e(TAG, e)
        }
        return appVersionCode
    }

    /**
     * device's id
     */
    @Synchronized
    fun getAndroidId(context: Context): String {
        return MyBugfender.getAndroidId(context)
    }

    /**
     * Returns mac address
     */
    @Synchronized
    fun getWifiMacAddress(context: Context): String {
        return getWIFIMacAddress(context)
    }

    /**
     * Returns OS name
     */
    @Synchronized
    fun getOSName(): String {
        try {
            // The public fields of Build.VERSION_CODES are read by reflection, and the name of the
            // field at index SDK_INT + 1 is taken as the OS name. For example, SDK_INT 30 reads
            // index 31. If the array is too short for that index, "" is returned.
            val builds: Array<Field> = Build.VERSION_CODES::class.java.fields
            if (builds.size > Build.VERSION.SDK_INT + 1) return builds[Build.VERSION.SDK_INT + 1].name
        } catch (e: Exception) {
            MyBugfender.Log.e(TAG, e)
        }
        return ""
    }

    /**
     * Returns API Level
     */
    @Synchronized
    fun getOSAPILevel(): String {
        // Concatenating with "" turns the Int level into text, for example 33 into "33".
        return "" + Build.VERSION.SDK_INT
    }

    /**
     * Returns OS version
     */
    @Synchronized
    fun getOSVersion(): String {
        return "" + Build.VERSION.RELEASE
    }

    /**
     * Returns Device model
     */
    @Synchronized
    fun getDeviceModel(): String {
        try {
            val str = Build.MODEL
            // A null or empty model skips capitalize and returns "".
            if (!TextUtils.isEmpty(str)) return capitalize(str)
        } catch (e: Exception) {
            MyBugfender.Log.e(TAG, e)
        }
        return ""
    }

    /**
     * Returns Device manufacturer
     */
    @Synchronized
    fun getDeviceManufacturer(): String {
        try {
            val str = Build.MANUFACTURER
            if (!TextUtils.isEmpty(str)) return capitalize(str)
        } catch (e: Exception) {
            MyBugfender.Log.e(TAG, e)
        }
        return ""
    }

    /**
     * Returns JSON
     *
     * @return JSON string
     */
    @Synchronized
    fun getJsonString(context: Context, latitudeText: String?, longitudeText: String?): String {
        val jsonObject = JSONObject()
        try {
            // A put that throws stops the later keys, but the keys already added stay in the
            // returned JSON.
            jsonObject.put("AppName", context.getString(R.string.app_name))
            jsonObject.put("AppVersion", getAppVersion(context))
            // The version code is stored as a string, for example 12 becomes "12".
            jsonObject.put("AppVersionCode", getAppVersionCode(context).toString() + "")
            // Latitude and Longitude keys are left out entirely when their argument is null.
            if (latitudeText != null) jsonObject.put("Latitude", latitudeText)
            if (longitudeText != null) jsonObject.put("Longitude", longitudeText)
            jsonObject.put("AndroidId", getAndroidId(context))
            jsonObject.put("WifiMacAddress", getWifiMacAddress(context))
            jsonObject.put("OSName", getOSName())
            jsonObject.put("OSAPILevel", getOSAPILevel())
            jsonObject.put("OSVersion", getOSVersion())
            jsonObject.put("DeviceModel", getDeviceModel())
            jsonObject.put("DeviceManufacturer", getDeviceManufacturer())
            jsonObject.put("AppIdentifier", context.packageName)
        } catch (e: Exception) {
            MyBugfender.Log.e(
                TAG, e
            )
        }
        return jsonObject.toString()
    }

    /**
     * Returns to string
     *
     * @return info string
     */
    @Synchronized
    fun toString(context: Context): String {
        var str = ""
        try {
            // trimIndent removes the shared leading indentation, giving one "Key : value" line per
            // field. If building it throws, str stays "".
            str = """
                AppName : ${context.getString(R.string.app_name)}
                AppVersion : ${getAppVersion(context)}
                AppVersionCode : ${getAppVersionCode(context)}
                AndroidId : ${getAndroidId(context)}
                WifiMacAddress : ${getWifiMacAddress(context)}
                OSName : ${getOSName()}
                OSAPILevel : ${getOSAPILevel()}
                OSVersion : ${getOSVersion()}
                DeviceModel : ${getDeviceModel()}
                DeviceManufacturer : ${getDeviceManufacturer()}
                AppIdentifier : ${context.packageName}
                """.trimIndent()
        } catch (e: Exception) {
            MyBugfender.Log.e(TAG, e)
        }
        return str
    }

    /**
     * Returns the mac address based on AndroidId
     *
     * @return mac id
     */
    @Synchronized
    private fun getWIFIMacAddress(context: Context): String {
        try {
            // The id minus its last four characters is uppercased and split into colon pairs. A
            // 16-character id leaves 12 characters, which become six pairs. An empty id returns
            // the fixed fallback. An id shorter than four characters makes substring throw, which
            // is caught and also returns the fallback.
            val androidId = MyBugfender.getAndroidId(context)
            if (!TextUtils.isEmpty(androidId)) {
                val madAddress =
                    androidId.substring(0, androidId.length - 4).uppercase(Locale.getDefault())
                return getMacFormat(madAddress)
            }
        } catch (e: Exception) {
            MyBugfender.Log.e(TAG, e)
        }
        return "02:00:00:00:00:00"
    }

    /**
     * Put : between to every 2 characters
     *
     * @return mac address
     */
    private fun getMacFormat(madAddress: String): String {
        // A colon goes in at i = 2, 5, 8 and so on; each colon adds one character, and i / 3
        // counts the colons so far, which extends the bound. For "AABBCCDDEEFF" (12 characters), i
        // takes 2, 5, 8, 11 and 14, and at i = 17 the bound is 12 + 5 = 17, so the loop stops with
        // "AA:BB:CC:DD:EE:FF".
        val macAddress = StringBuilder(madAddress)
        var i = 2
        while (i < madAddress.length + i / 3) {
            macAddress.insert(i, ':')
            i += 3
        }
        return macAddress.toString()
    }
}
