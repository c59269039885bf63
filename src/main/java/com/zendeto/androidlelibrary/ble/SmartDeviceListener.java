/*
 * Callbacks a listener implements to hear about a SmartDevice: connection changes, progress,
 * setting changes, tag reads, image downloads, scan results and RSSI updates. Several calls pass a
 * ByteArrayOutputStream of received bytes alongside a parsed list; the thread and order of the
 * calls are set by the code that fires them.
 */
package com.zendeto.androidlelibrary.ble;

import com.zendeto.androidlelibrary.model.BLETagModel;

import devices.CommandType;
import model.CommandResponse;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public interface SmartDeviceListener {
    void onDeviceConnected(SmartDevice currentDevice);
    void onDeviceDisconnected(SmartDevice currentDevice);
    void onDataProgress(SmartDevice currentDevice, int currentProgress, int maxProgress);
    void onSettingChanged(SmartDevice device, String setting, Boolean status);
    void onTagsRead(SmartDevice device, ArrayList<CommandResponse> tags, ByteArrayOutputStream arrayOutputStream);
    void onImageDownloadCompleted(SmartDevice currentDevice, boolean isDeviceDisconnected, ByteArrayOutputStream byteArrayOutputStream);
    void onUpdate(SmartDevice currentDevice, String result);
    void onScanResult(SmartDevice currentDevice, CommandType commandType, ArrayList<BLETagModel> ids, ByteArrayOutputStream scannedOutputStream);
    void onUpdateRssi(SmartDevice smartDevice,int rssi,int status,double distance,String range);
    void onProgressChanged(SmartDevice currentDevice, int index, int max);
}
