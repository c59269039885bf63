/*
 * Runs SmartServerAPI's portal jobs, built by PortalExample, against ReplacementServer on a local
 * port. It checks each job's callback together with the rows the job leaves in the app database
 * and, for uploads, what the server holds. setUp gives the phone an ANDROID_ID and a battery
 * level, starts the server, logs in over plain OkHttp for a bdToken and builds the API with it;
 * tearDown releases the API and stops the server. Each test starts a call with a Result, and await
 * idles the main looper until that Result reports an end or 30 s pass.
 */
package com.zendeto.androidlelibrary.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;

import com.zendeto.androidlelibrary.config.Constants;
import com.zendeto.androidlelibrary.model.HttpModel;
import com.zendeto.androidlelibrary.sdk.callback.WSAssociationCallback;
import com.zendeto.androidlelibrary.sdk.callback.WSBinaryProgressCallback;
import com.zendeto.androidlelibrary.sdk.callback.WSCoolerCallback;
import com.zendeto.androidlelibrary.sdk.callback.WSDeviceCallback;
import com.zendeto.androidlelibrary.sdk.callback.WSRemoveAssociationCallback;
import com.zendeto.androidlelibrary.sdk.callback.WSStringProgressCallback;
import com.zendeto.androidlelibrary.sdk.callback.WSUploadCallback;
import com.zendeto.androidlelibrary.sdk.model.AssociationModel;
import com.zendeto.androidlelibrary.sdk.model.CoolerModel;
import com.zendeto.androidlelibrary.sdk.model.DeviceModel;
import com.zendeto.androidlelibrary.sdk.model.RemoveAssociationModel;
import com.zendeto.androidlelibrary.sdk.model.UploadStatusModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.database.DeviceCommand;
import app.database.DeviceData;
import app.database.DevicePing;
import app.database.SmartDeviceType2;
import app.database.UploadDownloadLog;
import app.database.WhiteListDevice;
import example.PortalExample;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.ReplacementServer;

/** The portal jobs of SmartServerAPI, as the example caller runs them, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartServerAPITest {
    private static final String USER = "fieldbd";
    private static final String[] OUTLETS = {"OUT-1001", "OUT-1002"};

    private final OkHttpClient http = new OkHttpClient();
    private Context context;
    private String base;
    private String token;
    private SmartServerAPI api;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The phone's own state that the uploads read: its id (the gateway MAC) and its battery.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // A sticky ACTION_BATTERY_CHANGED broadcast at 80 of 100; a later registerReceiver for
        // that action returns it.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // The value that start returns is used as the port of the base URL.
        base = "http://localhost:" + ReplacementServer.start(0) + "/";
        FormBody login = new FormBody.Builder().add("bdId", USER).add("password", "Cooler#2024").build();
        // The bdToken from the login reply is passed to PortalExample.connect and is later used to
        // query the server's uploads.
        token = new JSONObject(http.newCall(new Request.Builder().url(base + "Controllers/mobilev2/bd/login2").post(login).build())
                .execute().body().string()).getString("bdToken");
        api = PortalExample.connect(context, base, token);
    }

    @After
    public void tearDown() {
        api.onDestroy();
        ReplacementServer.stop();
    }

    @Test
    public void withoutApiKeyEveryCallIsRefused() {
        // There is no await here: the refusal for an empty key must reach the callback before the
        // call returns, with status 401 and this message.
        api.setAPIKey("");
        Result result = new Result();
        api.getWhiteListDevices(USER, OUTLETS, result);
        assertEquals("APIKey and UserName not correct.", result.failure);
        assertEquals(401, result.status);
        result = new Result();
        api.uploadDevicePingData(USER, result);
        assertEquals(401, result.status);
    }

    @Test
    public void whitelistOfTwoOutletsIsStored() {
        Result result = await(r -> api.getWhiteListDevices(USER, OUTLETS, r));
        assertEquals(200, result.model.getStatusCode());
        // The two outlets are expected to bring six devices in all.
        assertEquals(6, new WhiteListDevice().count(context));
        assertEquals(1, new WhiteListDevice().findWhereArgs(context, "SerialNumber = ?", new String[]{"100006"}).size());
    }

    @Test
    public void whitelistWithABlankOutletCodeIsRefused() {
        Result result = await(r -> api.getWhiteListDevices(USER, new String[]{"OUT-1001", " ", "OUT-1002"}, r));
        assertEquals("Blank OutletCodes Array Not Allow.", result.failure);
        // One blank code refuses the whole request, and nothing is stored.
        assertEquals(0, new WhiteListDevice().count(context));
    }

    @Test
    public void whitelistOfOneDeviceIsStored() {
        Result result = await(r -> api.getDeviceWhiteListData(USER, "1C:CA:E3:20:27:14", r));
        assertEquals(null, result.failure);
        assertEquals(1, new WhiteListDevice().count(context));
        assertEquals(1, new WhiteListDevice().findWhereArgs(context, "MacAddress = ?", new String[]{"1C:CA:E3:20:27:14"}).size());
    }

    @Test
    public void deviceTypesBringTheirFirmwareFiles() {
        await(r -> api.getSmartDeviceTypeDFU(USER, r));
        // Three device types are stored, and their firmware files are downloaded into the base
        // folder.
        assertEquals(3, new SmartDeviceType2().count(context));
        // A type new to the phone keeps the MAC range the server gives it.
        assertEquals("1C:CA:E3:00:00:00", new SmartDeviceType2().findWhere(context, "1 = 1").get(0).getMacAddressFrom());
        List<String> files = Arrays.asList(Constants.getBaseFolder(context).list());
        assertTrue(files.toString(), files.containsAll(Arrays.asList("st4g_v3_3_12.bin", "psv_2_4.zip", "sh4g_4_07.bin", "sh4g_boot_1_2.zip")));
    }

    @Test
    public void associateChecksAndRemoves() {
        Result device = await(r -> api.checkDeviceAssociation(USER, "100006", r));
        assertEquals("", device.device.getData().get(0).getAssociatedCoolerSerialNumber());
        Result cooler = await(r -> api.checkCoolerAssociation(USER, "5002", r));
        assertEquals("100004", cooler.cooler.getSmartDeviceSerial());
        // After device 100006 is associated with cooler 5002, the next check shows AS-5002 as its
        // associated cooler. Removal then clears it, checked this time by MAC.
        assertTrue(await(r -> api.doAssociationByDeviceSerial(USER, "5002", "100006", r)).success);
        device = await(r -> api.checkDeviceAssociation(USER, "100006", r));
        assertEquals("AS-5002", device.device.getData().get(0).getAssociatedCoolerSerialNumber());
        assertTrue(await(r -> api.removeAssociationByDeviceSerial(USER, "5002", "100006", r)).success);
        device = await(r -> api.checkDeviceAssociationByMACAddress(USER, "1C:CA:E3:20:27:16", r));
        assertEquals("", device.device.getData().get(0).getAssociatedCoolerSerialNumber());
    }

    @Test
    public void remoteCommandsAreStored() {
        await(r -> api.downloadRemoteCommands(USER, true, OUTLETS, r));
        List<DeviceCommand> commands = new DeviceCommand().findWhere(context, "1 = 1");
        assertEquals(3, commands.size());
        // Command ids are stored with the MAC written without colons.
        assertEquals(1, new DeviceCommand().findWhereArgs(context, "SmartDeviceCommandId = ? AND MacAddress = ?", new String[]{"1", "1CCAE3202712"}).size());
    }

    @Test
    public void uploadsLeaveNothingBehindAndReachTheServer() throws Exception {
        savePing(-70);
        savePing(-64);
        DeviceData data = new DeviceData();
        data.setMacAddress("1C:CA:E3:20:27:12");
        data.setData(new byte[]{1, 2, 3, 4});
        data.setDownloadStartTime("1000");
        data.setDownloadFinishTime("2000");
        data.setDownloadDataLength("4");
        data.setDownloadRecordCount("1");
        data.save(context);
        DeviceCommand command = new DeviceCommand();
        command.setMacAddress("1CCAE3202712");
        command.setSmartDeviceCommandId(1);
        command.setExecutedAt(1700000000L);
        command.setSuccess(true);
        command.setResult("OK");
        command.save(context);

        // Order matters here. The log row asserted next exists once uploadData has run, and
        // uploadDataUploadDownloadLog then sends it.
        await(r -> api.uploadDevicePingData(USER, r));
        await(r -> api.uploadRemoteCommandsStatus(USER, r));
        await(r -> api.uploadData(USER, r));
        assertEquals(1, new UploadDownloadLog().count(context));
        await(r -> api.uploadDataUploadDownloadLog(USER, r));

        // All four tables are expected to be empty once the uploads have succeeded.
        assertEquals(0, new DevicePing().count(context) + new DeviceData().count(context)
                + new DeviceCommand().count(context) + new UploadDownloadLog().count(context));
        // The first ping of a SmartServerAPI carries the gateway header (12) before its record (30).
        assertEquals(Arrays.asList("data 12", "data 30", "data 3", "data 1", "log"), uploads());
    }

    @Test
    public void failedUploadKeepsTheRecord() {
        savePing(-70);
        api.setAPIKey("not-a-token");
        // The server refuses the unknown key with 401, and the ping stays for a later try.
        Result result = await(r -> api.uploadDevicePingData(USER, r));
        assertEquals(401, result.status);
        assertEquals(1, new DevicePing().count(context));
    }

    @Test
    public void hubIsRegistered() throws Exception {
        // Registering the hub sends only the gateway header record.
        assertEquals(200, await(r -> api.registerHubInfo(51.5, -0.12, USER, r)).model.getStatusCode());
        assertEquals(Arrays.asList("data 12"), uploads());
    }

    private void savePing(int rssi) {
        DevicePing ping = new DevicePing();
        ping.setDeviceMacAddress("1C:CA:E3:20:27:12");
        ping.setData(new byte[]{0x1E, 0x02});
        ping.setRssi(rssi);
        ping.setFirmwareVersion(3.12);
        ping.save(context);
    }

    /** Kind and record type of the uploads the server holds for the user. */
    private List<String> uploads() throws Exception {
        JSONArray list = new JSONObject(http.newCall(new Request.Builder().url(base + "uploads?bdToken=" + token).build())
                .execute().body().string()).getJSONArray("uploads");
        List<String> kinds = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject upload = list.getJSONObject(i);
            // Each entry reads as its kind, plus a space and the record type when present, for
            // example "data 12" or "log".
            kinds.add(upload.getString("kind") + (upload.has("recordType") ? " " + upload.getInt("recordType") : ""));
        }
        return kinds;
    }

    /**
     * Lets each test start its call from a lambda that receives the Result.
     */
    private interface Call {
        void start(Result result);
    }

    /** Starts a call and runs the main looper until it has reported its end. */
    private static Result await(Call call) {
        Result result = new Result();
        call.start(result);
        long end = System.currentTimeMillis() + 30000;
        // Wall-clock deadline of 30 s. Each round runs what the main looper has queued, then
        // sleeps 10 ms so that work on other threads can post back.
        while (!result.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no answer", result.done);
        return result;
    }

    /** Records how a call ended. */
    private static final class Result implements WSStringProgressCallback, WSBinaryProgressCallback, WSUploadCallback,
            WSDeviceCallback, WSCoolerCallback, WSAssociationCallback, WSRemoveAssociationCallback {
        /**
         * Volatile because callbacks may set it on another thread while await reads it. Fields
         * such as model are assigned before done, so they are visible once done is seen.
         */
        volatile boolean done;
        boolean success;
        String failure;
        int status;
        HttpModel model;
        DeviceModel device;
        CoolerModel cooler;

        @Override public void onSuccess(HttpModel model) { this.model = model; success = done = true; }
        @Override public void onSuccess(DeviceModel model) { device = model; success = done = true; }
        @Override public void onSuccess(CoolerModel model) { cooler = model; success = done = true; }
        @Override public void onSuccess(AssociationModel model) { success = done = true; }
        @Override public void onSuccess(RemoveAssociationModel model) { success = done = true; }
        /**
         * A per-part upload result keeps its model but does not end the wait; only
         * onAllDataUploaded or a failure does.
         */
        @Override public void onSuccess(UploadStatusModel status, HttpModel model) { this.model = model; }
        @Override public void onAllDataUploaded() { success = done = true; }
        @Override public void onProgress(long left, String message) { }
        @Override public void onProgress(long total, String macAddress, String message) { }
        @Override public void onFailure(String message, int statusCode, Exception error) { failure = message; status = statusCode; done = true; }
        /**
         * Upload failures fall through to the plain onFailure, so status and message are read the
         * same way.
         */
        @Override public void onFailure(UploadStatusModel status, String message, int statusCode, Exception error) { onFailure(message, statusCode, error); }
    }
}
