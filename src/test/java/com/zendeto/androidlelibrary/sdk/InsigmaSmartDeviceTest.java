/*
 * Runs SmartDeviceExample jobs against a BLE tag served by SmartDeviceGatt while SmartBleDevices
 * advertises it. It checks the SmartCallback calls that a Recorder collects, together with the
 * state the tag and the database end in. setUp clears CommunicationFactory's static flag, grants
 * the Bluetooth and location permissions, enables the adapter and starts advertising. Each test
 * then calls connect, waits for onDeviceConnected, starts one job through example.device() and
 * waits for that job's callback line. await advances the main looper in 50 ms steps with short
 * real sleeps, so that both looper work and background threads make progress.
 */
package com.zendeto.androidlelibrary.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.cooler.CommunicationFactory;
import app.database.DeviceCommand;
import app.database.DeviceData;
import app.database.DeviceImage;
import app.database.SmartDeviceType2;
import com.zendeto.androidlelibrary.config.Constants;
import com.zendeto.androidlelibrary.sdk.utils.CabinetType;
import com.zendeto.androidlelibrary.sdk.utils.SDKUtils;
import example.SmartDeviceExample;
import standin.SmartBleDevices;
import standin.SmartDeviceGatt;

/**
 * The smart-device jobs, run from the example against the device stand-in, in a plain application
 * that, like the example, never calls SDKInsigma.init: the session's start is the SCS SDK's first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InsigmaSmartDeviceTest {
    private static final long TAG_SERIAL = 123456;
    /**
     * Worked example: 123456 is 0x1E240, and 0x1CCAE31EA070 + 0x1E240 = 0x1CCAE32082B0, which is
     * this MAC.
     */
    private static final String TAG_MAC = "1C:CA:E3:20:82:B0"; // 0x1CCAE31EA070 + serial
    private static final String PASSWORD = "Cooler#2024";

    private Application context;
    private SmartBleDevices adverts;
    private SmartDeviceGatt tag;
    private final Recorder recorder = new Recorder();
    private SmartDeviceExample example;

    @Before
    public void setUp() throws Exception {
        // CommunicationFactory's one SDK instance outlives Robolectric's fresh application between
        // tests: each test starts the SDK anew, as a new program does.
        Field initialized = CommunicationFactory.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        // The field is static, so it is set with a null target object.
        initialized.setBoolean(null, false);
        context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The tag serial here must match the one connect passes and the one TAG_MAC is derived
        // from.
        adverts = new SmartBleDevices(1200000, TAG_SERIAL);
        adverts.start();
        tag = new SmartDeviceGatt(TAG_MAC, PASSWORD, 7, 7);
    }

    @After
    public void tearDown() {
        adverts.stop();
        if (example != null)
            example.close();
    }

    @Test
    public void connectsWithTheDevicePassword() {
        connect(PASSWORD);
        await("onDeviceConnected");
        // The recorded calls serve as the failure message, so a failing run shows everything that
        // did arrive.
        assertTrue(recorder.calls.toString(), recorder.has("onUpdateFirmwareNumber:7.07"));
        assertFalse(recorder.has("onDeviceDisconnected"));
        // The session's start reached the SCS SDK, whose licence check refused it.
        assertTrue(ShadowLog.getLogsForTag("CommunicationFactory").stream().anyMatch(l -> l.msg.startsWith("SCS SDK refused")));
    }

    @Test
    public void wrongPasswordIsRefused() {
        connect("guess");
        // A wrong password ends in an onUpdate message rather than a failure callback, and no
        // connection is reported.
        await("onUpdate:Password Wrong");
        assertFalse(recorder.has("onDeviceConnected"));
    }

    @Test
    public void downloadsParsesSavesAndErasesTheEvents() {
        // environment records: 4.5 °C, 60 % humidity, light 300, battery 90
        tag.addEvent(record(1, 7, 1700000000L, new byte[]{45, 0, 60, 44, 1, 90}));
        // Worked example: payload bytes 0xF6, 0xFF read low byte first give 0xFFF6, which is -10
        // as a signed 16-bit value; in tenths that is the -1 °C asserted below. Likewise 45, 0
        // gives 4.5 °C.
        tag.addEvent(record(1, 8, 1700000600L, new byte[]{(byte) 0xF6, (byte) 0xFF, 61, 0, 0, 89}));
        connect(PASSWORD);
        await("onDeviceConnected");

        example.device().downloadData();
        await("onDataDownloaded:true");

        assertEquals(2, recorder.events.size());
        assertEquals(4.5f, recorder.events.get(0).getTemperatureValue(), 0.001f);
        assertEquals(-1f, recorder.events.get(1).getTemperatureValue(), 0.001f);
        assertEquals(60f, recorder.events.get(0).getHumidityValue(), 0f);
        assertEquals(8, recorder.events.get(1).getId());
        List<DeviceData> rows = new DeviceData().findWhere(context, null);
        // Both 16-byte records are saved as one 32-byte row with a record count of "2".
        assertEquals(1, rows.size());
        assertEquals(32, rows.get(0).getData().length);
        assertEquals("2", rows.get(0).getDownloadRecordCount());
        assertEquals(0, tag.eventCount());
        // The download leaves the tag empty and sets its clock to within two minutes of the
        // phone's time.
        assertEquals(System.currentTimeMillis() / 1000, tag.clock(), 120);
        // Pins the exact commands the tag received, in order, so adding or reordering steps of the
        // download fails here.
        assertEquals(Arrays.asList(0x8A, 0x92, 0x88, 0x03), tag.received());
    }

    @Test
    public void readsTheImageTableDownloadsDeletesAndTakesAPicture() throws Exception {
        byte[] camera = cameraBuffer();
        tag.addImage(7, camera);
        connect(PASSWORD);
        await("onDeviceConnected");

        example.device().getImageSequenceTable();
        await("onImageSequenceTableDownloaded:true");
        // The table lists the one image with its sequence number and the full buffer size of 768
        // bytes.
        assertEquals(1, recorder.imageTable.length());
        assertEquals(7, recorder.imageTable.getJSONObject(0).getInt("ImageSequenceNumber"));
        assertEquals(camera.length, recorder.imageTable.getJSONObject(0).getInt("ImageFileSize"));

        example.device().downloadImageDataForSequence(7);
        await("onImageDownloadCompleted:true");
        assertArrayEquals(camera, recorder.image.toByteArray());
        List<DeviceImage> rows = new DeviceImage().findWhere(context, null);
        assertEquals(1, rows.size());
        assertArrayEquals(camera, rows.get(0).getImage());
        example.saveImage(recorder.image);
        assertTrue(SDKUtils.getSavedImage(context, 2).exists());
        assertFalse(SDKUtils.getSavedImage(context, 3).exists());

        example.device().deleteImageDataForSequence(7);
        await("onImageDeleted:true");
        assertFalse(tag.hasImage(7));

        example.device().imageCapture();
        await("onImageCapture:true");
        assertEquals(1, tag.picturesTaken());
    }

    @Test
    public void disablesDeepSleep() {
        connect(PASSWORD);
        await("onDeviceConnected");
        example.device().disableDeepSleep();
        await("onDisableDeepSleep:true");
        assertFalse(tag.deepSleep());
    }

    @Test
    public void setsAndReadsTheCabinetTypeOfAnIceCam() {
        adverts.setTagModel(72, 0x17); // IceCam AON
        connect(PASSWORD);
        await("onDeviceConnected");
        example.device().setCabinetType(CabinetType.LARGE);
        await("onSetCabinetType:true");
        // LARGE is expected to reach the tag as cabinet type 2 and to read back as LARGE.
        assertEquals(2, tag.cabinetType());
        example.device().getCabinetType();
        await("onGetCabinetType:true:LARGE");
    }

    @Test
    public void calibratesTheGyroOfATagFromFirmware707() {
        adverts.setTagModel(53, 0x77);
        connect(PASSWORD);
        await("onDeviceConnected");
        example.device().readCalibrateGyro();
        await("onReadCalibrateGyro:true");
        assertTrue(tag.received().contains(0x10));
    }

    @Test
    public void firmwareUpdateStartsTheDfuServiceOnceAndEndsInTheFailureCallback() throws Exception {
        connect(PASSWORD);
        await("onDeviceConnected");
        SmartDeviceType2 profile = new SmartDeviceType2();
        // A device-type row with the connected device's serial prefix and the zip name is set up,
        // along with the zip file in the base folder, for the upgrade to find.
        profile.setSerialNumberPrefix(example.device().getSmartDevice().getSerialNumberPrefix());
        profile.setZipFileName("tag_firmware.zip");
        profile.insert(context);
        File zip = new File(Constants.getBaseFolder(context), "tag_firmware.zip");
        zip.getParentFile().mkdirs();
        Files.write(zip.toPath(), new byte[]{0x50, 0x4B, 5, 6});

        example.device().performFirmwareUpgrade(zip);
        // The stand-in reboots into its bootloader but speaks no Nordic DFU, so the code's
        // 60-second watchdog ends the update.
        await("onDFUFailed:dfuConnectionTimeout", 120_000);
        // getNextStartedService removes the intent it returns, so the null after it shows that
        // DFUService was started only once.
        assertEquals(DFUService.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(context).getNextStartedService());
    }

    @Test
    public void executesTheStoredRemoteCommandsAndRecordsTheirStatus() throws Exception {
        remoteCommand(501, 0x11, 1);   // disable deep sleep
        remoteCommand(502, 0x8F);      // take a picture
        remoteCommand(503, 0x7E);      // a code the SDK doesn't know
        connect(PASSWORD);
        await("onDeviceConnected");

        example.device().executeRemoteCommands();
        // The finish callback carries 3 as its code. Meanwhile the per-command JSON has reached
        // Recorder.commands in the order 501, 502, 503.
        await("onRemoteCommandsExecutionFinished:3");

        assertEquals(3, recorder.commands.size());
        assertEquals(501, recorder.commands.get(0).getInt("SmartDeviceCommandId"));
        assertTrue(recorder.commands.get(0).getBoolean("isSuccess"));
        assertTrue(recorder.commands.get(1).getBoolean("isSuccess"));
        assertFalse(recorder.commands.get(2).getBoolean("isSuccess"));
        assertFalse(tag.deepSleep());
        assertEquals(1, tag.picturesTaken());
        // Every stored command, the unknown one included, ends with a nonzero ExecutedAt, and the
        // unknown one's result text says why it failed.
        assertEquals(0, new DeviceCommand().findWhere(context, "ExecutedAt = 0").size());
        List<DeviceCommand> done = new DeviceCommand().findWhere(context, "SmartDeviceCommandId = 503");
        assertTrue(done.get(0).getResult().contains("Not supported by SDK"));
    }

    private void remoteCommand(int id, int... bytes) {
        DeviceCommand command = new DeviceCommand();
        command.setSmartDeviceCommandId(id);
        // The MAC is stored without colons.
        command.setMacAddress(TAG_MAC.replace(":", ""));
        byte[] raw = new byte[bytes.length];
        // Each int is cut to its low byte, so 0x8F becomes (byte) -113.
        for (int i = 0; i < bytes.length; i++)
            raw[i] = (byte) bytes[i];
        command.setCommandBytes(raw);
        command.insert(context);
    }

    /** A camera buffer: the 512-byte header (data at 512, no palette), then two JPG frames of 128 bytes. */
    static byte[] cameraBuffer() {
        // 768 bytes: the 512-byte header and two 128-byte frames. The loop below visits the frames
        // at 512 and 640.
        byte[] b = new byte[512 + 256];
        b[4] = 0x00;
        b[5] = 0x02; // data offset 512, little-endian
        for (int frame = 512; frame < b.length; frame += 128) {
            b[frame + 2] = (byte) 0xFF;
            b[frame + 3] = (byte) 0xE0;
            System.arraycopy("JFIF\0".getBytes(), 0, b, frame + 6, 5);
        }
        return b;
    }

    private void connect(String password) {
        // Each call makes a new example and keeps it in the field, so tearDown can close it.
        example = new SmartDeviceExample(context, String.valueOf(TAG_SERIAL), password, recorder);
    }

    /** Lets the main looper, the scan threads and the device run until the callback arrived. */
    private void await(String call) {
        await(call, 60_000);
    }

    private void await(String call, long maxMs) {
        // Runs at most maxMs/50 rounds; each round advances the main looper by 50 ms and sleeps 5
        // ms of real time, so the default 60_000 allows 1200 rounds. Looper time, not wall time,
        // bounds the wait, which is why 120_000 gives the DFU test room past its 60-second
        // watchdog.
        for (int i = 0; i < maxMs / 50 && !recorder.has(call); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(recorder.calls.toString(), recorder.has(call));
    }

    /** A 16-byte record: header (type nibble), tag id, time (s), 24-bit serial, payload. */
    static byte[] record(int header, int id, long time, byte[] payload) {
        byte[] r = new byte[16];
        r[0] = (byte) header;
        r[1] = (byte) id;
        r[2] = (byte) (id >> 8);
        // The id fills bytes 1 and 2 and the time fills bytes 3 to 6, both low byte first. Only
        // the low 32 bits of the time are kept, and bytes 7 to 9 stay zero. Worked example: id 8
        // gives r[1] = 8 and r[2] = 0.
        for (int i = 0; i < 4; i++)
            r[3 + i] = (byte) (time >> (8 * i));
        // The payload starts at offset 10 and may be at most 6 bytes; a longer one throws
        // ArrayIndexOutOfBoundsException.
        System.arraycopy(payload, 0, r, 10, payload.length);
        return r;
    }
}
