/*
 * Facade over one BLE scanner plus stored device settings. The constructor builds the scanner with
 * the caller's callback; scan control, device store access and the filter setters forward to it,
 * while the timeout and the calibrated TX power are read and written through SettingsPrefs with
 * the held context. Every public method is synchronized on the instance, and onDestroy clears both
 * scanner and context; after that, the methods that check for null do nothing or return null or
 * false.
 */
package com.zendeto.androidlelibrary.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bugfender.sdk.MyBugfender;
import com.zendeto.androidlelibrary.ble.BluetoothHelper;
import com.zendeto.androidlelibrary.ble.BluetoothLeDeviceStore;
import com.zendeto.androidlelibrary.ble.BluetoothLeScanner;
import com.zendeto.androidlelibrary.ble.DeviceFilter;
import com.zendeto.androidlelibrary.ble.ScannerCallback;

import devices.DeviceUtils;
import devices.SettingsPrefs;

public final class InsigmaBluetoothManager {
    private BluetoothLeScanner scanner = null;
    private Context context;

    public InsigmaBluetoothManager(Context appContext, ScannerCallback callback) {
        // Defaults allowAllDevices to false.
        this(appContext, callback, false);
    }

    public InsigmaBluetoothManager(Context appContext, ScannerCallback callback, boolean allowAllDevices) {
        context = appContext;
        // The scanner is created only here and is replaced only by onDestroy, which sets it to
        // null, so an instance cannot scan again once destroyed.
        scanner = new BluetoothLeScanner("BluetoothManager", callback, appContext, true, false, allowAllDevices);

    }

    public synchronized void askUserToEnableBluetoothIfNeeded(Activity activity) {
        // A null activity is ignored and no enable request is made.
        if (activity != null) {
            BluetoothHelper.requestBluetoothEnable(activity);
        }
    }

    public synchronized int getCalibratedTXPower() {
        return SettingsPrefs.getCalibratedTXPower(context);
    }

    /**
     * Parses the decimal serial as a long, turns it into hex with DeviceUtils.toHexSerial, inserts
     * colons and upper-cases the result. A null or empty serial returns "0", and so does one that
     * fails to parse, after the exception is logged.
     */
    public synchronized String getDeviceSerialToMACAddress(String serial) {
        try {
            if (!TextUtils.isEmpty(serial)) {
                Long deviceId = Long.parseLong(serial);
                String result = DeviceUtils.toHexSerial(deviceId);

                result = DeviceUtils.insertColons(result);
                return result.toUpperCase();
            }

        } catch (Exception e) {
            MyBugfender.Log.e("InsigmaBluetoothManager", e);
        }
        return "0";

    }

    public synchronized BluetoothLeDeviceStore getDeviceStore() {
        if (scanner != null && context != null) {
            return scanner.getDeviceStore();
        }
        return null;
    }

    public synchronized String getMACAddressToDeviceSerial(String macAddress) {
        return DeviceUtils.macToDecimalString(macAddress);
    }

    public synchronized long getTimeoutInterval() {
        return SettingsPrefs.getDeviceConnectionTimeout(context);
    }

    public synchronized boolean isBluetoothLeSupported() {
        if (context != null) {
            return BluetoothHelper.hasBleFeature(context);
        }
        return false;
    }

    public synchronized boolean isBluetoothON() {
        if (context != null) {
            return BluetoothHelper.isBluetoothEnabled(context);
        }
        return false;
    }

    /**
     * Synchronized, so it cannot run while another thread is inside a synchronized method that
     * reads scanner or context.
     */
    public synchronized void onDestroy() {
        // Errors during shutdown are logged, not rethrown; if scanner.onDestroy throws, the two
        // assignments below are skipped and both fields keep their values.
        try {
            if (scanner != null) {
                scanner.onDestroy();
            }

            scanner = null;
            context = null;

        } catch (Exception e) {
            MyBugfender.Log.e("InsigmaBluetoothManager", e);
        }
    }

    public synchronized void setCalibratedTXPower(int value) {
        if (context != null) {
            SettingsPrefs.setCalibratedTXPower(context, value);
        }
    }

    public synchronized void setSpecificMacAddressForScanning(String macAddress) {
        if (scanner != null) {
            scanner.setSpecificMacAddressForScanning(macAddress);
        }
    }

    public synchronized void setSupportedDeviceIdList(int[] deviceIds) {
        if (scanner != null) {
            scanner.setSupportedDeviceIdList(deviceIds);
        }
    }

    public synchronized void setTimeoutInterval(long timeout) {
        if (context != null) {
            SettingsPrefs.setDeviceConnectionTimeout(context, timeout);
        }
    }

    public synchronized void startScan() {
        if (scanner != null && context != null) {
            // Start scanning for devices.
            scanner.startScanDevice(-1, true, DeviceFilter.SmartDevices);
        }
    }

    public synchronized void startScan(int seconds) throws Exception {
        // The check on seconds runs only while scanner and context are present, so after onDestroy
        // even zero returns quietly without throwing.
        if (scanner != null && context != null) {
            // Start scanning for devices.
            if (seconds <= 0) {
                throw new Exception("Timeout seconds must be greater then zero");
            }
            // Seconds are converted to milliseconds, so 10 becomes 10000; values above 2147483
            // overflow the int multiplication.
            scanner.startScanDevice(seconds * 1000, true, DeviceFilter.SmartDevices);
        }
    }

    public synchronized void stopScan() {
        if (scanner != null && context != null) {
            // stop scanning for devices.
            scanner.stopScanDevice();
        }
    }
}
