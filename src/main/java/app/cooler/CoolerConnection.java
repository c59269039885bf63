/*
 * Runs one Bluetooth session with a cooler through the cooler SDK and reports its progress to a
 * CoolerListener. connect resets the per-session state and submits one request to the cooler
 * object. Depending on the scanned device, that request is either an identifier update or a track
 * request for the raw timestamp, info, beacon config and events and stats. The SDK callbacks fill
 * a shared JSON object through GattConnector helpers, restart a 40-second inactivity timer on a
 * main-looper handler, and forward events to the listener. On request completion, or on a
 * disconnect once block reading has started, a background SyncTask saves the JSON plus a
 * DataRecord or logs a transfer failure, then closes the connection and reports status. initialize
 * must run before connect, because it supplies the handler, listener and communication.
 */
package app.cooler;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.bugfender.sdk.MyBugfender;
import com.zendeto.androidlelibrary.R;
import com.zendeto.androidlelibrary.ble.SmartDevice;
import com.dravalix.scs.scscommunicationsdk.SCSBeaconConfiguration;
import com.dravalix.scs.scscommunicationsdk.SCSCommunication;
import com.dravalix.scs.scscommunicationsdk.SCSCooler;
import com.dravalix.scs.scscommunicationsdk.SCSCoolerCapabilities;
import com.dravalix.scs.scscommunicationsdk.SCSCoolerCommunicationEvent;
import com.dravalix.scs.scscommunicationsdk.SCSCoolerEventsAndStatistics;
import com.dravalix.scs.scscommunicationsdk.SCSCoolerIdentifiersUpdateCallback;
import com.dravalix.scs.scscommunicationsdk.SCSCoolerIdentifiersUpdateRequestBuilder;
import com.dravalix.scs.scscommunicationsdk.SCSCoolerInfo;
import com.dravalix.scs.scscommunicationsdk.SCSException;
import com.dravalix.scs.scscommunicationsdk.SCSRequestStatus;
import com.dravalix.scs.scscommunicationsdk.SCSScannedBluetoothDevice;
import com.dravalix.scs.scscommunicationsdk.SCSStoreHours;
import com.dravalix.scs.scscommunicationsdk.SCSTrackCoolerCallback;
import com.dravalix.scs.scscommunicationsdk.SCSTrackRequestBuilder;

import models.OtherDeviceModel;
import app.database.UploadDownloadLog;
import app.database.WhiteListDevice;
import cooler.CoolerListener;
import devices.DeviceUtils;
import devices.SettingsPrefs;
import records.DataRecord;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * One instance serves both SDK callback interfaces and is reused across sessions; connect resets
 * the per-session fields, so the fields below describe only the current session.
 */
public final class CoolerConnection implements SCSTrackCoolerCallback,
        SCSCoolerIdentifiersUpdateCallback {
    private static final String TAG = "b.c";

    private Handler handler;
    private SCSCooler cooler;
    private SCSCommunication communication;
    /**
     * Limits automatic reconnects on the two matched transient errors: with 3, the first three
     * matching errors reconnect and the fourth is reported to the listener instead.
     */
    private final int maxRetries = 3;

    /**
     * Set to zero by a non-retry connect and by closeConnection; a retry connect leaves it
     * untouched so the count builds up across reconnects.
     */
    private int retryCount = 0;
    private String lastError = "Connection fail";

    /**
     * Copied from the scanned device in connect; it selects the identifier-update request instead
     * of the track request, and in handleDisconnect it leads to an immediate disconnect when no
     * block was being read.
     */
    private boolean identifierUpdateRequired = false;

    private CoolerListener listener = null;
    private Context context = null;
    private SmartDevice device = null;
    /**
     * Becomes true only after saveCollectedData has written the file and saved the record; it is
     * passed to the listener in every status change.
     */
    private boolean dataSaved = false;

    /**
     * Accumulates beacon config, the first cooler info and statistics for the session; connect
     * replaces it with a new object, and saveCollectedData writes its text to disk.
     */
    private JSONObject eventsJson = new JSONObject();

    /**
     * Loaded from the whitelist entry in connect, used as the start point for the events-and-stats
     * request, replaced by the value applyStatistics returns, and finally stored in the record and
     * the device prefs.
     */
    private long lastEventsTimestamp = 0;
    /**
     * Lets only the first non-null cooler info of a session be applied, whichever of the two info
     * callbacks delivers it first.
     */
    private boolean awaitingFirstInfo = true;
    /**
     * True from connect until CONNECTED_TO_SCS_COOLER arrives. While it is true, onCoolerError
     * ends the session; the timeout and two failure statuses set it back to true. Its value is
     * also reported to the listener.
     */
    private boolean disconnectOnError = true;
    private boolean connected = false;
    private boolean disconnected = false;
    /**
     * Set when READING_BLOCK arrives. It decides whether finishSession saves data or logs a
     * disconnect, and whether a disconnect starts a SyncTask.
     */
    private boolean readingBlock = false;


    /**
     * Holds the wall-clock millis when the request was submitted; null means no request was
     * started, and saveTransferLog clears it once it has used it.
     */
    private CoolerConnection.TimestampHolder requestTimestamp = null;

    // Disconnects when the cooler has been silent for the timeout period
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            MyBugfender.Log.d(TAG, "timeoutDisconnect", MyBugfender.LogType.ALL);
            // Forcing these two flags makes the listener see a timed-out session as failed and
            // unsaved. The timer is restarted by connect, onCoolerEvent, handleConnected and both
            // statistics callbacks, so it fires only after 40000 ms with none of them.
            disconnectOnError = true;
            dataSaved = false;
            disconnectAndNotify(true);
        }
    };

    /**
     * Whitelist entry of the current session, kept so onCoolerError can call connect again with
     * the same request; closeConnection clears it.
     */
    private WhiteListDevice pendingRequest = null;

    /**
     * Exceptions are printed and swallowed, so any field not yet assigned stays null. The null
     * checks on handler, listener and communication elsewhere then make those parts quietly do
     * nothing.
     */
    public void initialize(Context context, CoolerListener listener) {
        try {
            MyBugfender.Log.d(TAG, "onCreate", MyBugfender.LogType.NONE);
            this.context = context;
            // Because the handler is bound to the main looper, the timeout runnable and its
            // callbacks run on the main thread, whichever thread posts or removes them.
            this.handler = new Handler(this.context.getApplicationContext().getMainLooper());
            this.listener = listener;
            // If this yields null, connect only logs and then ends in disconnectAndNotify.
            this.communication = CommunicationFactory.getCommunication(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean isConnected() {
        return this.connected;
    }

    /**
     * Always asks the cooler to drop the link at once but does not notify the listener or reset
     * connected, unlike disconnectAndNotify.
     */
    public void disconnect() {
        closeConnection(true);
    }

    @Override
    public void onBeaconConfigurationRetrieved(
            SCSBeaconConfiguration beaconConfiguration) {
        MyBugfender.Log.d(TAG, "onBeaconConfigurationRetrieved", MyBugfender.LogType.NONE);

        // Applied on every such callback, not just the first, so a later configuration is merged
        // over an earlier one in eventsJson.
        GattConnector.applyBeaconConfiguration(eventsJson, beaconConfiguration);
    }

    @Override
    public void onCoolerDetailsUpdated(SCSCoolerInfo coolerInfo) {
        MyBugfender.Log.d(TAG, "onCoolerDetailsUpdated", MyBugfender.LogType.NONE);

        // Only the first non-null info is merged; the flag is shared with onCoolerInfoRetrieved.
        if (awaitingFirstInfo && coolerInfo != null) {
            awaitingFirstInfo = false;
            GattConnector.applyCoolerInfo(eventsJson, coolerInfo);
        }
    }

    @Override
    public void onCoolerError(SCSCoolerCommunicationEvent coolerEvent,
                              com.dravalix.scs.scscommunicationsdk.SCSException exception) {
        MyBugfender.Log.e(TAG, (device == null ? "" : (device.getName() + " onCoolerError ")), exception);

        // Without a listener or context, the error is neither retried nor reported, and the
        // connection is left as it is.
        if (this.listener == null || context == null) {
            return;
        }
        // Known transient connection errors are retried a limited number of times
        if (exception != null && (stackTraceToString(exception).contains(context.getString(R.string.scsc_set_rx_characteristic_error))
                || stackTraceToString(exception).contains(context.getString(R.string.scsc_bluetooth_connection_error)))) {
            // The match works by searching the full stack trace text for two localized resource
            // messages. Each match counts toward maxRetries, and the reconnect passes retry true
            // so the count is kept.
            ++retryCount;
            if (retryCount <= maxRetries) {
                // connect resets session state and builds a fresh request from pendingRequest; the
                // early return skips both reporting and disconnecting for this error.
                connect(this.device, pendingRequest, true);
                return;
            }
        }
        // Errors that were not retried reach the listener with the exception text. The session is
        // closed only while disconnectOnError is true, that is, before the connected event or
        // after a status reset it.
        this.listener.onCoolerMessage(
                this.device,
                coolerEvent,
                exception != null ? exception.toString() : "");
        if (disconnectOnError)
            disconnectAndNotify(true);
    }

    @Override
    public void onCoolerEvent(SCSCoolerCommunicationEvent coolerEvent) {
        // Any cooler event counts as activity and pushes the inactivity timeout 40000 ms further
        // out.
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
            handler.postDelayed(timeoutTask, 40000);
        }
        MyBugfender.Log.d(TAG, "onCoolerEvent", MyBugfender.LogType.NONE);
        // Most cases only log; CONNECTED_TO_SCS_COOLER, DISCONNECTED_FROM_SCS_COOLER and
        // READING_BLOCK change session state.
        switch (coolerEvent.getCoolerEventType()) {
            case AUTH_REQUEST_SUCCESS:
                MyBugfender.Log.d(TAG, device == null ? "" : (device.getName() + " onCoolerEvent Status : AUTH_REQUEST_SUCCESS"), MyBugfender.LogType.ALL);
                break;
            case AUTHORISATION_SUCCESS:
                MyBugfender.Log.d(TAG, " onCoolerEvent Status : AUTHORISATION_SUCCESS coolerName : " + coolerEvent.getCoolerName() + " prodRev : " + coolerEvent.getProdRev() + " bottlerAssetName : " + coolerEvent.getBottlerAssetName() + " protocolVersion : " + coolerEvent.getProtocolVersion() + " productId : " + coolerEvent.getProdId() + " controllerCodeRevision : " + coolerEvent.getControllerCodeRevision(), MyBugfender.LogType.QA);
                break;
            case CONNECTED_TO_SCS_COOLER:
                MyBugfender.Log.d(TAG, device == null ? "" : (device.getName() + " onCoolerEvent Status : CONNECTED_TO_SCS_COOLER"), MyBugfender.LogType.ALL);
                // notifyConnected runs first, so the listener receives the disconnectOnError value
                // in force before handleConnected clears it.
                notifyConnected();
                handleConnected(coolerEvent);
                break;
            case CONNECTING_TO_SCS_COOLER:
                MyBugfender.Log.d(TAG, device == null ? "" : (device.getName() + " onCoolerEvent Status : CONNECTING_TO_SCS_COOLER"), MyBugfender.LogType.ALL);
                break;
            case COOLER_ERROR:
                MyBugfender.Log.d(TAG, device == null ? "" : (device.getName() + " onCoolerEvent Status : COOLER_ERROR"), MyBugfender.LogType.ALL);
                break;
            case DISCONNECTED_FROM_SCS_COOLER:
                MyBugfender.Log.d(TAG, device == null ? "" : (device.getName() + " onCoolerEvent Status : DISCONNECTED_FROM_SCS_COOLER"), MyBugfender.LogType.ALL);
                handleDisconnect(coolerEvent);
                break;
            case EXECUTE_COMMAND_COMPLETE:
                MyBugfender.Log.d(TAG, device == null ? "" : (device.getName() + " onCoolerEvent Status : EXECUTE_COMMAND_COMPLETE"), MyBugfender.LogType.ALL);
                break;
            case GOT_CAPABILITIES:
                MyBugfender.Log.d(TAG, device == null ? "" : (device.getName() + " onCoolerEvent Status : GOT_CAPABILITIES"), MyBugfender.LogType.ALL);
                break;
            case GOT_LIFETIME_COUNTS_1_SUCCESS:
                MyBugfender.Log.d(TAG, device == null ? "" : (device.getName() + " onCoolerEvent Status : GOT_LIFETIME_COUNTS_1_SUCCESS"), MyBugfender.LogType.ALL);
                break;
            case GOT_LIFETIME_COUNTS_2_SUCCESS:
                MyBugfender.Log.d(TAG, device == null ? "" : (device.getName() + " onCoolerEvent Status : GOT_LIFETIME_COUNTS_2_SUCCESS"), MyBugfender.LogType.ALL);
                break;
            case GOT_PARAMETER_DATA:
                MyBugfender.Log.d(TAG, device == null ? "" : (device.getName() + " onCoolerEvent Status : GOT_PARAMETER_DATA"), MyBugfender.LogType.ALL);
                break;
            case GOT_PERIPHERAL_DATA:
                MyBugfender.Log.d(TAG, device == null ? "" : (device.getName() + " onCoolerEvent Status : GOT_PERIPHERAL_DATA"), MyBugfender.LogType.ALL);
                break;
            case GOT_SCS_STATUS_SUCCESS:
                MyBugfender.Log.d(TAG, device == null ? "" : (device.getName() + " onCoolerEvent Status : GOT_SCS_STATUS_SUCCESS"), MyBugfender.LogType.ALL);
                break;
            case GOT_STORE_HOURS:
                MyBugfender.Log.d(TAG, device == null ? "" : (device.getName() + " onCoolerEvent Status : GOT_STORE_HOURS"), MyBugfender.LogType.ALL);
                break;
            case LOGIN_SUCCESS:
                MyBugfender.Log.d(TAG, device == null ? "" : (device.getName() + " onCoolerEvent Status : LOGIN_SUCCESS"), MyBugfender.LogType.ALL);
                break;
            case LAST_CACHE_TIMESTAMP:
                MyBugfender.Log.d(TAG, device == null ? "" : (device.getName() + " onCoolerEvent Status : LAST_CACHE_TIMESTAMP"), MyBugfender.LogType.ALL);
                break;
            case READING_BLOCK:
                // Each READING_BLOCK event reports the connection as active and marks that data is
                // being read, so finishing the session saves the JSON instead of only logging.
                if (listener != null)
                    listener.onConnectionChanged(this.device, true);
                MyBugfender.Log.d(TAG, device == null ? "" : (device.getName() + " onCoolerEvent Status : READING_BLOCK"), MyBugfender.LogType.ALL);
                readingBlock = true;
                break;
            case READING_EVENTS_AND_STATS:
                MyBugfender.Log.d(TAG, device == null ? "" : (device.getName() + " onCoolerEvent Status : READING_EVENTS_AND_STATS"), MyBugfender.LogType.ALL);
                break;
            case TIMESTAMP_VALUE:
                MyBugfender.Log.d(TAG, device == null ? "" : (device.getName() + " onCoolerEvent Status : TIMESTAMP_VALUE"), MyBugfender.LogType.ALL);
                break;
            case UPDATED_BEACON_CONFIG:
                MyBugfender.Log.d(TAG, device == null ? "" : (device.getName() + " onCoolerEvent Status : UPDATED_BEACON_CONFIG"), MyBugfender.LogType.ALL);
                break;
            case UPDATED_PARAMETER:
                MyBugfender.Log.d(TAG, device == null ? "" : (device.getName() + " onCoolerEvent Status : UPDATED_PARAMETER"), MyBugfender.LogType.ALL);
                break;
            case UPDATED_STORE_HOURS:
                MyBugfender.Log.d(TAG, device == null ? "" : (device.getName() + " onCoolerEvent Status : UPDATED_STORE_HOURS"), MyBugfender.LogType.ALL);
                break;
            case UPDATED_TIME_OFFSET:
                MyBugfender.Log.d(TAG, device == null ? "" : (device.getName() + " onCoolerEvent Status : UPDATED_TIME_OFFSET"), MyBugfender.LogType.ALL);
                break;
            default:
                break;
        }
        if (this.listener != null) {
            // Removes the device name from the SDK description, so a description starting with the
            // name becomes the remaining text with its leading space. With no device, an empty
            // description is sent.
            String description = device != null ? coolerEvent.getProcessingEventDescription().replace(this.device.getName(), "") : "";
            this.listener.onCoolerMessage(this.device, coolerEvent, description);
        }
    }

    @Override
    public void onCoolerInfoRetrieved(SCSCoolerInfo coolerInfo) {
        MyBugfender.Log.d(TAG, device == null ? "" : (device.getName() + " onCoolerInfoRetrieved"), MyBugfender.LogType.NONE);

        // Shares awaitingFirstInfo with onCoolerDetailsUpdated, so whichever callback first
        // delivers non-null info is the one merged.
        if (awaitingFirstInfo && coolerInfo != null) {
            awaitingFirstInfo = false;
            GattConnector.applyCoolerInfo(eventsJson, coolerInfo);
        }
    }

    @Override
    public void onCoolerRawTimestampRetrieved(String coolerName,
                                              long rawTimestamp) {
        MyBugfender.Log.d(TAG, "onCoolerRawTimestampRetrieved SCSCoolerName : " + coolerName + " Raw Timestamp : " + String.valueOf(rawTimestamp), MyBugfender.LogType.NONE);
    }

    @Override
    public void onGetStoreHoursRetrieved(String coolerName,
                                         List<? extends SCSStoreHours> storehours) {
        MyBugfender.Log.d(TAG, "onGetStoreHoursRetrieved CoolerName : " + coolerName, MyBugfender.LogType.NONE);
    }

    /**
     * Both statistics callbacks, finishSession and saveTransferLog synchronize on this instance,
     * so merging statistics cannot interleave with the background save.
     */
    @Override
    public synchronized void onNoNewStatAndEventsRetrieved(
            SCSCoolerEventsAndStatistics coolerStatistics) {
        MyBugfender.Log.d(TAG, "onNoNewStatAndEventsRetrieved", MyBugfender.LogType.QA);
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
            handler.postDelayed(timeoutTask, 40000);
        }

        // applyStatistics returns the timestamp to carry forward, and it is stored back so the
        // saved record and prefs get the newest value.
        lastEventsTimestamp = GattConnector.applyStatistics(eventsJson, coolerStatistics, lastEventsTimestamp);
    }

    @Override
    public void onSCSBlockCount(String coolerName, int blockCount) {
        MyBugfender.Log.d(TAG, "onSCSBlockCount CoolerName : " + coolerName + " numberOfBlocksToDownload : " + blockCount, MyBugfender.LogType.NONE);
    }

    @Override
    public void onSCSCoolerIdentifiersUpdateRequestComplete(
            String coolerName, String instanceId, boolean success) {
        MyBugfender.Log.d(TAG, device == null ? "" : (device.getName() + " onSCSCoolerIdentifiersUpdateRequestComplete => " + coolerName + " => " + instanceId + " success => " + success));
        if (this.listener != null) {
            // Only forwards the result; ending the session in identifier mode comes from request
            // completion or handleDisconnect.
            this.listener.onIdentifiersUpdated(this.device, coolerName, instanceId, success);
        }
    }

    @Override
    public void onSCSDefaultNameFixed(String coolerName, String ser) {
        MyBugfender.Log.e(TAG, "onSCSDefaultNameFixed coolerName : " + coolerName + " Ser : " + ser, MyBugfender.LogType.QA);
    }

    @Override
    public void onSCSGetCapabilitiesRequestComplete(
            SCSCoolerCapabilities coolerCapabilities) {
        MyBugfender.Log.d(TAG, "onSCSGetCapabilitiesRequestComplete", MyBugfender.LogType.NONE);
    }

    @Override
    public synchronized void onStatAndEventsRetrieved(
            SCSCoolerEventsAndStatistics coolerStatistics) {
        MyBugfender.Log.d(TAG, device == null ? "" : (device.getName() + " onStatAndEventsRetrieved"), MyBugfender.LogType.NONE);
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
            handler.postDelayed(timeoutTask, 40000);
        }

        lastEventsTimestamp = GattConnector.applyStatistics(eventsJson, coolerStatistics, lastEventsTimestamp);
    }

    @Override
    public void onSCSRequestComplete(SCSRequestStatus requestStatus) {
        // The status text is used only for the log line below; only FAILED_TO_CONNECT and
        // FINISHED_NO_ASSET_NUMBER change state.
        String status = "";
        switch (requestStatus) {
            case FAILED_TO_CONNECT:
                status = "Request failed.  Connection failure.";
                // Setting disconnectOnError here makes the final status reported after SyncTask
                // mark the session as failed.
                disconnectOnError = true;
                break;
            case IN_PROGRESS:
                status = "Request failed.  Connection interrupted.";
                break;
            case FINISHED_INCOMPLETE_DOWNLOAD:
                status = "Request failed.  Not all requested data was retrieved.";
                break;
            case FINISHED_NO_NEW_DATA_TO_DOWNLOAD:
                status = "Request completed.  No new data was available.";
                break;
            case FINISHED_COMPLETE_DOWNLOAD:
                status = "Request completed. All requested data was retrieved.";
                break;
            case FINISHED_NO_ASSET_NUMBER:
                status = "Request failed. No asset number found.";
                disconnectOnError = true;
                break;
            case FINISHED_UPDATE_FAILED:
                status = "Request completed. Update failed.";
                break;
            case FINISHED_UPDATE_COMPLETE:
                status = "Request completed. Update successful.";
                break;
            case FINISHED_COMMAND_EXECUTION:
                status = "FINISHED_COMMAND_EXECUTION";
                break;
            case FINISHED_GET_CAPABILITIES_REQUEST:
                status = "Cooler capabilities request completed.";
                break;
            default:
                break;
        }
        MyBugfender.Log.d(TAG, (device != null ? (device.getName() + " onSCSRequestComplete Status : " + status) : ""), MyBugfender.LogType.QA);

        // Every completion status, success or failure, starts a SyncTask. That task saves the data
        // or logs the failure, then disconnects and notifies, so one request ends the session.
        new SyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Returns null when the model or its inner device is missing, which makes connect skip the
     * request and end in disconnectAndNotify.
     */
    private SCSScannedBluetoothDevice getScannedDevice(OtherDeviceModel deviceModel) {
        if (deviceModel != null && deviceModel.getWellingtonDevice() != null) {
            return deviceModel.getWellingtonDevice().getDevice();
        }
        return null;
    }

    private void handleConnected(SCSCoolerCommunicationEvent coolerEvent) {
        MyBugfender.Log.d(TAG, device == null ? "" : (device.getName() + " onSCSCoolerConnected"), MyBugfender.LogType.QA);
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
            handler.postDelayed(timeoutTask, 40000);
        }
        // Once connected, SDK errors no longer close the session; the timeout or request
        // completion ends it instead.
        disconnectOnError = false;
    }

    private void handleDisconnect(SCSCoolerCommunicationEvent coolerEvent) {
        MyBugfender.Log.d(TAG, device == null ? "" : (device.getName() + " onSCSCoolerDisconnected"), MyBugfender.LogType.QA);
        disconnected = true;
        // After block reading has started, a disconnect finishes the session in the background. In
        // identifier mode it disconnects and notifies directly; otherwise nothing happens here.
        if (readingBlock) {
            new SyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else if (identifierUpdateRequired) {
            disconnectAndNotify(false);
        }
    }

    private void notifyConnected() {
        try {
            if (listener != null) {
                // connected is set only when a listener exists, so without one isConnected stays
                // false.
                connected = true;
                listener.onStatusChanged(device, identifierUpdateRequired, dataSaved, true, disconnectOnError);

            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void saveCollectedData() {
        try {
            if (device != null && device.getName() != null) {
                // The file name is WD_ followed by the current millis and .json inside the image
                // folder, so separate sessions give separate files.
                String jsonFile = SettingsPrefs.getImageFolder(context) + File.separator + "WD_" + System.currentTimeMillis() + ".json";
                if (DeviceUtils.saveTextToFile(jsonFile, eventsJson.toString())) {

                    DataRecord record = new DataRecord();
                    record.setMacAddress(device.getName());
                    record.setJsonFilePath(jsonFile);
                    // lastSeen is in seconds and timeStamp in milliseconds: for example, 12345 ms
                    // gives a lastSeen of 12.
                    record.setLastSeen(System.currentTimeMillis() / 1000);
                    record.setTimeStamp(System.currentTimeMillis());
                    // Download timing and size fields are filled only when a request was
                    // submitted. The data length is the JSON file size in bytes, and the record
                    // count is always "0".
                    if (requestTimestamp != null) {
                        record.setDownloadStartTime(String.valueOf(requestTimestamp.timestamp));
                        record.setDownloadFinishTime(String.valueOf(System.currentTimeMillis()));
                        record.setDownloadFailureReason("");

                        if (!TextUtils.isEmpty(jsonFile)) {
                            File recoredFile = new File(jsonFile);
                            if (recoredFile.exists()) {
                                record.setDownloadDataLength(String.valueOf(recoredFile.length()));
                                record.setDownloadRecordCount(String.valueOf(0));
                            } else {
                                record.setDownloadDataLength(String.valueOf(0));
                                record.setDownloadRecordCount(String.valueOf(0));
                            }

                        }
                    }
                    record.setUserId(SettingsPrefs.getUserId(context));
                    record.setDeviceType(SmartDevice.BLETYPE.WELLINGTON_DEVICE.getId());
                    record.setDeviceSubType(device.getSmartDeviceTypeId());
                    record.setLastEventsAndStatsTimestamp(String.valueOf(lastEventsTimestamp));
                    record.setUnEncrypted(1);

                    record.save(context);

                    // dataSaved is set before the device prefs are updated, so a failure in those
                    // updates still leaves it true while the catch logs DATA_SAVE_EXCEPTION.
                    dataSaved = true;
                    DeviceUtils.updateLastRecordEventTime(context, device.getName().trim(), String.valueOf(lastEventsTimestamp));
                    DeviceUtils.updateLastDownloadTime(context, device.getName().trim(), System.currentTimeMillis());
                    MyBugfender.Log.d(TAG, (device != null ? (device.getName() + " Wellington Save File and LastEventsAndStatsTimestamp : " + lastEventsTimestamp) : ""), MyBugfender.LogType.QA);
                } else {
                    // When the file cannot be written, no DataRecord is saved and a transfer log
                    // takes its place.
                    saveTransferLog("DATA_SAVE_EXCEPTION");
                }
            }
        }
        catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
            saveTransferLog("DATA_SAVE_EXCEPTION");
        }
    }

    /**
     * Writes a failure entry with zero length and count. Data type 1 and the start time are set
     * only while requestTimestamp exists, and clearing it here means a second log in the same
     * session carries neither.
     */
    private synchronized void saveTransferLog(String errorCode) {
        MyBugfender.Log.d(TAG, "saveDataUploadDownloadLog", MyBugfender.LogType.NONE);

        if (device == null || context == null)
            return;

        UploadDownloadLog log = new UploadDownloadLog();
        log.setMacAddress(device.getName());
        if (requestTimestamp != null) {
            log.setDataType(1);
        }
        if (requestTimestamp != null) {
            log.setDownloadStartTime(String.valueOf(requestTimestamp.timestamp));
            requestTimestamp = null;
        }

        log.setDownloadFinishTime(String.valueOf(System.currentTimeMillis()));
        log.setDownloadFailureReason(errorCode);
        log.setDownloadDataLength("0");
        log.setDownloadRecordCount("0");

        log.save(context);
        MyBugfender.Log.d(TAG, (device.getName() + " => Device data upload download saved"), MyBugfender.LogType.QA);
    }

    /**
     * Does nothing without a listener, not even closing the link. Otherwise it closes the
     * connection, clears connected and reports the session flags with a connected value of false.
     */
    private void disconnectAndNotify(boolean notify) {
        try {
            if (listener != null) {
                closeConnection(notify);
                connected = false;
                listener.onStatusChanged(device, identifierUpdateRequired, dataSaved, false, disconnectOnError);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs on a background thread. readingBlock is cleared before saving, so if a second SyncTask
     * follows, for example from both a request completion and a disconnect, it logs
     * DEVICE_DISCONNECTED instead of saving the data twice.
     */
    private synchronized void finishSession() {
        try {
            if (readingBlock) {
                readingBlock = false;
                saveCollectedData();
            } else {
                saveTransferLog("DEVICE_DISCONNECTED");
            }
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }
    }

    /**
     * doInBackground saves or logs on the thread pool; onPostExecute then disconnects and notifies
     * on the main thread, after that work has finished.
     */
    private class SyncTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            finishSession();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            disconnectAndNotify(true);
        }
    }

    /**
     * Wrapping the start time lets null mean that no request was submitted in this session.
     */
    private class TimestampHolder {
        private long timestamp = 0;
    }

    /**
     * Returns an empty string for a null error or when building the text fails, in which case
     * onCoolerError finds no match and reports the error without retrying.
     */
    private String stackTraceToString(Exception error) {
        try {
            if (error != null) {
                StringWriter writer = new StringWriter();
                error.printStackTrace(new PrintWriter(writer));
                return writer.toString();
            }
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * A fresh attempt from outside, so the retry count starts again from zero.
     */
    public void connect(SmartDevice device, WhiteListDevice request) {
        connect(device, request, false);
    }

    /**
     * Resets all per-session fields and returns early only after a request is submitted. Any other
     * path ends in disconnectAndNotify(true): null communication, device or scanned device, an
     * invalid device with no identifier update needed, a null cooler, or a thrown exception.
     */
    private void connect(SmartDevice device, WhiteListDevice request, boolean retry) {
        try {
            this.pendingRequest = request;
            // The request must be non-null and hold a numeric time if the time is set; a null
            // request or a parse failure throws, is caught below, and ends the session.
            if (!TextUtils.isEmpty(request.getLastRecordEventTime())) {
                lastEventsTimestamp = Long.parseLong(request.getLastRecordEventTime());
            } else {
                lastEventsTimestamp = 0;
            }

            this.device = device;
            dataSaved = false;
            awaitingFirstInfo = true;
            disconnectOnError = true;
            connected = false;
            disconnected = false;
            readingBlock = false;

            eventsJson = new JSONObject();

            if (!retry) {
                retryCount = 0;
            }

            if (this.communication != null) {
                MyBugfender.Log.d(TAG, "Connect " + (device != null ? device.getName() + " Wellington SDK V : " + this.communication.getScsVersionInfo() : ""), MyBugfender.LogType.ALL);

                if (device != null) {

                    SCSScannedBluetoothDevice scannedDevice = getScannedDevice(device.getOtherDeviceModel());

                    if (scannedDevice != null) {

                        identifierUpdateRequired = scannedDevice.getIdentifierUpdateRequired();

                        // A device that fails isValid is still connected when it needs an
                        // identifier update.
                        if (scannedDevice.isValid() || identifierUpdateRequired) {

                            cooler = this.communication.getSCSCooler(scannedDevice);

                            if (cooler != null) {
                                try {
                                    // The callback is registered before the request is submitted,
                                    // so the request's events reach this instance.
                                    cooler.registerCallback(this);

                                    if (handler != null) {
                                        handler.removeCallbacks(timeoutTask);
                                        handler.postDelayed(timeoutTask, 40000);
                                    }

                                    // The bottler id is padded to three digits, so 7 is logged as
                                    // 007.
                                    MyBugfender.Log.d(TAG, device.getName() + " Wellington Connect RSSI = > " + cooler.rssi() + " | BottlerId = > " + String.format("%03d", scannedDevice.getBottlerId()) + " | identifierUpdateMode = > " + identifierUpdateRequired + " | LastEventsAndStatsTimestamp = > " + lastEventsTimestamp, MyBugfender.LogType.QA);

                                    if (identifierUpdateRequired) {
                                        // The UTC calendar's millis equal the plain epoch millis,
                                        // since getTimeInMillis does not depend on the time zone.
                                        final SCSCoolerIdentifiersUpdateRequestBuilder
                                                idsURbuilder
                                                = new SCSCoolerIdentifiersUpdateRequestBuilder(
                                                Calendar
                                                        .getInstance(
                                                                TimeZone
                                                                        .getTimeZone(
                                                                                "UTC"))
                                                        .getTimeInMillis(),
                                                true);
                                        requestTimestamp = new TimestampHolder();
                                        requestTimestamp.timestamp = System.currentTimeMillis();
                                        cooler.submitRequest(idsURbuilder.build());
                                    } else {
                                        // The track request asks for raw timestamp, info, beacon
                                        // config, and events and stats after lastEventsTimestamp;
                                        // each answer arrives through the matching callback above.
                                        final SCSTrackRequestBuilder
                                                builder
                                                = new SCSTrackRequestBuilder(Calendar
                                                .getInstance(TimeZone.getTimeZone("UTC"))
                                                .getTimeInMillis(),
                                                false,
                                                0);
                                        builder.requestSCSCoolerRawTimestamp();
                                        builder.requestSCSCoolerInfo();
                                        builder.requestSCSCoolerBeaconConfig();
                                        builder.requestSCSCoolerEventsAndStats(lastEventsTimestamp);
                                        requestTimestamp = new TimestampHolder();
                                        requestTimestamp.timestamp = System.currentTimeMillis();
                                        cooler.submitRequest(builder.build());
                                    }
                                    // Skipping the disconnectAndNotify call below keeps the
                                    // session open until a callback or the timeout ends it.
                                    return;
                                } catch (SCSException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                }

            } else {
                MyBugfender.Log.d(TAG, "Connect " + (device != null ? device.getName() : ""), MyBugfender.LogType.ALL);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        disconnectAndNotify(true);
    }

    /**
     * Cancels the timeout and unregisters the callback, so no further SDK events reach this
     * instance, and optionally drops the link at once. It does not reset connected or notify the
     * listener.
     */
    public void closeConnection(boolean disconnectNow) {
        MyBugfender.Log.d(TAG, device == null ? "" : (device.getName() + " Disconnect"), MyBugfender.LogType.NONE);

        try {
            if (handler != null) {
                handler.removeCallbacks(timeoutTask);
                MyBugfender.Log.d(TAG, "Disconnect removeCallbacks timeoutDisconnect", MyBugfender.LogType.NONE);
            }
            if (cooler != null) {
                cooler.unRegisterCallback();
                if (disconnectNow) {
                    cooler.disconnectNow();
                }
            }
            // Clearing the request means a later retry from onCoolerError would have no request to
            // resend.
            if (pendingRequest != null) {
                pendingRequest = null;
            }
            retryCount = 0;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
