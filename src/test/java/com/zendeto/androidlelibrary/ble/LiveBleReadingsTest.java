/*
 * Runs InsigmaBluetoothManager's scan against SmartBleDevices adverts for one hub and one tag, and
 * checks what reaches ScannerCallback. The callback copies each device's type, power, door,
 * temperature and light into a blocking queue. It also records finished scans and failure codes in
 * two more queues, so the test thread can wait for callbacks that arrive from other threads. Each
 * test sets the MAC filter, starts the scan, changes what the devices advertise, then polls the
 * queues or idles the main looper until the expected callbacks are in. One test also checks the
 * DevicePing rows the scan writes.
 */
package com.zendeto.androidlelibrary.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Looper;

import com.zendeto.androidlelibrary.sdk.InsigmaBluetoothManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.database.DevicePing;
import app.database.SmartCoolerDbHelper;
import standin.SmartBleDevices;

/** The SDK's scan of a cooler's hub and tag, as TableFragment runs it, on the stand-in's adverts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveBleReadingsTest {
    private static final long HUB_SERIAL = 12345;
    private static final long TAG_SERIAL = 1200001;

    /**
     * Each entry is {type, power, door, temperature, light}; the tests read indices 1 to 4.
     */
    private final LinkedBlockingQueue<Object[]> found = new LinkedBlockingQueue<>();
    private final LinkedBlockingQueue<Integer> failures = new LinkedBlockingQueue<>();
    private final LinkedBlockingQueue<Boolean> finished = new LinkedBlockingQueue<>();
    private Context context;
    private SmartBleDevices devices;
    private InsigmaBluetoothManager manager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SmartCoolerDbHelper.reset(); // the SDK keeps its connection in a static across tests
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        devices = new SmartBleDevices(HUB_SERIAL, TAG_SERIAL);
        manager = new InsigmaBluetoothManager(context, new ScannerCallback() {
            @Override
            public void onDeviceFound(BluetoothLeScanner scanner, BluetoothLeDeviceStore store, SmartDevice d, Context c, boolean flag, SmartDeviceModel model) {
                found.add(new Object[]{d.getSmartDeviceType(), d.isPowerStatus(), d.isDoorOpen(), d.getTemperature(), d.getLightStatus()});
            }

            @Override
            public void onScanFinished(BluetoothLeScanner scanner, BluetoothLeDeviceStore store, Context c, boolean flag) {
                finished.add(flag);
            }

            @Override
            public void onScanFailed(int errorCode) {
                failures.add(errorCode);
            }
        });
    }

    /** Advertises once and returns the readings reported per device type. */
    private Map<SmartDeviceType, Object[]> advertise(int expected) throws InterruptedException {
        devices.advertise();
        Map<SmartDeviceType, Object[]> byType = new HashMap<>();
        for (int i = 0; i < expected; i++) {
            // Each poll waits up to 10 s, so advertise(2) can take up to 20 s before failing.
            // Readings are keyed by type, so two readings of the same type leave a single entry,
            // and a lookup of the other type then returns null.
            Object[] reading = found.poll(10, TimeUnit.SECONDS);
            assertNotNull("no onDeviceFound", reading);
            byType.put((SmartDeviceType) reading[0], reading);
        }
        return byType;
    }

    @Test
    public void hubPowerAndTagDoorTemperatureLightReachOnDeviceFound() throws Exception {
        // The filter is a comma-joined list of the MACs derived from the two serials.
        manager.setSpecificMacAddressForScanning(manager.getDeviceSerialToMACAddress("" + HUB_SERIAL) + ","
                + manager.getDeviceSerialToMACAddress("" + TAG_SERIAL));
        manager.startScan();

        devices.setHubPower(false);
        devices.setTag(true, -7, 255);
        Map<SmartDeviceType, Object[]> readings = advertise(2);
        assertEquals(false, readings.get(SmartDeviceType.SmartHub4G)[1]);
        Object[] tag = readings.get(SmartDeviceType.SmartTagAON);
        assertEquals(true, tag[2]);
        assertEquals(-7, tag[3]);
        assertEquals(255, tag[4]);
        // Each sighting is kept as an hourly ping, with the RSSI as received (negative).
        List<DevicePing> pings = new DevicePing().findWhere(context, "1=1");
        // Retries every 100 ms, up to 50 times (about 5 s), until both ping rows have been
        // written.
        for (int i = 0; i < 50 && pings.size() < 2; i++) {
            Thread.sleep(100);
            pings = new DevicePing().findWhere(context, "1=1");
        }
        assertEquals(2, pings.size());
        assertEquals(-60, pings.get(0).getRssi());

        devices.setHubPower(true);
        devices.setTag(false, 4, 0);
        readings = advertise(2);
        assertEquals(true, readings.get(SmartDeviceType.SmartHub4G)[1]);
        tag = readings.get(SmartDeviceType.SmartTagAON);
        assertEquals(false, tag[2]);
        assertEquals(4, tag[3]);
        assertEquals(0, tag[4]);
    }

    @Test
    public void unparsableSerialIsSkippedAndLeavesNoScanHanging() throws Exception {
        String tagMac = manager.getDeviceSerialToMACAddress("" + TAG_SERIAL);
        // A serial that does not parse yields "0" instead of a MAC.
        assertEquals("0", manager.getDeviceSerialToMACAddress("not a serial"));

        // With one bad entry among valid ones, the tag is still found.
        manager.setSpecificMacAddressForScanning("0," + tagMac);
        manager.startScan();
        assertEquals(SmartDeviceType.SmartTagAON, advertise(1).keySet().iterator().next());
        manager.stopScan();

        // A lone invalid address makes the start fail; the scanner must not stay marked scanning,
        // so the next start with a valid filter runs.
        manager.setSpecificMacAddressForScanning("0");
        manager.startScan();
        devices.advertise();
        // Idling the main looper runs anything the failed start posted; no reading may arrive.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(found.isEmpty());
        manager.setSpecificMacAddressForScanning(tagMac);
        manager.startScan();
        assertEquals(SmartDeviceType.SmartTagAON, advertise(1).keySet().iterator().next());
        // The bad filter is expected to fail the start without ever calling onScanFailed.
        assertTrue(failures.isEmpty());
    }

    @Test
    public void timedScanEndsAtItsTimeoutThoughNothingIsSeen() throws Exception {
        // Nothing advertises, so the scan restarts every 5 s; it still ends 12 s after its start.
        manager.startScan(12);
        // After 11 of the 12 seconds no finish is reported. Two more seconds (13 in all) bring
        // exactly one, so the scan ends between 11 s and 13 s.
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS);
        assertTrue(finished.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(1, finished.size());
    }
}
