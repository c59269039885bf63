package parser;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.zendeto.androidlelibrary.ble.SmartDevice;
import com.zendeto.androidlelibrary.ble.SmartDeviceModel;

import models.OtherDeviceModel;
import scanner.DeviceScanner;
import scanner.ScanResult2;

/**
 * Last stop of SmartDeviceUtils.isValid for an advertisement that is not one of the SDK's own
 * smart devices: the SCS SDK is asked whether it is a Wellington cooler. A device it accepts gets
 * an OtherDeviceModel, which marks the model valid with the WELLINGTON_DEVICE type; any other
 * model is returned as it came.
 */
public final class DeviceParserFallback {
    private DeviceParserFallback() {
    }

    public static SmartDeviceModel parse(Context context, boolean isBgScan, ScanResult scanResult, String deviceName,
                                         BluetoothDevice device, int rssi, byte[] scanRecord, SmartDeviceModel smartDeviceModel) {
        ScanResult2 wellington = DeviceScanner.scanDevice(context, deviceName, device, rssi, scanRecord);
        if (wellington.isValid()) {
            smartDeviceModel.setOtherDeviceModel(new OtherDeviceModel(SmartDevice.BLETYPE.WELLINGTON_DEVICE, true, wellington));
        }
        return smartDeviceModel;
    }
}
