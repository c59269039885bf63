package com.zendeto.androidlelibrary.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;
import android.os.Build;

/**
 * Opens the GATT client link for SmartDeviceManager. From Android 6 (API 23) the link is asked
 * for over LE, so dual-mode devices are not reached over BR/EDR.
 */
final class GattConnector {

    BluetoothGatt connectGatt(Context context, BluetoothDevice device, boolean autoConnect, BluetoothGattCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return device.connectGatt(context, autoConnect, callback, BluetoothDevice.TRANSPORT_LE);
        return device.connectGatt(context, autoConnect, callback);
    }
}
