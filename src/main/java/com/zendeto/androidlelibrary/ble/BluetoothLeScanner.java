/*
 * Runs one Bluetooth LE scan at a time and hands each result to a worker pool that files devices
 * into a BluetoothLeDeviceStore and reports through a ScannerCallback. A start builds filters and
 * settings, registers a Bluetooth state receiver and posts timed tasks on a main-looper Handler;
 * the stop methods undo these steps and may report onScanFinished. The scanning flag gates
 * everything: a start is ignored while it is set, a stop does nothing while it is clear, and
 * results arriving after it clears are dropped. Timed tasks retry, restart or end the scan.
 */
package com.zendeto.androidlelibrary.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.ParcelUuid;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bugfender.sdk.MyBugfender;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import beacon.BeaconDetector;
import devices.BleUuids;
import devices.DeviceUtils;

public final class BluetoothLeScanner implements BluetoothAdapter.LeScanCallback {
    private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Worker thread count is one fewer than the cores, capped at 3 and at least 1; for example 8
     * cores give min(7, 3) = 3, and 1 core gives max(1, 0) = 1.
     */
    private static final int POOL_SIZE = Math.max(1, Math.min(CPU_COUNT - 1, 3));
    private BluetoothAdapter bluetoothAdapter = null;
    private ScannerCallback callback;
    private Context context;
    private ExecutorService executor = null;
    private android.bluetooth.le.BluetoothLeScanner leScanner = null;
    private String label = null;
    private ScanResultCallback scanCallback = null;
    private int scanMode = ScanSettings.SCAN_MODE_LOW_LATENCY;
    private boolean scanning = false;
    /**
     * Scan length as the caller passed it, kept so the retry and restart tasks start again with
     * the same value.
     */
    private long stopTimeoutMs = 0;
    /**
     * Uptime instant, in SystemClock.uptimeMillis terms, at which StopTimeoutTask runs; only a
     * caller-started scan sets it, so internal restarts keep the original end.
     */
    private long stopDeadline = 0;


    /**
     * Posted for stopDeadline; it ends the scan with the finish callback, and tries the stop again
     * if logging or stopping throws.
     */
    private class StopTimeoutTask implements Runnable {
        StopTimeoutTask() {
        }

        public void run() {
            try {
                MyBugfender.Log.w("BluetoothLeScanner", "BLE Scan Stop Timeout.", MyBugfender.LogType.QA);
                stopScanDevice();
            } catch (OutOfMemoryError err) {
                MyBugfender.Log.e("BluetoothLeScanner", err);
                stopScanDevice();
            } catch (Exception err) {
                MyBugfender.Log.e("BluetoothLeScanner", err);
                stopScanDevice();
            }
        }
    }


    private BluetoothLeDeviceStore deviceStore;
    private DeviceFilter scanType;

    private List<ScanFilter> scanFilters = null;
    private ScanSettings.Builder scanSettingsBuilder = null;
    /**
     * Results counted since setScanStatus; handleScanResult uses it to fire the listener once.
     */
    private int scanResultCount;
    private ScanStatusListener scanStatusListener;
    private int[] supportedDeviceIds;
    private Handler handler;
    private final Runnable deviceNotFoundTask;
    private final Runnable restartTimeoutTask;
    /**
     * Wait before DeviceNotFoundTask runs: 5000 ms at construction, raised to 10000 ms by any
     * start with a specific address, and not lowered again by this class.
     */
    private long deviceTimeoutMs;
    private boolean restartEnabled;
    /**
     * Set by every incoming result and cleared at every start; DeviceNotFoundTask reads it to
     * choose between an immediate retry and the long restart.
     */
    private boolean deviceFound;
    private final Runnable stopTimeoutTask;

    private String specificMacAddress = null;
    /**
     * Not-found retries since the last caller-started scan; it is only logged and puts no limit on
     * retries.
     */
    private int retryCount;
    private boolean allowAllDevices;
    private BroadcastReceiver bleStateReceiver;
    /**
     * Keeps the state receiver from being registered or unregistered twice.
     */
    private boolean receiverRegistered;

    private boolean useServiceFilters;
    private boolean parseAdvertisements;
    private boolean destroyed;

    public interface ScanStatusListener {
        void onScanLimitReached();
    }

    public String getSpecificMacAddressForScanning() {
        return specificMacAddress;
    }


    /**
     * Runs deviceTimeoutMs after each start that reached the adapter; when a specific address is
     * set it takes no action.
     */
    private class DeviceNotFoundTask implements Runnable {
        DeviceNotFoundTask() {
        }

        public void run() {
            if (TextUtils.isEmpty(getSpecificMacAddressForScanning())) {
                // Nothing seen yet, so the scan restarts with the same end time and type and keeps
                // retryCount, letting retries accumulate. Stopping first is required, since a
                // start is ignored while the scanning flag is still set.
                if (!deviceFound) {
                    retryCount++;
                    MyBugfender.Log.w("BluetoothLeScanner", "BLE Scan Device Not Found Timeout. So BLE Scanning Retry " + retryCount, MyBugfender.LogType.QA);
                    stopScanInternal(false);
                    startScanInternal(stopTimeoutMs, restartEnabled, scanType, false);
                    return;
                }
                // Devices were seen, so RestartTimeoutTask restarts the scan after 300000 ms (five
                // minutes); that restart clears deviceFound and posts this task again, so the
                // check repeats every cycle.
                if (handler != null) {
                    handler.removeCallbacks(restartTimeoutTask);
                    handler.postDelayed(restartTimeoutTask, 300000);
                }
            }
        }
    }


    /**
     * Periodic restart of a scan that has found devices: it resets the retry count, stops without
     * the finish callback and starts again with the stored length and type, keeping the original
     * stop deadline.
     */
    private class RestartTimeoutTask implements Runnable {
        RestartTimeoutTask() {
        }

        public void run() {
            retryCount = 0;
            MyBugfender.Log.w("BluetoothLeScanner", "BLE Scan Restart Not Found Timeout. So BLE Scanning Retry " + retryCount, MyBugfender.LogType.QA);
            stopScanInternal(false);
            startScanInternal(stopTimeoutMs, restartEnabled, scanType, false);
        }
    }


    private class ScanResultCallback extends ScanCallback {
        private ScanResultCallback() {
        }

        public void onBatchScanResults(List<ScanResult> list) {
        }

        public void onScanFailed(int errorCode) {
            handleScanFailure(errorCode);
        }

        /**
         * Any failure while handing a result on, including one raised while reading its scan
         * record, stops the whole scan and reports it finished.
         */
        public void onScanResult(int callbackType, ScanResult scanResult) {
            try {
                handleScanResult(scanResult, scanResult.getDevice(), scanResult.getRssi(), scanResult.getScanRecord().getBytes());
            } catch (OutOfMemoryError err) {
                MyBugfender.Log.e("BluetoothLeScanner", err);
                stopScanDevice();
            } catch (Exception err) {
                MyBugfender.Log.e("BluetoothLeScanner", err);
                stopScanDevice();
            }
        }
    }

    /**
     * Registered for adapter state changes only between a successful start and a stop.
     */
    private class BleStateReceiver extends BroadcastReceiver {

        public void onReceive(Context context, Intent intent) {
            MyBugfender.Log.d("BluetoothLeScanner", "bleStateBroadCastReceiver onReceive", MyBugfender.LogType.QA);
            if (intent != null) {
                String action = intent.getAction();
                if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
                    // A missing extra gives Integer.MIN_VALUE, which falls to the default branch
                    // and is only logged.
                    int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF:
                            MyBugfender.Log.d("BluetoothLeScanner", "bleStateBroadCastReceiver onReceive : Bluetooth off", MyBugfender.LogType.QA);
                            // Bluetooth turning off ends the scan as a failure with code -2:
                            // onScanFailed first, then a stop that reports onScanFinished.
                            handleScanFailure(-2);
                            return;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            MyBugfender.Log.d("BluetoothLeScanner", "bleStateBroadCastReceiver onReceive : Turning Bluetooth on...", MyBugfender.LogType.QA);
                            return;
                        case BluetoothAdapter.STATE_ON:
                            MyBugfender.Log.d("BluetoothLeScanner", "bleStateBroadCastReceiver onReceive : Bluetooth on...", MyBugfender.LogType.NONE);
                            return;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            MyBugfender.Log.d("BluetoothLeScanner", "bleStateBroadCastReceiver onReceive : Turning Bluetooth off...", MyBugfender.LogType.NONE);
                            return;
                        default:
                            MyBugfender.Log.d("BluetoothLeScanner", "bleStateBroadCastReceiver onReceive : Error : " + state, MyBugfender.LogType.ALL);
                            return;
                    }
                }
            }
        }
    }

    /**
     * Formats the ScanCallback error codes 1 to 6 and the two negative codes of this class, where
     * -2 is what this class reports when Bluetooth is off. Any other value gives UNKNOWN followed
     * by the number.
     */
    public static String scanFailureToString(int i) {
        switch (i) {
            case -2:
                return "SCAN_FAILED_BLUETOOTH_OFF :" + i;
            case -1:
                return "SCAN_FAILED_BELOW_LOLLIPOP_OS :" + i;
            case 1:
                return "SCAN_FAILED_ALREADY_STARTED :" + i;
            case 2:
                return "SCAN_FAILED_APPLICATION_REGISTRATION_FAILED :" + i;
            case 3:
                return "SCAN_FAILED_INTERNAL_ERROR :" + i;
            case 4:
                return "SCAN_FAILED_FEATURE_UNSUPPORTED :" + i;
            case 5:
                return "SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES :" + i;
            case 6:
                return "SCAN_FAILED_SCANNING_TOO_FREQUENTLY :" + i;
            default:
                return "UNKNOWN: " + i;
        }
    }

    public BluetoothLeScanner(String label, ScannerCallback scannerCallback, Context context, boolean allowAllDevices, boolean parseAdvertisements, boolean useServiceFilters) {
        // The 2 passed here is ScanSettings.SCAN_MODE_LOW_LATENCY, the same value as the field
        // default.
        this(label, scannerCallback, context, allowAllDevices, parseAdvertisements, useServiceFilters, 2);
    }

    private BluetoothLeScanner(String label, ScannerCallback scannerCallback, Context context, boolean allowAllDevices, boolean parseAdvertisements, boolean useServiceFilters, int scanMode) {
        this.stopTimeoutTask = new StopTimeoutTask();
        this.deviceStore = new BluetoothLeDeviceStore();
        this.supportedDeviceIds = null;
        this.scanType = DeviceFilter.SmartDevices;
        this.restartEnabled = true;
        this.deviceFound = false;
        this.deviceTimeoutMs = 5000;
        this.deviceNotFoundTask = new DeviceNotFoundTask();
        this.restartTimeoutTask = new RestartTimeoutTask();
        this.retryCount = 0;
        this.allowAllDevices = false;
        this.bleStateReceiver = new BleStateReceiver();
        this.receiverRegistered = false;
        this.parseAdvertisements = false;
        this.useServiceFilters = false;
        this.destroyed = false;
        this.label = label;
        // All timed tasks are posted to the main looper of the context, so they run one after
        // another on that thread.
        this.handler = new Handler(context.getMainLooper());
        this.callback = scannerCallback;
        this.context = context;
        this.allowAllDevices = allowAllDevices;
        this.parseAdvertisements = parseAdvertisements;
        this.useServiceFilters = useServiceFilters;
        this.scanMode = scanMode;
    }

    /**
     * Common start path. resetRetries is true for a caller's start and false for the internal
     * retry and restart, which differ only in keeping retryCount and the old stop deadline. A
     * restart value of false turns the call into a stop with callback; a call while already
     * scanning does nothing.
     */
    private void startScanInternal(long timeoutMs, boolean restart, DeviceFilter type, boolean resetRetries) {
        try {
            if (this.context == null) {
                return;
            }
            if (restart) {
                if (!isScanning()) {
                    if (this.deviceStore != null) {
                        // Each new scan starts with an empty store, so the finish callback sees
                        // only the devices from this run.
                        this.deviceStore.clear();
                    }
                    if (!BluetoothHelper.isBluetoothEnabled(this.context)) {
                        // The flag is set before the failure is reported because stopScanInternal
                        // returns early when not scanning; with it set, onScanFinished still
                        // follows onScanFailed.
                        setScanning(true);
                        handleScanFailure(-2);
                        return;
                    }
                    registerStateReceiver();
                    this.stopTimeoutMs = timeoutMs;
                    this.restartEnabled = restart;
                    this.scanType = type;
                    this.deviceFound = false;
                    if (resetRetries) {
                        this.retryCount = 0;
                    }
                    MyBugfender.Log.d("BluetoothLeScanner", "~ Starting Scan GW MAC : " + DeviceUtils.getDeviceMacAddress(this.context) + " Android Id : " + MyBugfender.getAndroidId(this.context), MyBugfender.LogType.ALL);
                    setScanning(true);
                    // A fresh pool is made for each scan, because every stop shuts the previous
                    // one down with shutdownNow.
                    this.executor = createExecutor();
                    this.bluetoothAdapter = BluetoothHelper.getBluetoothAdapter(this.context, true);
                    if (this.bluetoothAdapter != null) {
                        int sdkInt = Build.VERSION.SDK_INT;
                        this.leScanner = this.bluetoothAdapter.getBluetoothLeScanner();
                        // An empty filter list, which results when neither branch below adds an
                        // entry, lets startScan report every advertisement.
                        this.scanFilters = new ArrayList();
                        // A specific address list replaces the service filters. Entries are
                        // comma-separated; each is trimmed and upper-cased, and entries that are no
                        // Bluetooth address, such as the "0" of an unparsable serial or the empty
                        // one after a trailing comma, are skipped. A single address is used as
                        // given.
                        if (!TextUtils.isEmpty(getSpecificMacAddressForScanning())) {
                            if (!TextUtils.isEmpty(getSpecificMacAddressForScanning())) {
                                if (getSpecificMacAddressForScanning().trim().contains(",")) {
                                    String[] addresses = getSpecificMacAddressForScanning().trim().split(",");
                                    for (String address : addresses) {
                                        if (BluetoothAdapter.checkBluetoothAddress(address.trim().toUpperCase())) {
                                            this.scanFilters.add(buildScanFilter(address.trim().toUpperCase()));
                                        }
                                    }
                                } else {
                                    this.scanFilters.add(buildScanFilter(getSpecificMacAddressForScanning()));
                                }
                            }
                            // Gives the not-found check 10000 ms; that check itself takes no
                            // action while an address is set.
                            this.deviceTimeoutMs = 10000;
                        } else if (sdkInt >= Build.VERSION_CODES.O_MR1 && this.useServiceFilters) {
                            this.scanFilters.add(new ScanFilter.Builder().setServiceUuid(BleUuids.customService, BleUuids.maskUuid).build());
                            this.scanFilters.add(new ScanFilter.Builder().setServiceUuid(BleUuids.dfuService, BleUuids.maskUuid).build());
                            try {
                                this.scanFilters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString("00000000-0000-0000-0000-000000000000")).build());
                            } catch (Exception e) {
                                MyBugfender.Log.e("BluetoothLeScanner", e);
                            }
                            this.scanFilters.add(new ScanFilter.Builder().setServiceUuid(BleUuids.eddystoneService, BleUuids.maskUuid).build());
                            this.scanFilters.add(new ScanFilter.Builder().setManufacturerData(BeaconDetector.APPLE_COMPANY_ID, new byte[0]).build());
                            this.scanFilters.add(new ScanFilter.Builder().setManufacturerData(1079, new byte[0]).build());
                            this.scanFilters.add(new ScanFilter.Builder().setManufacturerData(22136, new byte[0]).build());
                            this.scanFilters.add(new ScanFilter.Builder().setManufacturerData(1130, new byte[0]).build());
                            this.scanFilters.add(new ScanFilter.Builder().setServiceUuid(BleUuids.batteryService, BleUuids.maskUuid).build());
                        }
                        // getBluetoothLeScanner returns null when Bluetooth is off; then no scan
                        // is started, but the timers below are still posted.
                        if (!(this.leScanner == null || this.scanFilters == null)) {
                            this.scanSettingsBuilder = new ScanSettings.Builder();
                            this.scanSettingsBuilder.setScanMode(this.scanMode);
                            sdkInt = Build.VERSION.SDK_INT;
                            this.scanSettingsBuilder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
                            // On API 26 and later, when the adapter supports the 2M or Coded PHY,
                            // legacy-only mode is turned off so extended advertisements on any
                            // supported PHY are reported too.
                            if (sdkInt >= Build.VERSION_CODES.O && (this.bluetoothAdapter.isLeCodedPhySupported() || this.bluetoothAdapter.isLe2MPhySupported())) {
                                this.scanSettingsBuilder.setLegacy(false);
                                this.scanSettingsBuilder.setPhy(ScanSettings.PHY_LE_ALL_SUPPORTED);
                            }
                            this.scanSettingsBuilder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
                            this.scanCallback = new ScanResultCallback();
                            this.leScanner.startScan(this.scanFilters, this.scanSettingsBuilder.build(), this.scanCallback);
                        }
                        if (this.handler != null) {
                            this.handler.removeCallbacks(this.deviceNotFoundTask);
                            // Removing before posting leaves only one not-found check pending per
                            // scan.
                            this.handler.postDelayed(this.deviceNotFoundTask, this.deviceTimeoutMs);
                        }
                    }
                    // A length of zero or less leaves the scan running until a stop, a failure or
                    // Bluetooth turning off.
                    if (timeoutMs > 0 && this.handler != null) {
                        if (resetRetries) {
                            // Example: a caller's 60000 ms scan started at uptime 1000 ends at
                            // 61000; a retry at uptime 6000 posts again for 61000, not 66000.
                            this.stopDeadline = SystemClock.uptimeMillis() + timeoutMs;
                        }
                        this.handler.removeCallbacks(this.stopTimeoutTask);
                        this.handler.postAtTime(this.stopTimeoutTask, this.stopDeadline);
                        return;
                    }
                    return;
                }
                return;
            }
            stopScanDevice();
        } catch (OutOfMemoryError err) {
            MyBugfender.Log.e("BluetoothLeScanner", err);
            setScanning(false);
        } catch (Exception err) {
            err.printStackTrace();
            // A start that failed, such as on an invalid address filter, is stopped as a finished
            // scan, so no scan or state receiver is left and the caller hears that it ended.
            setScanning(true);
            stopScanDevice();
        }
    }

    private ScanFilter buildScanFilter(String address) {
        return new ScanFilter.Builder().setDeviceAddress(address).build();
    }

    /**
     * Shared failure path for startScan errors, Bluetooth off at start and the state receiver:
     * reports the code, then stops with onScanFinished.
     */
    private void handleScanFailure(int errorCode) {
        MyBugfender.Log.d("BluetoothLeScanner", "isStartScan Status onScanFailed ErrorCode: " + scanFailureToString(errorCode), MyBugfender.LogType.ALL);
        if (this.callback != null) {
            this.callback.onScanFailed(errorCode);
        }
        stopScanDevice();
    }

    private void registerStateReceiver() {
        if (this.context != null && !this.receiverRegistered) {
            try {
                this.receiverRegistered = true;
                this.context.registerReceiver(this.bleStateReceiver, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));
            } catch (Exception e) {
                MyBugfender.Log.e("BluetoothLeScanner", e);
            }
        }
    }

    /**
     * Synchronized, so the counter and listener are updated by one result at a time. deviceFound
     * is set before any check, so even a result dropped here counts as a sighting.
     */
    private synchronized void handleScanResult(ScanResult scanResult, BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        try {
            this.deviceFound = true;
            if (!isScanning()) {
            } else if (scanResult == null || bluetoothDevice == null || scanRecord == null || this.executor == null || this.callback == null || this.context == null) {
            } else {
                if (this.scanStatusListener != null) {
                    this.scanResultCount++;
                    // The listener fires once, on the fourth result: counts 1 to 3 pass, 4 exceeds
                    // 3, then the listener is cleared and the count is held at 4.
                    if (this.scanResultCount > 3) {
                        this.scanStatusListener.onScanLimitReached();
                        this.scanStatusListener = null;
                        this.scanResultCount = 4;
                    }
                }
                // Parsing and storing run on the worker pool, so this callback returns quickly;
                // each task gets the current store, type, device-id list and options.
                this.executor.execute(new ScanResultHandler(this.label, this.supportedDeviceIds, this, this.deviceStore, this.callback, this.context, this.scanType, this.parseAdvertisements, this.allowAllDevices, scanResult, bluetoothDevice, rssi, scanRecord));
            }
        } catch (OutOfMemoryError err) {
            MyBugfender.Log.e("BluetoothLeScanner", err);
            stopScanDevice();
        } catch (Exception err) {
        }
    }

    /**
     * Cleans up in a fixed order: cancel the three timers, clear the flag so late results are
     * dropped, stop the platform scan, shut down the worker pool, then report. It leaves the state
     * receiver alone, which the public stop methods unregister.
     */
    private void stopScanInternal(boolean notifyCallback) {
        try {
            if (this.context == null) {
                return;
            }
            if (!isScanning()) {
                return;
            }
            if (this.handler != null) {
                this.handler.removeCallbacks(this.restartTimeoutTask);
                this.handler.removeCallbacks(this.deviceNotFoundTask);
                this.handler.removeCallbacks(this.stopTimeoutTask);
            }
            MyBugfender.Log.d("BluetoothLeScanner", "~ Stopping Scan  GW MAC : " + DeviceUtils.getDeviceMacAddress(this.context) + " Android Id : " + MyBugfender.getAndroidId(this.context), MyBugfender.LogType.QA);
            setScanning(false);
            try {
                if (this.bluetoothAdapter != null && this.leScanner != null && this.scanCallback != null) {
                    this.leScanner.stopScan(this.scanCallback);
                }
            } catch (Exception e) {
                MyBugfender.Log.e("BluetoothLeScanner", e);
            }
            try {
                if (!(this.executor == null || this.executor.isShutdown())) {
                    // shutdownNow discards results still waiting in the queue, so those devices
                    // never reach the store before the finish callback.
                    this.executor.shutdownNow();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (this.callback != null && notifyCallback) {
                // Passes the store that was cleared at the start, holding the devices seen in this
                // run.
                this.callback.onScanFinished(this, this.deviceStore, this.context, this.allowAllDevices);
            }
        } catch (OutOfMemoryError err) {
            MyBugfender.Log.e("BluetoothLeScanner", err);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    private void unregisterStateReceiver() {
        if (this.context != null && this.receiverRegistered) {
            try {
                this.receiverRegistered = false;
                this.context.unregisterReceiver(this.bleStateReceiver);
            } catch (Exception e) {
                MyBugfender.Log.e("BluetoothLeScanner", e);
            }
        }
    }

    /**
     * With an unbounded LinkedBlockingQueue the pool never grows past POOL_SIZE threads; extra
     * results wait in the queue.
     */
    private ExecutorService createExecutor() {
        return new ThreadPoolExecutor(POOL_SIZE, Integer.MAX_VALUE, 5, KEEP_ALIVE_UNIT, new LinkedBlockingQueue());
    }

    public BluetoothLeDeviceStore getDeviceStore() {
        return this.deviceStore;
    }

    public DeviceFilter getScanType() {
        return this.scanType;
    }

    public boolean isScanning() {
        return this.scanning;
    }

    /**
     * Stops without onScanFinished and drops every reference; afterwards context is null, so start
     * and stop calls return at once.
     */
    public void onDestroy() {
        try {
            unregisterStateReceiver();
            stopScanDeviceWithoutCallback();
            this.callback = null;
            this.handler = null;
            this.context = null;
            this.executor = null;
            this.leScanner = null;
            this.bluetoothAdapter = null;
            BluetoothHelper.reset();
            this.scanCallback = null;
            this.scanSettingsBuilder = null;
            this.scanFilters = null;
            this.deviceStore = null;
            this.destroyed = false;
            specificMacAddress = null;
        } catch (OutOfMemoryError err) {
            MyBugfender.Log.e("BluetoothLeScanner", err);
        } catch (Exception err) {
            MyBugfender.Log.e("BluetoothLeScanner", err);
        }
    }

    public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        try {
            handleScanResult(null, bluetoothDevice, rssi, scanRecord);
        } catch (OutOfMemoryError err) {
            MyBugfender.Log.e("BluetoothLeScanner", err);
            stopScanDevice();
        } catch (Exception err) {
            stopScanDevice();
        }
    }

    /**
     * Resetting the counter lets the new listener fire after four more results.
     */
    public void setScanStatus(ScanStatusListener scanStatusListener) {
        this.scanResultCount = 0;
        this.scanStatusListener = scanStatusListener;
    }

    public void setScanType(DeviceFilter scanType) {
        this.scanType = scanType;
    }

    public void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    /**
     * Read only at the next start, so a running scan keeps its filters; it accepts one address or
     * a comma-separated list.
     */
    public void setSpecificMacAddressForScanning(String macAddress) {
        specificMacAddress = macAddress;
    }

    public void setSupportedDeviceIdList(int[] deviceIds) {
        this.supportedDeviceIds = deviceIds;
    }

    /**
     * Public start: always resets the retry count and sets a new stop deadline.
     */
    public void startScanDevice(long timeoutMs, boolean restart, DeviceFilter scanType) {
        startScanInternal(timeoutMs, restart, scanType, true);
    }

    /**
     * Unregisters the state receiver, then stops with onScanFinished; the WithoutCallback variant
     * below skips that report.
     */
    public void stopScanDevice() {
        unregisterStateReceiver();
        stopScanInternal(true);
    }

    public void stopScanDeviceWithoutCallback() {
        unregisterStateReceiver();
        stopScanInternal(false);
    }
}
