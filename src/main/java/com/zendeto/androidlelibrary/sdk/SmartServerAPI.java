/*
 * Connects a gateway app to its server and drains local SQLite queues to it. Settings such as the
 * API token, server index and timeout live in SettingsPrefs, and the request methods either start
 * a task class or run their own upload chain. Every request method first tries a static
 * single-permit semaphore for its kind and returns false only when that permit is taken; all later
 * outcomes reach the caller through the callback, which CallbackUtils receives together with the
 * semaphore. Each upload chain picks one row, keeps it in an instance field, and sends it through
 * ApiClient. The async success handler then deletes the row and re-enters the chain step until the
 * queue is empty, while a failure ends the chain and leaves the row queued. onDestroy drops the
 * Context, after which most calls report failure or do nothing.
 */
package com.zendeto.androidlelibrary.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;

import com.bugfender.sdk.MyBugfender;
import com.zendeto.androidlelibrary.config.Constants;
import com.zendeto.androidlelibrary.model.HttpModel;
import com.zendeto.androidlelibrary.sdk.callback.WSAssociationCallback;
import com.zendeto.androidlelibrary.sdk.callback.WSBinaryCallback;
import com.zendeto.androidlelibrary.sdk.callback.WSBinaryProgressCallback;
import com.zendeto.androidlelibrary.sdk.callback.WSCallback;
import com.zendeto.androidlelibrary.sdk.callback.WSCoolerCallback;
import com.zendeto.androidlelibrary.sdk.callback.WSDeviceCallback;
import com.zendeto.androidlelibrary.sdk.callback.WSRemoveAssociationCallback;
import com.zendeto.androidlelibrary.sdk.callback.WSStringCallback;
import com.zendeto.androidlelibrary.sdk.callback.WSStringProgressCallback;
import com.zendeto.androidlelibrary.sdk.callback.WSUploadCallback;
import com.zendeto.androidlelibrary.sdk.model.UploadStatusModel;
import com.zendeto.androidlelibrary.sdk.utils.CallbackUtils;

import records.PingRecord;
import records.DataRecord;

import devices.BaseUrlProvider;
import devices.DeviceUtils;
import devices.FileUtils;
import devices.ServerEnvironment;
import devices.SettingsPrefs;

import app.ble.parser.BinaryReader;

import app.database.DeviceCommand;
import app.database.DeviceData;
import app.database.DeviceImage;
import app.database.DevicePing;
import app.database.SmartCoolerDbHelper;
import app.database.UploadDownloadLog;

import app.remote.CheckCoolerAssociationTask;
import app.remote.CheckDeviceAssociationTask;
import app.remote.DeviceWhiteListTask;
import app.remote.AssociationTask;
import app.remote.WsBinaryUploadTask;
import app.remote.RemoveAssociationTask;
import app.remote.WSSmartDeviceTypeTask;
import app.remote.WhiteListDeviceTask;

import http.ApiCallback;
import http.ApiClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance wraps one Context. Its fields hold the row that each upload chain is currently
 * sending, while the semaphores are static and so are shared by every instance in the process.
 */
public final class SmartServerAPI {

    /**
     * Each request kind has its own one-permit fair semaphore, and because they are static, only
     * one request of a kind can be in flight across all instances. The request methods use
     * tryAcquire, which takes a free permit at once even with fairness set, so a busy kind makes
     * the call return false instead of waiting.
     */
    private static final Semaphore whiteListSemaphore = new Semaphore(1, true);
    private static final Semaphore deviceWhiteListSemaphore = new Semaphore(1, true);
    private static final Semaphore registerHubSemaphore = new Semaphore(1, true);
    private static final Semaphore devicePingSemaphore = new Semaphore(1, true);
    private static final Semaphore uploadDataSemaphore = new Semaphore(1, true);
    private static final Semaphore uploadDownloadLogSemaphore = new Semaphore(1, true);
    private static final Semaphore remoteCommandsSemaphore = new Semaphore(1, true);
    private static final Semaphore remoteCommandsStatusSemaphore = new Semaphore(1, true);
    private static final Semaphore coolerAssociationSemaphore = new Semaphore(1, true);
    /**
     * checkDeviceAssociation and checkDeviceAssociationByMACAddress both take this permit, so a
     * lookup by serial and a lookup by MAC cannot overlap.
     */
    private static final Semaphore deviceAssociationSemaphore = new Semaphore(1, true);
    /**
     * doAssociation and doAssociationByDeviceSerial compete for this permit. The two
     * removeAssociation variants likewise share removeAssociationSemaphore on the next line.
     */
    private static final Semaphore associationSemaphore = new Semaphore(1, true);
    private static final Semaphore removeAssociationSemaphore = new Semaphore(1, true);
    /**
     * Guards getSmartDeviceTypeDFU only; no other method touches it.
     */
    private static final Semaphore dfuSemaphore = new Semaphore(1, true);



    /**
     * Set by the constructor and nulled by onDestroy. Almost every method and most async success
     * handlers test it first, so a chain that is still running stops at its next step once it is
     * gone.
     */
    private Context context;
    /**
     * Set to true by the constructor, and nothing in this class sets it back to true, so only a
     * new instance sends the header block with a ping again. registerHubInfo writes the same block
     * without reading this flag.
     */
    private boolean headerPending;

    /**
     * Read once in the constructor and left empty when the lookup fails. Headers send an empty
     * string for a null or empty value, so a failed lookup never drops the header itself.
     */
    private String appVersion = "";
    private String appName = "";

    /**
     * These fields hold the row of the step in flight, so the async success handler deletes
     * exactly that row. Handlers read the field rather than a captured local, so a field must not
     * be overwritten before its response arrives, and one chain per kind at a time keeps it
     * stable.
     */
    private DevicePing devicePingRecord = null;
    private PingRecord wellingtonPingRecord = null;
    /**
     * dataRecord, imageDataRecord and wellingtonDataRecord also tell saveUploadDownloadLog which
     * kind of row was just sent. uploadNextData nulls all three before each step, so a value from
     * an earlier step never leaks into the next log row.
     */
    private DeviceData dataRecord = null;
    private DeviceImage imageDataRecord = null;
    private DataRecord wellingtonDataRecord = null;
    /**
     * Byte size of the Wellington JSON file being sent. It is reset to 0 at each step and stays 0
     * when the file is missing, and it is reported as the upload data length for that step.
     */
    private long wellingtonUploadLength = 0;
    /**
     * The UploadDownloadLog row currently being sent. It is deleted only after the server answers
     * with success true.
     */
    private UploadDownloadLog logRecord = null;
    private DeviceCommand remoteCommandStatusRecord = null;

    /**
     * Refreshed at the start of each upload entry point. If the lookup throws, both fields become
     * empty, so binary bodies then start with no gateway bytes and the multipart gwMAC field is an
     * empty string. The string form goes into headers and form fields, and the byte form leads
     * every binary body.
     */
    private String gatewayMac;
    private byte[] gatewayMacBytes;


    /**
     * The app label and version are read here once, so later changes to the installed package are
     * not seen by this instance.
     */
    public SmartServerAPI(Context context) {
        this.context = context;
        headerPending = true;
        loadAppName();
        loadAppVersion();
    }

    /**
     * Tries the label resource first, then the non-localised label when labelRes is 0, then
     * PackageManager.loadLabel when the result is empty. Any exception, including toString on a
     * null non-localised label, is logged and leaves appName empty.
     */
    private void loadAppName() {
        try {
            if (context != null) {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                if (applicationInfo != null) {
                    int stringId = applicationInfo.labelRes;
                    appName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
                    if (TextUtils.isEmpty(appName)) {
                        appName = (String) applicationInfo.loadLabel(context.getPackageManager());
                    }
                } else {
                    // Taken when getApplicationInfo returned null. A NameNotFoundException from
                    // the lookup gives the literal Unknown instead of an empty name.
                    final PackageManager pm = context.getPackageManager();
                    ApplicationInfo info;
                    try {
                        info = pm.getApplicationInfo(context.getApplicationInfo().packageName, 0);
                    } catch (final PackageManager.NameNotFoundException e) {
                        info = null;
                    }
                    appName = (String) (info != null ? pm.getApplicationLabel(info) : "Unknown");
                }
            }
        } catch (final Exception ex) {
            MyBugfender.Log.e("SmartServerAPI", "App Name not found", ex);
            appName = "";
        }
    }

    /**
     * Uses the versionName of the host package. Any exception is logged and leaves the version
     * empty, and the headers then send an empty string.
     */
    private void loadAppVersion() {
        try {
            if (context != null) {
                appVersion = context.getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0).versionName;
            }
        } catch (final Exception ex) {
            MyBugfender.Log.e("SmartServerAPI", "App Version name not found", ex);
            appVersion = "";
        }
    }



    /**
     * Resets the shared database helper and drops the Context. The static semaphores are not
     * touched here, and handlers of requests still in flight check the Context and skip their
     * follow-up work.
     */
    public void onDestroy() {
        try {
            SmartCoolerDbHelper.reset();
            context = null;
        } catch (final Exception ex) {
            MyBugfender.Log.e("SmartServerAPI", ex);
        }
    }


    /**
     * A null key is ignored rather than clearing the stored token. The stored token is what both
     * isInitAvailable forms check before any server request, so an empty token makes every request
     * fail with 401.
     */
    public final synchronized void setAPIKey(final String apiKey) {
        if (context != null && apiKey != null) {
            SettingsPrefs.setBdToken(context, apiKey);
        }
    }

    /**
     * Returns an empty string once onDestroy has run, the same as an unset token would look to the
     * init checks.
     */
    public final synchronized String getAPIKey() {
        if (context != null) {
            return SettingsPrefs.getBdToken(context);
        }
        return "";
    }

    /**
     * Clearing happens only when the index changes, and it runs before the new index is stored.
     * For example, with 0 stored, a call with 2 wipes the cached tables and folder, while a second
     * call with 2 only rewrites the same value. No range check is made on serverIndex here.
     */
    public synchronized void setAccessURL(final int serverIndex) {
        if (context != null) {
            if (SettingsPrefs.getPrefixIndex(context) != serverIndex) {
                clearPreviousData();
            }
            SettingsPrefs.setPrefixIndex(context, serverIndex);
        }
    }

    /**
     * The stored index is used directly as a position in getEnvironmentNames(), so it has to lie
     * inside that array. PRODUCTION is returned once the Context is gone.
     */
    public synchronized String getCurrentAccessURL() {
        if (context != null) {
            return ServerEnvironment.getEnvironmentNames()[SettingsPrefs.getPrefixIndex(context)];
        } else {
            return "PRODUCTION";
        }
    }

    public synchronized int getServerIndex() {
        return SettingsPrefs.getPrefixIndex(context);
    }

    public synchronized String[] getServerName() {
        return ServerEnvironment.getEnvironmentNames();
    }

    /**
     * The upload calls multiply the stored value by 1000 before using it as a request timeout, so
     * it behaves as seconds: storing 30 gives a 30000 ms timeout. The parameter name does not
     * change that arithmetic.
     */
    public synchronized void setServerTimeoutInterval(final long serverTimeoutInMillis) {
        if (context != null) {
            SettingsPrefs.setServerConnectionTimeout(context, serverTimeoutInMillis);
        }
    }

    /**
     * The 60 returned without a Context matches the seconds scale the upload calls apply, which
     * would be 60000 ms there.
     */
    public synchronized long getServerTimeoutInterval() {
        long timeout;
        if (context != null) {
            timeout = SettingsPrefs.getServerConnectionTimeout(context);
        } else {
            timeout = 60;
        }
        return timeout;
    }

    /**
     * True when any of the three queues holds rows: device data, device images or Wellington data
     * records. uploadData and its chain steps use this same test to decide whether to continue or
     * report that all data was uploaded.
     */
    public synchronized boolean isDataAvailableForUpload() {
        if (context != null) {
            try {
                return hasDataRecords() || hasImageDataRecords() || hasWellingtonDataRecords();
            } catch (final Exception ex) {
                MyBugfender.Log.e("SmartServerAPI", ex);
            }
        }
        return false;
    }

    /**
     * True when getRemoteCommandStatusCount finds commands with ExecutedAt > 0, which are the
     * executed results still waiting to be sent.
     */
    public synchronized boolean isRemoteCommandsExecutedStatusAvailableForUpload() {
        if (context != null) {
            try {
                return getRemoteCommandStatusCount() > 0;
            } catch (final Exception ex) {
                MyBugfender.Log.e("SmartServerAPI", ex);
            }
        }
        return false;
    }

    /**
     * Covers both plain DevicePing rows and Wellington PingRecord rows through getDevicePingCount,
     * so the ping chain keeps running until both tables are empty.
     */
    public synchronized boolean isDevicePingDataAvailableForUpload() {
        if (context != null) {
            try {
                return getDevicePingCount() > 0;
            } catch (final Exception ex) {
                MyBugfender.Log.e("SmartServerAPI", ex);
            }
        }
        return false;
    }

    /**
     * @return boolean - true when stored data records existed and were removed from storage.
     */
    public synchronized boolean clearDataFromStorage() {
        // Both presence flags are read before deleting, so the result reflects what existed. Both
        // tables are deleted in every call, and Wellington DataRecord rows are left alone. With
        // rows in both tables, the result is true only if both deletes report true. With rows in
        // one table, it is that table's delete result, and with neither it is false.
        if (context != null) {
            try {
                boolean hasDataRecords = hasDataRecords();
                boolean hasImageDataRecords = hasImageDataRecords();
                boolean dataDeleteFromStorage = new DeviceData().delete(context);
                boolean imageDeleteFromStorage = new DeviceImage().delete(context);
                if (hasDataRecords && hasImageDataRecords) {
                    if (dataDeleteFromStorage && imageDeleteFromStorage) {
                        return true;
                    }
                } else {
                    if (hasDataRecords) {
                        return dataDeleteFromStorage;
                    } else if (hasImageDataRecords) {
                        return imageDeleteFromStorage;
                    }
                }
            } catch (final Exception ex) {
                MyBugfender.Log.e("SmartServerAPI", ex);
            }
        }
        return false;
    }

    /**
     * Returns false when the log table was already empty, even though the delete still runs, and
     * also when the delete itself reports false.
     */
    public synchronized boolean removeAllDataUploadDownloadLogStatus() {
        if (context != null) {
            try {
                boolean hasDataRecords = isDataUploadDownloadLogAvailableForUpload();
                boolean dataDeleteFromStorage = new UploadDownloadLog().delete(context);
                if (hasDataRecords && dataDeleteFromStorage) {
                    return true;
                }
            } catch (final Exception ex) {
                MyBugfender.Log.e("SmartServerAPI", ex);
            }
        }
        return false;
    }

    /**
     * Shared shape of the request methods: tryAcquire the permit for the kind and return false if
     * it is taken. Otherwise the method returns true whatever happens next, and validation,
     * network and server outcomes arrive only through the callback, which CallbackUtils or the
     * task receives together with the semaphore.
     */
    public synchronized boolean getWhiteListDevices(
            final String userName,
            final String[] deviceMacAddress,
            final WSStringCallback callback) {

        try {
            if(!(whiteListSemaphore == null || whiteListSemaphore.tryAcquire())) {
                MyBugfender.Log.d("SmartServerAPI", "WhiteList Acquired", MyBugfender.LogType.NONE);
                return false;
            }
        } catch (final Exception ex) {
            MyBugfender.Log.e("SmartServerAPI", ex);
        }
        // isInitAvailable and isInternetAvailableForCallback report their own failure to the
        // callback with this semaphore, so a false result needs no further handling here and the
        // method still returns true.
        if(isInitAvailable(whiteListSemaphore,context,userName, callback))
        {
            if(isInternetAvailableForCallback(whiteListSemaphore,context,callback))
            {
                if (context != null) {
                    // This overload always passes true for isClearPreviousData to
                    // WhiteListDeviceTask. The other overload lets the caller choose.
                    new WhiteListDeviceTask(whiteListSemaphore, context, userName, true, deviceMacAddress, callback).startRequest("getWhiteListDevices");
                }
            }
        }else
        {
            return true;
        }
        return true;
    }

    /**
     * Same flow as the three-argument form, except that isClearPreviousData is passed through to
     * WhiteListDeviceTask unchanged.
     */
    public synchronized boolean getWhiteListDevices(
            final String userName,
            final boolean isClearPreviousData,
            final String[] deviceMacAddress,
            final WSStringCallback callback) {
        try {
            if(!(whiteListSemaphore == null || whiteListSemaphore.tryAcquire())) {
                MyBugfender.Log.d("SmartServerAPI", "WhiteList Acquired", MyBugfender.LogType.NONE);
                return false;
            }
        } catch (final Exception ex) {
            MyBugfender.Log.e("SmartServerAPI", ex);
        }
        if(isInitAvailable(whiteListSemaphore,context,userName, callback))
        {
            if(isInternetAvailableForCallback(whiteListSemaphore,context,callback))
            {
                if (context != null) {
                    new WhiteListDeviceTask(whiteListSemaphore, context, userName, isClearPreviousData, deviceMacAddress, callback).startRequest("getWhiteListDevices");
                }
            }
        }else
        {
            return true;
        }
        return true;
    }


    /**
     * Runs WSSmartDeviceTypeTask under dfuSemaphore with only the user name as input; the response
     * reaches the caller as a string callback.
     */
    public synchronized boolean getSmartDeviceTypeDFU(final String userName, final WSStringCallback callback) {
        try {
            if(!(dfuSemaphore == null || dfuSemaphore.tryAcquire())) {
                MyBugfender.Log.d("SmartServerAPI", "SmartDeviceTypeDFU Acquired", MyBugfender.LogType.NONE);
                return false;
            }
        } catch (final Exception ex) {
            MyBugfender.Log.e("SmartServerAPI", ex);
        }
        if(isInitAvailable(dfuSemaphore,context,userName, callback))
        {
            if(isInternetAvailableForCallback(dfuSemaphore,context,callback))
            {
                if (context != null) {
                    new WSSmartDeviceTypeTask(dfuSemaphore,context, userName,callback).startRequest("getSmartDeviceTypeDFU");
                }
            }
        }else
        {
            return true;
        }
        return true;
    }


    /**
     * Takes one MAC string and converts it with DeviceUtils.macToDecimalString before the task
     * sees it, while the whitelist overloads pass their MAC arrays unchanged.
     */
    public synchronized boolean getDeviceWhiteListData(final String userName, final String deviceMacAddress, final WSStringCallback callback) {

        try {
            if(!(deviceWhiteListSemaphore == null || deviceWhiteListSemaphore.tryAcquire())) {
                MyBugfender.Log.d("SmartServerAPI", "Device WhiteList Acquired", MyBugfender.LogType.NONE);
                return false;
            }
        } catch (final Exception ex) {
            MyBugfender.Log.e("SmartServerAPI", ex);
        }
        if(isInitAvailable(deviceWhiteListSemaphore,context,userName, callback))
        {
            if(isInternetAvailableForCallback(deviceWhiteListSemaphore,context,callback))
            {
                if (context != null) {
                    new DeviceWhiteListTask(deviceWhiteListSemaphore, context, userName, DeviceUtils.macToDecimalString(deviceMacAddress), callback).startRequest("getDeviceWhiteListData");
                }
            }
        }else
        {
            return true;
        }
        return true;
    }

    /**
     * Checks a single cooler id through CheckCoolerAssociationTask, and the result arrives as a
     * WSCoolerCallback.
     */
    public synchronized boolean checkCoolerAssociation(final String userName, final String coolerId, final WSCoolerCallback callback) {

        try {
            if(!(coolerAssociationSemaphore == null || coolerAssociationSemaphore.tryAcquire())) {
                MyBugfender.Log.d("SmartServerAPI", "CheckCoolerAssociation Acquired", MyBugfender.LogType.NONE);
                return false;
            }
        } catch (final Exception ex) {
            MyBugfender.Log.e("SmartServerAPI", ex);
        }
        if(isInitAvailable(coolerAssociationSemaphore,context,userName, callback))
        {
            if(isInternetAvailableForCallback(coolerAssociationSemaphore,context,callback))
            {
                if (context != null) {
                    new CheckCoolerAssociationTask(coolerAssociationSemaphore,context, userName,  coolerId,callback).startRequest("checkCoolerAssociation");
                }
            }
        }else
        {

            return true;
        }
        return true;
    }

    /**
     * Looks a device up by serial number: the task receives the serial and a null MAC.
     */
    public synchronized boolean checkDeviceAssociation(final String userName, final String deviceSerialNumber, final WSDeviceCallback callback) {

        try {
            if(!(deviceAssociationSemaphore == null || deviceAssociationSemaphore.tryAcquire())) {
                MyBugfender.Log.d("SmartServerAPI", "CheckDeviceAssociation Acquired", MyBugfender.LogType.NONE);
                return false;
            }
        } catch (final Exception ex) {
            MyBugfender.Log.e("SmartServerAPI", ex);
        }
        if(isInitAvailable(deviceAssociationSemaphore,context,userName, callback))
        {
            if(isInternetAvailableForCallback(deviceAssociationSemaphore,context,callback))
            {
                if (context != null) {
                    new CheckDeviceAssociationTask(deviceAssociationSemaphore,context, userName,  deviceSerialNumber,null,callback).startRequest("checkDeviceAssociation");
                }
            }
        }else
        {
            return true;
        }
        return true;
    }
    /**
     * Same lookup keyed by MAC: the serial slot is null and the MAC is set. It uses the same
     * request tag and permit as checkDeviceAssociation.
     */
    public synchronized boolean checkDeviceAssociationByMACAddress(final String userName, final String deviceMACAddress, final WSDeviceCallback callback) {

        try {
            if(!(deviceAssociationSemaphore == null || deviceAssociationSemaphore.tryAcquire())) {
                MyBugfender.Log.d("SmartServerAPI", "checkDeviceAssociationByMACAddress Acquired", MyBugfender.LogType.NONE);
                return false;
            }
        } catch (final Exception ex) {
            MyBugfender.Log.e("SmartServerAPI", ex);
        }
        if(isInitAvailable(deviceAssociationSemaphore,context,userName, callback))
        {
            if(isInternetAvailableForCallback(deviceAssociationSemaphore,context,callback))
            {
                if (context != null) {
                    new CheckDeviceAssociationTask(deviceAssociationSemaphore,context, userName,  null,deviceMACAddress,callback).startRequest("checkDeviceAssociation");
                }
            }
        }else
        {
            return true;
        }
        return true;
    }

    /**
     * Silent form of the token and user check, with no callback and no semaphore, returning only
     * the boolean. Being static synchronized, it locks the class rather than an instance.
     */
    public static final synchronized boolean isInitAvailable(final Context context, final String userName) {
        if (context != null) {
            return !TextUtils.isEmpty(SettingsPrefs.getBdToken(context)) && !TextUtils.isEmpty(userName);
        }
        return false;
    }

    /**
     * Links a cooler to a device given by MAC, so AssociationTask gets a null serial and the MAC
     * in the last id slot.
     */
    public synchronized boolean doAssociation(final String userName, final String coolerId,final String deviceMacAddress, final WSAssociationCallback callback) {
        try {
            if(!(associationSemaphore == null || associationSemaphore.tryAcquire())) {
                MyBugfender.Log.d("SmartServerAPI", "DoAssociation Acquired", MyBugfender.LogType.NONE);
                return false;
            }
        } catch (final Exception ex) {
            MyBugfender.Log.e("SmartServerAPI", ex);
        }
        if(isInitAvailable(associationSemaphore,context,userName, callback))
        {
            if(isInternetAvailableForCallback(associationSemaphore,context,callback))
            {
                if (context != null) {
                    new AssociationTask(associationSemaphore,context,userName,coolerId,null,deviceMacAddress, callback).startRequest("doAssociation");
                }
            }
        }else
        {
            return true;
        }
        return true;
    }
    /**
     * Same task with the serial set and the MAC null. A call while doAssociation is in flight
     * returns false because the permit is shared.
     */
    public synchronized boolean doAssociationByDeviceSerial(final String userName, final String coolerId,final String deviceSerialNumber, final WSAssociationCallback callback) {
        try {
            if(!(associationSemaphore == null || associationSemaphore.tryAcquire())) {
                MyBugfender.Log.d("SmartServerAPI", "doAssociationByDeviceSerial Acquired", MyBugfender.LogType.NONE);
                return false;
            }
        } catch (final Exception ex) {
            MyBugfender.Log.e("SmartServerAPI", ex);
        }
        if(isInitAvailable(associationSemaphore,context,userName, callback))
        {
            if(isInternetAvailableForCallback(associationSemaphore,context,callback))
            {
                if (context != null) {
                    new AssociationTask(associationSemaphore,context,userName,coolerId,deviceSerialNumber,null, callback).startRequest("doAssociationByDeviceSerial");
                }
            }
        }else
        {
            return true;
        }
        return true;
    }
    /**
     * Removes an association identified by MAC, with the serial null. Both removal variants send
     * the request tag wsRemoveAssociation.
     */
    public synchronized boolean removeAssociation(final String userName, final String coolerId, final String deviceMACAddress, final WSRemoveAssociationCallback callback) {
        try {
            if(!(removeAssociationSemaphore == null || removeAssociationSemaphore.tryAcquire())) {
                MyBugfender.Log.d("SmartServerAPI", "RemoveAssociation Acquired", MyBugfender.LogType.NONE);
                return false;
            }
        } catch (final Exception ex) {
            MyBugfender.Log.e("SmartServerAPI", ex);
        }
        if(isInitAvailable(removeAssociationSemaphore,context,userName, callback))
        {
            if(isInternetAvailableForCallback(removeAssociationSemaphore,context,callback))
            {
                if (context != null) {
                    new RemoveAssociationTask(removeAssociationSemaphore,context,userName,coolerId,null,deviceMACAddress, callback).startRequest("wsRemoveAssociation");
                }
            }
        }else
        {
            return true;
        }
        return true;
    }
    /**
     * Serial-number form of removeAssociation. It shares the same permit and tag, with the MAC
     * slot null.
     */
    public synchronized boolean removeAssociationByDeviceSerial(final String userName, final String coolerId, final String deviceSerialNumber, final WSRemoveAssociationCallback callback) {
        try {
            if(!(removeAssociationSemaphore == null || removeAssociationSemaphore.tryAcquire())) {
                MyBugfender.Log.d("SmartServerAPI", "RemoveAssociation Acquired", MyBugfender.LogType.NONE);
                return false;
            }
        } catch (final Exception ex) {
            MyBugfender.Log.e("SmartServerAPI", ex);
        }
        if(isInitAvailable(removeAssociationSemaphore,context,userName, callback))
        {
            if(isInternetAvailableForCallback(removeAssociationSemaphore,context,callback))
            {
                if (context != null) {
                    new RemoveAssociationTask(removeAssociationSemaphore,context,userName,coolerId,deviceSerialNumber,null, callback).startRequest("wsRemoveAssociation");
                }
            }
        }else
        {
            return true;
        }
        return true;
    }
    /**
     * Unlike the other task starters, this one hands appName and appVersion to WsBinaryUploadTask
     * along with the clearPrevious flag and the MAC list.
     */
    public synchronized boolean downloadRemoteCommands(final String userName, final boolean clearPrevious, final String[] deviceMacAddress, final WSBinaryCallback callback) {
        try {
            if(!(remoteCommandsSemaphore == null || remoteCommandsSemaphore.tryAcquire())) {
                MyBugfender.Log.d("SmartServerAPI", "DownloadRemoteCommands Acquired", MyBugfender.LogType.NONE);
                return false;
            }
        } catch (final Exception ex) {
            MyBugfender.Log.e("SmartServerAPI", ex);
        }
        if(isInitAvailable(remoteCommandsSemaphore,context,userName, callback))
        {
            if (isInternetAvailableForCallback(remoteCommandsSemaphore, context, callback)) {
                if (context != null) {
                    new WsBinaryUploadTask(remoteCommandsSemaphore, context, userName, appName, appVersion, clearPrevious, deviceMacAddress, callback).startRequest("downloadRemoteCommands");
                }
            }
        }else
        {
            return true;
        }
        return true;
    }

    /**
     * Wipes the whitelist, device command and device type tables and the base folder after a
     * server switch. DeviceCommand also holds executed results not yet uploaded, and those are
     * deleted too. Errors are only logged, so a failure part way leaves some tables cleared.
     */
    private synchronized void clearPreviousData() {
        if (context != null) {
            MyBugfender.Log.d("SmartServerAPI", "Deleted Previous Data Because ServerInfoModel Change.", MyBugfender.LogType.QA);
            try {
                final SQLiteDatabase db = SmartCoolerDbHelper.openSharedDatabase(context);
                db.execSQL("DELETE FROM WhiteListDevice");
                db.execSQL("DELETE FROM DeviceCommand");
                db.execSQL("DELETE FROM SmartDeviceType");
                if(Constants.getBaseFolder(context).exists())
                {
                    FileUtils.deleteRecursively(Constants.getBaseFolder(context));
                }
            } catch (final Exception ex) {
                MyBugfender.Log.e("SmartServerAPI", ex);
            }
        }
    }


    /**
     * Each has-helper turns its count into a boolean, and a thrown exception counts as no data.
     * uploadNextData relies on these to choose the next queue.
     */
    private synchronized boolean hasWellingtonDataRecords() {
        if (context != null) {
            try {
                return getWellingtonDataRecordCount() > 0;
            } catch (final Exception ex) {
                MyBugfender.Log.e("SmartServerAPI", ex);
            }
        }
        return false;
    }

    private synchronized boolean hasDataRecords() {
        if (context != null) {
            try {
                return getDataRecordCount() > 0;
            } catch (final Exception ex) {
                MyBugfender.Log.e("SmartServerAPI", ex);
            }
        }
        return false;
    }

    private synchronized boolean hasImageDataRecords() {
        if (context != null) {
            try {
                return getImageDataRecordCount() > 0;
            } catch (final Exception ex) {
                MyBugfender.Log.e("SmartServerAPI", ex);
            }
        }
        return false;
    }


    /**
     * Uploads the stored device pings one record per request.
     * @return boolean - true means request start else already request in process.
     */
    public synchronized boolean uploadDevicePingData(final String userName, final WSBinaryProgressCallback callback) {
        try {
            if(!(devicePingSemaphore == null || devicePingSemaphore.tryAcquire())) {
                MyBugfender.Log.d("SmartServerAPI", "Ping Acquired", MyBugfender.LogType.NONE);
                return false;
            }
        } catch (final Exception ex) {
            MyBugfender.Log.e("SmartServerAPI", ex);
        }


        if(isInitAvailable(devicePingSemaphore,context,userName, callback))
        {

            if (isInternetAvailableForCallback(devicePingSemaphore, context, callback)) {
                // Data is checked only after the permit, init and network checks have passed. The
                // gateway MAC is then refreshed once per run, and uploadNextDevicePing starts the
                // chain that ends with a callback carrying this semaphore.
                if (isDevicePingDataAvailableForUpload()) {
                    if (context != null) {
                        try {
                           gatewayMac = DeviceUtils.getDeviceMacAddress(context);
                           gatewayMacBytes = DeviceUtils.hexToBytes(gatewayMac);
                        } catch (final Exception ex) {
                            MyBugfender.Log.e("SmartServerAPI", ex);
                            gatewayMac = "";
                            gatewayMacBytes = new byte[0];
                        }
                        uploadNextDevicePing(devicePingSemaphore, userName, callback);
                        return true;
                    }

                }
                // Reached when the ping tables are empty or the Context is gone. The caller still
                // gets true from the method and learns of the empty queue through a failure
                // callback with status 0.
                CallbackUtils.onCallbackFailure(devicePingSemaphore, callback, "Device Ping Data not available for upload.", 0, new Exception("Device Ping Data not available for upload."));
            }

        }else
        {
            return true;
        }

        return true;
    }

    /**
     * Uploads the status of executed remote commands one record per request.
     * @return boolean - true means request start else already request in process.
     */
    public synchronized boolean uploadRemoteCommandsStatus(final String userName, final WSBinaryProgressCallback callback) {
        try {
            if(!(remoteCommandsStatusSemaphore == null || remoteCommandsStatusSemaphore.tryAcquire())) {
                MyBugfender.Log.d("SmartServerAPI", "UploadRemoteCommandsStatus Acquired", MyBugfender.LogType.NONE);
                return false;
            }
        } catch (final Exception ex) {
            MyBugfender.Log.e("SmartServerAPI", ex);
        }


        if(isInitAvailable(remoteCommandsStatusSemaphore,context,userName, callback))
        {

            if (isInternetAvailableForCallback(remoteCommandsStatusSemaphore, context, callback)) {
                // Same order as the ping upload: the gateway MAC is read only after the queue is
                // known to hold executed results, and then one result is sent per step.
                if (isRemoteCommandsExecutedStatusAvailableForUpload()) {
                    if (context != null) {
                        try {
                            gatewayMac = DeviceUtils.getDeviceMacAddress(context);
                            gatewayMacBytes = DeviceUtils.hexToBytes(gatewayMac);
                        } catch (final Exception ex) {
                            MyBugfender.Log.e("SmartServerAPI", ex);
                            gatewayMac = "";
                            gatewayMacBytes = new byte[0];
                        }
                        uploadRemoteCommandStatus(remoteCommandsStatusSemaphore, userName, callback);
                        return true;
                    }

                }
                CallbackUtils.onCallbackFailure(remoteCommandsStatusSemaphore, callback, "Remote Commands Status not available for upload.", 0, new Exception("Remote Commands Status not available for upload."));
            }

        }else
        {
            return true;
        }

        return true;
    }

    public synchronized boolean uploadDataUploadDownloadLog(final String userName, final WSStringProgressCallback callback) {
        try {
            if(!(uploadDownloadLogSemaphore == null || uploadDownloadLogSemaphore.tryAcquire())) {
                MyBugfender.Log.d("SmartServerAPI", "UploadDataUploadDownloadLog Acquired", MyBugfender.LogType.NONE);
                return false;
            }
        } catch (final Exception ex) {
            MyBugfender.Log.e("SmartServerAPI", ex);
        }

        if(isInitAvailable(uploadDownloadLogSemaphore,context,userName, callback))
        {

            if (isInternetAvailableForCallback(uploadDownloadLogSemaphore, context, callback)) {
                // The log chain sends one UploadDownloadLog row per request and re-enters
                // uploadDownloadLogRecords after each server answer of success true.
                if (isDataUploadDownloadLogAvailableForUpload()) {
                    if (context != null) {
                        try {
                            gatewayMac = DeviceUtils.getDeviceMacAddress(context);
                            gatewayMacBytes = DeviceUtils.hexToBytes(gatewayMac);
                        } catch (final Exception ex) {
                            MyBugfender.Log.e("SmartServerAPI", ex);
                            gatewayMac = "";
                            gatewayMacBytes = new byte[0];
                        }
                        uploadDownloadLogRecords(uploadDownloadLogSemaphore, userName, callback);
                        return true;
                    }

                }
                CallbackUtils.onCallbackFailure(uploadDownloadLogSemaphore, callback, "Data not available for upload.", 0, new Exception("Data not available for upload."));
            }

        }else
        {

            return true;
        }

        return true;
    }

    /**
     * Sends one binary record that describes the gateway and app. No queue is read and nothing is
     * deleted on success.
     */
    public synchronized boolean registerHubInfo(final double latitude, final double longitude, final String userName, final WSBinaryCallback callback) {
        try {
            if(!(registerHubSemaphore == null || registerHubSemaphore.tryAcquire())) {
                MyBugfender.Log.d("SmartServerAPI", "RegisterHubInfo Acquired", MyBugfender.LogType.NONE);
                return false;
            }
        } catch (final Exception ex) {
            MyBugfender.Log.e("SmartServerAPI", ex);
        }


        if(isInitAvailable(registerHubSemaphore,context,userName, callback))
        {
            if(isInternetAvailableForCallback(registerHubSemaphore,context,callback))
            {
                if (context != null) {
                    try {

                        ByteArrayOutputStream memoryStream = new ByteArrayOutputStream();

                        String deviceModel = Build.MODEL;
                        String osVersion = Build.VERSION.RELEASE;
                        // The MAC lookup has no separate fallback here. If it throws, the catch
                        // below reports a failure, whereas the upload entry points fall back to an
                        // empty MAC and carry on.
                        final byte[] gatewayMac = DeviceUtils.hexToBytes(DeviceUtils.getDeviceMacAddress(context));
                        memoryStream.write(gatewayMac);
                        // Body layout: gateway MAC bytes, marker byte 12, app version, latitude,
                        // longitude, user name, device model and OS release. Battery percent and
                        // charging state follow as single bytes. uploadDevicePing writes this same
                        // block after its MAC while headerPending is set.
                        memoryStream.write(12);
                        BinaryReader.writeString(memoryStream, appVersion); //1
                        BinaryReader.writeDouble(memoryStream, latitude);
                        BinaryReader.writeDouble(memoryStream, longitude);
                        BinaryReader.writeString(memoryStream, userName);
                        BinaryReader.writeString(memoryStream, deviceModel);
                        BinaryReader.writeString(memoryStream, osVersion);
                        // ByteArrayOutputStream.write(int) keeps only the low 8 bits, so a battery
                        // value of 85 is written as 0x55 and any value above 255 wraps.
                        memoryStream.write(DeviceUtils.getBatteryPercent(context));
                        memoryStream.write(DeviceUtils.getChargingState(context));
                        String baseUrl = BaseUrlProvider.getBaseUrl(context, SettingsPrefs.getPrefixIndex(context));
                        String url = baseUrl + "Controllers/DataUploader.ashx?";
                        ApiClient api = new ApiClient(baseUrl, context);
                        Map<String, String> heads = new HashMap<>();
                        heads.put("bdToken", SettingsPrefs.getBdToken(context));
                        heads.put("userName", userName);
                        // String.valueOf(SDKInfo.VERSION_NAME) is "9.4", and every request sends
                        // that same value.
                        heads.put("sdkVersion", String.valueOf(SDKInfo.VERSION_NAME));
                        heads.put("appName", TextUtils.isEmpty(appName) ? "" : appName);
                        heads.put("appVersion", TextUtils.isEmpty(appVersion) ? "" : appVersion);
                        // No other request in this class adds isOptimizedRemoteCommand.
                        heads.put("isOptimizedRemoteCommand", String.valueOf(true));
                        final RequestBody requestBody =
                                RequestBody.create(MediaType.parse("application/octet-stream"), memoryStream.toByteArray());

                        // The stored timeout is multiplied by 1000 here, so the default of 60
                        // gives a 60000 ms request timeout.
                        api.uploadData(url, true, SettingsPrefs.getServerConnectionTimeout(context) * 1000L, heads, requestBody, new ApiCallback() {
                            @Override
                            public void onSuccess(HttpModel retrofitModel) {
                                // Both handlers skip the callback once onDestroy has nulled the
                                // Context.
                                if (context != null) {
                                    CallbackUtils.onBinaryCallbackSuccess(registerHubSemaphore, callback, retrofitModel);
                                }
                            }

                            @Override
                            public void onFailure(HttpModel retrofitModel) {
                                if (context != null) {
                                    String message = "";
                                    int status = 0;
                                    Exception exception = null;
                                    // A null model leaves status 0 and an empty message. Otherwise
                                    // the status code and exception come from the model, and the
                                    // message is the exception's message when one exists.
                                    if (retrofitModel != null) {
                                        status = retrofitModel.getStatusCode();
                                        exception = retrofitModel.getException();
                                        if (retrofitModel.getException() != null) {
                                            message = retrofitModel.getException().getMessage();
                                        }
                                    }
                                    CallbackUtils.onCallbackFailure(registerHubSemaphore, callback, message, status, exception);
                                }
                            }
                        });

                    } catch (final Exception ex) {
                        MyBugfender.Log.e("SmartServerAPI", ex);
                        CallbackUtils.onCallbackFailure(registerHubSemaphore, callback, ex.getMessage(), 0, ex);
                    }
                }
            }

        }else
        {
            return true;
        }
        return true;
    }


    /**
     * Uploads the stored device data, image and Wellington records one record per request.
     * @return boolean - true means request start else already request in process.
     */
    public synchronized boolean uploadData(final String userName, final WSUploadCallback callback) {
        try {
            if(!(uploadDataSemaphore == null || uploadDataSemaphore.tryAcquire())) {
                MyBugfender.Log.d("SmartServerAPI", "UploadData Acquired", MyBugfender.LogType.NONE);
                return false;
            }
        } catch (final Exception ex) {
            MyBugfender.Log.e("SmartServerAPI", ex);
        }

        // Uses the upload-specific checks because WSUploadCallback failures go through
        // onUploadFailCallbackFailure, which also carries a status model, null at this stage.
        if(validateUploadRequest(uploadDataSemaphore,context,userName, callback))
        {

            if (isInternetAvailableForUpload(uploadDataSemaphore, context, callback)) {
                if (isDataAvailableForUpload()) {
                    if (context != null) {
                        try {
                            gatewayMac = DeviceUtils.getDeviceMacAddress(context);
                            gatewayMacBytes = DeviceUtils.hexToBytes(gatewayMac);
                        } catch (final Exception ex) {
                            MyBugfender.Log.e("SmartServerAPI", ex);
                            gatewayMac = "";
                            gatewayMacBytes = new byte[0];
                        }
                        // Only starts the chain; every later step runs from the success handlers
                        // of uploadDataRecords or uploadWellingtonData.
                        uploadNextData(uploadDataSemaphore, userName, callback);
                        return true;
                    }

                }
                CallbackUtils.onUploadFailCallbackFailure(uploadDataSemaphore, callback, null, "Data not available for upload.", 0, new Exception("Data not available for upload."));
            }

        }else
        {
            return true;
        }

        return true;
    }



    /**
     * Reports 401 when the stored token or the user name is empty, and status 0 when the Context
     * is null. Each failure hands the semaphore to CallbackUtils with the callback.
     */
    public static final synchronized boolean isInitAvailable(final Semaphore semaphore, final Context context, final String userName, final WSCallback callback) {
        if (context != null) {
            if (TextUtils.isEmpty(SettingsPrefs.getBdToken(context)) || TextUtils.isEmpty(userName)) {
                CallbackUtils.onCallbackFailure(semaphore, callback, "APIKey and UserName not correct.", 401, new Exception("APIKey and UserName not correct."));
                return false;
            }
        } else {
            CallbackUtils.onCallbackFailure(semaphore, callback, "Context is Null", 0, new Exception("Context is Null"));
            return false;
        }
        return true;
    }

    /**
     * Upload counterpart of isInitAvailable with the same codes, routed through
     * onUploadFailCallbackFailure with a null status model.
     */
    private synchronized boolean validateUploadRequest(final Semaphore semaphore, final Context context, final String userName, final WSUploadCallback callback) {
        if (context != null) {
            if (TextUtils.isEmpty(SettingsPrefs.getBdToken(context)) || TextUtils.isEmpty(userName)) {
                CallbackUtils.onUploadFailCallbackFailure(semaphore, callback, null, "APIKey and UserName not correct.", 401, new Exception("APIKey and UserName not correct."));
                return false;
            }
        } else {
            CallbackUtils.onUploadFailCallbackFailure(semaphore, callback, null, "Context is Null", 0, new Exception("Context is Null"));
            return false;
        }
        return true;
    }



    /**
     * Chooses what the next step sends: device data and images first, and Wellington data records
     * only once both are empty. For example, 2 data rows, 0 images and 3 Wellington rows give two
     * binary uploads and then three multipart uploads, each step re-entering here from a success
     * handler.
     */
    private synchronized void uploadNextData(Semaphore semaphore, String userName, WSUploadCallback callback) {
        try {
            if (callback != null && context != null) {
                // All three in-flight fields are cleared first. saveUploadDownloadLog checks them
                // in a fixed order, so a row kept from an earlier step could otherwise be logged
                // instead of the current one.
                dataRecord = null;
                imageDataRecord = null;
                wellingtonDataRecord = null;
                if(hasDataRecords() || hasImageDataRecords()){
                    uploadDataRecords(semaphore, userName, callback);
                }else if(hasWellingtonDataRecords()){
                    uploadWellingtonData(semaphore, userName, callback);
                }else{
                    CallbackUtils.onUploadFailCallbackFailure(semaphore, callback, null, "Data not available for upload.", 0, new Exception("Data not available for upload."));
                }
            }else{
                // A null callback or Context also lands here, and the failure still reaches
                // CallbackUtils with the semaphore.
                CallbackUtils.onUploadFailCallbackFailure(semaphore, callback, null, "Data not available for upload.", 0, new Exception("Data not available for upload."));
            }
        } catch (final Exception ex) {
            MyBugfender.Log.e("SmartServerAPI", ex);
            CallbackUtils.onUploadFailCallbackFailure(semaphore, callback, null, "Data not available for upload.", 0, new Exception("Data not available for upload."));
        }
    }

    /**
     * A null Context is reported the same way as a missing network, with status 0.
     */
    private final synchronized boolean isInternetAvailableForCallback(final Semaphore semaphore, final Context context, final WSCallback callback) {
        if ((context == null) || !DeviceUtils.isNetworkConnected(context)) {
            CallbackUtils.onCallbackFailure(semaphore, callback, "Internet not available.", 0, new Exception("Internet not available."));
            return false;
        }
        return true;
    }

    private final synchronized boolean isInternetAvailableForUpload(final Semaphore semaphore, final Context context, final WSUploadCallback callback) {
        if ((context == null) || !DeviceUtils.isNetworkConnected(context)) {
            CallbackUtils.onUploadFailCallbackFailure(semaphore, callback, null, "Internet not available.", 0, new Exception("Internet not available."));
            return false;
        }
        return true;
    }

    /**
     * Sends one executed command result per request: the first row that findWhereLimited returns
     * for ExecutedAt > 0. The success handler deletes that row and calls this method again, and a
     * failure ends the chain with the row still stored.
     */
    private synchronized void uploadRemoteCommandStatus(Semaphore semaphore, String  userName, WSBinaryProgressCallback callback) {

        try {
            if (callback != null && context != null && isRemoteCommandsExecutedStatusAvailableForUpload()) {
                remoteCommandStatusRecord = null;
                List<DeviceCommand> remoteCommandRecords = new DeviceCommand().findWhereLimited(context, 1, "ExecutedAt > 0", null);
                DeviceCommand remoteCommandRecord = null;
                if (remoteCommandRecords != null && remoteCommandRecords.size() > 0) {
                    remoteCommandRecord = remoteCommandRecords.get(0);
                }
                ByteArrayOutputStream memoryStream = new ByteArrayOutputStream();
                if (remoteCommandRecord != null) {
                    // The progress count passed here is getTotalDataRecordCount, the data, image
                    // and Wellington total, not the number of command results.
                    callback.onProgress(getTotalDataRecordCount(), DeviceUtils.insertColons(remoteCommandRecord.getMacAddress()) + " RemoteCommands Status Data Uploading...");
                    remoteCommandStatusRecord = remoteCommandRecord;
                    // Body layout: gateway MAC bytes, marker byte 3, an int record count of 1,
                    // then the command's fields numbered 1 to 8 in the trailing comments.
                    memoryStream.write(gatewayMacBytes);
                    memoryStream.write(3);
                    BinaryReader.writeInt(memoryStream, 1);
                    if (remoteCommandStatusRecord != null) {
                        String macAddress = remoteCommandStatusRecord.getMacAddress();
                        // An empty or null device MAC is replaced by twelve zero hex digits, so
                        // the MAC field is never empty in the body.
                        memoryStream.write(DeviceUtils.hexToBytes(macAddress == null || macAddress.length() == 0 ? "000000000000" : macAddress)); //1
                        BinaryReader.writeUInt32LE(memoryStream, (long) remoteCommandStatusRecord.getSmartDeviceCommandId());     //2
                        BinaryReader.writeUInt32LE(memoryStream, (long) remoteCommandStatusRecord.getSmartDeviceTypeCommandId()); //3
                        memoryStream.write(remoteCommandStatusRecord.isSuccess() ? 1 : 0);  //4
                        BinaryReader.writeUInt32LE(memoryStream, remoteCommandStatusRecord.getExecutedAt());              //5
                        // The free-form value is sent only for commands with no server command id
                        // (id of 0 or less). For all others, null goes to BinaryReader.writeString
                        // in its place.
                        BinaryReader.writeString(memoryStream, remoteCommandStatusRecord.getSmartDeviceCommandId() > 0 ? null : remoteCommandStatusRecord.getValue()); //6
                        BinaryReader.writeString(memoryStream, remoteCommandStatusRecord.getResult());     //7
                        BinaryReader.writeUInt32LE(memoryStream, (long) remoteCommandStatusRecord.getModifiedByUserId());      //8
                    }


                    String baseUrl = BaseUrlProvider.getBaseUrl(context, SettingsPrefs.getPrefixIndex(context));
                    String url = baseUrl + "Controllers/DataUploader.ashx?";
                    ApiClient api = new ApiClient(baseUrl, context);
                    Map<String, String> heads = new HashMap<>();
                    heads.put("bdToken", SettingsPrefs.getBdToken(context));
                    heads.put("userName", userName);
                    heads.put("sdkVersion", String.valueOf(SDKInfo.VERSION_NAME));
                    heads.put("appName", TextUtils.isEmpty(appName) ? "" : appName);
                    heads.put("appVersion", TextUtils.isEmpty(appVersion) ? "" : appVersion);
                    final RequestBody requestBody =
                            RequestBody.create(MediaType.parse("application/octet-stream"), memoryStream.toByteArray());

                    api.uploadData(url, true, SettingsPrefs.getServerConnectionTimeout(context) * 1000L, heads, requestBody, new ApiCallback() {
                        @Override
                        public void onSuccess(HttpModel retrofitModel) {
                            if (context != null) {
                                // The row is deleted before the availability check, so the next
                                // call picks a different row; without the delete, the same result
                                // would be sent again.
                                if (remoteCommandStatusRecord != null) {
                                    MyBugfender.Log.d("SmartServerAPI", "Uploaded Success RemoteCommand Status ID :" + remoteCommandStatusRecord.getRowId() + " MacAddress : " + DeviceUtils.insertColons(remoteCommandStatusRecord.getMacAddress()));
                                    remoteCommandStatusRecord.delete(context);
                                }
                                if(isRemoteCommandsExecutedStatusAvailableForUpload()){
                                    uploadRemoteCommandStatus(semaphore, userName, callback);
                                }else{
                                    CallbackUtils.onBinaryCallbackSuccess(semaphore, callback, retrofitModel);
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpModel retrofitModel) {
                            // This handler has no Context check, and it reports the failure with
                            // the semaphore while leaving the row for a later run.
                            String message = "";
                            int status = 0;
                            Exception exception = null;
                            if (retrofitModel != null) {
                                status = retrofitModel.getStatusCode();
                                exception = retrofitModel.getException();
                                if (retrofitModel.getException() != null) {
                                    message = retrofitModel.getException().getMessage();
                                }
                            }
                            CallbackUtils.onCallbackFailure(semaphore, callback, message, status, exception);
                        }
                    });
                }
            } else {
                CallbackUtils.onCallbackFailure(semaphore, callback, "Remote Commands Status not available for upload.", 0, new Exception("Remote Commands Status not available for upload."));
            }
        } catch (final Exception ex) {
            MyBugfender.Log.e("SmartServerAPI", ex);
            CallbackUtils.onCallbackFailure(semaphore, callback, "Remote Commands Status not available for upload.", 0, new Exception("Remote Commands Status not available for upload."));
        }
    }

    /**
     * Plain DevicePing rows are drained before Wellington PingRecord rows. Each ping success
     * handler calls back here, so the table is chosen again after every row.
     */
    private synchronized void uploadNextDevicePing(Semaphore semaphore, String userName, WSBinaryProgressCallback callback) {
        try {
            if (isDevicePingDataAvailableForUpload() && callback != null && context != null) {
                if (getDevicePingRecordCount() > 0){
                    uploadDevicePing(semaphore, userName, callback);
                }else if (getWellingtonPingRecordCount() > 0){
                    uploadWellingtonPing(semaphore, userName, callback);
                }else{
                    CallbackUtils.onCallbackFailure(semaphore, callback, "Device Ping Data not available for upload.", 0, new Exception("Device Ping Data not available for upload."));
                }
            } else {
                CallbackUtils.onCallbackFailure(semaphore, callback, "Device Ping Data not available for upload.", 0, new Exception("Device Ping Data not available for upload."));
            }
        } catch (final Exception ex) {
            MyBugfender.Log.e("SmartServerAPI", ex);
            CallbackUtils.onCallbackFailure(semaphore, callback, "Device Ping Data not available for upload.", 0, new Exception("Device Ping Data not available for upload."));
        }
    }


    /**
     * Not synchronized itself. It is called from the synchronized uploadNextDevicePing, while its
     * handlers run later, when ApiClient reports the result.
     */
    private void uploadDevicePing(final Semaphore semaphore, final String userName, final WSBinaryProgressCallback callback) throws IOException {

        ByteArrayOutputStream memoryStream = new ByteArrayOutputStream();
        List<DevicePing> pingRecords = new DevicePing().findLimited(context, 1);
        DevicePing devicePing = null;
        if (pingRecords != null && pingRecords.size() > 0) {
            devicePing = pingRecords.get(0);
        }
        devicePingRecord = null;
        if (devicePing != null) {
            callback.onProgress(getDevicePingCount(), devicePing.getDeviceMacAddress() + " Device Ping Data Uploading...");
            devicePingRecord = devicePing;
            // Location is read at send time and goes only into the header block; each ping also
            // carries its own stored coordinates further on.
            double latitude = LocationUpdate.getLatitude(context);
            double longitude = LocationUpdate.getLongitude(context);
            String deviceModel = Build.MODEL;
            String osVersion = Build.VERSION.RELEASE;
            memoryStream.write(gatewayMacBytes);
            // the gateway header is only sent with the first ping of this instance
            if (headerPending) {
                headerPending = false;
                memoryStream.write(12);
                BinaryReader.writeString(memoryStream, appVersion); //1
                BinaryReader.writeDouble(memoryStream, latitude);
                BinaryReader.writeDouble(memoryStream, longitude);
                BinaryReader.writeString(memoryStream, userName);
                BinaryReader.writeString(memoryStream, deviceModel);
                BinaryReader.writeString(memoryStream, osVersion);
                memoryStream.write(DeviceUtils.getBatteryPercent(context));
                memoryStream.write(DeviceUtils.getChargingState(context));
            }
            // Ping layout after the optional header: marker 30, device MAC bytes, then RSSI and
            // advertisement info as single bytes. Last seen and first seen follow as unsigned
            // 32-bit values, then latitude, longitude and accuracy as doubles, firmware version as
            // a string, and battery level as one byte.
            memoryStream.write(30);   // ping  1 byte
            if (devicePingRecord != null) {
                memoryStream.write(DeviceUtils.hexToBytes(devicePingRecord.getDeviceMacAddress()));
                // The byte cast keeps the low 8 bits, so an RSSI of -70 is written as 0xBA and
                // reads back as -70 when taken as a signed byte.
                memoryStream.write((byte) devicePingRecord.getRssi());

                memoryStream.write((byte) devicePingRecord.getAdvertisementInfo());
                BinaryReader.writeUInt32LE(memoryStream, devicePingRecord.getLastSeen());  // last seen
                BinaryReader.writeUInt32LE(memoryStream, devicePingRecord.getFirstSeen());  //first  seen
                BinaryReader.writeDouble(memoryStream, devicePingRecord.getLatitude());
                BinaryReader.writeDouble(memoryStream, devicePingRecord.getLongitude());
                BinaryReader.writeDouble(memoryStream, devicePingRecord.getAccuracy());
                BinaryReader.writeString(memoryStream, String.valueOf(devicePingRecord.getFirmwareVersion()));
                memoryStream.write((byte) devicePingRecord.getBatteryLevel());
            }

            String baseUrl = BaseUrlProvider.getBaseUrl(context, SettingsPrefs.getPrefixIndex(context));
            String url = baseUrl + "Controllers/DataUploader.ashx?";
            ApiClient api = new ApiClient(baseUrl, context);
            Map<String, String> heads = new HashMap<>();
            heads.put("bdToken", SettingsPrefs.getBdToken(context));
            heads.put("userName", userName);
            heads.put("sdkVersion", String.valueOf(SDKInfo.VERSION_NAME));
            heads.put("appName", TextUtils.isEmpty(appName) ? "" : appName);
            heads.put("appVersion", TextUtils.isEmpty(appVersion) ? "" : appVersion);
            final RequestBody requestBody =
                    RequestBody.create(MediaType.parse("application/octet-stream"), memoryStream.toByteArray());

            api.uploadData(url, true, SettingsPrefs.getServerConnectionTimeout(context) * 1000L, heads, requestBody, new ApiCallback() {
                @Override
                public void onSuccess(HttpModel retrofitModel) {
                    if (context != null) {
                        // Deleting before the availability check makes the next call fetch a
                        // different row. The check also counts Wellington pings, so the chain
                        // moves on to them after the last plain ping.
                        if (devicePingRecord != null) {
                            devicePingRecord.delete(context);
                        }
                        if(isDevicePingDataAvailableForUpload()){
                            uploadNextDevicePing(semaphore, userName, callback);
                        }else{
                            CallbackUtils.onBinaryCallbackSuccess(semaphore, callback, retrofitModel);
                        }
                    }
                }

                @Override
                public void onFailure(HttpModel retrofitModel) {
                    // On failure the DevicePing row is not deleted, so it stays queued for a later
                    // uploadDevicePingData call.
                    if (callback != null && devicePingRecord != null) {
                        callback.onProgress(getDevicePingCount(), devicePingRecord.getDeviceMacAddress() + " Fail to Upload Device Ping");
                        int status = 0;
                        String message = "";
                        Exception exception = null;
                        if (retrofitModel != null) {
                            status = retrofitModel.getStatusCode();
                            exception = retrofitModel.getException();
                            if (retrofitModel.getException() != null) {
                                message = retrofitModel.getException().getMessage();
                            }
                        }
                        CallbackUtils.onCallbackFailure(semaphore, callback, message, status, exception);

                    }
                }
            });
        }

    }


    /**
     * Sum of both ping tables. Each count helper catches its own errors and returns 0, so one
     * failing table only drops its own share from the sum.
     */
    private synchronized long getDevicePingCount() {

        if (context != null) {
            long count = 0;
            try {
                count = getDevicePingRecordCount() + getWellingtonPingRecordCount();
            } catch (final Exception ex) {
                MyBugfender.Log.e("SmartServerAPI", ex);
            }
            return count;
        }
        return 0;
    }

    /**
     * count() on a fresh DeviceData queries the whole table, and an exception or a missing Context
     * gives 0.
     */
    private synchronized long getDataRecordCount() {
        if (context != null) {
            try {
                return new DeviceData().count(context);
            } catch (final Exception ex) {
                MyBugfender.Log.e("SmartServerAPI", ex);
            }
        }
        return 0;
    }



    private synchronized long getImageDataRecordCount() {
        if (context != null) {
            try {
                return new DeviceImage().count(context);
            } catch (final Exception ex) {
                MyBugfender.Log.e("SmartServerAPI", ex);
            }
        }
        return 0;
    }

    /**
     * Counts by loading the rows with ExecutedAt > 0 at a limit of 0 and taking the list size,
     * rather than using count(). A null list throws and is caught, giving 0.
     */
    private synchronized long getRemoteCommandStatusCount() {
        if (context != null) {
            try {
                List<DeviceCommand> commandStatus = new DeviceCommand().findWhereLimited(context, 0, "ExecutedAt > 0", null);
                return commandStatus.size();
            } catch (final Exception ex) {
                MyBugfender.Log.e("SmartServerAPI", ex);
            }
        }
        return 0;
    }

    private synchronized long getDevicePingRecordCount() {
        if (context != null) {
            try {
                return new DevicePing().count(context);
            } catch (final Exception ex) {
                MyBugfender.Log.e("SmartServerAPI", ex);
            }
        }
        return 0;
    }

    /**
     * Total rows waiting for the uploadData chain across the data, image and Wellington tables;
     * the chains use it as their progress figure.
     */
    private synchronized long getTotalDataRecordCount() {
        return getDataRecordCount() + getImageDataRecordCount() + getWellingtonDataRecordCount();
    }


    /**
     * Builds an object whose Ping key holds an array with one object for the record. Rssi is
     * negated on the way out: a stored 70 is sent as -70, and a stored -70 as 70.
     */
    private String buildPingJson(final PingRecord PingModel) {
        JSONObject PingJson = new JSONObject();
        try {
            JSONArray PingJsonArray = new JSONArray();
            JSONObject pingJson = new JSONObject();
            pingJson.put("SerialNumber", PingModel.getSerialNumber());
            pingJson.put("FirstSeen", PingModel.getFirstSeen());
            pingJson.put("LastSeen", PingModel.getLastSeen());
            pingJson.put("Rssi", - PingModel.getRssi());
            pingJson.put("Latitude", PingModel.getLatitude());
            pingJson.put("Longitude", PingModel.getLongitude());
            pingJson.put("Accuracy", PingModel.getAccuracy());
            PingJsonArray.put(pingJson);
            PingJson.put("Ping", PingJsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PingJson.toString();
        return PingJson.toString();
    }


    /**
     * One binary request per row: gateway MAC bytes, then marker 1 with the raw DeviceData bytes,
     * or marker 2 with the DeviceImage bytes when no data rows remain.
     */
    private synchronized void uploadDataRecords(final Semaphore semaphore, final String userName, final WSUploadCallback callback) {
        try {
            if (callback != null && context != null && isDataAvailableForUpload()) {

                ByteArrayOutputStream memoryStream = new ByteArrayOutputStream();

                memoryStream.write(gatewayMacBytes);

                dataRecord = null;
                imageDataRecord = null;
                // Device data rows win over images within each step, the same order uploadNextData
                // uses.
                if(hasDataRecords()){
                    List<DeviceData> deviceDatas = new DeviceData().findLimited(context, 1);
                    if (deviceDatas != null && deviceDatas.size() > 0) {
                        dataRecord = deviceDatas.get(0);
                        callback.onProgress(getTotalDataRecordCount(), dataRecord.getMacAddress(), "Data Uploading...");
                        MyBugfender.Log.d("SmartServerAPI", "Uploading Data ID :" + dataRecord.getRowId() + " MacAddress : " + dataRecord.getMacAddress(), MyBugfender.LogType.QA);
                        memoryStream.write(1);
                        memoryStream.write(dataRecord.getData());
                    }
                }else if(hasImageDataRecords()){
                    List<DeviceImage> imageDeviceDatas = new DeviceImage().findLimited(context, 1);
                    if (imageDeviceDatas != null && imageDeviceDatas.size() > 0) {
                        imageDataRecord = imageDeviceDatas.get(0);
                        callback.onProgress(getTotalDataRecordCount(), imageDataRecord.getMacAddress(), "Image Uploading...");
                        MyBugfender.Log.d("SmartServerAPI", "Uploading ImageData ID :" + imageDataRecord.getRowId() + " MacAddress : " + imageDataRecord.getMacAddress(), MyBugfender.LogType.QA);
                        memoryStream.write(2);
                        memoryStream.write(imageDataRecord.getImage());
                    }
                }

                // The start time is kept as a string and parsed back in both handlers. It marks
                // when the request was built, before anything is sent.
                final String startTime = String.valueOf(System.currentTimeMillis());
                String baseUrl = BaseUrlProvider.getBaseUrl(context, SettingsPrefs.getPrefixIndex(context));
                String url = baseUrl + "Controllers/DataUploader.ashx?";
                ApiClient api = new ApiClient(baseUrl, context);
                Map<String, String> heads = new HashMap<>();
                heads.put("bdToken", SettingsPrefs.getBdToken(context));
                heads.put("userName", userName);
                heads.put("sdkVersion", String.valueOf(SDKInfo.VERSION_NAME));
                heads.put("appName", TextUtils.isEmpty(appName) ? "" : appName);
                heads.put("appVersion", TextUtils.isEmpty(appVersion) ? "" : appVersion);
                final RequestBody requestBody =
                        RequestBody.create(MediaType.parse("application/octet-stream"), memoryStream.toByteArray());

                api.uploadData(url, true, SettingsPrefs.getServerConnectionTimeout(context) * 1000L, heads, requestBody, new ApiCallback() {
                    @Override
                    public void onSuccess(HttpModel retrofitModel) {
                        if (callback != null && context != null) {
                            UploadStatusModel uploadStatusModel = new UploadStatusModel();
                            uploadStatusModel.setUploadStartTime(Long.parseLong(startTime));
                            uploadStatusModel.setUploadFinishTime(System.currentTimeMillis());
                            uploadStatusModel.setUploadFailureReason("");
                            // The reported length is the whole body, gateway bytes and marker
                            // included. When the gateway MAC converts to six bytes and the record
                            // has 100 data bytes, it is 6 + 1 + 100 = 107.
                            uploadStatusModel.setUploadDataLength(memoryStream.toByteArray().length);
                            if (dataRecord != null) {
                                uploadStatusModel.setMacAddress(dataRecord.getMacAddress());
                                // The log is saved before the delete. saveUploadDownloadLog copies
                                // the download fields from the in-flight row into the log and into
                                // this status model, and the callback then receives that model.
                                saveUploadDownloadLog(true, uploadStatusModel);
                                MyBugfender.Log.d("SmartServerAPI", "Uploaded Success Data ID :" + dataRecord.getRowId() + " MacAddress : " + dataRecord.getMacAddress(), MyBugfender.LogType.QA);
                                dataRecord.delete(context);
                            }
                            if (imageDataRecord != null) {
                                uploadStatusModel.setMacAddress(imageDataRecord.getMacAddress());
                                saveUploadDownloadLog(true, uploadStatusModel);
                                MyBugfender.Log.d("SmartServerAPI", "Uploaded Success ImageData ID :" + imageDataRecord.getRowId() + " MacAddress : " + imageDataRecord.getMacAddress(), MyBugfender.LogType.QA);
                                imageDataRecord.delete(context);
                            }
                            // onSuccess fires once per row in both branches. The branch only
                            // decides whether to continue the chain or report that all data is
                            // uploaded.
                            if (isDataAvailableForUpload()) {
                                callback.onSuccess(uploadStatusModel, retrofitModel);
                                uploadNextData(semaphore, userName, callback);
                            } else {
                                callback.onSuccess(uploadStatusModel, retrofitModel);
                                CallbackUtils.onUploadCallbackAllDataUploaded(semaphore, callback);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpModel retrofitModel) {
                        if (callback != null) {
                            int status = 0;
                            String message = "";
                            Exception exception = null;
                            if (retrofitModel != null) {
                                status = retrofitModel.getStatusCode();
                                exception = retrofitModel.getException();
                                if (retrofitModel.getException() != null) {
                                    message = retrofitModel.getException().getMessage();
                                }
                            }
                            UploadStatusModel uploadStatusModel = new UploadStatusModel();
                            uploadStatusModel.setUploadStartTime(Long.parseLong(startTime));
                            uploadStatusModel.setUploadFinishTime(System.currentTimeMillis());
                            uploadStatusModel.setUploadFailureReason("Status Code : " + status + " " + message);
                            uploadStatusModel.setUploadDataLength(memoryStream.toByteArray().length);
                            // On failure, the log records the reason but the data row is kept, so
                            // the next uploadData call sends it again. The chain stops with the
                            // status model attached to the failure.
                            if (dataRecord != null) {
                                uploadStatusModel.setMacAddress(dataRecord.getMacAddress());
                                saveUploadDownloadLog(false, uploadStatusModel);
                            }
                            if (imageDataRecord != null) {
                                uploadStatusModel.setMacAddress(imageDataRecord.getMacAddress());
                                saveUploadDownloadLog(false, uploadStatusModel);
                            }
                            CallbackUtils.onUploadFailCallbackFailure(semaphore, callback, uploadStatusModel, message, status, exception);
                        }
                    }
                });
            } else {
                CallbackUtils.onUploadFailCallbackFailure(semaphore, callback, null, "Data not available for upload.", 0, new Exception("Data not available for upload."));
            }
        } catch (final Exception ex) {
            MyBugfender.Log.e("SmartServerAPI", ex);
            CallbackUtils.onUploadFailCallbackFailure(semaphore, callback, null, "Data not available for upload.", 0, new Exception("Data not available for upload."));
        }
    }

    /**
     * Sends the first DataRecord as a multipart upload of its JSON file to the Wellington
     * endpoint. Token, user, gateway MAC and an isEncrypted flag of 0 go as form fields, and the
     * headers carry the same identity values as the binary uploads.
     */
    private synchronized void uploadWellingtonData(final Semaphore semaphore, final String userName, final WSUploadCallback callback) {
        try {
            if (callback != null && context != null && isDataAvailableForUpload()) {
                wellingtonDataRecord = null;
                // Reset at each step, so a missing file reports a length of 0 rather than the
                // previous file's size.
                wellingtonUploadLength = 0;

                List<DataRecord> deviceDatas = new DataRecord().findLimited(context, 1);

                if (deviceDatas != null && deviceDatas.size() > 0) {
                    wellingtonDataRecord = deviceDatas.get(0);
                }

                if (wellingtonDataRecord != null) {
                    callback.onProgress(getTotalDataRecordCount(),wellingtonDataRecord.getMacAddress(), "Wellington Data Uploading...");
                    MyBugfender.Log.d("SmartServerAPI", "Uploading Wellington Data ID :" + wellingtonDataRecord.getRowId() +
                            " Serial : " + wellingtonDataRecord.getMacAddress(), MyBugfender.LogType.QA);

                    final String startTime = String.valueOf(System.currentTimeMillis());
                    final String baseUrl = BaseUrlProvider.getBaseUrl(context, SettingsPrefs.getPrefixIndex(context));
                    final String url = baseUrl + "controllers/DataUploadWellington.ashx?";
                    final ApiClient api = new ApiClient(baseUrl, context);
                    Map<String, String> heads = new HashMap<>();
                    heads.put("bdToken", SettingsPrefs.getBdToken(context));
                    heads.put("userName", userName);
                    heads.put("sdkVersion", String.valueOf(SDKInfo.VERSION_NAME));
                    heads.put("appName", TextUtils.isEmpty(appName) ? "" : appName);
                    heads.put("appVersion", TextUtils.isEmpty(appVersion) ? "" : appVersion);


                    Map<String, RequestBody> params = new HashMap<>();
                    // The record's own timestamp wins. Otherwise the device record's last event
                    // time is used, and the field is left out when both are empty.
                    if (TextUtils.isEmpty(wellingtonDataRecord.getLastEventsAndStatsTimestamp())) {
                        // If this lookup throws, a null device record included, the outer catch
                        // turns it into a failure callback with the semaphore.
                        String downloadFinishTime = DeviceUtils.findDeviceRecord(context, wellingtonDataRecord.getMacAddress()).getLastRecordEventTime();
                        if (!TextUtils.isEmpty(downloadFinishTime)) {
                            params.put("LastEventsAndStatsTimestamp", api.createBody(downloadFinishTime));
                        }
                    } else {
                        params.put("LastEventsAndStatsTimestamp", api.createBody(wellingtonDataRecord.getLastEventsAndStatsTimestamp()));
                    }
                    params.put("bdToken", api.createBody(SettingsPrefs.getBdToken(context)));
                    params.put("userName", api.createBody(userName));
                    params.put("gwMAC", api.createBody(gatewayMac));
                    params.put("isEncrypted", api.createBody(String.valueOf(0)));

                    MultipartBody.Part bodyFile = null;
                    final String filePath = wellingtonDataRecord.resolveJsonFilePath(context);
                    if (filePath != null && !filePath.isEmpty()) {
                        File fileToUpload = new File(filePath);
                        if (fileToUpload.exists()) {
                            wellingtonUploadLength = fileToUpload.length();
                            bodyFile = api.createPart("Data", MediaType.parse("text/plain"), fileToUpload);
                        }
                    }
                    // A missing or absent file stops the step: a failure log row with status -1 is
                    // saved and reported, the row stays queued and the chain ends.
                    if (bodyFile == null) {
                        String message = wellingtonDataRecord.getMacAddress() + " Fail to upload data because file missing for upload";
                        callback.onProgress(getTotalDataRecordCount(),wellingtonDataRecord.getMacAddress(), message);
                        Exception ex = new Exception(message);
                        UploadStatusModel uploadStatusModel = new UploadStatusModel();
                        uploadStatusModel.setUploadStartTime(Long.parseLong(startTime));
                        uploadStatusModel.setUploadFinishTime(System.currentTimeMillis());
                        uploadStatusModel.setUploadFailureReason("Status Code : " + -1 + " " + message);
                        uploadStatusModel.setUploadDataLength(wellingtonUploadLength);
                        if (wellingtonDataRecord != null) {
                            uploadStatusModel.setDeviceSerial(wellingtonDataRecord.getMacAddress());
                            saveUploadDownloadLog(false, uploadStatusModel);
                        }
                        CallbackUtils.onUploadFailCallbackFailure(semaphore, callback, uploadStatusModel, message, -1, ex);
                        return;
                    }
                    api.uploadFile("uploadWellingtonDeviceData", url, false, SettingsPrefs.getServerConnectionTimeout(context) * 1000L,
                            heads, params, bodyFile, new ApiCallback() {
                                @Override
                                public void onSuccess(HttpModel retrofitModel) {
                                    if (callback != null && context != null) {
                                        UploadStatusModel uploadStatusModel = new UploadStatusModel();
                                        try {

                                            uploadStatusModel.setUploadStartTime(Long.parseLong(startTime));
                                            uploadStatusModel.setUploadFinishTime(System.currentTimeMillis());
                                            uploadStatusModel.setUploadFailureReason("");
                                            uploadStatusModel.setUploadDataLength(wellingtonUploadLength);
                                            // An empty response body deletes nothing, and the step
                                            // still continues the chain below.
                                            if (!TextUtils.isEmpty(retrofitModel.getResponse())) {
                                                if(wellingtonDataRecord != null){
                                                    uploadStatusModel.setDeviceSerial(wellingtonDataRecord.getMacAddress());
                                                    JSONObject jsonObject = new JSONObject(retrofitModel.getResponse());
                                                    // success true logs a successful upload, and any
                                                    // other answer logs a failure with the server's
                                                    // message. In both cases the row and its JSON file
                                                    // are deleted, so a record the server rejected is
                                                    // not sent again.
                                                    if (jsonObject.optBoolean("success")) {
                                                        saveUploadDownloadLog(true, uploadStatusModel);
                                                        wellingtonDataRecord.delete(context);
                                                        if (!TextUtils.isEmpty(filePath)) {
                                                            FileUtils.deleteFile(new File(filePath), "Deleting Wellington Uploaded Data JSON File : " + wellingtonDataRecord.getMacAddress());
                                                        }
                                                        callback.onProgress(getTotalDataRecordCount(),wellingtonDataRecord.getMacAddress(), "Uploaded Wellington Data ID : " + wellingtonDataRecord.getRowId() + " DeviceSerialNumber : " + wellingtonDataRecord.getMacAddress() + " Successfully");
                                                        MyBugfender.Log.d("SmartServerAPI", "Uploaded Wellington Data ID : " + wellingtonDataRecord.getRowId() + " DeviceSerialNumber : " + wellingtonDataRecord.getMacAddress() + " Successfully", MyBugfender.LogType.QA);
                                                    }else{
                                                        // The raw response is the fallback message when the
                                                        // JSON has no message field.
                                                        String message = retrofitModel.getResponse();
                                                        if (jsonObject.has("message")) {
                                                            message = jsonObject.optString("message", "");
                                                        }
                                                        uploadStatusModel.setUploadFailureReason("Status Code : " + retrofitModel.getStatusCode() + " " + message);
                                                        saveUploadDownloadLog(false, uploadStatusModel);
                                                        wellingtonDataRecord.delete(context);
                                                        if (!TextUtils.isEmpty(filePath)) {
                                                            FileUtils.deleteFile(new File(filePath), "Deleting Wellington Uploaded Data JSON File : " + wellingtonDataRecord.getMacAddress());
                                                        }
                                                        callback.onProgress(getTotalDataRecordCount(),wellingtonDataRecord.getMacAddress(), "Uploaded Wellington Data ID : " + wellingtonDataRecord.getRowId() + " DeviceSerialNumber : " + wellingtonDataRecord.getMacAddress() + " Message : " + message);
                                                        MyBugfender.Log.d("SmartServerAPI", "Uploaded Wellington Data ID : " + wellingtonDataRecord.getRowId() + " DeviceSerialNumber : " + wellingtonDataRecord.getMacAddress() + " Message : " + message, MyBugfender.LogType.QA);
                                                    }
                                                }

                                            }

                                        } catch (final Exception ex) {
                                            // Parse errors are only logged, and the chain step
                                            // below still runs.
                                            MyBugfender.Log.e("SmartServerAPI", ex);
                                        }
                                        // Whatever happened above, the step counts as done:
                                        // onSuccess gets the status model, and the chain continues
                                        // while any data remains.
                                        if (isDataAvailableForUpload()) {
                                            callback.onSuccess(uploadStatusModel, retrofitModel);
                                            uploadNextData(semaphore, userName, callback);
                                        } else {
                                            callback.onSuccess(uploadStatusModel, retrofitModel);
                                            CallbackUtils.onUploadCallbackAllDataUploaded(semaphore, callback);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(HttpModel retrofitModel) {

                                    if (callback != null) {
                                        // A transport failure keeps the row and its file, saves a
                                        // failure log row and ends the chain.
                                        callback.onProgress(getTotalDataRecordCount(),wellingtonDataRecord.getMacAddress(), "Fail To Upload Wellington Device Data");
                                        int status = 0;
                                        String message = "";
                                        Exception exception = null;
                                        if (retrofitModel != null) {
                                            status = retrofitModel.getStatusCode();
                                            exception = retrofitModel.getException();
                                            if (retrofitModel.getException() != null) {
                                                message = retrofitModel.getException().getMessage();
                                            }
                                        }
                                        UploadStatusModel uploadStatusModel = new UploadStatusModel();
                                        uploadStatusModel.setUploadStartTime(Long.parseLong(startTime));
                                        uploadStatusModel.setUploadFinishTime(System.currentTimeMillis());
                                        uploadStatusModel.setUploadFailureReason("Status Code : " + status + " " + message);
                                        uploadStatusModel.setUploadDataLength(wellingtonUploadLength);
                                        if (wellingtonDataRecord != null) {
                                            uploadStatusModel.setDeviceSerial(wellingtonDataRecord.getMacAddress());
                                            saveUploadDownloadLog(false, uploadStatusModel);
                                        }
                                        CallbackUtils.onUploadFailCallbackFailure(semaphore, callback, uploadStatusModel, message, status, exception);
                                    }
                                }
                            });


                } else {
                    CallbackUtils.onUploadFailCallbackFailure(semaphore, callback, null, "Wellington Data not available for upload.", 0, new Exception("Wellington Data not available for upload."));
                }
            } else {
                CallbackUtils.onUploadFailCallbackFailure(semaphore, callback, null, "Wellington Data not available for upload.", 0, new Exception("Wellington Data not available for upload."));
            }
        } catch (final Exception ex) {
            MyBugfender.Log.e("SmartServerAPI", ex);
            CallbackUtils.onUploadFailCallbackFailure(semaphore, callback, null, "Wellington Data not available for upload.", 0, new Exception("Wellington Data not available for upload."));
        }
    }

    /**
     * Writes one UploadDownloadLog row for the step just finished. It also copies the row's
     * download timing, reason, length and record count into the caller's status model, so
     * callbacks see download and upload figures together. The checks run in the order data, image,
     * Wellington, which is why uploadNextData clears the fields between steps.
     */
    private synchronized void saveUploadDownloadLog(boolean isUploadSuccess, UploadStatusModel uploadStatus) {
        MyBugfender.Log.d("SmartServerAPI", "saveDataUploadDownloadLog", MyBugfender.LogType.NONE);
        if (dataRecord != null || imageDataRecord != null || wellingtonDataRecord != null) {
            if (context != null) {
                if (isUploadSuccess) {
                    UploadDownloadLog uploadDownloadLog = new UploadDownloadLog();
                    if (dataRecord != null) {
                        uploadDownloadLog.setMacAddress(uploadStatus.getMacAddress());
                        // Data type 1 covers both device data and Wellington data, while images
                        // use 2.
                        uploadDownloadLog.setDataType(1);
                        // Download fields are stored as strings on the rows, and Long.valueOf
                        // parses them for the model, so each must hold a whole number or the
                        // caller's handler gets the exception.
                        uploadStatus.setDownloadStartTime(Long.valueOf(dataRecord.getDownloadStartTime()));
                        uploadDownloadLog.setDownloadStartTime(dataRecord.getDownloadStartTime());
                        uploadStatus.setDownloadFinishTime(Long.valueOf(dataRecord.getDownloadFinishTime()));
                        uploadDownloadLog.setDownloadFinishTime(dataRecord.getDownloadFinishTime());
                        uploadStatus.setDownloadFailureReason(dataRecord.getDownloadFailureReason());
                        uploadDownloadLog.setDownloadFailureReason(dataRecord.getDownloadFailureReason());
                        uploadStatus.setDownloadDataLength(Long.valueOf(dataRecord.getDownloadDataLength()));
                        uploadDownloadLog.setDownloadDataLength(dataRecord.getDownloadDataLength());
                        uploadStatus.setDownloadRecordCount(Long.valueOf(dataRecord.getDownloadRecordCount()));
                        uploadDownloadLog.setDownloadRecordCount(dataRecord.getDownloadRecordCount());
                    } else if (imageDataRecord != null) {
                        uploadDownloadLog.setMacAddress(uploadStatus.getMacAddress());
                        uploadDownloadLog.setDataType(2);
                        uploadStatus.setDownloadStartTime(Long.valueOf(imageDataRecord.getDownloadStartTime()));
                        uploadDownloadLog.setDownloadStartTime(imageDataRecord.getDownloadStartTime());
                        uploadStatus.setDownloadFinishTime(Long.valueOf(imageDataRecord.getDownloadFinishTime()));
                        uploadDownloadLog.setDownloadFinishTime(imageDataRecord.getDownloadFinishTime());
                        uploadStatus.setDownloadFailureReason(imageDataRecord.getDownloadFailureReason());
                        uploadDownloadLog.setDownloadFailureReason(imageDataRecord.getDownloadFailureReason());
                        uploadStatus.setDownloadDataLength(Long.valueOf(imageDataRecord.getDownloadDataLength()));
                        uploadDownloadLog.setDownloadDataLength(imageDataRecord.getDownloadDataLength());
                        uploadStatus.setDownloadRecordCount(Long.valueOf(imageDataRecord.getDownloadRecordCount()));
                        uploadDownloadLog.setDownloadRecordCount(imageDataRecord.getDownloadRecordCount());
                    } else if (wellingtonDataRecord != null) {
                        // In the success branch, Wellington rows take their identity from the
                        // model's device serial, while data and image rows use the model's MAC
                        // address.
                        uploadDownloadLog.setMacAddress(uploadStatus.getDeviceSerial());
                        uploadDownloadLog.setDataType(1);
                        uploadStatus.setDownloadStartTime(Long.valueOf(wellingtonDataRecord.getDownloadStartTime()));
                        uploadDownloadLog.setDownloadStartTime(wellingtonDataRecord.getDownloadStartTime());
                        uploadStatus.setDownloadFinishTime(Long.valueOf(wellingtonDataRecord.getDownloadFinishTime()));
                        uploadDownloadLog.setDownloadFinishTime(wellingtonDataRecord.getDownloadFinishTime());
                        uploadStatus.setDownloadFailureReason(wellingtonDataRecord.getDownloadFailureReason());
                        uploadDownloadLog.setDownloadFailureReason(wellingtonDataRecord.getDownloadFailureReason());
                        uploadStatus.setDownloadDataLength(Long.valueOf(wellingtonDataRecord.getDownloadDataLength()));
                        uploadDownloadLog.setDownloadDataLength(wellingtonDataRecord.getDownloadDataLength());
                        uploadStatus.setDownloadRecordCount(Long.valueOf(wellingtonDataRecord.getDownloadRecordCount()));
                        uploadDownloadLog.setDownloadRecordCount(wellingtonDataRecord.getDownloadRecordCount());
                    }

                    uploadDownloadLog.setUploadStartTime(String.valueOf(uploadStatus.getUploadStartTime()));
                    uploadDownloadLog.setUploadFinishTime(String.valueOf(uploadStatus.getUploadFinishTime()));
                    uploadDownloadLog.setUploadFailureReason("");
                    uploadDownloadLog.setUploadDataLength(String.valueOf(uploadStatus.getUploadDataLength()));
                    // The upload record count is stored as 0 in both branches.
                    uploadDownloadLog.setUploadRecordCount(String.valueOf(0));
                    uploadDownloadLog.save(context);
                } else {
                    // The failure branch stores the model's failure reason, while the success
                    // branch stores an empty one.
                    UploadDownloadLog uploadDownloadLog = new UploadDownloadLog();
                    uploadDownloadLog.setMacAddress(uploadStatus.getMacAddress());
                    if (dataRecord != null) {
                        uploadDownloadLog.setDataType(1);
                        uploadStatus.setDownloadStartTime(Long.valueOf(dataRecord.getDownloadStartTime()));
                        uploadDownloadLog.setDownloadStartTime(dataRecord.getDownloadStartTime());
                        uploadStatus.setDownloadFinishTime(Long.valueOf(dataRecord.getDownloadFinishTime()));
                        uploadDownloadLog.setDownloadFinishTime(dataRecord.getDownloadFinishTime());
                        uploadStatus.setDownloadFailureReason(dataRecord.getDownloadFailureReason());
                        uploadDownloadLog.setDownloadFailureReason(dataRecord.getDownloadFailureReason());
                        uploadStatus.setDownloadDataLength(Long.valueOf(dataRecord.getDownloadDataLength()));
                        uploadDownloadLog.setDownloadDataLength(dataRecord.getDownloadDataLength());
                        uploadStatus.setDownloadRecordCount(Long.valueOf(dataRecord.getDownloadRecordCount()));
                        uploadDownloadLog.setDownloadRecordCount(dataRecord.getDownloadRecordCount());
                    } else if (imageDataRecord != null) {
                        uploadDownloadLog.setDataType(2);
                        uploadStatus.setDownloadStartTime(Long.valueOf(imageDataRecord.getDownloadStartTime()));
                        uploadDownloadLog.setDownloadStartTime(imageDataRecord.getDownloadStartTime());
                        uploadStatus.setDownloadFinishTime(Long.valueOf(imageDataRecord.getDownloadFinishTime()));
                        uploadDownloadLog.setDownloadFinishTime(imageDataRecord.getDownloadFinishTime());
                        uploadStatus.setDownloadFailureReason(imageDataRecord.getDownloadFailureReason());
                        uploadDownloadLog.setDownloadFailureReason(imageDataRecord.getDownloadFailureReason());
                        uploadStatus.setDownloadDataLength(Long.valueOf(imageDataRecord.getDownloadDataLength()));
                        uploadDownloadLog.setDownloadDataLength(imageDataRecord.getDownloadDataLength());
                        uploadStatus.setDownloadRecordCount(Long.valueOf(imageDataRecord.getDownloadRecordCount()));
                        uploadDownloadLog.setDownloadRecordCount(imageDataRecord.getDownloadRecordCount());
                    } else if (wellingtonDataRecord != null) {
                        uploadDownloadLog.setDataType(1);
                        uploadStatus.setDownloadStartTime(Long.valueOf(wellingtonDataRecord.getDownloadStartTime()));
                        uploadDownloadLog.setDownloadStartTime(wellingtonDataRecord.getDownloadStartTime());
                        uploadStatus.setDownloadFinishTime(Long.valueOf(wellingtonDataRecord.getDownloadFinishTime()));
                        uploadDownloadLog.setDownloadFinishTime(wellingtonDataRecord.getDownloadFinishTime());
                        uploadStatus.setDownloadFailureReason(wellingtonDataRecord.getDownloadFailureReason());
                        uploadDownloadLog.setDownloadFailureReason(wellingtonDataRecord.getDownloadFailureReason());
                        uploadStatus.setDownloadDataLength(Long.valueOf(wellingtonDataRecord.getDownloadDataLength()));
                        uploadDownloadLog.setDownloadDataLength(wellingtonDataRecord.getDownloadDataLength());
                        uploadStatus.setDownloadRecordCount(Long.valueOf(wellingtonDataRecord.getDownloadRecordCount()));
                        uploadDownloadLog.setDownloadRecordCount(wellingtonDataRecord.getDownloadRecordCount());
                    }

                    uploadDownloadLog.setUploadStartTime(String.valueOf(uploadStatus.getUploadStartTime()));
                    uploadDownloadLog.setUploadFinishTime(String.valueOf(uploadStatus.getUploadFinishTime()));
                    uploadDownloadLog.setUploadFailureReason(uploadStatus.getUploadFailureReason());
                    uploadDownloadLog.setUploadDataLength(String.valueOf(uploadStatus.getUploadDataLength()));
                    uploadDownloadLog.setUploadRecordCount(String.valueOf(0));
                    uploadDownloadLog.save(context);
                }
                MyBugfender.Log.d("SmartServerAPI", "Device data upload download saved", MyBugfender.LogType.NONE);

            }
        }
    }


    /**
     * Public check, used by the log upload entry and by removeAllDataUploadDownloadLogStatus;
     * errors count as no logs.
     */
    public synchronized boolean isDataUploadDownloadLogAvailableForUpload() {
        if (context != null) {
            try {
                return getDataUploadDownloadLogCount() > 0;
            } catch (final Exception ex) {
                MyBugfender.Log.e("SmartServerAPI", ex);
            }
        }
        return false;
    }

    private synchronized long getDataUploadDownloadLogCount() {
        if (context != null) {
            try {
                return new UploadDownloadLog().count(context);
            } catch (final Exception ex) {
                MyBugfender.Log.e("SmartServerAPI", ex);
            }
        }
        return 0;
    }


    /**
     * Sends one log row per request to the v2 log endpoint. The row travels as a one-object JSON
     * array in the data header rather than a body, together with osId 1 and the gateway MAC when
     * known.
     */
    private synchronized void uploadDownloadLogRecords(final Semaphore semaphore, final String userName, final WSStringProgressCallback callback) {
        try {
            if (callback != null && context != null && isDataUploadDownloadLogAvailableForUpload()) {
                String baseUrl = BaseUrlProvider.getBaseUrl(context, SettingsPrefs.getPrefixIndex(context));
                String url = baseUrl + "controllers/mobilev2/upload/DataUploadDownloadLogV2";
                ApiClient api = new ApiClient(baseUrl, context);
                Map<String, String> heads = new HashMap<>();
                heads.put("bdToken", SettingsPrefs.getBdToken(context));
                if (!TextUtils.isEmpty(userName)) {
                    heads.put("userName", userName);
                }
                heads.put("sdkVersion", String.valueOf(SDKInfo.VERSION_NAME));
                heads.put("appName", TextUtils.isEmpty(appName) ? "" : appName);
                heads.put("appVersion", TextUtils.isEmpty(appVersion) ? "" : appVersion);
                heads.put("osId", "1");
                if (!TextUtils.isEmpty(gatewayMac)) {
                    heads.put("gwMac", gatewayMac);
                }
                logRecord = null;
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonData = new JSONObject();
                List<UploadDownloadLog> uploadDownloadLogs = new UploadDownloadLog().findLimited(context, 1);
                if (uploadDownloadLogs != null && uploadDownloadLogs.size() > 0) {
                    logRecord = uploadDownloadLogs.get(0);
                    callback.onProgress(getDataUploadDownloadLogCount(), logRecord.getMacAddress() + " Log Data Uploading...");
                    // A blank identifier sends neither the MAC key nor the name key.
                    if (!TextUtils.isEmpty(logRecord.getMacAddress())) {
                        // a colon marks a MAC address, anything else is a device serial
                        if (logRecord.getMacAddress().contains(":")) {
                            MyBugfender.Log.d("SmartServerAPI", "Uploading Log Data ID :" + logRecord.getRowId() + " MacAddress : " + logRecord.getMacAddress(), MyBugfender.LogType.QA);
                            jsonData.put("deviceMacaddress", logRecord.getMacAddress());
                        } else {
                            MyBugfender.Log.d("SmartServerAPI", "Uploading Log Data ID :" + logRecord.getRowId() + " Serial : " + logRecord.getMacAddress(), MyBugfender.LogType.QA);
                            jsonData.put("deviceName", logRecord.getMacAddress());
                        }
                    }
                    // Each numeric field is stored as a string and parsed here. A value that is
                    // not a whole number throws, and the outer catch reports a failure while the
                    // row stays queued.
                    jsonData.put("downloadStartTime", Long.parseLong(logRecord.getDownloadStartTime()));
                    jsonData.put("downloadFinishTime", Long.parseLong(logRecord.getDownloadFinishTime()));
                    jsonData.put("downloadFailureReason", logRecord.getDownloadFailureReason());
                    jsonData.put("downloadDataLength", Long.parseLong(logRecord.getDownloadDataLength()));
                    jsonData.put("downloadRecordCount", Long.parseLong(logRecord.getDownloadRecordCount()));

                    jsonData.put("uploadStartTime", Long.parseLong(logRecord.getUploadStartTime()));
                    jsonData.put("uploadFinishTime", Long.parseLong(logRecord.getUploadFinishTime()));
                    jsonData.put("uploadFailureReason", logRecord.getUploadFailureReason());
                    jsonData.put("uploadDataLength", Long.parseLong(logRecord.getUploadDataLength()));
                    jsonData.put("uploadRecordCount", Long.parseLong(logRecord.getUploadRecordCount()));
                }
                // If no row came back, the array still holds one empty object and is sent as it
                // is.
                jsonArray.put(jsonData);
                heads.put("data", jsonArray.toString());
                api.uploadLog(url, false, SettingsPrefs.getServerConnectionTimeout(context) * 1000L, heads, new ApiCallback() {
                    @Override
                    public void onSuccess(HttpModel retrofitModel) {
                        if (context != null) {
                            int status = 0;
                            String message = "Response not get from server";
                            Exception exception = null;
                            try {
                                if (retrofitModel != null) {
                                    status = retrofitModel.getStatusCode();
                                    if (!TextUtils.isEmpty(retrofitModel.getResponse())) {
                                        JSONObject jsonResObj = new JSONObject(retrofitModel.getResponse());
                                        // Only success true deletes the row and moves on, and
                                        // success false reports the server's message. A response
                                        // without success, an empty body or a null model reports
                                        // the fixed message. The return statements stop the
                                        // trailing failure call from firing after a handled
                                        // outcome.
                                        if (jsonResObj.has("success")) {
                                            if (jsonResObj.optBoolean("success", false)) {
                                                if (logRecord != null) {
                                                    MyBugfender.Log.d("SmartServerAPI", "Uploaded Log Success Data ID :" + logRecord.getRowId() + " MacAddress : " + logRecord.getMacAddress(), MyBugfender.LogType.QA);
                                                    logRecord.delete(context);
                                                }
                                                if (isDataUploadDownloadLogAvailableForUpload()) {
                                                    uploadDownloadLogRecords(semaphore, userName, callback);
                                                } else {
                                                    CallbackUtils.onStringCallbackSuccess(semaphore, callback, retrofitModel);
                                                }
                                                return;
                                            } else {
                                                if (jsonResObj.has("message")) {
                                                    message = jsonResObj.optString("message", "Response not get from server");
                                                }
                                                exception = new Exception(message);
                                                CallbackUtils.onCallbackFailure(semaphore, callback, message, status, exception);
                                                return;
                                            }
                                        } else {
                                            message = "Response not get from server";
                                            exception = new Exception(message);
                                        }
                                    } else {
                                        message = "Response not get from server";
                                        exception = new Exception(message);
                                    }
                                } else {
                                    message = "Response not get from server";
                                    exception = new Exception(message);
                                }
                            } catch (final Exception ex) {
                                // A parse error keeps the default message with a null exception
                                // and still reaches the failure call below.
                                MyBugfender.Log.e("SmartServerAPI", ex);
                            }
                            CallbackUtils.onCallbackFailure(semaphore, callback, message, status, exception);
                        }
                    }

                    @Override
                    public void onFailure(HttpModel retrofitModel) {
                        int status = 0;
                        String message = "";
                        Exception exception = null;
                        if (retrofitModel != null) {
                            status = retrofitModel.getStatusCode();
                            exception = retrofitModel.getException();
                            // The raw response becomes the message only when an exception exists
                            // and its own message is empty; otherwise the message stays empty and
                            // the exception carries the detail.
                            if (retrofitModel.getException() != null && TextUtils.isEmpty(exception.getMessage())) {
                                message = retrofitModel.getResponse();
                            }
                        }
                        CallbackUtils.onCallbackFailure(semaphore, callback, message, status, exception);
                    }
                });
            } else {
                CallbackUtils.onCallbackFailure(semaphore, callback, "Data not available for upload.", 0, new Exception("Data not available for upload."));
            }
        } catch (final Exception ex) {
            MyBugfender.Log.e("SmartServerAPI", ex);
            CallbackUtils.onCallbackFailure(semaphore, callback, "Data not available for upload.", 0, new Exception("Data not available for upload."));
        }
    }

    /**
     * Writes the first PingRecord to a temporary JSON file and sends it as multipart to the
     * Wellington endpoint with isPingData 1. Both handlers delete the temp file.
     */
    private void uploadWellingtonPing(final Semaphore semaphore, final String userName, final WSBinaryProgressCallback callback) throws IOException {
        List<PingRecord> pingRecords = new PingRecord().findLimited(context, 1);
        PingRecord pingRecord = null;
        if (pingRecords != null && pingRecords.size() > 0) {
            pingRecord = pingRecords.get(0);
        }
        wellingtonPingRecord = null;
        if (pingRecord != null && callback != null) {
            callback.onProgress(getDevicePingCount(), pingRecord.getSerialNumber() + " Wellington Device Ping Data Uploading...");
            wellingtonPingRecord = pingRecord;

            String pingImage = writePingJsonFile(wellingtonPingRecord);

            String baseUrl = BaseUrlProvider.getBaseUrl(context, SettingsPrefs.getPrefixIndex(context));
            String url = baseUrl + "controllers/DataUploadWellington.ashx?";
            ApiClient api = new ApiClient(baseUrl, context);
            Map<String, String> heads = new HashMap<>();
            heads.put("bdToken", SettingsPrefs.getBdToken(context));
            heads.put("userName", userName);
            heads.put("sdkVersion", String.valueOf(SDKInfo.VERSION_NAME));
            heads.put("appName", TextUtils.isEmpty(appName) ? "" : appName);
            heads.put("appVersion", TextUtils.isEmpty(appVersion) ? "" : appVersion);

            Map<String, RequestBody> params = new HashMap<>();
            params.put("isPingData", api.createBody(String.valueOf(1)));
            params.put("bdToken", api.createBody(SettingsPrefs.getBdToken(context)));
            params.put("userName", api.createBody(userName));
            params.put("gwMAC", api.createBody(gatewayMac));
            params.put("isEncrypted", api.createBody(String.valueOf(0)));
            MultipartBody.Part bodyFile = null;

            String filePath = pingImage;
            if (filePath != null && !filePath.isEmpty()) {
                File fileToUpload = new File(filePath);
                if (fileToUpload.exists()) {
                    bodyFile = api.createPart("Data", MediaType.parse("text/plain"), fileToUpload);
                }
            }
            // Without a file nothing is sent: the failure goes out with status -1 and the
            // PingRecord stays queued.
            if (bodyFile == null) {
                if (wellingtonPingRecord != null) {
                    String message = wellingtonPingRecord.getSerialNumber() + " Fail to upload ping because file missing for upload";
                    callback.onProgress(getDevicePingCount(), message);
                    Exception ex = new Exception(message);
                    CallbackUtils.onCallbackFailure(semaphore, callback, message, -1, ex);
                }
                return;
            }
            api.uploadFile("uploadWellingtonDevicePing", url, false, SettingsPrefs.getServerConnectionTimeout(context) * 1000L,
                    heads, params, bodyFile, new ApiCallback() {
                        @Override
                        public void onSuccess(HttpModel retrofitModel) {
                            try {
                                // The temp file is removed before the response is examined, so it
                                // is deleted even when parsing fails.
                                FileUtils.deleteFile(new File(pingImage), "Deleting Wellington Generated Ping JSON File : " + wellingtonPingRecord.getSerialNumber());
                                if (!TextUtils.isEmpty(retrofitModel.getResponse())) {
                                    if(wellingtonPingRecord != null) {
                                        JSONObject jsonObject = new JSONObject(retrofitModel.getResponse());
                                        // success true deletes the row. Among the failure
                                        // messages, only Smart Device not found. and Invalid Data
                                        // File. delete it too; any other message keeps the row.
                                        if (jsonObject.optBoolean("success")) {
                                            wellingtonPingRecord.delete(context);
                                            callback.onProgress(getDevicePingCount(), "Uploaded Wellington Ping ID : " + wellingtonPingRecord.getRowId() + " DeviceSerialNumber : " + wellingtonPingRecord.getSerialNumber() + " Successfully");
                                        } else if (jsonObject.has("message")) {
                                            String message = jsonObject.optString("message", "");
                                            if ("Smart Device not found.".equals(message) || "Invalid Data File.".equals(message)) {
                                                wellingtonPingRecord.delete(context);
                                                callback.onProgress(getDevicePingCount(), "Uploaded Wellington Ping ID : " + wellingtonPingRecord.getRowId() + " DeviceSerialNumber : " + wellingtonPingRecord.getSerialNumber() + " Message : " + message);
                                            }
                                        }
                                    }
                                }
                            } catch (final Exception ex) {
                                MyBugfender.Log.e("SmartServerAPI", ex);
                            }

                            // The chain continues after any parsed outcome, choosing again between
                            // plain and Wellington pings.
                            if (context != null) {
                                if (isDevicePingDataAvailableForUpload()) {
                                    uploadNextDevicePing(semaphore, userName, callback);
                                } else {
                                    CallbackUtils.onBinaryCallbackSuccess(semaphore, callback, retrofitModel);
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpModel retrofitModel) {
                            try {
                                // A null log text is passed, and the result is only used to log
                                // the deletion. The temp file goes whether or not the row is kept.
                                boolean isSuccessfulJsonFile = FileUtils.deleteFile(new File(pingImage), null);
                                if (isSuccessfulJsonFile) {
                                    MyBugfender.Log.d("SmartServerAPI", "Deleting Wellington Generated Ping JSON File", MyBugfender.LogType.NONE);
                                }
                            } catch (final Exception ex) {
                                MyBugfender.Log.e("SmartServerAPI", ex);
                            }

                            if (callback != null && wellingtonPingRecord != null) {
                                callback.onProgress(getDevicePingCount(), wellingtonPingRecord.getSerialNumber() + " Fail to Upload Wellington Device Ping");
                                int status = 0;
                                String message = "";
                                Exception exception = null;
                                if (retrofitModel != null) {
                                    status = retrofitModel.getStatusCode();
                                    exception = retrofitModel.getException();
                                    if (retrofitModel.getException() != null) {
                                        message = retrofitModel.getException().getMessage();
                                    }
                                }

                                CallbackUtils.onCallbackFailure(semaphore, callback, message, status, exception);
                            }
                        }
                    });
        }
    }

    /**
     * Counts PingRecord rows; an exception or a missing Context gives 0.
     */
    private synchronized long getWellingtonPingRecordCount() {

        long wellingtonCount = 0;
        if (context != null) {
            try {
                wellingtonCount =  new PingRecord().count(context);
            } catch (final Exception ex) {
                MyBugfender.Log.e("SmartServerAPI", ex);
            }
        }
        return wellingtonCount;
    }

    /**
     * Counts Wellington DataRecord rows; an exception or a missing Context gives 0.
     */
    private synchronized long getWellingtonDataRecordCount() {

        long wellingtonCount = 0;
        if (context != null) {
            try {
                wellingtonCount =  new DataRecord().count(context);
            } catch (final Exception ex) {
                MyBugfender.Log.e("SmartServerAPI", ex);
            }
        }
        return wellingtonCount;
    }

    /**
     * The file goes in the image folder, named WDPingData_ followed by the current milliseconds
     * and .json. null is returned when saving fails or throws, and the caller treats that as a
     * missing file.
     */
    private String writePingJsonFile(PingRecord pingRecord) {
        try {
            String jsonImage = SettingsPrefs.getImageFolder(context) + File.separator + "WDPingData_" + System.currentTimeMillis() + ".json";
            String deviceObj = buildPingJson(pingRecord);
            final boolean isCreated = DeviceUtils.saveTextToFile(jsonImage,deviceObj);
            if (isCreated) {
                return jsonImage;
            }
        } catch (final Exception ex) {
            MyBugfender.Log.e("SmartServerAPI", ex);
        }
        return null;
    }



}
