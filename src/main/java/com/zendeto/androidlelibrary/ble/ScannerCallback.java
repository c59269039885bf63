package com.zendeto.androidlelibrary.ble;

import android.content.Context;

/**
 * Receives the results of a BluetoothLeScanner session. onDeviceFound is called from the scan
 * worker threads, onScanFailed with the codes of BluetoothLeScanner.scanFailureToString.
 */
public interface ScannerCallback {
    void onDeviceFound(BluetoothLeScanner scanner, BluetoothLeDeviceStore deviceStore, SmartDevice smartDevice, Context context, boolean flag, SmartDeviceModel smartDeviceModel);

    void onScanFinished(BluetoothLeScanner scanner, BluetoothLeDeviceStore deviceStore, Context context, boolean flag);

    void onScanFailed(int errorCode);
}
