/*
 * Implements SmartCallback for the SDK tests. Each completion callback becomes a text line in
 * calls, and the data some callbacks carry is kept: the downloaded events, the image stream, the
 * image table and the JSON of each remote command. Tests start a job, poll has() for the line that
 * ends it, then read the stored data. Progress and RSSI callbacks record nothing, so a test cannot
 * wait on them.
 */
package com.zendeto.androidlelibrary.sdk;

import com.zendeto.androidlelibrary.ble.SmartDevice;
import com.zendeto.androidlelibrary.model.BLETagModel;
import com.zendeto.androidlelibrary.sdk.callback.SmartCallback;
import com.zendeto.androidlelibrary.sdk.utils.CabinetType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Records the SmartCallback calls a job ends in, as "name:argument" lines. */
final class Recorder implements SmartCallback {
    final List<String> calls = new ArrayList<>();
    ArrayList<BLETagModel> events;
    ByteArrayOutputStream image;
    JSONArray imageTable;
    final List<JSONObject> commands = new ArrayList<>();

    /**
     * has and add both synchronize on the Recorder, because callbacks may arrive on SDK threads
     * while the test thread polls has.
     */
    synchronized boolean has(String call) {
        return calls.contains(call);
    }

    private synchronized void add(String call) {
        calls.add(call);
    }

    /**
     * Data fields are assigned before add. Once the synchronized has() sees the line, the test's
     * later read of the field sees the stored value.
     */
    @Override public void onDataDownloaded(SmartDevice d, boolean success, ArrayList<BLETagModel> data) { events = data; add("onDataDownloaded:" + success); }
    @Override public void onDataProgress(SmartDevice d, int total, int remaining) { }
    @Override public void onUpdate(SmartDevice d, String message) { add("onUpdate:" + message); }
    @Override public void onLogUpdate(SmartDevice d, String message) { add("onLogUpdate:" + message); }
    /**
     * Only the name is recorded and the message is dropped, so tests match just "onSTMFailed".
     */
    @Override public void onSTMFailed(SmartDevice d, String message) { add("onSTMFailed"); }
    @Override public void onSTMProgress(SmartDevice d, int total, int remaining, int progress) { }
    @Override public void onSTMSuccess(SmartDevice d) { add("onSTMSuccess"); }
    @Override public void onDFUFailed(SmartDevice d, String message) { add("onDFUFailed:" + message); }
    @Override public void onDFUProgress(SmartDevice d, int total, int remaining, float speed, float rate) { }
    @Override public void onDFUSuccess(SmartDevice d) { add("onDFUSuccess"); }
    @Override public void onDeviceConnected(SmartDevice d) { add("onDeviceConnected"); }
    @Override public void onDeviceDisconnected(SmartDevice d) { add("onDeviceDisconnected"); }
    @Override public void onImageDownloadCompleted(SmartDevice d, boolean success, ByteArrayOutputStream data) { image = data; add("onImageDownloadCompleted:" + success); }
    @Override public void onImageDownloadProgress(SmartDevice d, int imageId, int total, int remaining) { }
    @Override public void onImageCapture(SmartDevice d, boolean success) { add("onImageCapture:" + success); }
    @Override public void onImageSequenceTableDownloaded(SmartDevice d, boolean success, JSONArray details) { imageTable = details; add("onImageSequenceTableDownloaded:" + success); }
    /**
     * The type is appended in its string form, giving lines such as "onGetCabinetType:true:LARGE".
     */
    @Override public void onGetCabinetType(SmartDevice d, boolean success, CabinetType type) { add("onGetCabinetType:" + success + ":" + type); }
    @Override public void onSetCabinetType(SmartDevice d, boolean success) { add("onSetCabinetType:" + success); }
    @Override public void onReadCalibrateGyro(SmartDevice d, boolean success) { add("onReadCalibrateGyro:" + success); }
    @Override public void onDisableDeepSleep(SmartDevice d, boolean success) { add("onDisableDeepSleep:" + success); }
    @Override public void onEraseAllEvents(SmartDevice d, boolean success) { add("onEraseAllEvents:" + success); }
    @Override public void onImageDeleted(SmartDevice d, boolean success) { add("onImageDeleted:" + success); }
    /**
     * Adds no line. Each command's JSON is appended in arrival order, and only
     * onRemoteCommandsExecutionFinished marks the end.
     */
    @Override public synchronized void onRemoteCommandsExecutionProcess(SmartDevice d, JSONObject command, int sent, int total) { commands.add(command); }
    @Override public void onRemoteCommandsExecutionFinished(SmartDevice d, int code, String message) { add("onRemoteCommandsExecutionFinished:" + code); }
    @Override public void onUpdateRssi(SmartDevice d, int rssi, int status, double distance, String type) { }
    @Override public void onUpdateFirmwareNumber(SmartDevice d, String firmware, String stmFirmware) { add("onUpdateFirmwareNumber:" + firmware); }
}
