/*
 * Example caller of the SDK's portal API (SmartServerAPI), named in the README. The app itself
 * doesn't use SmartServerAPI, so this class does a caller's part: it points the SDK at a server
 * through the setting cooler.server.url (e.g. the replacement server in stubs/server) and the
 * API key (the bdToken that the portal's login hands out), then runs one sync of a field user:
 * whitelist of the user's outlets, device types with their firmware files, remote commands, the
 * uploads of pings, command statuses, data and the upload log, and the hub registration. Each
 * step is logged, and the next one starts once it has answered.
 */
package example;

import android.content.Context;
import android.util.Log;

import com.zendeto.androidlelibrary.init.SDKInsigma;
import com.zendeto.androidlelibrary.model.HttpModel;
import com.zendeto.androidlelibrary.sdk.SmartServerAPI;
import com.zendeto.androidlelibrary.sdk.callback.WSBinaryProgressCallback;
import com.zendeto.androidlelibrary.sdk.callback.WSStringProgressCallback;
import com.zendeto.androidlelibrary.sdk.callback.WSUploadCallback;
import com.zendeto.androidlelibrary.sdk.model.UploadStatusModel;

public final class PortalExample {

    private static final String TAG = "PortalExample";

    private PortalExample() {
    }

    /** Starts the SDK and returns its portal API, pointed at serverUrl with the given key. */
    public static SmartServerAPI connect(Context context, String serverUrl, String apiKey) {
        System.setProperty("cooler.server.url", serverUrl);
        SDKInsigma.init(context.getApplicationContext(), false);
        SmartServerAPI api = new SmartServerAPI(context.getApplicationContext());
        api.setAPIKey(apiKey);
        return api;
    }

    /** Runs the sync steps one after another; done runs when the last one has answered. */
    public static void sync(SmartServerAPI api, String userName, String[] outletCodes, Runnable done) {
        Runnable hub = () -> api.registerHubInfo(51.5072, -0.1276, userName, new Step("registerHubInfo", done));
        Runnable log = () -> api.uploadDataUploadDownloadLog(userName, new Step("uploadDataUploadDownloadLog", hub));
        Runnable data = () -> api.uploadData(userName, new Step("uploadData", log));
        Runnable status = () -> api.uploadRemoteCommandsStatus(userName, new Step("uploadRemoteCommandsStatus", data));
        Runnable pings = () -> api.uploadDevicePingData(userName, new Step("uploadDevicePingData", status));
        Runnable commands = () -> api.downloadRemoteCommands(userName, false, outletCodes, new Step("downloadRemoteCommands", pings));
        Runnable types = () -> api.getSmartDeviceTypeDFU(userName, new Step("getSmartDeviceTypeDFU", commands));
        api.getWhiteListDevices(userName, outletCodes, new Step("getWhiteListDevices", types));
    }

    /** Logs the outcome of one step, then starts the next. */
    private static final class Step implements WSStringProgressCallback, WSBinaryProgressCallback, WSUploadCallback {
        private final String name;
        private final Runnable next;

        Step(String name, Runnable next) {
            this.name = name;
            this.next = next;
        }

        @Override
        public void onSuccess(HttpModel model) {
            Log.i(TAG, name + " done, status " + model.getStatusCode());
            next.run();
        }

        @Override
        public void onFailure(String message, int statusCode, Exception error) {
            Log.w(TAG, name + " failed (" + statusCode + "): " + message);
            next.run();
        }

        @Override
        public void onProgress(long left, String message) {
            Log.i(TAG, name + ": " + message + " (" + left + " left)");
        }

        @Override
        public void onSuccess(UploadStatusModel uploadStatus, HttpModel model) {
            Log.i(TAG, name + ": record uploaded, status " + model.getStatusCode());
        }

        @Override
        public void onProgress(long total, String macAddress, String message) {
            Log.i(TAG, name + ": " + macAddress + " " + message);
        }

        @Override
        public void onAllDataUploaded() {
            Log.i(TAG, name + " done");
            next.run();
        }

        @Override
        public void onFailure(UploadStatusModel uploadStatus, String message, int statusCode, Exception error) {
            onFailure(message, statusCode, error);
        }
    }
}
