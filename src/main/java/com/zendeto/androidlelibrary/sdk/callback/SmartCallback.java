package com.zendeto.androidlelibrary.sdk.callback;

import com.zendeto.androidlelibrary.ble.SmartDevice;
import com.zendeto.androidlelibrary.model.BLETagModel;
import com.zendeto.androidlelibrary.sdk.utils.CabinetType;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives the results of operations run on a SmartDevice. Every callback passes the device it
 * concerns, so one listener can serve several devices at once.
 */
public interface SmartCallback {

    /**
     * A single BLE device and its data has been downloaded.
     *
     * @param smartDevice : {@link SmartDevice}
     * @param success     : boolean value
     * @param data        : data downloaded from the device
     */
    void onDataDownloaded(SmartDevice smartDevice, boolean success, ArrayList<BLETagModel> data);

    /**
     * Reports data download progress as a total and the amount still remaining, not as a
     * percentage. The percentage has to be worked out from these two values.
     */
    void onDataProgress(SmartDevice smartDevice, int total, int remaining);

    /**
     * Called if there is an update.
     *
     * @param message : String message
     */
    void onUpdate(SmartDevice smartDevice, String message);

    /**
     * Separate from onUpdate, so log text can be routed apart from status messages.
     */
    void onLogUpdate(SmartDevice smartDevice, String message);

    /**
     * Called when the BLE STM  firmware upload has been failed.
     *
     * @param errorMessage : String message
     */
    void onSTMFailed(SmartDevice smartDevice, String errorMessage);

    /**
     * Called to update the BLE STM  firmware upload progress.
     *
     * @param total     : Total data size
     * @param remaining : Data size
     * @param progress  : Progress percentage
     */
    void onSTMProgress(SmartDevice smartDevice, int total, int remaining, int progress);

    /**
     * Called when the BLE STM  firmware upload has been successfully completed.
     */
    void onSTMSuccess(SmartDevice smartDevice);

    /**
     * Called when the DFU firmware upload has been failed.
     *
     * @param errorMessage : String message
     */
    void onDFUFailed(SmartDevice smartDevice, String errorMessage);

    /**
     * Called to update the DFU firmware upload progress.
     *
     * @param total        : Total data size
     * @param remaining    : Data size
     * @param speedInKbps  : Real time calculated data transfer speed
     * @param progressRate : Progress percentage
     */
    void onDFUProgress(SmartDevice smartDevice, int total, int remaining, float speedInKbps, float progressRate);

    /**
     * Called when the DFU firmware upload has been successfully completed.
     */
    void onDFUSuccess(SmartDevice smartDevice);

    /**
     * <p>Will call when device has been connected</p>
     *
     * @param smartDevice : {@link SmartDevice}
     */
    void onDeviceConnected(SmartDevice smartDevice);

    /**
     * <p>Will call when device has been disconnected</p>
     *
     * @param smartDevice : {@link SmartDevice}
     */
    void onDeviceDisconnected(SmartDevice smartDevice);

    /**
     * Called when the image download has been completed.
     *
     * @param data : Downloaded image data
     */
    void onImageDownloadCompleted(SmartDevice smartDevice, boolean success, ByteArrayOutputStream data);

    /**
     * Called to update the current progress of the image download.
     *
     * @param imageId   : Transmitted image ID
     * @param total     : Total data size
     * @param remaining : Data size
     */
    void onImageDownloadProgress(SmartDevice smartDevice, int imageId, int total, int remaining);

    /**
     * Called when the image capture request has been sent.
     *
     * @param success : Return whether the image has been captured.
     */
    void onImageCapture(SmartDevice smartDevice, boolean success);

    /**
     * Called when the image sequence table has been requested and downloaded.
     *
     * @param success      : Return the request result.
     * @param imageDetails : Image sequence details from BLE device.
     */
    void onImageSequenceTableDownloaded(SmartDevice smartDevice, boolean success, JSONArray imageDetails);

    /**
     * The success flag tells whether cabinetType holds a result read from the device.
     */
    void onGetCabinetType(SmartDevice smartDevice, boolean success, CabinetType cabinetType);

    void onSetCabinetType(SmartDevice smartDevice, boolean success);

    void onReadCalibrateGyro(SmartDevice smartDevice, boolean success);

    void onDisableDeepSleep(SmartDevice smartDevice, boolean success);

    void onEraseAllEvents(SmartDevice smartDevice, boolean success);

    void onImageDeleted(SmartDevice smartDevice, boolean success);

    /**
     * Gives the command set being run together with two progress values, progress and
     * progressPercent, which are passed separately.
     */
    void onRemoteCommandsExecutionProcess(SmartDevice smartDevice, JSONObject commands, int progress, int progressPercent);

    /**
     * Sent once command execution ends, with the last progress value and a closing message.
     */
    void onRemoteCommandsExecutionFinished(SmartDevice smartDevice, int progress, String message);

    /**
     * Signal strength, the status of the RSSI read and distance arrive together in a single call.
     * The type string is passed on as received.
     */
    void onUpdateRssi(SmartDevice smartDevice, int rssi, int status, double distance, String type);

    void onUpdateFirmwareNumber(SmartDevice smartDevice, String firmwareNumber, String hardwareNumber);
}
