/*
 * Builds a Wellington cooler by hand: a whitelist row in the database, a name-only advertisement
 * and an OtherDeviceModel set directly, with the SCS SDK refused. It then connects through
 * InsigmaSmartDevice and records each SmartCallback call in order. The check is that the failure
 * reaches the device callbacks as a ConnectionFailed update followed by a disconnect.
 */
package app.cooler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Looper;

import com.zendeto.androidlelibrary.ble.ScanRecord;
import com.zendeto.androidlelibrary.ble.SmartDevice;
import com.zendeto.androidlelibrary.ble.SmartDeviceModel;
import com.zendeto.androidlelibrary.init.SDKInsigma;
import com.zendeto.androidlelibrary.sdk.InsigmaSmartDevice;
import com.zendeto.androidlelibrary.sdk.callback.SmartCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.database.SmartCoolerDbHelper;
import app.database.WhiteListDevice;
import models.OtherDeviceModel;
import scanner.ScanResult2;

/** Connecting a whitelisted Wellington cooler while the SCS SDK is refused by its licence check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WellingtonConnectTest {
    @Test
    public void connectionFailureReachesTheDeviceCallbacks() {
        Context context = RuntimeEnvironment.getApplication();
        SDKInsigma.init(context, false);
        SmartCoolerDbHelper.reset();
        String name = "SCS0000000000042001";
        BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66");
        ((ShadowBluetoothDevice) Shadow.extract(bluetoothDevice)).setName(name);
        // Saved before connecting, with the same MAC address and name as the device built below.
        WhiteListDevice whitelisted = new WhiteListDevice();
        whitelisted.setMacAddress(bluetoothDevice.getAddress());
        whitelisted.setSerialNumber(name);
        whitelisted.setSmartDeviceId(7);
        whitelisted.save(context);

        byte[] advert = new byte[name.length() + 2];
        advert[0] = (byte) (name.length() + 1);
        advert[1] = 0x09;
        System.arraycopy(name.getBytes(), 0, advert, 2, name.length());
        SmartDeviceModel model = new SmartDeviceModel();
        model.setScanRecordParsing(ScanRecord.parseScanRecord(advert));
        // Set directly, because the scan path would not attach it while SCS is refused, as
        // ScsRefusalTest shows; an empty ScanResult2 is enough to mark the type.
        model.setOtherDeviceModel(new OtherDeviceModel(SmartDevice.BLETYPE.WELLINGTON_DEVICE, true, new ScanResult2()));
        SmartDevice cooler = new SmartDevice(context, true, bluetoothDevice, -50, new byte[0], 0, model);
        List<String> calls = new ArrayList<>();
        // A dynamic proxy records the name of every SmartCallback method called, in order,
        // whatever the interface declares; for onUpdate it also records the second argument.
        SmartCallback callback = (SmartCallback) Proxy.newProxyInstance(SmartCallback.class.getClassLoader(),
                new Class<?>[]{SmartCallback.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (method.getName().equals("onUpdate") ? ":" + args[1] : ""));
                    return null;
                });

        new InsigmaSmartDevice(context, cooler, callback).connectDevice("");
        // Runs what was posted to the main looper, so callbacks delivered there are in the list
        // before the assert.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly these two calls in this order; any extra callback fails the test.
        assertEquals(List.of("onUpdate:ConnectionFailed", "onDeviceDisconnected"), calls);
    }
}
