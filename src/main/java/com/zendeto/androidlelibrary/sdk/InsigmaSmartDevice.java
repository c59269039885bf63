/*
 * Wraps one BLE device behind a single host-facing API. It connects, runs commands, downloads
 * event and image data into local database tables, and works through queued remote commands stored
 * in the database. It also updates firmware and reports every outcome to a SmartCallback.
 * SMART_DEVICE units go through a SmartDeviceManager whose listener drives most state changes,
 * while WELLINGTON_DEVICE units go through a CoolerConnection and support little beyond
 * connecting, disconnecting and downloading. Device commands go through executeCommand, which
 * posts them to the main Handler and arms one shared timeout runnable; replies, progress and
 * disconnects cancel or re-arm that timeout. Main firmware updates chain a DFU-mode command, a
 * disconnect, a scan and a Nordic DFU service run, and the STM image is streamed in acknowledged
 * chunks over the normal command channel.
 */
package com.zendeto.androidlelibrary.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import app.cooler.CoolerConnection;

import app.ble.parser.BleTagRecordParser;

import app.database.DeviceCommand;
import app.database.DeviceData;
import app.database.DeviceImage;
import app.database.SmartDeviceType2;
import app.database.UploadDownloadLog;
import app.database.WhiteListDevice;

import com.bugfender.sdk.MyBugfender;
import com.google.gson.Gson;
import com.zendeto.androidlelibrary.ble.BluetoothLeDeviceStore;
import com.zendeto.androidlelibrary.ble.BluetoothLeScanner;
import com.zendeto.androidlelibrary.ble.DeviceFilter;
import com.zendeto.androidlelibrary.ble.ScannerCallback;
import com.zendeto.androidlelibrary.ble.SmartDevice;
import com.zendeto.androidlelibrary.ble.SmartDeviceListener;
import com.zendeto.androidlelibrary.ble.SmartDeviceManager;
import com.zendeto.androidlelibrary.ble.SmartDeviceModel;
import com.zendeto.androidlelibrary.ble.SmartDeviceType;
import com.zendeto.androidlelibrary.ble.SmartDeviceUtils;
import com.zendeto.androidlelibrary.config.Constants;
import com.zendeto.androidlelibrary.init.SDKInsigma;
import com.zendeto.androidlelibrary.model.BLETagModel;
import com.zendeto.androidlelibrary.sdk.callback.SmartCallback;
import com.zendeto.androidlelibrary.sdk.model.DFUModel;
import com.zendeto.androidlelibrary.sdk.utils.CabinetType;
import com.dravalix.scs.scscommunicationsdk.SCSCoolerCommunicationEvent;

import cooler.CoolerListener;

import devices.CommandType;
import devices.DeviceUtils;

import model.CommandResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceController;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public final class InsigmaSmartDevice {

    private Context context = null;
    private SmartDevice smartDevice = null;
    private SmartCallback callback = null;
    /**
     * Set to null by onDestroy, so almost every path checks it before use.
     */
    private SmartDeviceManager connection = null;

    /**
     * Used as the postDelayed delay for every command; at 0 a command still waits its turn on the
     * main looper rather than running inside the caller.
     */
    private int commandDelay = 0;
    /**
     * Used only by the image download progress handler, which re-arms the command timeout with it
     * on every step, so an image transfer fails if one step stalls for this long.
     */
    private int scanTimeout = 5000;
    /**
     * Timeouts in milliseconds. Erase uses eraseTimeout. SET_DEVICE_IN_DFU and each STM_DFU piece
     * use firmwareTimeout. Ordinary host commands and data progress steps use commandTimeout,
     * queued remote commands use remoteCommandTimeout, and dfuConnectionTimeout limits how long a
     * Nordic DFU run may stay silent.
     */
    private int eraseTimeout = 5 * 1000;
    private int firmwareTimeout = 35 * 1000;
    private int commandTimeout = 20 * 1000;
    private int remoteCommandTimeout = 35 * 1000;
    private int dfuConnectionTimeout = 60 * 1000;

    /**
     * Set only by eraseAllEvents. It makes the ERASE_EVENT_DATA reply handler report
     * onEraseAllEvents, and it keeps that handler from arming the clock-set-then-restart chain
     * that follows an erase after a download.
     */
    private boolean eraseAllRequested;
    /**
     * When true, the next SET_REAL_TIME_CLOCK reply calls restartDevice; it is armed by the erase
     * that follows a successful event download.
     */
    private boolean clockSetPending = false;
    /**
     * While true, the main listener's disconnect handler stays silent. The delayed data or image
     * callback then clears it and reports the disconnect right after delivering the data, so the
     * host always sees the data before the disconnect.
     */
    private boolean disconnectPending = false;
    /**
     * True while a DFU started by a remote command is running. The outcome then goes to the remote
     * command log through updateCommandStatus instead of onDFUSuccess or onDFUFailed. resetFlags
     * keeps it while dfuType marks a stage in progress.
     */
    private boolean remoteDfu = false;
    /**
     * True only when the STM upload was started by a remote command, so success or failure is
     * logged through updateCommandStatus rather than sent to onSTMSuccess or onSTMFailed.
     */
    private boolean stmUpdatePending = false;
    /**
     * Start time and kind of the download in progress. Whichever of saveEventData, the image save
     * or logDataTransfer runs first copies its start time and sets it to null, so each transfer is
     * recorded at most once.
     */
    private DataTransferState pendingTransfer = null;

    private Handler mainHandler;

    /**
     * SmartDevice means a DFU-mode request is in flight or confirmed, so the next link drop starts
     * a scan for the device in DFU mode instead of being reported to the host.
     */
    private enum DfuMode {
        None,
        SmartDevice
    }

    private DfuMode dfuMode = DfuMode.None;


    /**
     * A new scanner is created for each DFU scan when the link drops in DFU mode, and it is
     * destroyed in onDestroy.
     */
    private BluetoothLeScanner scanner = null;

    /**
     * Lets the scanner callbacks act once per scan: the first found device starts DFU and sets it,
     * after which finish and failure events are ignored. startDfu clears it for the next scan.
     */
    private boolean scanFinished;

    /**
     * Set when the last queued remote command is taken off the list. The next updateCommandStatus
     * with executeNext then ends the batch with code 3 instead of loading another command.
     */
    private boolean configChangeEnabled = false;
    private List<DeviceCommand> remoteCommands = new ArrayList<>();
    /**
     * Code of the command whose reply must be written to the remote command log. 0 means nothing
     * is pending and makes updateCommandStatus return false without logging.
     */
    private int currentCommandId = 0;
    /**
     * Ids copied from the DeviceCommand row being executed. When smartDeviceCommandId is 0, the
     * log entry is keyed by currentCommandId through SmartDeviceTypeCommandId instead.
     */
    private int smartDeviceCommandId = 0;
    private int remoteCommandRowId = 0;
    /**
     * Progress of the current remote batch passed to onRemoteCommandsExecutionProcess; both are
     * reset only when a batch starts, and commandsSent grows by one per logged result.
     */
    private int commandsSent = 0;
    private int totalCommands = 0;
    /**
     * Set when a posted command actually runs, not when it is queued, so the timeout always fails
     * the command that was last sent.
     */
    private CommandType currentCommand = null;

    /**
     * Shared timeout for the command in flight. If a remote command with a row id is pending, it
     * is logged as failed and the batch moves on; otherwise the link is dropped. Reply handlers
     * remove it, so it fires only after the device stays silent for the armed interval.
     */
    private Runnable commandTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            MyBugfender.Log.d(TAG, "cancelCommand");
            if (!failPendingCommand(currentCommand, "Command Timed out"))
                disconnect();
        }
    };

    /**
     * Stage of a Nordic DFU run: dfuTypeNone, dfuTypeBootloader or dfuTypeApplication. It decides
     * what onDeviceConnected does when the device comes back, picks the package in startDfu, and
     * is passed to the host in onDFUProgress.
     */
    private int dfuType;
    /**
     * How long the scan for the device in DFU mode may run before onScanFinished reports the DFU
     * as failed.
     */
    private int dfuScanTimeout = 25 * 1000;
    private int defaultTimeout = 5 * 1000;
    private int pendingCount = 0;
    private int retryCount = 0;
    private byte[] cachedBytes = null;
    private int dfuTypeNone = -1;
    /**
     * Only tested for equality and forwarded to startDfu and onDFUProgress.
     */
    private int dfuTypeApplication = 4;
    private int dfuTypeBootloader = 2;

    private static final String TAG = "InsigmaSmartDevice";
    /**
     * Handles WELLINGTON_DEVICE units and reports through wellingtonCallback.
     */
    private CoolerConnection wellingtonConnection = null;

    /**
     * The main-looper Handler is created first because every listener posts host callbacks to it.
     * connectionListener and wellingtonCallback are field initialisers, so they already exist when
     * the SmartDeviceManager and CoolerConnection are created here.
     */
    public InsigmaSmartDevice(Context context, SmartDevice smartDevice, SmartCallback callback) {
        mainHandler = new Handler(context.getMainLooper());
        this.context = context;
        this.smartDevice = smartDevice;
        this.callback = callback;
        this.connection = new SmartDeviceManager(context, connectionListener, false);
        this.disconnectPending = false;
        this.resetFlags();
        dfuType = dfuTypeNone;
        scanFinished = false;
        wellingtonConnection = new CoolerConnection();
        wellingtonConnection.initialize(context, wellingtonCallback);
    }

    /**
     * Receives every event from the SmartDeviceManager. Some host callbacks are posted to
     * mainHandler; others, such as onDataProgress and most reply dispatch in onTagsRead, call the
     * host directly on the thread that delivered the event.
     */
    private SmartDeviceListener connectionListener = new SmartDeviceListener() {

        @Override
        public void onSettingChanged(SmartDevice smartDevice, String setting, Boolean status) {
            MyBugfender.Log.d(TAG, "onConnectStateChange", MyBugfender.LogType.NONE);
        }

        @Override
        public void onDeviceConnected(SmartDevice smartDevice) {
            // Every connect turns off automatic reconnect retries, which the DFU paths turn on
            // before reconnecting. The branch then follows dfuType: none is a normal connect
            // reported with firmware versions first; bootloader means the boot code stage finished
            // and DFU mode is requested again; application means the full update is done.
            MyBugfender.Log.d(TAG, "onConnect : DFU_TYPE --> " + dfuType, MyBugfender.LogType.QA);
            if (connection != null) {
                connection.setRetryEnabled(false);
                connection.resetMaxAttempts();
            }
            if (dfuType == dfuTypeNone) {
                if (mainHandler != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null && connection != null)
                                callback.onUpdateFirmwareNumber(getSmartDevice(), connection.getFirmwareVersion(), connection.getStmFirmwareVersion());
                            if (callback != null)
                                callback.onDeviceConnected(smartDevice);
                        }
                    });
                }
            } else if (dfuType == dfuTypeBootloader) {
                // When a remote DFU failed and handleDfuFailure reconnected, this reconnect ends
                // the DFU command as failed instead of starting another DFU-mode request.
                if (remoteDfu && dfuRetryPending) {
                    remoteDfu = false;
                    dfuRetryPending = false;
                    updateCommandStatus(CommandType.DFU, CommandType.DFU.getCode(), null, 0, true, "Fail: Bootloader DFU Initialization failed.");
                } else {
                    requestDfuMode();
                }
            } else if (dfuType == dfuTypeApplication) {
                // dfuType is cleared first so the next connect is an ordinary one. The result is
                // logged only while the DFU command is still the current remote command, and the
                // retry flag chooses failure over success.
                dfuType = dfuTypeNone;
                if (remoteDfu && currentCommandId == CommandType.DFU.getCode()) {
                    remoteDfu = false;
                    if (dfuRetryPending) {
                        dfuRetryPending = false;
                        updateCommandStatus(CommandType.DFU, CommandType.DFU.getCode(), null, 0, true, "Fail: Application DFU Initialization failed.");
                    } else {
                        updateCommandStatus(CommandType.DFU, CommandType.DFU.getCode(), null, 1, true, "Success: DFU firmware update process successful.");
                    }
                }
            }
        }

        @Override
        public void onDataProgress(SmartDevice smartDevice, int index, int max) {
            // Each progress step re-arms commandTimeout while index is below max, so the download
            // fails only when one step stalls, not when the whole transfer is long. With max 10,
            // index 3 re-arms and index 10 leaves no timeout. Nothing happens when the handler or
            // callback is gone.
            if (mainHandler != null && callback != null) {
                mainHandler.removeCallbacks(commandTimeoutRunnable);
                if (index < max) {
                    mainHandler.postDelayed(commandTimeoutRunnable, commandTimeout);
                }

                if (index == max) {
                    mainHandler.removeCallbacks(commandTimeoutRunnable);
                }
                callback.onDataProgress(getSmartDevice(), index, max);
            }
        }

        @Override
        public void onImageDownloadCompleted(final SmartDevice smartDevice, final boolean isSuccess, final ByteArrayOutputStream image) {
            try {
                if (mainHandler != null && getSmartDevice() != null && context != null) {
                    mainHandler.removeCallbacks(commandTimeoutRunnable);

                    // On success the image is saved with the start time taken from
                    // pendingTransfer, and the device clock is set. clockSetPending stays false
                    // here, so no restart follows. The host callback and any held-back disconnect
                    // are posted 2 s later.
                    if (isSuccess) {
                        DeviceImage img = new DeviceImage();
                        img.setMacAddress(getSmartDevice().getAddress());
                        img.setImage(image.toByteArray());

                        if (pendingTransfer != null) {
                            img.setDownloadStartTime(String.valueOf(pendingTransfer.startTime));
                            pendingTransfer = null;
                        }

                        img.setDownloadFinishTime(String.valueOf(System.currentTimeMillis()));
                        img.setDownloadFailureReason("");
                        img.setDownloadDataLength(String.valueOf(image.toByteArray().length));
                        img.setDownloadRecordCount("1");
                        img.save(context);
                        MyBugfender.Log.d(TAG, "Image Saved", MyBugfender.LogType.QA);

                        setDeviceTime();

                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (callback != null) {
                                        callback.onImageDownloadCompleted(smartDevice, isSuccess, image);
                                        if (disconnectPending) {
                                            disconnectPending = false;
                                            callback.onDeviceDisconnected(getSmartDevice());
                                        }
                                    }
                                } catch (Exception ex) {
                                    MyBugfender.Log.e(TAG, ex);
                                }
                            }
                        }, 2000);
                    } else {
                        // A failed image transfer is only logged, then reported 2 s later without
                        // saving anything or touching the clock.
                        logDataTransfer("Image Downloading Fail");
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (callback != null)
                                        callback.onImageDownloadCompleted(smartDevice, isSuccess, image);
                                } catch (Exception ex) {
                                    MyBugfender.Log.e(TAG, ex);
                                }
                            }
                        }, 2000);
                    }
                }
            } catch (Exception ex) {
                MyBugfender.Log.e(TAG, ex);
            }
        }

        @Override
        public synchronized void onUpdate(SmartDevice smartDevice, String message) {
            // Messages starting with onLogUpdate go to onLogUpdate with that prefix and
            // surrounding spaces removed, so "onLogUpdate  ready" arrives as "ready". Every other
            // non-empty message goes to onUpdate unchanged, and empty messages are dropped.
            MyBugfender.Log.d(TAG, "onUpdate : " + message, MyBugfender.LogType.QA);
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!TextUtils.isEmpty(message) && callback != null) {
                                if (message.startsWith("onLogUpdate")) {
                                    int pos = message.indexOf("onLogUpdate");
                                    if (pos == 0)
                                        pos += "onLogUpdate".length();
                                    callback.onLogUpdate(getSmartDevice(), message.substring(pos).trim());
                                }
                                else
                                    callback.onUpdate(getSmartDevice(), message);
                            }
                        } catch (Exception ex) {
                            MyBugfender.Log.e(TAG, ex);
                        }
                    }
                });
            }
        }

        @Override
        public void onUpdateRssi(SmartDevice smartDevice, final int rssi, final int status, final double distance, final String range) {
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null)
                            callback.onUpdateRssi(getSmartDevice(), rssi, status, distance, range);
                    }
                });
            }
        }

        @Override
        public void onDeviceDisconnected(SmartDevice smartDevice) {
            // With dfuMode SmartDevice the link dropped after a DFU-mode request, so the host is
            // not told. Instead a fresh scan looks for a device matching DeviceFilter.DfuDevices
            // for up to dfuScanTimeout, and scannerCallback takes over.
            MyBugfender.Log.d(TAG, "onDisconnect -> dfuMode -> " + dfuMode + " isRemoteDFU -> " + remoteDfu + " dfuType -> " + dfuType, MyBugfender.LogType.NONE);
            if (dfuMode == DfuMode.SmartDevice) {
                if (mainHandler != null) {
                    mainHandler.removeCallbacks(commandTimeoutRunnable);
                }
                if (scanner != null) {
                    scanner = null;
                }

                scanFinished = false;

                scanner = new BluetoothLeScanner(TAG, scannerCallback, context.getApplicationContext(), false, false, false);
                scanner.startScanDevice(dfuScanTimeout, true, DeviceFilter.DfuDevices);
            } else {
                // An ordinary disconnect during a remote DFU stage means the device did not come
                // back as planned, so the DFU command is logged as failed using the current stage
                // in the message.
                if (remoteDfu) {
                    remoteDfu = false;
                    dfuRetryPending = false;
                    String message = dfuType == dfuTypeApplication ? "Application" : "Bootloader";
                    updateCommandStatus(CommandType.DFU, CommandType.DFU.getCode(), null, 0, true, "Fail: " + message + " DFU Initialization failed.");
                }
                // For an ordinary disconnect, any unfinished download is logged before resetFlags
                // clears pendingTransfer. A pending remote command is logged as failed, and the
                // host is told unless disconnectPending holds the report back for a delayed data
                // callback.
                dfuType = dfuTypeNone;
                reportInterruptedTransfer();
                resetFlags();
                if (mainHandler != null) {
                    mainHandler.removeCallbacks(commandTimeoutRunnable);
                    failPendingCommand(currentCommand, "Disconnect Device");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!disconnectPending && callback != null)
                                callback.onDeviceDisconnected(smartDevice);
                        }
                    });
                }
            }
        }

        @Override
        public void onScanResult(SmartDevice smartDevice, CommandType commandType, ArrayList<BLETagModel> data, ByteArrayOutputStream fullData) {
            MyBugfender.Log.d(TAG, "onData", MyBugfender.LogType.NONE);
            if (mainHandler != null && callback != null && connection != null) {
                mainHandler.removeCallbacks(commandTimeoutRunnable);
                MyBugfender.Log.d(TAG, "onData Command Value : " + commandType.getCode() + " CommandId : " + currentCommandId, MyBugfender.LogType.NONE);
                // downloadData does not set currentCommandId, so its READ_AVAILABLE_UNREAD_EVENT
                // data always takes the else branch. Only a remote FETCH_DATA can match here.
                if (commandType.getCode() == currentCommandId) {
                    if (commandType == CommandType.FETCH_DATA) {
                        int recordCount = fullData == null ? 0 : fullData.size();
                        if (recordCount > 0) {
                            saveEventData(fullData, (recordCount / SmartDevice.RECORD_SIZE));
                            updateCommandStatus(commandType, commandType.getCode(), null, 1, true, "Success: FETCH_DATA successfully Downloaded");
                        } else {
                            logDataTransfer("Record Count 0");
                            callback.onUpdate(getSmartDevice(), "No data found.");
                            updateCommandStatus(commandType, commandType.getCode(), null, 1, true, "Success: FETCH_DATA successfully But Data Not Found");
                        }
                    }
                } else {
                    if (commandType == CommandType.READ_AVAILABLE_UNREAD_EVENT) {
                        int recordCount = fullData == null ? 0 : fullData.size();
                        if (recordCount > 0) {
                            saveEventData(fullData, (recordCount / SmartDevice.RECORD_SIZE));
                            MyBugfender.Log.d(TAG, "Executing erase data command", MyBugfender.LogType.NONE);
                            // The erase reply in onTagsRead arms clockSetPending and sets the
                            // clock. The clock reply then calls restartDevice, which sets
                            // disconnectPending, so the disconnect waits until the data callback
                            // below has run.
                            executeCommand(CommandType.ERASE_EVENT_DATA, null, eraseTimeout);

                            // With reconnect enabled, as set by downloadData() or
                            // downloadData(true), the raw bytes are parsed into BLETagModel
                            // records on the thread pool. Otherwise the list already passed in as
                            // data is delivered after 2 s.
                            if (connection.isReconnectEnabled()) {
                                new ProcessEventDataTask(getSmartDevice(), fullData).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onDataDownloaded(getSmartDevice(), true, data);
                                            if (disconnectPending) {
                                                disconnectPending = false;
                                                callback.onDeviceDisconnected(getSmartDevice());
                                            }
                                        }
                                    }
                                }, 2000);
                            }
                        } else {
                            // With no bytes there is nothing to erase, so only the clock is set;
                            // clockSetPending stays false and the device is not restarted.
                            logDataTransfer("Record Count 0");
                            MyBugfender.Log.d(TAG, "No data found.", MyBugfender.LogType.NONE);
                            setDeviceTime();
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onDataDownloaded(getSmartDevice(), false, data);
                                        if (disconnectPending) {
                                            disconnectPending = false;
                                            callback.onDeviceDisconnected(getSmartDevice());
                                        }
                                    }
                                }
                            }, 2000);
                        }
                    }
                }
            }
        }

        @Override
        public void onTagsRead(SmartDevice device, ArrayList<CommandResponse> responses, ByteArrayOutputStream fullData) {
            MyBugfender.Log.d(TAG, "onCommandData", MyBugfender.LogType.NONE);
            if (mainHandler != null)
                mainHandler.removeCallbacks(commandTimeoutRunnable);

            // Every reply stops the command timeout first, even one that is later ignored.
            if ((responses != null & context != null) & callback != null && responses.size() > 0) {
                CommandResponse commandResponse = responses.get(0);

                // statusId 1 makes uploadStmChunk send the next piece (the header first, then data
                // chunks). 2 ends the upload as a success, and any other value ends it as a
                // failure. Both endings clear stmUploadStarted so a later upload starts again with
                // a header.
                if (commandResponse.payload == CommandType.STM_DFU) {
                    if (commandResponse.statusId == 1) {
                        uploadStmChunk();
                    } else if (commandResponse.statusId == 2) {
                        stmUploadStarted = 0;
                        if (stmUpdatePending) {
                            updateCommandStatus(CommandType.STM_DFU, CommandType.STM_DFU.getCode(), null, 1, true, "Success: STM successfully updated");
                        } else {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null)
                                        callback.onSTMSuccess(smartDevice);
                                }
                            });
                        }
                    } else {
                        stmUploadStarted = 0;
                        if (stmUpdatePending) {
                            updateCommandStatus(commandResponse.payload, commandResponse.payload.getCode(), responses, 0, true, null);
                        } else {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null)
                                        callback.onSTMFailed(smartDevice, getSmartDevice().getAddress() + " STM Command Fail");
                                }
                            });
                        }
                    }
                } else if (commandResponse.payload == CommandType.SET_DEVICE_IN_DFU) {
                    // A status 1 reply only records dfuMode; the next stage begins when the device
                    // drops the link. A failure goes to the command log for a remote DFU,
                    // otherwise to onDFUFailed.
                    if (commandResponse.statusId == 1) {
                        dfuMode = DfuMode.SmartDevice;
                    } else {
                        if (remoteDfu) {
                            updateCommandStatus(CommandType.DFU, CommandType.DFU.getCode(), null, 0, true, "Fail: SET_DEVICE_IN_DFU command execution failed.");
                        } else {
                            if (mainHandler != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null)
                                            callback.onDFUFailed(getSmartDevice(), "DFU Command failed.");
                                    }
                                });
                            }
                        }
                    }
                } else {
                    MyBugfender.Log.d(TAG, "onCommandData Device : " + smartDevice.getSerialNumber() + " Command Value : " + commandResponse.payload.getCode() + " CommandId : " + currentCommandId, MyBugfender.LogType.NONE);
                    if (commandResponse.payload.getCode() == currentCommandId) {
                        if (commandResponse.payload == CommandType.FETCH_DATA) {
                            // The first row is the status and later rows carry values, so more
                            // than one row is needed to read total_event. A non-numeric
                            // total_event throws out of this listener.
                            if (commandResponse.statusId == 1 && responses.size() > 1) {
                                MyBugfender.Log.d(TAG, smartDevice.getSerialNumber() + " FETCH_DATA StatusId 1", MyBugfender.LogType.NONE);

                                int totalEvent = 0;
                                for (CommandResponse response : responses) {
                                    if (response.payload == CommandType.FETCH_DATA) {
                                        if (response.title.equalsIgnoreCase("total_event"))
                                            totalEvent = Integer.parseInt(response.data);
                                    }
                                }

                                MyBugfender.Log.d(TAG, String.format(smartDevice.getSerialNumber() + " : Fetching %d records...", totalEvent), MyBugfender.LogType.NONE);
                                // Records follow as data; the status is logged once they arrive
                                if (totalEvent != 0)
                                    return;
                                logDataTransfer("Fetch Data Record 0");
                            } else {
                                logDataTransfer("Fetch Data Command Failed");
                            }
                        }

                        // updateCommandStatus returns true only when it has just ended the remote
                        // batch. Otherwise it has already started the next remote command, and the
                        // reply still falls through to the host callbacks below.
                        if (updateCommandStatus(commandResponse.payload, commandResponse.payload.getCode(), responses, commandResponse.statusId, true, null))
                            return;
                    }

                    if (commandResponse.payload == CommandType.READ_IMAGE_FILE_TABLE) {
                        if (callback != null)
                            callback.onImageSequenceTableDownloaded(getSmartDevice(), commandResponse.statusId == 1, buildImageSequenceJson(responses));
                    } else if (commandResponse.payload == CommandType.TAKE_PICTURE) {
                        if (callback != null)
                            callback.onImageCapture(getSmartDevice(), commandResponse.statusId == 1);
                    } else if (commandResponse.payload == CommandType.READ_CALIBRATE_GYRO) {
                        if (callback != null)
                            callback.onReadCalibrateGyro(getSmartDevice(), commandResponse.statusId == 1);
                    } else if (commandResponse.payload == CommandType.SET_DEEP_SLEEP) {
                        if (callback != null)
                            callback.onDisableDeepSleep(getSmartDevice(), commandResponse.statusId == 1);
                    } else if (commandResponse.payload == CommandType.SET_CABINET_TYPE) {
                        if (callback != null)
                            callback.onSetCabinetType(getSmartDevice(), commandResponse.statusId == 1);
                    } else if (commandResponse.payload == CommandType.GET_CABINET_TYPE) {
                        // The first row titled Cabinet Type is parsed as an id and matched against
                        // the CabinetType ids. An id with no match reports nothing at all, and a
                        // non-numeric value throws.
                        for (CommandResponse response : responses) {
                            if (response.title.equalsIgnoreCase("Cabinet Type")) {
                                if (callback != null) {
                                    int cabinetId = Integer.parseInt(response.data);
                                    for (CabinetType type : CabinetType.values()) {
                                        if (type.getId() == cabinetId) {
                                            callback.onGetCabinetType(getSmartDevice(), commandResponse.statusId == 1, type);
                                            break;
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    } else if (commandResponse.payload == CommandType.DELETE_IMAGE) {
                        if (callback != null)
                            callback.onImageDeleted(getSmartDevice(), commandResponse.statusId == 1);
                    } else if (commandResponse.payload == CommandType.READ_AVAILABLE_UNREAD_EVENT) {
                        // This reply only carries the count. A non-zero total_event means the
                        // records follow through onScanResult, so nothing is reported yet. A count
                        // of zero or a failed command sets the clock and reports no data after 2
                        // s, along with any held-back disconnect.
                        if (commandResponse.statusId == 1 && responses.size() > 1) {
                            int totalEvent = 0;
                            for (CommandResponse response : responses) {
                                if (response.payload == CommandType.READ_AVAILABLE_UNREAD_EVENT) {
                                    if (response.title.equalsIgnoreCase("total_event"))
                                        totalEvent = Integer.parseInt(response.data);
                                }
                            }

                            MyBugfender.Log.d(TAG, String.format(smartDevice.getSerialNumber() + " : Fetching %d records...", totalEvent), MyBugfender.LogType.NONE);
                            if (totalEvent == 0) {
                                logDataTransfer("Record Count 0");
                                MyBugfender.Log.d(TAG, smartDevice.getSerialNumber() + " : No record found.", MyBugfender.LogType.QA);
                                setDeviceTime();
                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onDataDownloaded(getSmartDevice(), false, null);
                                            if (disconnectPending) {
                                                disconnectPending = false;
                                                callback.onDeviceDisconnected(getSmartDevice());
                                            }
                                        }
                                    }
                                }, 2000);
                            }
                        } else {
                            logDataTransfer("Unread Event Command Failed");
                            MyBugfender.Log.d(TAG, smartDevice.getSerialNumber() + " : Unread Event Command Failed.", MyBugfender.LogType.QA);
                            setDeviceTime();
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onDataDownloaded(getSmartDevice(), false, null);
                                        if (disconnectPending) {
                                            disconnectPending = false;
                                            callback.onDeviceDisconnected(getSmartDevice());
                                        }
                                    }
                                }
                            }, 2000);
                        }
                    } else if (commandResponse.payload == CommandType.ERASE_EVENT_DATA) {
                        mainHandler.removeCallbacks(commandTimeoutRunnable);
                        if (commandResponse.statusId == 1)
                            MyBugfender.Log.d(TAG, smartDevice.getSerialNumber() + " : Data Erased.", MyBugfender.LogType.NONE);
                        else
                            MyBugfender.Log.d(TAG, smartDevice.getSerialNumber() + " : Data  Not Erased.", MyBugfender.LogType.QA);

                        // After an erase that followed a download, clockSetPending makes the
                        // coming clock reply restart the device. An eraseAllEvents request only
                        // sets the clock and reports the erase result 2 s later, then clears its
                        // flag.
                        if (!eraseAllRequested)
                            clockSetPending = true;
                        setDeviceTime();
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (eraseAllRequested) {
                                    eraseAllRequested = false;
                                    if (callback != null)
                                        callback.onEraseAllEvents(getSmartDevice(), commandResponse.statusId == 1);
                                }
                            }
                        }, 2000);
                    } else if (commandResponse.payload == CommandType.SET_REAL_TIME_CLOCK) {
                        if (commandResponse.statusId == 1)
                            MyBugfender.Log.d(TAG, "Clock Set", MyBugfender.LogType.NONE);
                        else
                            MyBugfender.Log.d(TAG, "Clock Not Set", MyBugfender.LogType.QA);

                        // Last link of the download chain: only the clock reply that follows a
                        // post-download erase restarts the device; other clock sets just log.
                        if (clockSetPending) {
                            clockSetPending = false;
                            restartDevice();
                        }
                    }
                }
            }
        }

        @Override
        public void onProgressChanged(SmartDevice smartDevice, final int index, final int max) {
            if (mainHandler != null) {
                mainHandler.removeCallbacks(commandTimeoutRunnable);
                mainHandler.postDelayed(commandTimeoutRunnable, scanTimeout);
            }

            float percentage = 0.0f;

            // Index 0 is counted as 1 so the first step already shows progress: with max 50, index
            // 0 gives 2% and index 25 gives 50%. A max of 0 yields float infinity, which the int
            // cast turns into Integer.MAX_VALUE.
            float iProg = index == 0 ? index + 1 : index;
            percentage = (iProg / (float) max) * 100.0f;

            int intPerc = (int) percentage;
            if (SDKInsigma.isDebug())
                MyBugfender.Log.d(TAG, "Index : " + index + ", Count : " + max + ", Percentage : " + intPerc, MyBugfender.LogType.NONE);
            if (callback != null)
                callback.onImageDownloadProgress(smartDevice, index, max, intPerc);
        }
    };

    /**
     * Parses downloaded event bytes into BLETagModel records off the main thread, then hands them
     * to the host 1.5 s later together with any held-back disconnect, as the non-reconnect path
     * does with its own list.
     */
    private class ProcessEventDataTask extends AsyncTask<Void, Integer, ArrayList<BLETagModel>> {

        private ByteArrayOutputStream eventData;
        private SmartDevice device;

        public ProcessEventDataTask(SmartDevice device, ByteArrayOutputStream eventData) {
            this.eventData = eventData;
            this.device = device;
        }

        @Override
        protected ArrayList<BLETagModel> doInBackground(Void... su) {
            ArrayList<BLETagModel> listTagData = new ArrayList<>();
            try {
                BleTagRecordParser parser = new BleTagRecordParser();

                byte[] input = eventData.toByteArray();

                int length = input.length;

                int sourceIndex = 0;

                // Each event record is 16 bytes long
                int count = length / SmartDevice.RECORD_SIZE;
                // Each record is copied into a fresh array before parsing, and a trailing partial
                // record is skipped by the integer division. An exception stops the loop, but the
                // records parsed so far are still returned.
                for (int i = 0; i < count; i++) {
                    byte[] inputData = new byte[SmartDevice.RECORD_SIZE];
                    System.arraycopy(input, sourceIndex, inputData, 0, SmartDevice.RECORD_SIZE);
                    sourceIndex += SmartDevice.RECORD_SIZE;
                    SmartDevice.processListData(device, inputData, listTagData, parser);
                    publishProgress(i + 1, count);
                }
            } catch (Exception ex) {
                MyBugfender.Log.e(TAG, ex);
            }

            return listTagData;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            String message = String.format(Locale.ENGLISH, "%d/%d Parsing event data...", progress[0], progress[1]);
        }

        @Override
        protected void onPostExecute(final ArrayList<BLETagModel> result) {
            super.onPostExecute(result);
            try {
                // onPostExecute runs on the main thread. After onDestroy mainHandler is null, so
                // the resulting exception is caught here and logged, and no data reaches the host.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onDataDownloaded(getSmartDevice(), true, result);
                            if (disconnectPending) {
                                disconnectPending = false;
                                callback.onDeviceDisconnected(getSmartDevice());
                            }
                        }
                    }
                }, 1500);
            } catch (Exception ex) {
                MyBugfender.Log.e(TAG, ex);
            }
        }
    }

    /**
     * Drives the scan for the device in DFU mode started by the disconnect handler. The first
     * device found starts the Nordic DFU; a scan failure or a scan ending with nothing found is
     * treated as a DFU failure.
     */
    private ScannerCallback scannerCallback = new ScannerCallback() {
        @Override
        public void onDeviceFound(BluetoothLeScanner scanner, BluetoothLeDeviceStore deviceStore, SmartDevice smartDevice, Context context, boolean devicesFound, SmartDeviceModel deviceModel) {
            if (!scanFinished) {
                scanFinished = true;

                if (InsigmaSmartDevice.this.scanner != null)
                    InsigmaSmartDevice.this.scanner.stopScanDevice();
                // Must agree with the choice in getFirmwarePath. Firmware 3.12 with no stage done
                // yet gets the boot code package; every other case, including the scan after a
                // bootloader stage, flashes the application package.
                if (dfuMode == DfuMode.SmartDevice) {
                    if (connection != null && connection.getFirmwareVersionNumber() == 3.12f && dfuType == dfuTypeNone)
                        startDfu(smartDevice, dfuTypeBootloader);
                    else
                        startDfu(smartDevice, dfuTypeApplication);
                }
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // Ignored once a device has been found, since that device's DFU run is already in
            // progress.
            if (!scanFinished) {
                if (SDKInsigma.isDebug() && smartDevice != null)
                    MyBugfender.Log.e(TAG, "DFU device scanning time error in onScanFailed : " + errorCode + " MAC : " + smartDevice.getAddress(), MyBugfender.LogType.ALL);
                handleDfuFailure("DFU device scanning time error in onScanFailed : " + errorCode);
            }
        }

        @Override
        public void onScanFinished(BluetoothLeScanner scanner, BluetoothLeDeviceStore deviceStore, Context context, boolean devicesFound) {
            if (!scanFinished) {
                if (SDKInsigma.isDebug() && smartDevice != null)
                    MyBugfender.Log.e(TAG, "DFU device didn't found in scanning. MAC : " + smartDevice.getAddress(), MyBugfender.LogType.ALL);
                handleDfuFailure("DFU device didn't found in scanning.");
            }
        }
    };

    /**
     * Set when a remote DFU attempt fails and a reconnect is scheduled. The next connect or
     * ordinary disconnect then logs the DFU command as failed instead of continuing the update.
     */
    private boolean dfuRetryPending = false;

    /**
     * Cancels the DFU timeout, unregisters the progress listener, leaves DFU mode and aborts the
     * Nordic run. A remote DFU reconnects after 1 s with up to 3 attempts so the failure can be
     * logged once connected. A host-started DFU reports onDFUFailed and then onDeviceDisconnected
     * after 200 ms.
     */
    private void handleDfuFailure(String msg) {
        if (mainHandler != null)
            mainHandler.removeCallbacks(dfuTimeoutRunnable);
        resetDfuState();
        abortDfu();
        if (remoteDfu) {
            dfuRetryPending = true;
            if (connection != null) {
                connection.setRetryEnabled(true);
                connection.setMaxAttempts(3);
            }
            if (mainHandler != null) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        connectDevice();
                    }
                }, 1000);
            }
        } else {
            if (callback != null) {
                if (mainHandler != null) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDFUFailed(smartDevice, msg);
                            callback.onDeviceDisconnected(smartDevice);
                        }
                    }, 200);
                }
            }
        }
    }

    /**
     * dfuMode is set before the command is queued, so a disconnect caused by the command is
     * already read as DFU entry. The SET_DEVICE_IN_DFU reply then confirms the mode or reports
     * failure.
     */
    private void requestDfuMode() {
        dfuMode = DfuMode.SmartDevice;
        executeCommand(CommandType.SET_DEVICE_IN_DFU, null, firmwareTimeout);
    }

    /**
     * Listens to the Nordic DFU service. It is registered in startDfu and removed by
     * resetDfuState, the timeout and onDestroy. Connect and progress events re-arm
     * dfuTimeoutRunnable, so a run fails after dfuConnectionTimeout without progress, while a
     * disconnect cancels the timeout.
     */
    private final DfuProgressListener dfuProgressListener = new DfuProgressListenerAdapter() {
        @Override
        public void onDeviceConnected(String deviceAddress) {
            super.onDeviceConnected(deviceAddress);
            if (mainHandler != null) {
                mainHandler.removeCallbacks(dfuTimeoutRunnable);
                mainHandler.postDelayed(dfuTimeoutRunnable, dfuConnectionTimeout);
            }
        }

        @Override
        public void onDeviceConnecting(String deviceAddress) {
            super.onDeviceConnecting(deviceAddress);
            if (SDKInsigma.isDebug())
                MyBugfender.Log.d(TAG, "onDeviceConnecting", MyBugfender.LogType.NONE);
        }

        @Override
        public void onDeviceDisconnected(String deviceAddress) {
            super.onDeviceDisconnected(deviceAddress);
            if (mainHandler != null) {
                mainHandler.removeCallbacks(dfuTimeoutRunnable);
            }
        }

        @Override
        public void onDeviceDisconnecting(String deviceAddress) {
            super.onDeviceDisconnecting(deviceAddress);
            if (SDKInsigma.isDebug())
                MyBugfender.Log.d(TAG, "onDeviceDisconnecting", MyBugfender.LogType.NONE);
        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            super.onDfuAborted(deviceAddress);
            if (SDKInsigma.isDebug())
                MyBugfender.Log.e(TAG, "onDfuAborted : " + deviceAddress, MyBugfender.LogType.NONE);
            handleDfuFailure("DFU failed due to aborted.");
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            super.onDfuCompleted(deviceAddress);
            if (SDKInsigma.isDebug())
                MyBugfender.Log.d(TAG, "onDfuCompleted => " + deviceAddress + " | dfuType --> " + dfuType, MyBugfender.LogType.ALL);
            if (mainHandler != null) {
                mainHandler.removeCallbacks(dfuTimeoutRunnable);
            }
            // After the application stage the DFU state is torn down. A remote DFU keeps dfuType
            // at application through resetDfuState and reconnects, so onDeviceConnected can log
            // the success; a host-started DFU reports success and a disconnect directly, without
            // posting.
            if (dfuType == dfuTypeApplication) {
                resetDfuState();
                abortDfu();
                if (remoteDfu) {
                    if (connection != null) {
                        connection.setRetryEnabled(true);
                        connection.setMaxAttempts(3);
                    }
                    if (mainHandler != null) {
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                connectDevice();
                            }
                        }, 1000);
                    }
                } else {
                    callback.onDFUSuccess(smartDevice);
                    callback.onDeviceDisconnected(smartDevice);
                }
            } else if (dfuType == dfuTypeBootloader) {
                // Bootloader updated: reconnect so the application update can follow
                if (connection != null) {
                    // dfuMode and dfuType are kept at this point, so the reconnect makes
                    // onDeviceConnected send another DFU-mode request, and the next scan then
                    // picks the application package.
                    connection.setRetryEnabled(true);
                    connection.setMaxAttempts(3);
                }
                if (mainHandler != null) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            connectDevice();
                        }
                    }, 1000);
                }
            }
        }

        @Override
        public void onDfuProcessStarted(String deviceAddress) {
            super.onDfuProcessStarted(deviceAddress);
            if (SDKInsigma.isDebug())
                MyBugfender.Log.d(TAG, "onDfuProcessStarting", MyBugfender.LogType.NONE);
        }

        @Override
        public void onEnablingDfuMode(String deviceAddress) {
            super.onEnablingDfuMode(deviceAddress);
            if (SDKInsigma.isDebug())
                MyBugfender.Log.d(TAG, "onEnablingDfuMode", MyBugfender.LogType.NONE);
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            super.onError(deviceAddress, error, errorType, message);
            if (SDKInsigma.isDebug())
                MyBugfender.Log.e(TAG, "DFU MAC : " + deviceAddress + " onError => " + message + " error => " + error + " errorType => " + errorType, MyBugfender.LogType.ALL);
            handleDfuFailure(message);
        }

        @Override
        public void onFirmwareValidating(String deviceAddress) {
            super.onFirmwareValidating(deviceAddress);
            if (SDKInsigma.isDebug())
                MyBugfender.Log.d(TAG, "onFirmwareValidating", MyBugfender.LogType.NONE);
        }

        @Override
        public void onProgressChanged(String deviceAddress, final int percent, final float speed, final float avgSpeed, final int currentPart, final int partsTotal) {
            super.onProgressChanged(deviceAddress, percent, speed, avgSpeed, currentPart, partsTotal);
            // Each progress event re-arms the DFU timeout, so only a stall of dfuConnectionTimeout
            // ends the run. The host receives the current dfuType with every percentage.
            if (mainHandler != null) {
                if (mainHandler != null) {
                    mainHandler.removeCallbacks(dfuTimeoutRunnable);
                    mainHandler.postDelayed(dfuTimeoutRunnable, dfuConnectionTimeout);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            if (SDKInsigma.isDebug())
                                MyBugfender.Log.e(TAG, "onDFUProgress : " + smartDevice.getAddress() + " totalRequests : " + partsTotal + " current : " + currentPart + " percent : " + percent, MyBugfender.LogType.NONE);
                            callback.onDFUProgress(smartDevice, dfuType, percent, speed, avgSpeed);
                        }
                    }
                });
            }
        }
    };

    private DfuServiceController dfuController = null;

    /**
     * Fires when a DFU run stays silent for dfuConnectionTimeout. The listener is removed before
     * aborting, so the abort raises no second failure through onDfuAborted.
     */
    private final Runnable dfuTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                MyBugfender.Log.w(TAG, "dfuConnectionTimeout", MyBugfender.LogType.ALL);
                unregisterDfuListener();
                abortDfu();
                handleDfuFailure("dfuConnectionTimeout");
            } catch (Exception ex) {
                MyBugfender.Log.e(TAG, ex);
            }
        }
    };

    /**
     * STM upload state. stmUploadStarted is 0 until the header has been sent, stmBytesSent counts
     * data bytes already queued, and stmChunkSize is fixed when the header is built and kept for
     * every chunk.
     */
    private int stmUploadStarted = 0;
    private int stmFileLength = 0;
    private File stmFile = null;
    private int stmBytesSent = 0;
    private int stmChunkSize = 20;

    /**
     * The password is passed to DeviceUtils.getDefaultPassword together with the device address,
     * and the result is set on the device before connecting.
     */
    public synchronized void connectDevice(String password) {
        connectWithPassword(password);
    }

    /**
     * Clears leftover flags before every attempt. Wellington devices connect only when their name
     * has a whitelist record with a non-zero SmartDeviceId and the device reports new event data.
     * Otherwise the host gets a log line and a disconnect after 500 ms, and no radio connection is
     * made.
     */
    private synchronized void connectWithPassword(String password) {
        MyBugfender.Log.d(TAG, "connectDevice", MyBugfender.LogType.NONE);
        this.disconnectPending = false;
        resetFlags();
        if (smartDevice != null && context != null) {
            if (smartDevice.getBLEType() == SmartDevice.BLETYPE.SMART_DEVICE) {
                smartDevice.setPassword(DeviceUtils.getDefaultPassword(context, smartDevice.getAddress(), password));
                MyBugfender.Log.d(TAG, "Connecting to :" + this.smartDevice.getSerialNumber(), MyBugfender.LogType.QA);
                if (connection != null)
                    connection.connect(smartDevice);
            } else if (smartDevice.getBLEType() == SmartDevice.BLETYPE.WELLINGTON_DEVICE) {
                MyBugfender.Log.d(TAG, "Connecting to Wellington :" + this.smartDevice.getSerialNumber(), MyBugfender.LogType.QA);
                if (wellingtonConnection != null) {
                    WhiteListDevice record = DeviceUtils.findDeviceRecord(context, smartDevice.getName());
                    if (record.getSmartDeviceId() != 0) {
                        if (isEventDataAvailable()) {
                            wellingtonConnection.connect(smartDevice, record);
                        } else {
                            if (mainHandler != null)
                                mainHandler.postDelayed(() -> {
                                    if (callback != null) {
                                        callback.onLogUpdate(getSmartDevice(), "Wellington Device have no new data, So restricted from connection.");
                                        callback.onDeviceDisconnected(getSmartDevice());
                                    }
                                }, 500);
                        }
                    } else {
                        MyBugfender.Log.e(TAG, smartDevice.getName() + " Device not in Whitelist, So restricted from connection.");
                        if (mainHandler != null)
                            mainHandler.postDelayed(() -> {
                                if (callback != null) {
                                    callback.onLogUpdate(getSmartDevice(), "Device not in Whitelist, So restricted from connection.");
                                    callback.onDeviceDisconnected(getSmartDevice());
                                }
                            }, 500);
                    }
                }
            }
        }
    }

    /**
     * reportInterruptedTransfer must run before resetFlags, because resetFlags clears the
     * pendingTransfer it reads. The host learns of the drop later through the listener's
     * onDeviceDisconnected.
     */
    private synchronized void disconnect() {
        MyBugfender.Log.d(TAG, "disconnect", MyBugfender.LogType.QA);
        try {
            reportInterruptedTransfer();
            this.resetFlags();
            if (mainHandler != null) {
                mainHandler.removeCallbacks(commandTimeoutRunnable);
            }
            if (connection != null) {
                connection.disconnect(false);
            }
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }
    }

    public SmartDevice getSmartDevice() {
        return smartDevice;
    }

    /**
     * Starts an event download with reconnect enabled, so records are parsed by
     * ProcessEventDataTask. The count arrives in onTagsRead and the records in onScanResult, and
     * the start time recorded here is saved with the data or the failure log.
     */
    public synchronized void downloadData() {
        if (smartDevice.getBLEType() == SmartDevice.BLETYPE.SMART_DEVICE) {
            MyBugfender.Log.d(TAG, "downloadData", MyBugfender.LogType.ALL);
            pendingTransfer = new DataTransferState();
            pendingTransfer.transferType = 1;
            pendingTransfer.startTime = System.currentTimeMillis();
            if (connection != null)
                connection.setReconnectEnabled(true);
            executeCommand(CommandType.READ_AVAILABLE_UNREAD_EVENT, null, commandTimeout);
        } else if (smartDevice.getBLEType() == SmartDevice.BLETYPE.WELLINGTON_DEVICE) {
            MyBugfender.Log.d(TAG, "downloadData Wellington data download start while connection", MyBugfender.LogType.ALL);
            if (callback != null)
                callback.onLogUpdate(getSmartDevice(), "Wellington data download start while connection.");
        }
    }

    /**
     * downloadAndDisconnect goes to setReconnectEnabled. True parses the raw bytes in
     * ProcessEventDataTask; false delivers the list already built by the connection layer.
     */
    public synchronized void downloadData(boolean downloadAndDisconnect) {
        if (smartDevice.getBLEType() == SmartDevice.BLETYPE.SMART_DEVICE) {
            MyBugfender.Log.d(TAG, "downloadData" + downloadAndDisconnect, MyBugfender.LogType.ALL);
            pendingTransfer = new DataTransferState();
            pendingTransfer.transferType = 1;
            pendingTransfer.startTime = System.currentTimeMillis();
            if (connection != null)
                connection.setReconnectEnabled(downloadAndDisconnect);
            executeCommand(CommandType.READ_AVAILABLE_UNREAD_EVENT, null, commandTimeout);
        } else if (smartDevice.getBLEType() == SmartDevice.BLETYPE.WELLINGTON_DEVICE) {
            MyBugfender.Log.d(TAG, "downloadData Wellington data download start while connection", MyBugfender.LogType.ALL);
            if (callback != null)
                callback.onLogUpdate(getSmartDevice(), "Wellington data download start while connection.");
        }
    }

    /**
     * Tears everything down. Listener and callback fields are set to null, so posted runnables
     * that check callback do nothing. The DFU listener is removed and any run aborted before
     * mainHandler is dropped, and the scanner and Wellington link are closed.
     */
    public void onDestroy() {
        try {
            if (connection != null) {
                connection.release();
                connection = null;
            }

            callback = null;
            scannerCallback = null;
            connectionListener = null;
            wellingtonCallback = null;

            unregisterDfuListener();
            abortDfu();

            if (mainHandler != null) {
                mainHandler.removeCallbacks(dfuTimeoutRunnable);
            }

            mainHandler = null;

            if (scanner != null) {
                scanner.onDestroy();
                scanner = null;
            }

            if (wellingtonConnection != null) {
                wellingtonConnection.disconnect();
            }

            currentCommand = null;
            smartDevice = null;

            context = null;

            this.disconnectPending = false;
            this.resetFlags();
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }
    }

    /**
     * Returns false for any other BLE type and whenever the needed connection object is gone.
     */
    public synchronized boolean isDisconnected() {
        if (smartDevice.getBLEType() == SmartDevice.BLETYPE.SMART_DEVICE) {
            MyBugfender.Log.d(TAG, "isDisconnected", MyBugfender.LogType.ALL);
            if (connection != null)
                return connection.isDisconnected();
        } else if (smartDevice.getBLEType() == SmartDevice.BLETYPE.WELLINGTON_DEVICE) {
            MyBugfender.Log.d(TAG, "isDisconnected Wellington", MyBugfender.LogType.ALL);
            if (wellingtonConnection != null) {
                return !wellingtonConnection.isConnected();
            }
        }

        return false;
    }

    /**
     * 0 means the version is unknown: another BLE type or no connection.
     */
    public float getFirmwareNumber() {
        if (smartDevice.getBLEType() == SmartDevice.BLETYPE.SMART_DEVICE) {
            if (connection != null)
                return connection.getFirmwareVersionNumber();
        }

        return 0;
    }

    public float getSTMFirmwareNumber() {
        if (smartDevice.getBLEType() == SmartDevice.BLETYPE.SMART_DEVICE) {
            if (connection != null)
                return connection.getStmFirmwareVersionNumber();
        }

        return 0;
    }

    /**
     * Only SMART_DEVICE units with a live connection can report an outdated firmware; everything
     * else gives false.
     */
    public synchronized boolean isFirmwareUpgradeAvailable() {
        if (smartDevice.getBLEType() == SmartDevice.BLETYPE.SMART_DEVICE) {
            if (connection != null)
                return connection.isFirmwareOutdated();
        }

        return false;
    }

    /**
     * Only Smart Vision types are checked; every other type reports no STM update.
     */
    public synchronized boolean isSTMFirmwareUpgradeAvailable() {
        if (smartDevice.getBLEType() == SmartDevice.BLETYPE.SMART_DEVICE) {
            if (connection != null && SmartDeviceType.isSmartVision(getSmartDevice().getSmartDeviceType()))
                return connection.isStmFirmwareOutdated();
        }

        return false;
    }

    public synchronized boolean isSTMSupported() {
        return isVision();
    }

    /**
     * Looks up the SmartDeviceType2 row for the device type. The firmware version is the live one
     * when a connection exists, otherwise the latest one stored for the type. The file path is set
     * only when the file exists, and null is returned when the row is missing or the context is
     * gone.
     */
    public synchronized DFUModel getFirmwareDataDetails() {
        DFUModel model = null;

        if (context != null) {
            SmartDeviceType2 rec = null;
            List<SmartDeviceType2> recordList = (new SmartDeviceType2()).findWhereArgs(context, "SmartDeviceTypeId = ?", new String[]{String.valueOf(getSmartDevice().getSmartDeviceType().getSmartDeviceTypeId())});
            if (recordList != null && recordList.size() > 0)
                rec = recordList.get(0);

            if (rec != null) {
                model = new DFUModel();
                if (connection != null) {
                    model.setFirmwareVersion(connection.getFirmwareVersionNumber());
                    model.setHardwareMajor(rec.getHwMajor());
                    model.setHardwareMinor(rec.getHwMinor());
                } else {
                    model.setFirmwareVersion(rec.getLatestFirmware());
                    model.setHardwareMajor(rec.getHwMajor());
                    model.setHardwareMinor(rec.getHwMinor());
                }

                model.setChipType(1);

                try {
                    String filePath = getFirmwarePath();
                    if (TextUtils.isEmpty(filePath))
                        MyBugfender.Log.e(TAG, "Fail: Firmware file link missing");
                    else if (!new File(filePath).exists())
                        MyBugfender.Log.e(TAG, "Fail: Firmware file missing");
                    else
                        model.setFilePath(filePath);
                } catch (Exception ex) {
                    MyBugfender.Log.e(TAG, "No compatible Firmware file found with your device config", ex);
                }
            } else {
                MyBugfender.Log.e(TAG, "Fail: SmartDeviceType data missing");
            }
        }

        return model;
    }

    /**
     * Same lookup as getFirmwareDataDetails, but reads the STM version and path. With no
     * connection, the stored latest STM version stands in for the live one.
     */
    public synchronized DFUModel getSTMFirmwareDataDetails() {
        DFUModel model = null;

        if (context != null) {
            SmartDeviceType2 rec = null;
            List<SmartDeviceType2> recordList = (new SmartDeviceType2()).findWhereArgs(context, "SmartDeviceTypeId = ?", new String[]{String.valueOf(getSmartDevice().getSmartDeviceType().getSmartDeviceTypeId())});
            if (recordList != null && recordList.size() > 0)
                rec = recordList.get(0);

            if (rec != null) {
                model = new DFUModel();
                if (connection != null) {
                    model.setFirmwareVersion(connection.getStmFirmwareVersionNumber());
                    model.setHardwareMajor(rec.getHwMajor());
                    model.setHardwareMinor(rec.getHwMinor());
                } else {
                    model.setFirmwareVersion(rec.getLatestStmFirmware());
                    model.setHardwareMajor(rec.getHwMajor());
                    model.setHardwareMinor(rec.getHwMinor());
                }

                model.setChipType(1);

                try {
                    String filePath = getStmFirmwarePath();
                    if (TextUtils.isEmpty(filePath))
                        MyBugfender.Log.e(TAG, "Fail: STM Firmware file link missing");
                    else if (!new File(filePath).exists())
                        MyBugfender.Log.e(TAG, "Fail: STM Firmware file missing");
                    else
                        model.setFilePath(filePath);
                } catch (Exception ex) {
                    MyBugfender.Log.e(TAG, "No compatible STM Firmware file found with your device config", ex);
                }
            } else {
                MyBugfender.Log.e(TAG, "Fail: SmartDeviceType data missing");
            }
        }

        return model;
    }

    /**
     * Builds the path startDfu hands to the DFU service, using the same base folder and name
     * cleaning as getFirmwarePath, so both point at the same file.
     */
    private String getStoredFilePath(String fileName) {
        String _fileName = DeviceUtils.toSafeResourceName(fileName, true);
        return Constants.getBaseFolder(context) + File.separator + _fileName;
    }

    /**
     * Returns null when there is no connection, the profile has no file name, or the lookup
     * throws; callers treat null as a missing firmware file.
     */
    private String getFirmwarePath() {
        try {
            if (connection != null) {
                String path;
                // Firmware 3.12 needs the boot code package before the application update
                if (connection.getFirmwareVersionNumber() == 3.12f && dfuType == dfuTypeNone)
                    path = connection.getDeviceProfile().getBootCodeZipFileName();
                else
                    path = connection.getDeviceProfile().getZipFileName();
                if (TextUtils.isEmpty(path))
                    return null;
                path = DeviceUtils.toSafeResourceName(path, true);
                return Constants.getBaseFolder(context) + File.separator + path;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the profile has no STM file name, when there is no connection, or when the
     * lookup throws.
     */
    private String getStmFirmwarePath() {
        try {
            if (connection != null) {
                String path = connection.getDeviceProfile().getStmFileName();
                if (TextUtils.isEmpty(path))
                    path = null;
                else {
                    path = DeviceUtils.toSafeResourceName(path, true);
                    return Constants.getBaseFolder(context) + File.separator + path;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private void registerDfuListener() {
        try {
            DfuServiceListenerHelper.registerProgressListener(context, dfuProgressListener);
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }
    }

    private void unregisterDfuListener() {
        try {
            DfuServiceListenerHelper.unregisterProgressListener(context, dfuProgressListener);
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }
    }

    /**
     * Called on every connect and disconnect. remoteDfu survives while dfuType marks a stage in
     * progress, because each DFU reconnect goes through connectWithPassword and the outcome still
     * has to be logged.
     */
    private void resetFlags() {
        clockSetPending = false;
        if (dfuType == dfuTypeNone)
            remoteDfu = false;
        stmUpdatePending = false;
        pendingTransfer = null;
    }

    /**
     * Leaves DFU mode and removes the listener. dfuType is kept for a remote DFU so the reconnect
     * that follows knows which stage just ended.
     */
    private void resetDfuState() {
        unregisterDfuListener();
        dfuMode = DfuMode.None;
        if (!remoteDfu) {
            dfuType = dfuTypeNone;
        }
    }

    /**
     * filePath is only checked for existence. The package actually sent is chosen from the device
     * profile in startDfu. Other BLE types get a log line and an exception.
     */
    public void performFirmwareUpgrade(File filePath) throws FileNotFoundException {
        if (smartDevice.getBLEType() == SmartDevice.BLETYPE.SMART_DEVICE) {
            if (!filePath.exists())
                throw new FileNotFoundException("Fail: Firmware file missing");
            requestDfuMode();
        } else {
            if (callback != null)
                callback.onLogUpdate(getSmartDevice(), "Fail: " + smartDevice.getBLEType().name() + " Smart device not supported Firmware Update");
            throw new FileNotFoundException("Fail: " + smartDevice.getBLEType().name() + " Smart device not supported Firmware Update");
        }
    }

    /**
     * Stores the file for uploadStmChunk and starts the upload. stmUpdatePending stays false, so
     * results go to onSTMSuccess or onSTMFailed. Non-Vision smart devices get onSTMFailed, and
     * other BLE types get a log line and an exception.
     */
    public void performSTMFirmwareUpgrade(File filePath) throws FileNotFoundException {
        if (smartDevice.getBLEType() == SmartDevice.BLETYPE.SMART_DEVICE) {
            dfuMode = DfuMode.None;
            if (SmartDeviceType.isSmartVision(getSmartDevice().getSmartDeviceType())) {
                if (!filePath.exists())
                    throw new FileNotFoundException("Fail: STM Firmware file missing");
                stmFile = filePath;
                startStmDfu();
            } else {
                if (mainHandler != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null)
                                callback.onSTMFailed(smartDevice, getSmartDevice().getAddress() + " STM Command not supported by smart device.");
                        }
                    });
                }
            }
        } else {
            if (callback != null)
                callback.onLogUpdate(getSmartDevice(), "Fail: " + smartDevice.getBLEType().name() + " Smart device not supported STM Firmware Update");
            throw new FileNotFoundException("Fail: " + smartDevice.getBLEType().name() + " Smart device not supported STM Firmware Update");
        }
    }

    public synchronized boolean isEventDataAvailable() {
        MyBugfender.Log.d(TAG, "isEventDataAvailable", MyBugfender.LogType.ALL);
        if (smartDevice != null)
            return smartDevice.isEventDataAvailable();
        return false;
    }

    public synchronized boolean isImageDataAvailable() {
        MyBugfender.Log.d(TAG, "isImageDataAvailable", MyBugfender.LogType.ALL);
        if (smartDevice != null)
            return smartDevice.isImageDataAvailable();
        return false;
    }

    /**
     * Reads pending commands from the database for SMART_DEVICE units only; Wellington units get a
     * log line and false.
     */
    public synchronized boolean isRemoteCommandsAvailable() {
        if (smartDevice.getBLEType() == SmartDevice.BLETYPE.SMART_DEVICE) {
            if (smartDevice != null && context != null)
                return smartDevice.isRemoteCommandsAvailable(context);
        } else if (smartDevice.getBLEType() == SmartDevice.BLETYPE.WELLINGTON_DEVICE) {
            MyBugfender.Log.d(TAG, "isRemoteCommandsAvailable not supported for Wellington", MyBugfender.LogType.QA);
            if (callback != null)
                callback.onLogUpdate(getSmartDevice(), "isRemoteCommandsAvailable not supported for Wellington");
        }

        return false;
    }

    /**
     * Starts a batch: the first call resets the batch counters, and each logged result starts the
     * next command until the list is empty.
     */
    public synchronized void executeRemoteCommands() {
        if (smartDevice.getBLEType() == SmartDevice.BLETYPE.SMART_DEVICE) {
            MyBugfender.Log.d(TAG, "executeRemoteCommands", MyBugfender.LogType.QA);
            executeNextRemoteCommand(true);
        } else if (smartDevice.getBLEType() == SmartDevice.BLETYPE.WELLINGTON_DEVICE) {
            MyBugfender.Log.d(TAG, "executeRemoteCommands not supported for Wellington", MyBugfender.LogType.QA);
            if (callback != null)
                callback.onLogUpdate(getSmartDevice(), "executeRemoteCommands not supported for Wellington");
        }
    }

    public synchronized void disableDeepSleep() {
        if (smartDevice.getBLEType() == SmartDevice.BLETYPE.SMART_DEVICE) {
            MyBugfender.Log.d(TAG, "disableDeepSleep", MyBugfender.LogType.ALL);
            executeCommand(CommandType.SET_DEEP_SLEEP, new byte[]{1}, commandTimeout);
        } else if (smartDevice.getBLEType() == SmartDevice.BLETYPE.WELLINGTON_DEVICE) {
            MyBugfender.Log.d(TAG, "disableDeepSleep not supported for Wellington", MyBugfender.LogType.ALL);
            if (callback != null)
                callback.onLogUpdate(getSmartDevice(), "disableDeepSleep not supported for Wellington");
        }
    }

    /**
     * eraseAllRequested makes the erase reply report onEraseAllEvents instead of arming the
     * post-download restart.
     */
    public synchronized void eraseAllEvents() {
        if (smartDevice.getBLEType() == SmartDevice.BLETYPE.SMART_DEVICE) {
            MyBugfender.Log.d(TAG, "eraseAllEvents", MyBugfender.LogType.ALL);
            eraseAllRequested = true;
            executeCommand(CommandType.ERASE_EVENT_DATA, null, eraseTimeout);
        } else if (smartDevice.getBLEType() == SmartDevice.BLETYPE.WELLINGTON_DEVICE) {
            MyBugfender.Log.d(TAG, "eraseAllEvents not supported for Wellington", MyBugfender.LogType.ALL);
            if (callback != null)
                callback.onLogUpdate(getSmartDevice(), "eraseAllEvents not supported for Wellington.");
        }
    }

    /**
     * disconnectPending is set first, so the drop after the restart is reported by the delayed
     * data callback rather than by the listener. The listed SmartTag types get RESTART_DEVICE with
     * no timeout; any other type is simply disconnected.
     */
    private synchronized void restartDevice() {
        MyBugfender.Log.d(TAG, "restartDevice", MyBugfender.LogType.NONE);
        disconnectPending = true;
        if (getSmartDevice().getSmartDeviceType() == SmartDeviceType.SmartTag3G || getSmartDevice().getSmartDeviceType() == SmartDeviceType.SmartTag4G || getSmartDevice().getSmartDeviceType() == SmartDeviceType.SmartTag4GV2 || getSmartDevice().getSmartDeviceType() == SmartDeviceType.SmartTag5GS || getSmartDevice().getSmartDeviceType() == SmartDeviceType.SmartTag5G ||
                getSmartDevice().getSmartDeviceType() == SmartDeviceType.SmartTag3G_V3 || getSmartDevice().getSmartDeviceType() == SmartDeviceType.SmartTag4G_V3 || getSmartDevice().getSmartDeviceType() == SmartDeviceType.SmartTag4GS_V3 || getSmartDevice().getSmartDeviceType() == SmartDeviceType.SmartTag5GS_V3 || getSmartDevice().getSmartDeviceType() == SmartDeviceType.SmartTag5G_V3) {
            if (connection != null)
                executeCommand(CommandType.RESTART_DEVICE, null, -1);
        } else {
            disconnect();
        }
    }

    /**
     * Sent with no timeout, so a missing clock reply never fails a command or drops the link.
     */
    private synchronized void setDeviceTime() {
        MyBugfender.Log.d(TAG, "setDeviceTime", MyBugfender.LogType.NONE);
        if (connection != null)
            executeCommand(CommandType.SET_REAL_TIME_CLOCK, SmartDeviceUtils.getCurrentTimeUtc(connection.getDevice()), -1);
    }

    /**
     * Writes one remote command result to the DeviceCommand table and to the host, then clears the
     * current ids and, with executeNext, moves to the next command. It returns true only when it
     * has just ended the batch, and false when it moved on, when nothing was pending, or when
     * something threw.
     */
    private synchronized boolean updateCommandStatus(CommandType type, int commandId, ArrayList<CommandResponse> responses, int statusId, boolean executeNext, String message) {
        MyBugfender.Log.d(TAG, "updateCommandStatus > Message : " + message, MyBugfender.LogType.QA);
        try {
            // Nothing is logged once onDestroy has cleared these fields.
            if (context != null && mainHandler != null && smartDevice != null && callback != null) {
                mainHandler.removeCallbacks(commandTimeoutRunnable);
                String result = message;
                if (currentCommandId == 0) {
                    MyBugfender.Log.d(TAG, "Invalid CommandId", MyBugfender.LogType.QA);
                    return false;
                }

                // The result is the JSON of the device responses when there are any, otherwise a
                // one-row Status array built from message. With type null the plain message is
                // used, and a null result is stored as the text "null".
                if (type != null) {
                    if (responses != null && responses.size() > 0) {
                        result = new Gson().toJson(responses);
                        if (currentCommandId == 0)
                            currentCommandId = commandId;
                    } else if (message != null) {
                        ArrayList<CommandResponse> statusList = new ArrayList<>();
                        CommandResponse record = new CommandResponse();
                        record.payload = type;
                        record.commandId = commandId;
                        record.statusId = statusId;
                        record.data = message;
                        record.title = "Status";
                        statusList.add(record);
                        result = new Gson().toJson(statusList);
                        if (currentCommandId == 0)
                            currentCommandId = commandId;
                    }
                }

                // updateByCommandId updates the row by smartDeviceCommandId. When that id is 0,
                // the command code itself is stored as SmartDeviceTypeCommandId so the entry can
                // still be told apart.
                DeviceCommand deviceCommand = new DeviceCommand();
                deviceCommand.setRowId(remoteCommandRowId);
                deviceCommand.setSmartDeviceCommandId(smartDeviceCommandId);
                deviceCommand.setSuccess(statusId == 1);
                deviceCommand.setResult(result + "");
                deviceCommand.setExecutedAt(DeviceUtils.getUnixTimestamp());
                deviceCommand.setMacAddress(DeviceUtils.stripColons(smartDevice.getAddress()));
                if (smartDeviceCommandId == 0)
                    deviceCommand.setSmartDeviceTypeCommandId(currentCommandId);
                deviceCommand.setModifiedByUserId(0);
                deviceCommand.updateByCommandId(context, smartDeviceCommandId);

                // The same result is sent to the host as JSON keyed by the row id, the server
                // command id and the MAC address with colons kept, unlike the stored MAC.
                JSONObject jsonBodyObj = new JSONObject();
                jsonBodyObj.put("Id", remoteCommandRowId);
                jsonBodyObj.put("SmartDeviceCommandId", smartDeviceCommandId);
                jsonBodyObj.put("isSuccess", statusId == 1);
                jsonBodyObj.put("Result", result);
                jsonBodyObj.put("MacAddress", smartDevice.getAddress());
                if (smartDeviceCommandId == 0)
                    jsonBodyObj.put("SmartDeviceTypeCommandId", currentCommandId);

                commandsSent++;
                callback.onRemoteCommandsExecutionProcess(getSmartDevice(), jsonBodyObj, commandsSent, totalCommands);

                if (smartDeviceCommandId == 0)
                    callback.onUpdate(getSmartDevice(), "Command Log Success : " + (statusId == 1 ? "true" : "false") + " ....Updating CommandId - " + currentCommandId);
                else
                    callback.onUpdate(getSmartDevice(), "Command Log Success : " + (statusId == 1 ? "true" : "false") + " ....Updating SmartDeviceCommandId - " + smartDeviceCommandId);

                // Reset the current command ids
                smartDeviceCommandId = 0;
                remoteCommandRowId = 0;
                currentCommandId = 0;

                // configChangeEnabled marks the result just logged as the last in the list, so the
                // batch ends with code 3 here instead of querying again.
                if (executeNext) {
                    if (configChangeEnabled) {
                        configChangeEnabled = false;
                        callback.onRemoteCommandsExecutionFinished(getSmartDevice(), 3, "Remote Command Execution Finish");
                        return true;
                    } else
                        executeNextRemoteCommand(false);
                }
            }
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }

        return false;
    }

    /**
     * Takes the oldest unexecuted DeviceCommand for this MAC, decodes it and sends it. DFU and
     * STM_DFU start their own flows and are logged when those finish; unknown codes are logged as
     * failures at once. Batch endings are reported with code 1 for a disconnected device and code
     * 2 when nothing is left.
     */
    private synchronized void executeNextRemoteCommand(boolean isStarting) {
        if (context != null && smartDevice != null && connection != null && callback != null) {
            try {
                smartDeviceCommandId = 0;
                remoteCommandRowId = 0;
                currentCommandId = 0;

                if (connection.isDisconnected()) {
                    if (mainHandler != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null)
                                    callback.onRemoteCommandsExecutionFinished(getSmartDevice(), 1, "Device Disconnected");
                            }
                        });
                    }
                } else {
                    // The list is read from the database again on every call, not kept between
                    // commands, and the MAC is matched with its colons removed.
                    remoteCommands = (new DeviceCommand()).findWhereArgs(context, "ExecutedAt = 0 and MacAddress = ?", new String[]{DeviceUtils.stripColons(smartDevice.getAddress())});
                    if (getRemoteCommandCount() > 0) {
                        // Only the first call of a batch resets the counters, so totalCommands
                        // stays the size seen at the start.
                        if (isStarting) {
                            commandsSent = 0;
                            totalCommands = getRemoteCommandCount();
                        }

                        DeviceCommand command = remoteCommands.get(0);
                        // First byte is the command id, the rest is its payload
                        byte[] bytes = command.getCommandBytes();
                        // Java bytes are signed, so masking maps 0xC8 from -56 to 200. A raw 0xFF
                        // is kept as -1. When the row holds only the id byte, bytes keeps that
                        // single byte as the payload.
                        int pos = bytes[0];
                        if (pos != -1)
                            pos = pos & 0xff;
                        currentCommandId = pos;
                        if (bytes.length > 1)
                            bytes = Arrays.copyOfRange(bytes, 1, bytes.length);
                        MyBugfender.Log.d(TAG, "RemoteCommand Id : " + currentCommandId + " Data Hex : " + DeviceUtils.bytesToHex(bytes), MyBugfender.LogType.QA);

                        CommandType _commandType = null;

                        for (CommandType commandType : CommandType.values()) {
                            if (commandType.getCode() == currentCommandId) {
                                MyBugfender.Log.d(TAG, "Remote CommandsSequence : " + commandType.isResponseExpected(), MyBugfender.LogType.NONE);
                                _commandType = commandType;
                                break;
                            }
                        }

                        // Captured before sending so the reply or timeout can log against this
                        // row.
                        remoteCommandRowId = (int) command.getRowId();
                        smartDeviceCommandId = command.getSmartDeviceCommandId();

                        if (_commandType != null) {
                            remoteCommands.remove(0);

                            if (remoteCommands.size() == 0) {
                                MyBugfender.Log.d(TAG, "RemoteCommands Size 0 , So isDeviceConfigurationChangeEnable Enable", MyBugfender.LogType.NONE);
                                configChangeEnabled = true;
                            }

                            if (_commandType == CommandType.MODIFY_LAST_READ_EVENT_INDEX) {
                                if (mainHandler != null) {
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (callback != null)
                                                callback.onUpdate(getSmartDevice(), "Modifying last read event index");
                                        }
                                    });
                                }
                                // The payload is read as a signed big-endian 16-bit number, so
                                // {0x01, 0x02} gives 258 and {0xFF, 0xF6} gives -10. At least two
                                // payload bytes are needed here.
                                int val = (short) ((bytes[0] & 0xFF) << 8 | (bytes[1] & 0xFF));
                                if (val < 0) {
                                    // The negative value counts back from
                                    // connection.getDeviceCount(). With a device count of 500 and
                                    // -10 the target is 490. If 490 is not above
                                    // connection.getFeatureCount(), the command is logged as done
                                    // without sending; otherwise 490 (0x01EA) is sent as {0xEA,
                                    // 0x01}.
                                    int index = connection.getDeviceCount() + val;

                                    int currentIndex = connection.getFeatureCount();

                                    if (index <= connection.getFeatureCount()) {
                                        if (mainHandler != null) {
                                            mainHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (callback != null)
                                                        callback.onLogUpdate(getSmartDevice(), "Invalid Event Index");
                                                }
                                            });
                                        }
                                        updateCommandStatus(_commandType, _commandType.getCode(), null, 1, true, "Success : Dynamic Last Read Event Index " + index + " is less than current Last Read Event Index " + currentIndex);
                                        return;
                                    } else {
                                        // The replacement payload is little-endian, low byte
                                        // first, unlike the big-endian input.
                                        byte x = (byte) (index & 0xff);
                                        byte y = (byte) ((index >> 8) & 0xff);
                                        bytes = new byte[]{x, y};
                                    }
                                }
                            }

                            MyBugfender.Log.d(TAG, "Preparing data", MyBugfender.LogType.NONE);

                            // These return without sending a command here: their outcome is logged
                            // later by the DFU or STM flows, which also trigger the next command.
                            if (_commandType == CommandType.DFU) {
                                startFirmwareUpdate(_commandType, _commandType.getCode());
                                return;
                            } else if (_commandType == CommandType.STM_DFU) {
                                if (SmartDeviceType.isSmartVision(getSmartDevice().getSmartDeviceType()))
                                    startStmFirmwareUpdate(_commandType, _commandType.getCode());
                                else {
                                    updateCommandStatus(_commandType, _commandType.getCode(), null, 0, true, "Fail: SDK not supported STM DFU Remote Command for This device.");
                                }
                                return;
                            } else {
                                // A remote FETCH_DATA records a start time so its saved data or
                                // failure log carries one.
                                if (_commandType == CommandType.FETCH_DATA) {
                                    pendingTransfer = new DataTransferState();
                                    pendingTransfer.transferType = 1;
                                    pendingTransfer.startTime = System.currentTimeMillis();
                                }
                                String name = _commandType.toString().replace("_", " ");
                                if (mainHandler != null) {
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (callback != null)
                                                callback.onUpdate(getSmartDevice(), "Executing command:" + name);
                                        }
                                    });
                                }

                                executeCommand(_commandType, bytes, remoteCommandTimeout);
                            }
                        } else {
                            // The row is still taken off the list and logged as failed with type
                            // null, so the plain message is stored and the batch moves on.
                            MyBugfender.Log.d(TAG, "executeRemoteCommands RemoteCommand not supported in SDK", MyBugfender.LogType.QA);
                            remoteCommands.remove(0);

                            if (remoteCommands.size() == 0) {
                                MyBugfender.Log.d(TAG, "RemoteCommands Size 0 , So isDeviceConfigurationChangeEnable Enable", MyBugfender.LogType.NONE);
                                configChangeEnabled = true;
                            }

                            if (mainHandler != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null)
                                            callback.onLogUpdate(getSmartDevice(), "Invalid Remote Command, Not supported by SDK");
                                    }
                                });
                            }

                            updateCommandStatus(null, currentCommandId, null, 0, true, "Fail: Invalid Remote command, Not supported by SDK");
                        }
                    } else {
                        MyBugfender.Log.d(TAG, "executeRemoteCommands RemoteCommand not available", MyBugfender.LogType.NONE);
                        if (mainHandler != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null)
                                        callback.onRemoteCommandsExecutionFinished(getSmartDevice(), 2, "Remote Command not available");
                                }
                            });
                        }
                    }
                }
            } catch (Exception ex) {
                MyBugfender.Log.e(TAG, ex);
            }
        }
    }

    private synchronized int getRemoteCommandCount() {
        return remoteCommands == null ? 0 : remoteCommands.size();
    }

    /**
     * Logs the current command as failed only when it came from a database row with a server id
     * and is still pending; returns false otherwise, and the timeout then drops the link instead.
     * DEVICE_FW_UPGRADE_USING_HUB is logged as a DFU failure.
     */
    private synchronized boolean failPendingCommand(CommandType command, String message) {
        if (smartDeviceCommandId != 0 && currentCommandId != 0 && command != null) {
            if (command == CommandType.DEVICE_FW_UPGRADE_USING_HUB)
                updateCommandStatus(CommandType.DFU, CommandType.DFU.getCode(), null, 0, true, "Fail: " + (command == null ? "Current Command Null : " + message : CommandType.DFU.toString() + " : " + message));
            else
                updateCommandStatus(command, command.getCode(), null, 0, true, "Fail: " + (command == null ? "Current Command Null : " + message : command.toString() + " : " + message));
            return true;
        }
        return false;
    }

    /**
     * Remote DFU entry. An up-to-date device is logged as success at once, and a missing file or
     * connection as failure. Otherwise remoteDfu is set and DFU mode requested, and the result is
     * logged by the connect or disconnect handlers after the update.
     */
    private synchronized void startFirmwareUpdate(CommandType commandType, int dfuCode) {
        if (context != null && connection != null) {
            if (isFirmwareUpgradeAvailable()) {
                if (!Constants.getBaseFolder(context).exists())
                    Constants.getBaseFolder(context).mkdirs();
                String path = getFirmwarePath();
                if (!TextUtils.isEmpty(path)) {
                    File tmpFile = new File(path);
                    if (!tmpFile.exists()) {
                        updateCommandStatus(commandType, dfuCode, null, 0, true, "Fail: Firmware file missing");
                    } else {
                        remoteDfu = true;
                        requestDfuMode();
                    }
                } else {
                    updateCommandStatus(commandType, dfuCode, null, 0, true, "Fail: Firmware file missing");
                }
            } else {
                updateCommandStatus(commandType, dfuCode, null, 1, true, "Success: Smart Device Firmware v" + getFirmwareNumber() + " Already Updated");
            }
        } else {
            updateCommandStatus(commandType, dfuCode, null, 0, true, "Fail: SmartDeviceType data missing");
        }
    }

    /**
     * Remote STM entry, using the same checks as startFirmwareUpdate. stmUpdatePending makes the
     * STM replies log into the command table, and the file kept here is read again for every
     * chunk.
     */
    private synchronized void startStmFirmwareUpdate(CommandType commandType, int dfuCode) {
        if (context != null && connection != null) {
            if (isSTMFirmwareUpgradeAvailable()) {
                if (!Constants.getBaseFolder(context).exists())
                    Constants.getBaseFolder(context).mkdirs();
                String path = getStmFirmwarePath();
                if (!TextUtils.isEmpty(path)) {
                    File tmpFile = new File(path);
                    stmFile = tmpFile;
                    if (!tmpFile.exists()) {
                        updateCommandStatus(commandType, dfuCode, null, 0, true, "Fail: STM firmware file missing");
                    } else {
                        stmUpdatePending = true;
                        startStmDfu();
                    }
                } else {
                    updateCommandStatus(commandType, dfuCode, null, 0, true, "Fail: STM firmware file link missing");
                }
            } else {
                updateCommandStatus(commandType, dfuCode, null, 1, true, "Success: Smart Device STM Firmware v" + getSTMFirmwareNumber() + " Already Updated");
            }
        } else {
            updateCommandStatus(commandType, dfuCode, null, 0, true, "Fail: SmartDeviceType data missing");
        }
    }

    public synchronized boolean isCabinetTypeSupported() {
        return SmartDeviceType.isCabinetTypeSupported(getSmartDevice().getSmartDeviceType().getSmartDeviceTypeId());
    }

    /**
     * A null cabinet type is only logged and reported, with no command sent. The reply is reported
     * through onSetCabinetType.
     */
    public synchronized void setCabinetType(CabinetType cabinetType) {
        if (cabinetType == null) {
            MyBugfender.Log.d(TAG, "setCabinetType is NULL", MyBugfender.LogType.ALL);
            if (callback != null) {
                callback.onLogUpdate(getSmartDevice(), "setCabinetType is NULL");
            }
            return;
        }

        if (isCabinetTypeSupported()) {
            MyBugfender.Log.d(TAG, "setCabinetType : " + cabinetType.toString(), MyBugfender.LogType.ALL);
            executeCommand(CommandType.SET_CABINET_TYPE, new byte[]{11, (byte) cabinetType.getId()}, commandTimeout);
        } else {
            MyBugfender.Log.d(TAG, "setCabinetType not supported for " + (smartDevice.getSmartDeviceType() == null ? " this device" : smartDevice.getSmartDeviceType().toString()), MyBugfender.LogType.ALL);
            if (callback != null)
                callback.onLogUpdate(getSmartDevice(), "setCabinetType not supported for " + (smartDevice.getSmartDeviceType() == null ? " this device" : smartDevice.getSmartDeviceType().toString()));
        }
    }

    /**
     * The reply is parsed in onTagsRead and reported through onGetCabinetType only when its id
     * matches a CabinetType.
     */
    public synchronized void getCabinetType() {
        if (isCabinetTypeSupported()) {
            MyBugfender.Log.d(TAG, "getCabinetType", MyBugfender.LogType.ALL);
            executeCommand(CommandType.GET_CABINET_TYPE, new byte[]{12}, commandTimeout);
        } else {
            MyBugfender.Log.d(TAG, "getCabinetType not supported for " + (smartDevice.getSmartDeviceType() == null ? " this device" : smartDevice.getSmartDeviceType().toString()), MyBugfender.LogType.ALL);
            if (callback != null)
                callback.onLogUpdate(getSmartDevice(), "getCabinetType not supported for " + (smartDevice.getSmartDeviceType() == null ? " this device" : smartDevice.getSmartDeviceType().toString()));
        }
    }

    public synchronized boolean isGateway() {
        if (smartDevice != null) {
            return SmartDeviceType.isGateway(smartDevice.getSmartDeviceTypeId());
        }
        return false;
    }

    public synchronized boolean isHub() {
        if (smartDevice != null) {
            return SmartDeviceType.isSmartHub(smartDevice.getSmartDeviceType());
        }
        return false;
    }

    public synchronized boolean isVision() {
        if (smartDevice != null) {
            return SmartDeviceType.isSmartVision(smartDevice.getSmartDeviceType());
        }
        return false;
    }

    public synchronized boolean isBLE5() {
        MyBugfender.Log.d(TAG, "isBLE5", MyBugfender.LogType.NONE);
        if (connection != null)
            return connection.isExtendedPacketEnabled();
        return false;
    }

    public synchronized boolean is240BytesSupported() {
        MyBugfender.Log.d(TAG, "is240BytesSupported", MyBugfender.LogType.NONE);
        if (connection != null)
            return connection.isLargePacketEnabled();
        return false;
    }

    /**
     * Registers the progress listener before starting so no early event is missed. It picks the
     * application or boot code package from the device profile by stage, and arms the DFU timeout
     * before the service starts. No run is started when there is no connection. scanFinished is
     * cleared even after an exception so a later scan can act.
     */
    private void startDfu(SmartDevice smartDevice, int dfuInitType) {
        try {
            dfuType = dfuInitType;
            final DfuServiceInitiator starter = new DfuServiceInitiator(smartDevice.getAddress())
                    .setDisableNotification(false)
                    .setDeviceName(smartDevice.getName())
                    .setPacketsReceiptNotificationsEnabled(true)
                    .setKeepBond(false)
                    .setNumberOfRetries(3);

            registerDfuListener();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                DfuServiceInitiator.createDfuNotificationChannel(context);
            }

            if (connection != null) {
                SmartDeviceType2 deviceType = connection.getDeviceProfile();

                if (dfuInitType == dfuTypeApplication)
                    starter.setZip(null, getStoredFilePath(deviceType.getZipFileName()));
                else
                    starter.setZip(null, getStoredFilePath(deviceType.getBootCodeZipFileName()));

                if (mainHandler != null) {
                    mainHandler.removeCallbacks(dfuTimeoutRunnable);
                    mainHandler.postDelayed(dfuTimeoutRunnable, dfuConnectionTimeout);
                }

                dfuController = starter.start(context, DFUService.class);
            }

            scanFinished = false;
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
            scanFinished = false;
        }
    }

    /**
     * Sends the next STM piece on each status 1 reply. The file is reopened every time: the first
     * call builds a 20-byte header from the whole file, and later calls skip the bytes already
     * sent and read one chunk.
     */
    private synchronized void uploadStmChunk() {
        dfuMode = DfuMode.None;
        if (mainHandler != null) {
            FileInputStream fis = null;
            try {
                stmFileLength = (int) stmFile.length();
                fis = new FileInputStream(stmFile);

                if (stmUploadStarted == 0) {
                    // Header: file length, chunk count, CRC16 and 12 reserved bytes
                    stmChunkSize = is240BytesSupported() ? 204 : 20;
                    stmUploadStarted = 1;
                    stmBytesSent = 0;
                    byte[] arr = new byte[stmFileLength];
                    ByteArrayOutputStream bytesOutStream = new ByteArrayOutputStream();

                    fis.read(arr);
                    fis.close();

                    ByteBuffer fileLengthData = ByteBuffer.allocate(4);
                    fileLengthData.order(ByteOrder.BIG_ENDIAN);
                    fileLengthData.putInt(stmFileLength);
                    bytesOutStream.write(fileLengthData.array());

                    // Rounds the chunk count up. A 1000-byte file with 20-byte chunks gives
                    // exactly 50. A 1010-byte file gives 50.5, so the count is 1010 / 20 = 50 plus
                    // 1, that is 51.
                    short chunkCount = (short) (((float) stmFileLength / (float) stmChunkSize) % 1 == 0 ? (stmFileLength / stmChunkSize) : Math.round(stmFileLength / stmChunkSize) + 1);
                    ByteBuffer chunkCountData = ByteBuffer.allocate(2);
                    chunkCountData.order(ByteOrder.BIG_ENDIAN);
                    chunkCountData.putShort(chunkCount);
                    bytesOutStream.write(chunkCountData.array());

                    short crc16 = (short) DeviceUtils.computeCrc16(arr);
                    ByteBuffer crcData = ByteBuffer.allocate(2);
                    crcData.order(ByteOrder.BIG_ENDIAN);
                    crcData.putShort(crc16);
                    bytesOutStream.write(crcData.array());

                    byte[] reserved = new byte[12];
                    bytesOutStream.write(reserved);

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if (SDKInsigma.isDebug())
                                    MyBugfender.Log.e(TAG, "onSTMProgress : " + smartDevice.getAddress() + " totalRequests : " + stmFileLength + " current : " + 0 + " percent : " + 0, MyBugfender.LogType.NONE);
                                callback.onSTMProgress(smartDevice, 1, stmFileLength, 0);
                            }
                        }
                    });
                    executeCommand(CommandType.STM_DFU, bytesOutStream.toByteArray(), firmwareTimeout);
                } else {
                    // With 1010 bytes and 20-byte chunks, the 51st call reads the last 10 bytes,
                    // which the padding below brings to 20.
                    int length = Math.min(stmFileLength - stmBytesSent, stmChunkSize);

                    if (length > 0) {
                        byte[] bytes = new byte[length];
                        fis.skip(stmBytesSent);
                        fis.read(bytes, 0, length);
                        fis.close();

                        ByteArrayOutputStream bytesOutStream = new ByteArrayOutputStream();

                        // The last chunk is padded with zeros to the full chunk size
                        if (length < stmChunkSize) {
                            byte[] zeroPad = new byte[stmChunkSize - length];
                            bytesOutStream.write(bytes);
                            bytesOutStream.write(zeroPad);
                        } else {
                            bytesOutStream.write(bytes);
                        }

                        // Advanced before the progress runnable runs, so the reported byte count
                        // and percentage already include this chunk.
                        stmBytesSent += length;

                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    int percent = 0;
                                    try {
                                        percent = (stmBytesSent * 100) / stmFileLength;
                                    } catch (Exception ex) {
                                    }
                                    if (SDKInsigma.isDebug())
                                        MyBugfender.Log.e(TAG, "onSTMProgress : " + smartDevice.getAddress() + " totalRequests : " + stmFileLength + " current : " + stmBytesSent + " percent : " + percent, MyBugfender.LogType.NONE);
                                    callback.onSTMProgress(smartDevice, stmBytesSent, stmFileLength, percent);
                                }
                            }
                        });
                        executeCommand(CommandType.STM_DFU, bytesOutStream.toByteArray(), firmwareTimeout);
                    } else {
                        MyBugfender.Log.d(TAG, getSmartDevice().getAddress() + " STM uploaded");
                    }
                }
            } catch (Exception ex) {
                // Any read or send error ends the upload and resets it to start with a header,
                // then reports through the command log or onSTMFailed according to
                // stmUpdatePending.
                MyBugfender.Log.e(TAG, getSmartDevice().getAddress() + " Fail: Error upgrading STM", ex);
                stmUploadStarted = 0;
                if (stmUpdatePending)
                    updateCommandStatus(CommandType.STM_DFU, CommandType.STM_DFU.getCode(), null, 0, true, "Fail: Error upgrading STM");
                else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null)
                                callback.onSTMFailed(smartDevice, MyBugfender.ExceptionToString(ex));
                        }
                    });
                }
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * Sends STM_DFU with no payload; a status 1 reply then makes uploadStmChunk send the header.
     */
    private synchronized void startStmDfu() {
        dfuMode = DfuMode.None;
        stmUploadStarted = 0;
        executeCommand(CommandType.STM_DFU, null, firmwareTimeout);
    }

    public synchronized boolean isReadClibrateGyroSupported() {
        return SmartDeviceType.isReadClibrateGyroSupported(getSmartDevice().getSmartDeviceType(), getSmartDevice().getFirmwareVersion());
    }

    /**
     * Only devices for which DeviceUtils.requiresLegacyFirmware is true get the command, which
     * DeviceUtils.getCalibrateCommand picks from type and firmware; all others get a log line.
     */
    public synchronized void readCalibrateGyro() {
        if (smartDevice.getBLEType() == SmartDevice.BLETYPE.SMART_DEVICE) {
            MyBugfender.Log.d(TAG, "readCalibrateGyro", MyBugfender.LogType.ALL);
            if (DeviceUtils.requiresLegacyFirmware(smartDevice.getSmartDeviceType(), smartDevice.getFirmwareVersion())) {
                executeCommand(DeviceUtils.getCalibrateCommand(smartDevice.getSmartDeviceType(), smartDevice.getFirmwareVersion()), new byte[]{0}, commandTimeout);
            } else {
                MyBugfender.Log.d(TAG, "readCalibrateGyro not supported for " + smartDevice.getSmartDeviceType(), MyBugfender.LogType.ALL);
                if (callback != null)
                    callback.onLogUpdate(getSmartDevice(), "readCalibrateGyro not supported for " + smartDevice.getSmartDeviceType());
            }
        } else if (smartDevice.getBLEType() == SmartDevice.BLETYPE.WELLINGTON_DEVICE) {
            MyBugfender.Log.d(TAG, "readCalibrateGyro not supported for Wellington", MyBugfender.LogType.ALL);
            if (callback != null)
                callback.onLogUpdate(getSmartDevice(), "readCalibrateGyro not supported for Wellington");
        }
    }

    public synchronized void getImageSequenceTable() {
        if (smartDevice.getBLEType() == SmartDevice.BLETYPE.SMART_DEVICE) {
            MyBugfender.Log.d(TAG, "getImageSequenceTable", MyBugfender.LogType.ALL);
            executeCommand(CommandType.READ_IMAGE_FILE_TABLE, null, commandTimeout);
        } else if (smartDevice.getBLEType() == SmartDevice.BLETYPE.WELLINGTON_DEVICE) {
            MyBugfender.Log.d(TAG, "getImageSequenceTable not supported for Wellington", MyBugfender.LogType.ALL);
            if (callback != null)
                callback.onLogUpdate(getSmartDevice(), "getImageSequenceTable not supported for Wellington");
        }
    }

    /**
     * Records an image transfer start, which the image save or the failure log later consumes. The
     * command is sent with commandTimeout, and progress is then timed by scanTimeout.
     */
    public synchronized void downloadImageData() {
        if (smartDevice.getBLEType() == SmartDevice.BLETYPE.SMART_DEVICE) {
            MyBugfender.Log.d(TAG, "downloadImageData", MyBugfender.LogType.ALL);
            pendingTransfer = new DataTransferState();
            pendingTransfer.transferType = 2;
            pendingTransfer.startTime = System.currentTimeMillis();
            executeCommand(CommandType.READ_IMAGE_DATA, null, commandTimeout);
        } else if (smartDevice.getBLEType() == SmartDevice.BLETYPE.WELLINGTON_DEVICE) {
            MyBugfender.Log.d(TAG, "downloadImageData not supported for Wellington", MyBugfender.LogType.ALL);
            if (callback != null)
                callback.onLogUpdate(getSmartDevice(), "downloadImageData not supported for Wellington");
        }
    }

    /**
     * The sequence number is converted with DeviceUtils.intToBytes and the transfer is recorded as
     * an image download.
     */
    public synchronized void downloadImageDataForSequence(int number) {
        if (smartDevice.getBLEType() == SmartDevice.BLETYPE.SMART_DEVICE) {
            MyBugfender.Log.d(TAG, "downloadImageDataForSequence : " + number, MyBugfender.LogType.ALL);
            pendingTransfer = new DataTransferState();
            pendingTransfer.transferType = 2;
            pendingTransfer.startTime = System.currentTimeMillis();
            executeCommand(CommandType.READ_IMAGE_SPECIFIC_SEQUENCE, DeviceUtils.intToBytes(number), commandTimeout);
        } else if (smartDevice.getBLEType() == SmartDevice.BLETYPE.WELLINGTON_DEVICE) {
            MyBugfender.Log.d(TAG, "downloadImageDataForSequence not supported for Wellington", MyBugfender.LogType.ALL);
            if (callback != null)
                callback.onLogUpdate(getSmartDevice(), "downloadImageDataForSequence not supported for Wellington");
        }
    }

    public synchronized void deleteImageDataForSequence(int number) {
        if (smartDevice.getBLEType() == SmartDevice.BLETYPE.SMART_DEVICE) {
            MyBugfender.Log.d(TAG, "deleteImageDataForSequence : " + number, MyBugfender.LogType.ALL);
            executeCommand(CommandType.DELETE_IMAGE, DeviceUtils.intToBytes(number), commandTimeout);
        } else if (smartDevice.getBLEType() == SmartDevice.BLETYPE.WELLINGTON_DEVICE) {
            MyBugfender.Log.d(TAG, "deleteImageDataForSequence not supported for Wellington", MyBugfender.LogType.ALL);
            if (callback != null)
                callback.onLogUpdate(getSmartDevice(), "deleteImageDataForSequence not supported for Wellington");
        }
    }

    public synchronized void imageCapture() {
        if (smartDevice.getBLEType() == SmartDevice.BLETYPE.SMART_DEVICE) {
            MyBugfender.Log.d(TAG, "imageCapture", MyBugfender.LogType.ALL);
            executeCommand(CommandType.TAKE_PICTURE, null, commandTimeout);
        } else if (smartDevice.getBLEType() == SmartDevice.BLETYPE.WELLINGTON_DEVICE) {
            MyBugfender.Log.d(TAG, "imageCapture not supported for Wellington", MyBugfender.LogType.ALL);
            if (callback != null)
                callback.onLogUpdate(getSmartDevice(), "imageCapture not supported for Wellington");
        }
    }

    /**
     * For smart devices cancelling is just a disconnect, which logs the unfinished download first.
     */
    public synchronized void cancelDownloadData() {
        if (smartDevice.getBLEType() == SmartDevice.BLETYPE.SMART_DEVICE) {
            MyBugfender.Log.d(TAG, "cancelDownloadData", MyBugfender.LogType.ALL);
            disconnect();
        } else if (smartDevice.getBLEType() == SmartDevice.BLETYPE.WELLINGTON_DEVICE) {
            MyBugfender.Log.d(TAG, "cancelDownloadData Wellington", MyBugfender.LogType.ALL);
            if (wellingtonConnection != null) {
                wellingtonConnection.closeConnection(true);
            }
        }
    }

    public synchronized void cancelImageDownloadData() {
        if (smartDevice.getBLEType() == SmartDevice.BLETYPE.SMART_DEVICE) {
            MyBugfender.Log.d(TAG, "cancelImageDownloadData", MyBugfender.LogType.QA);
            disconnect();
        } else if (smartDevice.getBLEType() == SmartDevice.BLETYPE.WELLINGTON_DEVICE) {
            MyBugfender.Log.d(TAG, "cancelImageDownloadData not supported for Wellington", MyBugfender.LogType.QA);
            if (callback != null)
                callback.onLogUpdate(getSmartDevice(), "cancelImageDownloadData not supported for Wellington");
        }
    }

    public synchronized void connectDevice() {
        connectWithPassword(null);
    }

    public synchronized void disconnectDevice() {
        if (smartDevice.getBLEType() == SmartDevice.BLETYPE.SMART_DEVICE) {
            MyBugfender.Log.d(TAG, "disconnectDevice", MyBugfender.LogType.QA);
            disconnect();
        } else if (smartDevice.getBLEType() == SmartDevice.BLETYPE.WELLINGTON_DEVICE) {
            MyBugfender.Log.d(TAG, "disconnectDevice Wellington", MyBugfender.LogType.QA);
            if (wellingtonConnection != null) {
                wellingtonConnection.closeConnection(true);
            }
        }
    }

    /**
     * Re-enables automatic reconnect with the default attempt count, which each successful connect
     * turns off again.
     */
    public void setConnectionRetry() {
        if (connection != null) {
            connection.setRetryEnabled(true);
            connection.resetMaxAttempts();
        }
    }

    /**
     * Only aborts a run that exists and is not already aborted; errors are printed and ignored.
     */
    private synchronized void abortDfu() {
        try {
            if (dfuController != null && !dfuController.isAborted()) {
                dfuController.abort();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Every device command goes through here. The command runs on the main looper after
     * commandDelay, where it becomes currentCommand and replaces any earlier timeout. A timeoutMs
     * of 0 or below leaves no timeout, which the clock and restart commands use.
     */
    private synchronized void executeCommand(CommandType commandType, byte[] data, int timeoutMs) {
        MyBugfender.Log.d(TAG, "executeCommand : " + commandType.getCode(), MyBugfender.LogType.NONE);
        if (mainHandler != null)
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    currentCommand = commandType;
                    if (mainHandler != null) {
                        mainHandler.removeCallbacks(commandTimeoutRunnable);
                        if (timeoutMs > 0)
                            mainHandler.postDelayed(commandTimeoutRunnable, timeoutMs);
                        if (connection != null)
                            connection.sendCommand(commandType, data);
                    }
                }
            }, commandDelay);
    }

    /**
     * Saves the downloaded bytes with the given record count and the start time taken from
     * pendingTransfer, clearing it so the disconnect path does not log the transfer again.
     */
    private synchronized void saveEventData(ByteArrayOutputStream fullData, int recordCount) {
        MyBugfender.Log.d(TAG, "saveDataInLocalDb", MyBugfender.LogType.NONE);
        if (smartDevice != null && context != null) {
            /*************** Saving data to local database ******************/
            DeviceData data = new DeviceData();
            data.setMacAddress(smartDevice.getAddress());
            data.setData(fullData.toByteArray());

            if (pendingTransfer != null) {
                data.setDownloadStartTime(String.valueOf(pendingTransfer.startTime));
                pendingTransfer = null;
            }

            data.setDownloadFinishTime(String.valueOf(System.currentTimeMillis()));
            data.setDownloadFailureReason("");
            data.setDownloadDataLength(String.valueOf(fullData.toByteArray().length));
            data.setDownloadRecordCount(String.valueOf(recordCount));
            data.save(context);
            MyBugfender.Log.d(TAG, smartDevice.getAddress() + " => " + recordCount + " records. Saved in local DB", MyBugfender.LogType.QA);
        }
    }

    /**
     * transferType 1 marks an event download and 2 an image download, which
     * reportInterruptedTransfer uses to choose its message.
     */
    private class DataTransferState {
        private int transferType = 0;
        private long startTime = 0;
    }

    /**
     * Saves a failed or empty transfer with zero length and count. pendingTransfer is consumed, so
     * without one the row has no start time or data type.
     */
    private synchronized void logDataTransfer(String message) {
        MyBugfender.Log.d(TAG, "saveDataUploadDownloadLog", MyBugfender.LogType.NONE);
        if (smartDevice != null && context != null) {
            UploadDownloadLog uploadDownloadLog;
            uploadDownloadLog = new UploadDownloadLog();
            uploadDownloadLog.setMacAddress(smartDevice.getAddress());

            if (pendingTransfer != null) {
                uploadDownloadLog.setDataType(pendingTransfer.transferType);
                uploadDownloadLog.setDownloadStartTime(String.valueOf(pendingTransfer.startTime));
                pendingTransfer = null;
            }

            uploadDownloadLog.setDownloadFinishTime(String.valueOf(System.currentTimeMillis()));
            uploadDownloadLog.setDownloadFailureReason(message);
            uploadDownloadLog.setDownloadDataLength("0");
            uploadDownloadLog.setDownloadRecordCount("0");
            uploadDownloadLog.save(context);
            MyBugfender.Log.d(TAG, smartDevice.getAddress() + " => Device data upload download saved", MyBugfender.LogType.QA);
        }
    }

    /**
     * Does nothing without a pending transfer. Type 2 gets the image message; any other type gets
     * the data download message.
     */
    private void reportInterruptedTransfer() {
        if (pendingTransfer != null) {
            if (pendingTransfer.transferType == 1)
                this.logDataTransfer("Device Disconnected While Data Downloading");
            else if (pendingTransfer.transferType == 2)
                this.logDataTransfer("Device Disconnected While Image Downloading");
            else
                this.logDataTransfer("Device Disconnected While Data Downloading");
        }
    }

    /**
     * Groups flat rows into one object per image. image_number starts a new object and
     * image_sequence_number closes it into the array, so rows in the order number, status, size,
     * sequence give one entry. An object with no sequence row is never added, and a bad number
     * stops parsing but keeps the entries built so far.
     */
    private synchronized JSONArray buildImageSequenceJson(ArrayList<CommandResponse> commandResponses) {
        JSONArray jsonArray = new JSONArray();

        JSONObject jsonBodyObj = new JSONObject();
        try {
            if (commandResponses != null) {
                for (CommandResponse record : commandResponses) {
                    if (record.title.equals("image_number")) {
                        jsonBodyObj = new JSONObject();
                        jsonBodyObj.put("ImageNumber", Integer.parseInt(record.data));
                    } else if (record.title.equals("image_status"))
                        jsonBodyObj.put("ImageStatus", record.data);
                    else if (record.title.equals("image_file_size"))
                        jsonBodyObj.put("ImageFileSize", Integer.parseInt(record.data));
                    else if (record.title.equals("image_sequence_number")) {
                        jsonBodyObj.put("ImageSequenceNumber", Integer.parseInt(record.data));
                        jsonArray.put(jsonBodyObj);
                    }
                }
            }
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }
        return jsonArray;
    }

    /**
     * Receives Wellington events from CoolerConnection and maps them onto the same host callbacks
     * the smart device path uses.
     */
    private CoolerListener wellingtonCallback = new CoolerListener() {
        @Override
        public void onIdentifiersUpdated(SmartDevice device, String coolerName, String instanceId, boolean success) {
            MyBugfender.Log.d(TAG, "onWellingtonIdentifierUpdating Device : " + device.getName() + " scsNonCommission : " + coolerName + " scsCommission : " + instanceId + " IdentifierUpdating : " + success, MyBugfender.LogType.ALL);
        }

        @Override
        public void onConnectionChanged(SmartDevice device, boolean isDownloading) {
            // Each event reports the current count out of 100, then adds one, capped at 100. After
            // a connect resets it to 0, three events report 0, 1 and 2.
            MyBugfender.Log.d(TAG, "onWellingtonDownloading Device : " + device.getName() + " isDownloading : " + isDownloading, MyBugfender.LogType.ALL);
            if (callback != null) {
                if (wellingtonProgress >= 100)
                    wellingtonProgress = 100;
                callback.onDataProgress(getSmartDevice(), wellingtonProgress, 100);
                wellingtonProgress++;
            }
        }

        private int wellingtonProgress = 0;

        @Override
        public void onStatusChanged(SmartDevice device, boolean isUpdatingIdentifier, boolean isDataDownloaded, boolean isConnected, boolean isConnectionFailed) {
            try {
                MyBugfender.Log.d(TAG, "onWellingtonConnectionStateChanged Device : " + device.getName() + " identifierUpdateMode : " + isUpdatingIdentifier + " isDataDownloaded : " + isDataDownloaded + " isConnected : " + isConnected + " isConnectionFailed : " + isConnectionFailed, MyBugfender.LogType.ALL);
                if (isConnected) {
                    wellingtonProgress = 0;
                    if (callback != null) {
                        callback.onUpdate(getSmartDevice(), "Connected");
                        callback.onDeviceConnected(getSmartDevice());
                        callback.onDataProgress(getSmartDevice(), wellingtonProgress, 100);
                        return;
                    }
                } else if (isConnectionFailed) {
                    wellingtonProgress = 0;
                    if (callback != null) {
                        callback.onUpdate(getSmartDevice(), "ConnectionFailed");
                        callback.onDeviceDisconnected(getSmartDevice());
                        return;
                    }
                } else if (isUpdatingIdentifier) {
                    // Not handled here; reported as a failure below
                } else if (isDataDownloaded) {
                    if (callback != null) {
                        callback.onUpdate(getSmartDevice(), "DataDownloaded");
                    }

                    if (callback != null) {
                        callback.onDataDownloaded(getSmartDevice(), isDataDownloaded, null);
                        if (mainHandler != null)
                            mainHandler.postDelayed(() -> {
                                if (callback != null)
                                    callback.onDeviceDisconnected(getSmartDevice());
                            }, 500);
                    }
                    return;
                } else {
                    if (callback != null) {
                        callback.onUpdate(getSmartDevice(), "SkippedNoData");
                    }
                    if (callback != null) {
                        callback.onDeviceDisconnected(getSmartDevice());
                        return;
                    }
                }
            } catch (Exception ex) {
                MyBugfender.Log.e(TAG, ex);
            }

            if (callback != null) {
                callback.onUpdate(getSmartDevice(), "Wellington Exception");
                callback.onDeviceDisconnected(getSmartDevice());
            }
        }

        @Override
        public void onCoolerMessage(SmartDevice device, SCSCoolerCommunicationEvent coolerEvents, String eventData) {
            if (callback != null) {
                callback.onUpdate(getSmartDevice(), eventData);
            }
        }
    };
}
