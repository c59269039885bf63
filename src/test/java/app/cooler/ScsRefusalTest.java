/*
 * Runs the SDK with the SCS licence check refusing it. One test checks that startup still gives a
 * working scan, which reports a simulated smart hub with serial 12345. The other checks that a
 * device with a cooler's name is left without an OtherDeviceModel and not valid when only the
 * refused SDK could recognise it. Both hand the same application context to the SDK.
 */
package app.cooler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.zendeto.androidlelibrary.ble.BluetoothLeDeviceStore;
import com.zendeto.androidlelibrary.ble.BluetoothLeScanner;
import com.zendeto.androidlelibrary.ble.ScanRecord;
import com.zendeto.androidlelibrary.ble.ScannerCallback;
import com.zendeto.androidlelibrary.ble.SmartDevice;
import com.zendeto.androidlelibrary.ble.SmartDeviceModel;
import com.zendeto.androidlelibrary.ble.SmartDeviceType;
import com.zendeto.androidlelibrary.ble.SmartDeviceUtils;
import com.zendeto.androidlelibrary.init.SDKInsigma;
import com.zendeto.androidlelibrary.sdk.InsigmaBluetoothManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.database.SmartCoolerDbHelper;
import standin.SmartBleDevices;

/** The program with the SCS SDK refused by its licence check (no valid SDK key, library unverified). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScsRefusalTest {
    /**
     * The Robolectric application, used for every SDK and database call in both tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void startSurvivesTheRefusalAndScansOn() throws Exception {
        SDKInsigma.init(context, false);
        // Right after init, no communication object is handed out; this is the sign that the
        // licence check refused the SDK.
        assertNull(CommunicationFactory.getCommunication(context));

        // Reset before the scan, so the database helper starts from what this test sets up.
        SmartCoolerDbHelper.reset();
        // Turned on so that the scan below runs against an enabled adapter.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SmartBleDevices devices = new SmartBleDevices(12345, 1200001);
        // A blocking queue, because onDeviceFound is called from scan worker threads, not the test
        // thread.
        LinkedBlockingQueue<SmartDeviceType> found = new LinkedBlockingQueue<>();
        InsigmaBluetoothManager manager = new InsigmaBluetoothManager(context, new ScannerCallback() {
            @Override
            public void onDeviceFound(BluetoothLeScanner scanner, BluetoothLeDeviceStore store, SmartDevice d, Context c, boolean flag, SmartDeviceModel model) {
                found.add(d.getSmartDeviceType());
            }

            @Override
            public void onScanFinished(BluetoothLeScanner scanner, BluetoothLeDeviceStore store, Context c, boolean flag) {
            }

            @Override
            public void onScanFailed(int errorCode) {
            }
        });
        // The scan is narrowed to the address the manager derives from serial 12345, the serial
        // the simulated devices were built with.
        manager.setSpecificMacAddressForScanning(manager.getDeviceSerialToMACAddress("12345"));
        manager.startScan();
        devices.advertise();
        // poll gives null after 10 seconds with nothing found, so a broken scan fails this assert
        // instead of hanging.
        assertEquals(SmartDeviceType.SmartHub4G, found.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void wellingtonCoolerInAScanIsNotTakenForAnScsCooler() {
        // A cooler's name: 19 characters, its bottler id (042) at 13 to 15.
        BluetoothDevice cooler = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        String name = "SCS0000000000042001";
        ((ShadowBluetoothDevice) Shadow.extract(cooler)).setName(name);
        // One advertising structure: its length byte counts the type byte plus the 19 name bytes
        // (20), type 0x09 is the complete local name, and the name follows.
        byte[] advert = new byte[name.length() + 2];
        advert[0] = (byte) (name.length() + 1);
        advert[1] = 0x09;
        System.arraycopy(name.getBytes(), 0, advert, 2, name.length());
        SmartDeviceModel model = new SmartDeviceModel();
        model.setScanRecordParsing(ScanRecord.parseScanRecord(advert));

        // DeviceParserFallback is the last stop of isValid, and it attaches an OtherDeviceModel
        // only when the SCS side accepts the device.
        model = new SmartDeviceUtils().isValid(context, false, null, name, cooler, -50, model);

        // The model still comes back rather than null; only the Wellington marking is absent.
        assertNotNull(model);
        assertNull(model.getOtherDeviceModel());
        assertFalse(model.isValidDevice());
    }
}
