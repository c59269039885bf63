/*
 * Validates one BLE advertisement against the active scan mode, reports accepted devices through a
 * callback and records an hourly "seen" ping for them in the local database. The entire scan
 * result is captured at construction, and run() does all the work: it parses the advertisement,
 * then picks validity rules by scanMode, often by counting matching whitelist or unassigned-device
 * rows before delegating to SmartDeviceUtils.isValid. Valid devices are created or refreshed in
 * the shared BluetoothLeDeviceStore, passed through the optional type-id filter, reported, and
 * then handed to saveSeenDevice. Invalid devices only refresh an entry the store already holds.
 * The handler's methods are synchronized on the handler itself, and each instance holds a single
 * scan result.
 */
package com.zendeto.androidlelibrary.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.text.TextUtils;

import com.bugfender.sdk.MyBugfender;
import app.database.DevicePing;
import app.database.FirmwareDetails;
import app.database.UnassignedDevice;
import app.database.WhiteListDevice;
import com.zendeto.androidlelibrary.config.DateUtils;
import devices.DeviceUtils;
import devices.SettingsPrefs;
import com.zendeto.androidlelibrary.init.SDKInsigma;
import records.PingRecord;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import uk.co.alt236.bluetoothlelib.device.BluetoothLeDevice;

/**
 * Parses a single BLE scan result, validates it for the current scan mode,
 * reports it to the callback and stores a ping record for it.
 */
final class ScanResultHandler implements Runnable {
    /**
     * Filled in by run() from the parsed record, after any OS-reported name has replaced the
     * advertised one. Later lookups, log lines and isValid calls read this field rather than the
     * record.
     */
    private String deviceName = null;
    private String label;
    /**
     * Optional list of SmartDeviceType ids that may be stored and reported. A null array disables
     * the filter, while an empty array rejects every device (see matchesTypeFilter).
     */
    private int[] allowedTypeIds;
    private BluetoothLeScanner scanner;
    private BluetoothLeDeviceStore deviceStore;
    private ScannerCallback callback;
    private Context context;
    /**
     * Selects the switch branch in run() that decides whether the scanned device is valid.
     */
    private DeviceFilter scanMode;
    /**
     * Read only in the WhitelistDevices branch. When false, that branch skips the whitelist count
     * and goes straight to isValid.
     */
    private boolean whitelistOnly;
    /**
     * Passed to isValid in the SmartDevices, WhitelistDevices and NewDevices modes, and to the
     * SmartDevice constructor, addDevice and onDeviceFound. The installation modes and SmartTAG3G
     * always pass false to isValid instead.
     */
    private boolean enabledFlag;
    private ScanResult scanResult;
    private BluetoothDevice bluetoothDevice;
    private int rssi;
    /**
     * Raw advertisement bytes. Inside run() a parsed ScanRecord local with the same name shadows
     * this field.
     */
    private byte[] scanRecord;

    /**
     * Stores the arguments as given, with no checks. A null callback, store or context is
     * tolerated: run() still validates the device but then stores, reports and saves nothing.
     */
    public ScanResultHandler(String label, int[] allowedTypeIds, BluetoothLeScanner scanner, BluetoothLeDeviceStore deviceStore, ScannerCallback callback, Context context, DeviceFilter scanMode, boolean whitelistOnly, boolean enabledFlag, ScanResult scanResult, BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        this.label = label;
        this.allowedTypeIds = allowedTypeIds;
        this.scanner = scanner;
        this.deviceStore = deviceStore;
        this.callback = callback;
        this.context = context;
        this.scanMode = scanMode;
        this.whitelistOnly = whitelistOnly;
        this.enabledFlag = enabledFlag;
        this.scanResult = scanResult;
        this.bluetoothDevice = bluetoothDevice;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    /**
     * Returns true when no filter is set. Otherwise it returns true as soon as any listed id
     * equals the device's type id, or on the first iteration if the model is in DFU mode. Example:
     * ids {3, 5} with a type-5 device gives true, and a type-7 non-DFU device gives false. Because
     * the DFU test sits inside the loop, an empty array returns false even for a DFU model.
     */
    private synchronized boolean matchesTypeFilter(SmartDevice smartDevice, SmartDeviceModel smartDeviceModel) {
        if (allowedTypeIds != null) {
            for (int id : allowedTypeIds) {
                if (smartDevice.getSmartDeviceType().getSmartDeviceTypeId() == id || smartDeviceModel.isDFUMode())
                    return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Runs the whole pipeline for one result: parse, validate by mode, update the store, report,
     * save a ping. Any exception along the way is logged by the outer catch, and the rest of the
     * processing is skipped.
     */
    @Override
    public synchronized void run() {
        try {
            // From here on, the parsed record is the scanRecord used in this method. Its
            // getBytes() supplies the bytes given to BluetoothLeDevice, to SmartDevice and to the
            // debug log.
            final ScanRecord scanRecord = ScanRecord.parseScanRecord(this.scanRecord);

            // A non-empty name from the OS overrides the advertised name, so every later name
            // check sees that value when it exists.
            if (!TextUtils.isEmpty(bluetoothDevice.getName())) {
                scanRecord.setDeviceName(bluetoothDevice.getName());
            }

            deviceName = scanRecord.getDeviceName();
            // A new model is built for each scan. The result and parsed record are attached before
            // the switch because isValid receives this model and returns the model that is kept.
            SmartDeviceModel smartDeviceModel = new SmartDeviceModel();
            smartDeviceModel.setScanResult(scanResult);
            smartDeviceModel.setScanRecordParsing(scanRecord);


            // Each branch either sets validity directly or replaces smartDeviceModel with the one
            // returned by SmartDeviceUtils.isValid. The DfuDevices and StockSensorDevices branches
            // can leave the model as constructed when their guards fail.
            switch (scanMode) {
                case DfuDevices:
                    if (!TextUtils.isEmpty(deviceName)) {
                        // Only names of at least 4 characters are checked. The first 3 characters
                        // are compared case-insensitively with the DFU serial prefix, and the DFU
                        // flag doubles as the validity flag. A name such as "AB" skips the block,
                        // so validity is not set here.
                        if (deviceName.length() >= 4) {
                            boolean isDfuMode = SmartDeviceType.DFU.getSerialNumberPrefix().equalsIgnoreCase(deviceName.substring(0, 3));
                            smartDeviceModel.setDFUMode(isDfuMode);
                            smartDeviceModel.setValidDevice(smartDeviceModel.isDFUMode());
                        }
                    }
                    break;
                case StockSensorDevices:
                    boolean isValid = false;
                    // Addresses that don't start with one of the two prefixes bypass every check
                    // below, leaving validity as constructed.
                    String macAddress = bluetoothDevice.getAddress();
                    if (macAddress.startsWith("1C:CA:E3")
                            || macAddress.startsWith("48:E6:95")) {
                        isValid = true;
                    }

                    if (isValid) {
                        if (TextUtils.isEmpty(deviceName)) {
                            smartDeviceModel.setValidDevice(false);
                            break;
                        }

                        // A name must be longer than 7 characters, and its first 6 characters
                        // (trimmed) must equal one of three prefixes, ignoring case. Example:
                        // "SBC-SG01" (8 characters) gives the prefix "SBC-SG" and is valid.
                        // "SBC-SG1" (7 characters) falls through and is marked invalid.
                        if (deviceName.length() > 7) {
                            String deviceTypePrefix = deviceName.substring(0, 6).trim();

                            if (deviceTypePrefix.equalsIgnoreCase("SBC-SS")
                                    || deviceTypePrefix.equalsIgnoreCase("SBC-SI")
                                    || deviceTypePrefix.equalsIgnoreCase("SBC-SG")) {
                                smartDeviceModel.setValidDevice(true);
                                break;
                            }
                        }

                        smartDeviceModel.setValidDevice(false);
                    }
                    break;
                case All:
                    smartDeviceModel.setValidDevice(true);
                    break;
                case SmartTAG3G:
                    // A missing name, or a name that does not start with the SmartTag3G serial
                    // prefix (case-sensitive), is rejected without calling isValid. Names that
                    // pass are validated with enabledFlag forced to false.
                    if (!TextUtils.isEmpty(deviceName)) {
                        if (!deviceName.startsWith(SmartDeviceType.SmartTag3G.getSerialNumberPrefix())) {
                            smartDeviceModel.setValidDevice(false);
                            break;
                        }

                        // verify the new located device is valid
                        smartDeviceModel = new SmartDeviceUtils().isValid(context, false, scanResult, deviceName, bluetoothDevice, rssi, smartDeviceModel);

                    } else {
                        smartDeviceModel.setValidDevice(false);
                        break;
                    }
                    break;
                case WhitelistDevices:
                    if (whitelistOnly) {
                        // Counts whitelist rows matching either the MAC or the name. The "" +
                        // deviceName concatenation turns a null name into the literal string
                        // "null", so a null name still yields a bound argument. A count of zero
                        // rejects the device.
                        long wlCount = new WhiteListDevice().countWhere(context, " MacAddress = ? OR SerialNumber = ?", new String[]{bluetoothDevice.getAddress(),
                                "" + deviceName});

                        if (wlCount <= 0) {
                            smartDeviceModel.setValidDevice(false);
                            break;
                        }
                    }

                    // verify the new located device is valid
                    smartDeviceModel = new SmartDeviceUtils().isValid(context, enabledFlag, scanResult, deviceName, bluetoothDevice, rssi, smartDeviceModel);

                    break;
                // Installation modes share one pattern. Count UnassignedDevice rows with this MAC
                // and the mode's type id; a count of zero marks the device invalid without further
                // checks, and any match proceeds to isValid with enabledFlag false. Here the only
                // accepted type is SollatekFDE.
                case FDEInstallation:
                    // count unassigned device to install
                    long scanToConnectFDE = new UnassignedDevice().countWhere(context, " MacAddress = ? AND SmartDeviceTypeId = ?",
                                                                new String[]{
                                                                        bluetoothDevice.getAddress(),
                                                                        "" + SmartDeviceType.SollatekFDE.getSmartDeviceTypeId()
                                                });

                    if (scanToConnectFDE <= 0) {
                        smartDeviceModel.setValidDevice(false);
                        break;
                    }

                    // verify the new located device is valid
                    smartDeviceModel = new SmartDeviceUtils().isValid(context, false, scanResult, deviceName, bluetoothDevice, rssi, smartDeviceModel);

                    break;
                // Same install pattern as FDEInstallation, restricted to the ImberaCMD type id.
                case ImberaInstallation:
                    // count unassigned device to install
                    long scanToConnectImbera = new UnassignedDevice().countWhere(context, " MacAddress = ? AND SmartDeviceTypeId = ?",
                            new String[]{bluetoothDevice.getAddress(),
                                    "" + SmartDeviceType.ImberaCMD.getSmartDeviceTypeId()
                            });

                    if (scanToConnectImbera <= 0) {
                        smartDeviceModel.setValidDevice(false);
                        break;
                    }

                    // verify the new located device is valid
                    smartDeviceModel = new SmartDeviceUtils().isValid(context, false, scanResult, deviceName, bluetoothDevice, rssi, smartDeviceModel);

                    break;
                // Same install pattern, restricted to the SollatekFFM2BB type id.
                case FFM2BBInstallation:
                    // count unassigned device to install
                    long scanToConnectFFM2BB = new UnassignedDevice().countWhere(context, " MacAddress = ? AND SmartDeviceTypeId = ?",
                            new String[]{
                                    bluetoothDevice.getAddress(),
                                    "" + SmartDeviceType.SollatekFFM2BB.getSmartDeviceTypeId()
                            });

                    if (scanToConnectFFM2BB <= 0) {
                        smartDeviceModel.setValidDevice(false);
                        break;
                    }

                    // verify the new located device is valid
                    smartDeviceModel = new SmartDeviceUtils().isValid(context, false, scanResult, deviceName, bluetoothDevice, rssi, smartDeviceModel);

                    break;
                // Same install pattern, restricted to the SollatekFFX type id.
                case FFXInstallation:
                    // count unassigned device to install
                    long scanToConnectFFX = new UnassignedDevice().countWhere(context, " MacAddress = ? AND SmartDeviceTypeId = ?",
                            new String[]{
                                    bluetoothDevice.getAddress(),
                                    "" + SmartDeviceType.SollatekFFX.getSmartDeviceTypeId()
                            });

                    if (scanToConnectFFX <= 0) {
                        smartDeviceModel.setValidDevice(false);
                        break;
                    }

                    // verify the new located device is valid
                    smartDeviceModel = new SmartDeviceUtils().isValid(context, false, scanResult, deviceName, bluetoothDevice, rssi, smartDeviceModel);

                    break;
                // Same install pattern, restricted to the SollatekFFMB type id.
                case FFMBInstallation:
                    // count unassigned device to install
                    long scanToConnectFFMB = new UnassignedDevice().countWhere(context, " MacAddress = ? AND SmartDeviceTypeId = ?",
                            new String[]{
                                    bluetoothDevice.getAddress(),
                                    "" + SmartDeviceType.SollatekFFMB.getSmartDeviceTypeId()
                            });

                    if (scanToConnectFFMB <= 0) {
                        smartDeviceModel.setValidDevice(false);
                        break;
                    }

                    // verify the new located device is valid
                    smartDeviceModel = new SmartDeviceUtils().isValid(context, false, scanResult, deviceName, bluetoothDevice, rssi, smartDeviceModel);

                    break;
                // Accepts an unassigned row with this MAC whose type is any of the four hub
                // variants. The four OR terms are grouped in parentheses so the MAC condition
                // applies to all of them.
                case SmartHubInstallation:
                    // count unassigned device to install
                    long scanToConnectSmartHub = new UnassignedDevice().countWhere(context, " MacAddress = ? AND " +
                                    "(SmartDeviceTypeId = ? OR SmartDeviceTypeId = ? OR SmartDeviceTypeId = ? OR SmartDeviceTypeId = ?)",
                            new String[]{bluetoothDevice.getAddress(),
                                    "" + SmartDeviceType.SmartHub.getSmartDeviceTypeId(),
                                    "" + SmartDeviceType.SmartHub2G.getSmartDeviceTypeId(),
                                    "" + SmartDeviceType.SmartHub3G.getSmartDeviceTypeId(),
                                    "" + SmartDeviceType.SmartHubWifi.getSmartDeviceTypeId()
                            });

                    if (scanToConnectSmartHub <= 0) {
                        smartDeviceModel.setValidDevice(false);
                        break;
                    }

                    // verify the new located device is valid
                    smartDeviceModel = new SmartDeviceUtils().isValid(context, false, scanResult, deviceName, bluetoothDevice, rssi, smartDeviceModel);

                    break;
                // Same install pattern with six vision-family type ids. The count is logged only
                // when the SDK is in debug mode.
                case SmartVisionInstallation:
                    // count unassigned device to install
                    long scanToConnectVision = new UnassignedDevice().countWhere(context, " MacAddress = ? AND " +
                                    "(SmartDeviceTypeId = ? OR SmartDeviceTypeId = ? OR SmartDeviceTypeId = ? OR SmartDeviceTypeId = ? OR SmartDeviceTypeId = ? OR SmartDeviceTypeId = ?)",
                            new String[]{bluetoothDevice.getAddress(),
                                    "" + SmartDeviceType.SmartVisionV2R1.getSmartDeviceTypeId(),
                                    "" + SmartDeviceType.SmartVisionV5R1.getSmartDeviceTypeId(),
                                    "" + SmartDeviceType.SmartVisionV6R2.getSmartDeviceTypeId(),
                                    "" + SmartDeviceType.SmartVisionV7R1.getSmartDeviceTypeId(),
                                    "" + SmartDeviceType.PencilSmartVision.getSmartDeviceTypeId(),
                                    "" + SmartDeviceType.IceCamAON.getSmartDeviceTypeId()
                            });

                    if (SDKInsigma.isDebug()) {
                        MyBugfender.Log.e("LeScanParser", "scanToConnect: smartDeviceTypeId countVision => " + scanToConnectVision, MyBugfender.LogType.NONE);
                    }

                    if (scanToConnectVision <= 0) {
                        smartDeviceModel.setValidDevice(false);
                        break;
                    }

                    // verify the new located device is valid
                    smartDeviceModel = new SmartDeviceUtils().isValid(context, false, scanResult, deviceName, bluetoothDevice, rssi, smartDeviceModel);

                    break;
                case SmartBeaconInstallation:
                    // The name must first be recognised as a beacon name; a name that isn't is
                    // rejected without a database query. The count then uses the inverse of the
                    // SmartHub query: any unassigned row with this MAC whose type is none of the
                    // four hub ids.
                    if (SmartDeviceType.isSmartBeacon(deviceName)) {
                        // count unassigned device to install
                        long scanToConnectSmartBeacon = new UnassignedDevice().countWhere(context, " MacAddress = ? AND " +
                                        "SmartDeviceTypeId != ? AND SmartDeviceTypeId != ? AND SmartDeviceTypeId != ? AND SmartDeviceTypeId != ?",
                                new String[]{bluetoothDevice.getAddress(),
                                        "" + SmartDeviceType.SmartHub.getSmartDeviceTypeId(),
                                        "" + SmartDeviceType.SmartHub2G.getSmartDeviceTypeId(),
                                        "" + SmartDeviceType.SmartHub3G.getSmartDeviceTypeId(),
                                        "" + SmartDeviceType.SmartHubWifi.getSmartDeviceTypeId()
                                });

                        if (scanToConnectSmartBeacon <= 0) {
                            smartDeviceModel.setValidDevice(false);
                            break;
                        }

                        // verify the new located device is valid
                        smartDeviceModel = new SmartDeviceUtils().isValid(context, false, scanResult, deviceName, bluetoothDevice, rssi, smartDeviceModel);
                    } else {
                        smartDeviceModel.setValidDevice(false);
                    }

                    break;
                // Same install pattern, restricted to the SollatekGBR1 type id.
                case GBR1Installation:
                    // count unassigned device to install
                    long scanToConnectGBR1 = new UnassignedDevice().countWhere(context, " MacAddress = ? AND SmartDeviceTypeId = ?",
                            new String[]{bluetoothDevice.getAddress(),
                                    "" + SmartDeviceType.SollatekGBR1.getSmartDeviceTypeId()
                            });

                    if (scanToConnectGBR1 <= 0) {
                        smartDeviceModel.setValidDevice(false);
                        break;
                    }

                    // verify the new located device is valid
                    smartDeviceModel = new SmartDeviceUtils().isValid(context, false, scanResult, deviceName, bluetoothDevice, rssi, smartDeviceModel);

                    break;
                // Same install pattern, restricted to the SollatekGBR3 type id.
                case GBR3Installation:
                    // count unassigned device to install
                    long scanToConnectGBR3 = new UnassignedDevice().countWhere(context, " MacAddress = ? AND SmartDeviceTypeId = ?",
                            new String[]{bluetoothDevice.getAddress(),
                                    "" + SmartDeviceType.SollatekGBR3.getSmartDeviceTypeId()
                            });

                    if (scanToConnectGBR3 <= 0) {
                        smartDeviceModel.setValidDevice(false);
                        break;
                    }

                    // verify the new located device is valid
                    smartDeviceModel = new SmartDeviceUtils().isValid(context, false, scanResult, deviceName, bluetoothDevice, rssi, smartDeviceModel);

                    break;
                // Same install pattern, restricted to the SollatekGBR4 type id.
                case GBR4Installation:
                    // count unassigned device to install
                    long scanToConnectGBR4 = new UnassignedDevice().countWhere(context, " MacAddress = ? AND SmartDeviceTypeId = ?",
                            new String[]{bluetoothDevice.getAddress(),
                                    "" + SmartDeviceType.SollatekGBR4.getSmartDeviceTypeId()
                            });

                    if (scanToConnectGBR4 <= 0) {
                        smartDeviceModel.setValidDevice(false);
                        break;
                    }

                    // verify the new located device is valid
                    smartDeviceModel = new SmartDeviceUtils().isValid(context, false, scanResult, deviceName, bluetoothDevice, rssi, smartDeviceModel);

                    break;
                // Same install pattern, restricted to the SollatekJEA type id.
                case JEAInstallation:
                    // count unassigned device to install
                    long scanToConnectJea = new UnassignedDevice().countWhere(context, " MacAddress = ? AND SmartDeviceTypeId = ?",
                            new String[]{bluetoothDevice.getAddress(),
                                    "" + SmartDeviceType.SollatekJEA.getSmartDeviceTypeId()
                            });

                    if (scanToConnectJea <= 0) {
                        smartDeviceModel.setValidDevice(false);
                        break;
                    }

                    // verify the new located device is valid
                    smartDeviceModel = new SmartDeviceUtils().isValid(context, false, scanResult, deviceName, bluetoothDevice, rssi, smartDeviceModel);

                    break;
                // Same install pattern, restricted to the SollatekGMC4 type id.
                case GMC4Installation:
                    // count unassigned device to install
                    long scanToConnectGMC4 = new UnassignedDevice().countWhere(context, " MacAddress = ? AND SmartDeviceTypeId = ?",
                            new String[]{bluetoothDevice.getAddress(),
                                    "" + SmartDeviceType.SollatekGMC4.getSmartDeviceTypeId()
                            });

                    if (scanToConnectGMC4 <= 0) {
                        smartDeviceModel.setValidDevice(false);
                        break;
                    }

                    // verify the new located device is valid
                    smartDeviceModel = new SmartDeviceUtils().isValid(context, false, scanResult, deviceName, bluetoothDevice, rssi, smartDeviceModel);

                    break;
                // Same install pattern, restricted to the SmartTrackAON type id.
                case SmartTrackAONInstallation:
                    // count unassigned device to install
                    long scanToConnectSmartTrackAON = new UnassignedDevice().countWhere(context, " MacAddress = ? AND SmartDeviceTypeId = ?",
                            new String[]{bluetoothDevice.getAddress(),
                                    "" + SmartDeviceType.SmartTrackAON.getSmartDeviceTypeId()
                            });

                    if (scanToConnectSmartTrackAON <= 0) {
                        smartDeviceModel.setValidDevice(false);
                        break;
                    }

                    // verify the new located device is valid
                    smartDeviceModel = new SmartDeviceUtils().isValid(context, false, scanResult, deviceName, bluetoothDevice, rssi, smartDeviceModel);

                    break;
                // Same install pattern across 17 tag type ids. The query has 17 type placeholders
                // after the MAC, and the argument array lists the MAC followed by exactly those 17
                // ids, in order. Adding a tag type means adding both a placeholder and an
                // argument.
                case SmartTagInstallation:
                    // count unassigned device to install
                    long scanToConnectTag = new UnassignedDevice().countWhere(context, " MacAddress = ? AND " +
                                    "(SmartDeviceTypeId = ? OR SmartDeviceTypeId = ? OR SmartDeviceTypeId = ? OR SmartDeviceTypeId = ? OR SmartDeviceTypeId = ? OR SmartDeviceTypeId = ? OR " +
                                    "SmartDeviceTypeId = ? OR SmartDeviceTypeId = ? OR SmartDeviceTypeId = ? OR SmartDeviceTypeId = ? OR SmartDeviceTypeId = ? OR SmartDeviceTypeId = ? OR SmartDeviceTypeId = ? OR SmartDeviceTypeId = ? OR " +
                                    "SmartDeviceTypeId = ? OR SmartDeviceTypeId = ? OR SmartDeviceTypeId = ?)",
                            new String[]{bluetoothDevice.getAddress(),
                                    "" + SmartDeviceType.SmartTagV2R1.getSmartDeviceTypeId(),
                                    "" + SmartDeviceType.SmartTagV3R3.getSmartDeviceTypeId(),
                                    "" + SmartDeviceType.SmartTag2G.getSmartDeviceTypeId(),
                                    "" + SmartDeviceType.SmartTagV3R1.getSmartDeviceTypeId(),
                                    "" + SmartDeviceType.SmartTag3G.getSmartDeviceTypeId(),
                                    "" + SmartDeviceType.SmartTag4G.getSmartDeviceTypeId(),
                                    "" + SmartDeviceType.SmartTag4GV2.getSmartDeviceTypeId(),
                                    "" + SmartDeviceType.SmartTag5GS.getSmartDeviceTypeId(),
                                    "" + SmartDeviceType.SmartTag5G.getSmartDeviceTypeId(),
                                    "" + SmartDeviceType.SmartTag3G_V3.getSmartDeviceTypeId(),
                                    "" + SmartDeviceType.SmartTag4G_V3.getSmartDeviceTypeId(),
                                    "" + SmartDeviceType.SmartTag4GS_V3.getSmartDeviceTypeId(),
                                    "" + SmartDeviceType.SmartTag5GS_V3.getSmartDeviceTypeId(),
                                    "" + SmartDeviceType.SmartTag5G_V3.getSmartDeviceTypeId(),
                                    "" + SmartDeviceType.SmartTagM4G.getSmartDeviceTypeId(),
                                    "" + SmartDeviceType.SmartTagLoRa.getSmartDeviceTypeId(),
                                    "" + SmartDeviceType.SmartTagSwire.getSmartDeviceTypeId()
                            });

                    if (SDKInsigma.isDebug()) {
                        MyBugfender.Log.e("LeScanParser", "scanToConnect: smartDeviceTypeId countTag => " + scanToConnectTag, MyBugfender.LogType.NONE);
                    }

                    if (scanToConnectTag <= 0) {
                        smartDeviceModel.setValidDevice(false);
                        break;
                    }

                    // verify the new located device is valid
                    smartDeviceModel = new SmartDeviceUtils().isValid(context, false, scanResult, deviceName, bluetoothDevice, rssi, smartDeviceModel);

                    break;
                // No pre-check by name or database. Validity comes entirely from isValid, using
                // the caller's enabledFlag.
                case SmartDevices:
                    // verify the new located device is valid
                    smartDeviceModel = new SmartDeviceUtils().isValid(context, enabledFlag, scanResult, deviceName, bluetoothDevice, rssi, smartDeviceModel);

                    break;
                case NewDevices:
                    // Only this one exact address is passed to isValid. Every other address is
                    // rejected.
                    if (bluetoothDevice.getAddress().equals("1C:CA:E3:20:00:01")) {
                        // verify the new located device is valid
                        smartDeviceModel = new SmartDeviceUtils().isValid(context, enabledFlag, scanResult, deviceName, bluetoothDevice, rssi, smartDeviceModel);

                    } else {
                        smartDeviceModel.setValidDevice(false);
                    }

                    break;
            }

            // All three of callback, store and context must be present. Otherwise the validated
            // model is dropped, with no store update, report or ping.
            if (callback != null && deviceStore != null) {
                if (context != null) {

                    // A lightweight wrapper of the current scan, stamped with the current time. It
                    // is used only for the log-throttling check and for iBeacon detection on the
                    // SmartDevice.
                    final BluetoothLeDevice newDevice = new BluetoothLeDevice(bluetoothDevice,
                            rssi,
                            scanRecord.getBytes(),
                            System.currentTimeMillis());

                    // The store decides whether this address should be logged, so the detailed
                    // scan line is written only when it returns true.
                    if (deviceStore.getMacAddressListForLog(newDevice)) {
                        MyBugfender.Log.d("LeScanParser", label + " => isValidDevice : " + smartDeviceModel.isValidDevice() + " RSSI : " + rssi + " DeviceName : " + deviceName + " MacAddress : " + bluetoothDevice.getAddress() + " ScanRecord : " + DeviceUtils.bytesToHex(scanRecord.getBytes()), MyBugfender.LogType.NONE);
                    }

                    // Valid devices are looked up by MAC. An unknown MAC gets a new SmartDevice,
                    // while a known one is refreshed in place.
                    if (smartDeviceModel.isValidDevice()) {
                        SmartDevice smartDevice = deviceStore.getSmartDevice(bluetoothDevice.getAddress());

                        if (smartDevice == null) {
                            // A new device takes its RSSI and first timestamp from the
                            // constructor, which is why only the existing-device branch calls
                            // updateRssiReading.
                            smartDevice = new SmartDevice(context, enabledFlag, bluetoothDevice,
                                    rssi,
                                    scanRecord.getBytes(),
                                    System.currentTimeMillis(),
                                    smartDeviceModel);

                            if (matchesTypeFilter(smartDevice, smartDeviceModel)) {
                                // Location values come from stored preferences as strings. If one
                                // doesn't parse as a double, Double.parseDouble throws, and the
                                // outer catch ends the run before the device is added or reported.
                                smartDevice.setLatitude(Double.parseDouble(SettingsPrefs.getLatitude(context)));
                                smartDevice.setLongitude(Double.parseDouble(SettingsPrefs.getLongitude(context)));
                                smartDevice.setLocationAccuracy(Double.parseDouble(SettingsPrefs.getAccuracy(context)));
                                // The cooler id is looked up in the whitelist only while it is
                                // still empty, so once found it is kept across later scans.
                                if (TextUtils.isEmpty(smartDevice.getCoolerId())) {
                                    smartDevice.setCoolerId(findCoolerId(context, smartDevice.getAddress(), "" + smartDevice.getName()));
                                }

                                smartDevice.setSmartDeviceModel(smartDeviceModel);
                                smartDevice.isThisAnIBeacon(newDevice);
                                // The store is updated before the callback fires, so the callback
                                // can find this device in deviceStore.
                                deviceStore.addDevice(context, enabledFlag, smartDevice, smartDeviceModel);
                                callback.onDeviceFound(scanner, deviceStore, smartDevice, context, enabledFlag, smartDeviceModel);
                            }
                        } else {
                            if (matchesTypeFilter(smartDevice, smartDeviceModel)) {
                                // Eddystone instance and namespace values already held by the
                                // stored model are copied onto the fresh model. A scan that
                                // carries only one kind of frame therefore does not erase values
                                // learned from an earlier scan. If the stored model is null, the
                                // device is neither refreshed nor reported.
                                final SmartDeviceModel tempSDModel = smartDevice.getSmartDeviceModel();
                                if (tempSDModel != null) {
                                    if (!TextUtils.isEmpty(tempSDModel.getEddyStoneInstance())) {
                                        smartDeviceModel.setEddyStoneInstance(tempSDModel.getEddyStoneInstance());
                                    }

                                    if (!TextUtils.isEmpty(tempSDModel.getEddyStoneNameSpace())) {
                                        smartDeviceModel.setEddyStoneNameSpace(tempSDModel.getEddyStoneNameSpace());
                                    }

                                    smartDevice.isThisAnIBeacon(newDevice);
                                    smartDevice.setLatitude(Double.parseDouble(SettingsPrefs.getLatitude(context)));
                                    smartDevice.setLongitude(Double.parseDouble(SettingsPrefs.getLongitude(context)));
                                    smartDevice.setLocationAccuracy(Double.parseDouble(SettingsPrefs.getAccuracy(context)));
                                    smartDevice.updateRssiReading(System.currentTimeMillis(), rssi);

                                    if (TextUtils.isEmpty(smartDevice.getCoolerId())) {
                                        smartDevice.setCoolerId(findCoolerId(context, smartDevice.getAddress(), "" + smartDevice.getName()));
                                    }

                                    // The fresh model, now carrying any preserved Eddystone
                                    // values, replaces the stored one and is the model passed to
                                    // the store and the callback.
                                    smartDevice.setSmartDeviceModel(smartDeviceModel);
                                    deviceStore.addDevice(context, enabledFlag, smartDevice, smartDeviceModel);
                                    callback.onDeviceFound(scanner, deviceStore, smartDevice, context, enabledFlag, smartDeviceModel);
                                }
                            }
                        }

                        // A ping is saved for valid devices that are not in DFU mode and that pass
                        // the type filter. For a new device that failed the filter, this re-check
                        // keeps it from being saved, since it was never stored.
                        if (!smartDeviceModel.isDFUMode()) {
                            if (matchesTypeFilter(smartDevice, smartDeviceModel)) {
                                saveSeenDevice(smartDevice);
                            }
                        }

                    } else { // update the model
                        // Invalid scans never create devices. They only refresh a device the store
                        // already holds, and in this branch the copy runs the other way: non-empty
                        // Eddystone values from this scan are written into the stored model. The
                        // stored model is kept and reported, and no ping is saved.
                        SmartDevice smartDevice = deviceStore.getSmartDevice(bluetoothDevice.getAddress());
                        if (smartDevice != null) {
                            if (matchesTypeFilter(smartDevice, smartDeviceModel)) {
                                final SmartDeviceModel tempSDModel = smartDevice.getSmartDeviceModel();
                                if (tempSDModel != null) {
                                    if (!TextUtils.isEmpty(smartDeviceModel.getEddyStoneInstance())) {
                                        tempSDModel.setEddyStoneInstance(smartDeviceModel.getEddyStoneInstance());
                                    }

                                    if (!TextUtils.isEmpty(smartDeviceModel.getEddyStoneNameSpace())) {
                                        tempSDModel.setEddyStoneNameSpace(smartDeviceModel.getEddyStoneNameSpace());
                                    }

                                    smartDevice.isThisAnIBeacon(newDevice);
                                    smartDevice.setLatitude(Double.parseDouble(SettingsPrefs.getLatitude(context)));
                                    smartDevice.setLongitude(Double.parseDouble(SettingsPrefs.getLongitude(context)));
                                    smartDevice.setLocationAccuracy(Double.parseDouble(SettingsPrefs.getAccuracy(context)));
                                    smartDevice.updateRssiReading(System.currentTimeMillis(), rssi);

                                    if (TextUtils.isEmpty(smartDevice.getCoolerId())) {
                                        smartDevice.setCoolerId(findCoolerId(context, smartDevice.getAddress(), "" + smartDevice.getName()));
                                    }

                                    smartDevice.setSmartDeviceModel(tempSDModel);
                                    deviceStore.addDevice(context, enabledFlag, smartDevice, tempSDModel);
                                    callback.onDeviceFound(scanner, deviceStore, smartDevice, context, enabledFlag, tempSDModel);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e("LeScanParser", e);
        }
    }

    /**
     * Writes one row per device per hour. It loads the newest row by FirstSeen. If
     * DateUtils.getHours reports at least 1 hour since that row's FirstSeen, a new row is
     * inserted; otherwise the newest row is updated in place. A device with no rows gets its first
     * row. Smart devices are keyed by MAC in DevicePing; Wellington devices are keyed by serial
     * number in PingRecord. Other BLE types are not saved, and errors are logged and swallowed.
     */
    private synchronized void saveSeenDevice(SmartDevice smartDevice) {
        try {
            if (smartDevice != null && context != null) {

                final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                if (smartDevice.getBLEType() == SmartDevice.BLETYPE.SMART_DEVICE) {

                    // query db for the latest ping of this device
                    final String macAddressReadable = smartDevice.getAddress();

                    // saving ping on interval basis
                    final DevicePing deviceViewModel = new DevicePing();
                    // Limit 1 with "FirstSeen DESC" returns at most the single most recent row for
                    // this MAC.
                    final List<DevicePing> devicePings = deviceViewModel.findWhereLimitedOrdered(
                            context, "DeviceMacAddress = ?",
                            new String[]{
                                    macAddressReadable
                            },
                            1, "FirstSeen DESC");

                    if (devicePings.size() > 0) {
                        final DevicePing devicePing = devicePings.get(0);
                        long pingTime = devicePing.getFirstSeen();
                        long currentTime = System.currentTimeMillis();
                        // DevicePing stores FirstSeen in seconds, so it is scaled to milliseconds
                        // to match currentTime. Example: 1,000 seconds becomes 1,000,000 ms.
                        long hours = DateUtils.getHours(currentTime, (pingTime * 1000));

                        if (hours >= 1) {
                            final DevicePing dp = new DevicePing();
                            dp.setRssi(smartDevice.getRssi()); // stored as a negative value
                            dp.setAdvertisementInfo(smartDevice.getAdvertisementInfo());
                            // DevicePing times are stored as whole seconds. Dividing milliseconds
                            // by 1000 truncates, so 1,999 ms becomes 1.
                            dp.setFirstSeen(smartDevice.getFirstTimestamp() / 1000);
                            dp.setLastSeen(System.currentTimeMillis() / 1000);
                            dp.setData(outputStream.toByteArray());
                            dp.setLatitude(smartDevice.getLatitude());
                            dp.setLongitude(smartDevice.getLongitude());
                            dp.setAccuracy(smartDevice.getLocationAccuracy());
                            dp.setDeviceMacAddress(macAddressReadable);
                            dp.setBatteryLevel(smartDevice.getBatteryLevel());
                            // When the device does not report a supported firmware version, the
                            // last version stored in FirmwareDetails for this MAC is used instead,
                            // or 0 if there is none.
                            dp.setFirmwareVersion(smartDevice.isFirmwareVersionSupported() ? smartDevice.getFirmwareVersion() : findStoredReading(context, macAddressReadable));
                            dp.save(context);
                        } else {
                            // Updating in place keeps the row's original FirstSeen, so that hour
                            // window stays anchored and only LastSeen and the readings advance.
                            devicePing.setRssi(smartDevice.getRssi()); // stored as a negative value
                            devicePing.setAdvertisementInfo(smartDevice.getAdvertisementInfo());
                            devicePing.setLastSeen(System.currentTimeMillis() / 1000);
                            devicePing.setData(outputStream.toByteArray());
                            devicePing.setLatitude(smartDevice.getLatitude());
                            devicePing.setLongitude(smartDevice.getLongitude());
                            devicePing.setAccuracy(smartDevice.getLocationAccuracy());
                            devicePing.setDeviceMacAddress(macAddressReadable);
                            devicePing.setBatteryLevel(smartDevice.getBatteryLevel());
                            devicePing.setFirmwareVersion(smartDevice.isFirmwareVersionSupported() ? smartDevice.getFirmwareVersion() : findStoredReading(context, macAddressReadable));

                            devicePing.save(context);
                        }
                    } else {
                        // No earlier row exists for this MAC, so the first row takes its FirstSeen
                        // from the device's first timestamp.
                        final DevicePing devicePing = new DevicePing();
                        devicePing.setRssi(smartDevice.getRssi()); // stored as a negative value
                        devicePing.setAdvertisementInfo(smartDevice.getAdvertisementInfo());
                        devicePing.setFirstSeen(smartDevice.getFirstTimestamp() / 1000);
                        devicePing.setLastSeen(System.currentTimeMillis() / 1000);
                        devicePing.setData(outputStream.toByteArray());
                        devicePing.setLatitude(smartDevice.getLatitude());
                        devicePing.setLongitude(smartDevice.getLongitude());
                        devicePing.setAccuracy(smartDevice.getLocationAccuracy());
                        devicePing.setDeviceMacAddress(macAddressReadable);
                        devicePing.setBatteryLevel(smartDevice.getBatteryLevel());
                        devicePing.setFirmwareVersion(smartDevice.isFirmwareVersionSupported() ? smartDevice.getFirmwareVersion() : findStoredReading(context, macAddressReadable));

                        devicePing.save(context);
                    }
                } else if (smartDevice.getBLEType() == SmartDevice.BLETYPE.WELLINGTON_DEVICE) {
                    // query db for the latest ping of this device
                    String macAddress = smartDevice.getAddress();
                    // PingRecord rows are found by serial number rather than MAC, so a device that
                    // changes MAC but keeps its serial continues the same history.
                    String serialNumber = smartDevice.getSerialNumber();

                    // saving ping on interval basis
                    final PingRecord deviceViewModel = new PingRecord();
                    final List<PingRecord> devicePings = deviceViewModel.findWhereLimitedOrdered(context, "DeviceSerialNumber = ?", new String[]{serialNumber}, 1, "FirstSeen DESC");
                    if (devicePings.size() > 0) {

                        final PingRecord devicePing = devicePings.get(0);
                        // PingRecord times are stored as formatted UTC strings and converted back
                        // to milliseconds here. An unparsable value comes back as 0.
                        long pingTime = parseTimestamp(devicePing.getFirstSeen());
                        long currentTime = System.currentTimeMillis();
                        long hours = DateUtils.getHours(currentTime, pingTime);

                        if (hours >= 1) {
                            final PingRecord dp = new PingRecord();
                            dp.setSerialNumber(serialNumber);
                            dp.setMacAddress(macAddress);
                            dp.setRssi(smartDevice.getRssi());
                            dp.setFirstSeen(formatTimestamp(smartDevice.getFirstTimestamp()));
                            dp.setLastSeen(formatTimestamp(System.currentTimeMillis()));

                            // The device's own coordinates are used only when both are strictly
                            // positive; otherwise the stored preference location is used. Example:
                            // latitude -1.29 with longitude 36.8 fails the test and falls back to
                            // preferences, as does 0/0.
                            if (smartDevice.getLatitude() > 0 && smartDevice.getLongitude() > 0) {
                                dp.setLatitude(smartDevice.getLatitude());
                                dp.setLongitude(smartDevice.getLongitude());
                                dp.setAccuracy(smartDevice.getLocationAccuracy());
                            } else {
                                dp.setLatitude(Double.parseDouble(SettingsPrefs.getLatitude(context)));
                                dp.setLongitude(Double.parseDouble(SettingsPrefs.getLongitude(context)));
                                dp.setAccuracy(Double.parseDouble(SettingsPrefs.getAccuracy(context)));
                            }

                            dp.save(context);

                        } else {
                            // As in the DevicePing path, updating in place leaves FirstSeen
                            // untouched and only moves LastSeen forward.
                            devicePing.setSerialNumber(serialNumber);
                            devicePing.setMacAddress(macAddress);
                            devicePing.setRssi(smartDevice.getRssi());
                            devicePing.setLastSeen(formatTimestamp(System.currentTimeMillis()));

                            if (smartDevice.getLatitude() > 0 && smartDevice.getLongitude() > 0) {
                                devicePing.setLatitude(smartDevice.getLatitude());
                                devicePing.setLongitude(smartDevice.getLongitude());
                                devicePing.setAccuracy(smartDevice.getLocationAccuracy());
                            } else {
                                devicePing.setLatitude(Double.parseDouble(SettingsPrefs.getLatitude(context)));
                                devicePing.setLongitude(Double.parseDouble(SettingsPrefs.getLongitude(context)));
                                devicePing.setAccuracy(Double.parseDouble(SettingsPrefs.getAccuracy(context)));
                            }
                            devicePing.save(context);
                        }
                    } else {
                        // First PingRecord for this serial number. Both FirstSeen and LastSeen are
                        // written as formatted UTC strings.
                        final PingRecord devicePing = new PingRecord();
                        devicePing.setSerialNumber(serialNumber);
                        devicePing.setMacAddress(macAddress);
                        devicePing.setRssi(smartDevice.getRssi());
                        devicePing.setFirstSeen(formatTimestamp(smartDevice.getFirstTimestamp()));
                        devicePing.setLastSeen(formatTimestamp(System.currentTimeMillis()));
                        if (smartDevice.getLatitude() > 0 && smartDevice.getLongitude() > 0) {
                            devicePing.setLatitude(smartDevice.getLatitude());
                            devicePing.setLongitude(smartDevice.getLongitude());
                            devicePing.setAccuracy(smartDevice.getLocationAccuracy());
                        } else {
                            devicePing.setLatitude(Double.parseDouble(SettingsPrefs.getLatitude(context)));
                            devicePing.setLongitude(Double.parseDouble(SettingsPrefs.getLongitude(context)));
                            devicePing.setAccuracy(Double.parseDouble(SettingsPrefs.getAccuracy(context)));
                        }
                        devicePing.save(context);
                    }
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e("LeScanParser", e);
        }
    }

    /**
     * Parses the 12-hour pattern used by formatTimestamp, in UTC and in the English locale so the
     * AM/PM marker is read consistently. Example: "12:30:00 AM" parses to 00:30. A null result or
     * any parse error returns 0.
     */
    private long parseTimestamp(String timestamp) {
        try {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));

            Date parsed = format.parse(timestamp);
            if (parsed != null) return parsed.getTime();
        } catch (Exception e) {
            MyBugfender.Log.e("LeScanParser", e);
        }
        return 0;
    }

    /**
     * Produces the same UTC pattern that parseTimestamp reads, so values round-trip to the second.
     * Milliseconds are dropped: a time 1,500 ms past a second parses back 500 ms earlier.
     */
    private String formatTimestamp(long timestamp) {
        Date format = new Date(timestamp);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.ENGLISH);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));

        return df.format(format);
    }

    /**
     * Returns the cooler id of the first whitelist row whose MAC or serial matches, or null if
     * there are no rows or the query fails. Callers pass "" + getName(), so a null name is
     * searched as the string "null".
     */
    private synchronized String findCoolerId(Context context, final String macAddress, final String serialNumber) {
        try {
            List<WhiteListDevice> whiteListDeviceList = new WhiteListDevice().findWhereArgs(context, " MacAddress = ? OR SerialNumber = ?",
                    new String[]{macAddress,
                            "" + serialNumber
                    });

            if (whiteListDeviceList != null) {
                if (whiteListDeviceList.size() > 0) {
                    return whiteListDeviceList.get(0).getCoolerId();
                }
            }

        } catch (Exception e) {
            MyBugfender.Log.e("LeScanParser", e);
        }
        return null;
    }

    /**
     * Returns the first FirmwareDetails version stored for this MAC, parsed as a double. It
     * returns 0 when no row exists or when the stored text is not a number, in which case the
     * parse error is logged.
     */
    private synchronized double findStoredReading(Context context, String deviceMacAddress) {
        try {
            List<FirmwareDetails> firmwareDetailsList = new FirmwareDetails().findWhereArgs(context, "DeviceMacAddress = ?", new String[]{deviceMacAddress});
            if (firmwareDetailsList.size() > 0) {
                return Double.parseDouble(firmwareDetailsList.get(0).getFirmwareVersion());
            }
        } catch (Exception e) {
            MyBugfender.Log.e("LeScanParser", e);
        }
        return 0;
    }
}
