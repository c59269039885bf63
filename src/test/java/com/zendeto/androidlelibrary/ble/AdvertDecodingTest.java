/*
 * Checks how the SDK reads BLE advertisement bytes. ScanRecord.parseScanRecord is given one
 * well-formed advert and one truncated advert. ScanResultHandler is run directly on built hub
 * adverts, and the test inspects the SmartDevice it reports through ScannerCallback. The decode
 * helper wires one handler to a new device store and to a callback that captures the device, and
 * hubAdvert builds the bytes that each hub test passes in.
 */
package com.zendeto.androidlelibrary.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadow.api.Shadow;

/** The advertisement rules the live readings rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdvertDecodingTest {
    // flags; manufacturer 0x0437 with 7 bytes; service data 0x9E83 {0x18, 0x5A}; name "AB".
    private static final byte[] ADVERT = {
            0x02, 0x01, 0x06,
            0x0A, (byte) 0xFF, 0x37, 0x04, 1, 2, 3, 4, 5, 6, 53,
            0x05, 0x16, (byte) 0x83, (byte) 0x9E, 0x18, 0x5A,
            0x03, 0x09, 'A', 'B'};

    @Test
    public void scanRecordFieldsAreLittleEndianAndABadLengthKeepsOnlyTheBytes() {
        ScanRecord record = ScanRecord.parseScanRecord(ADVERT);
        assertEquals(0x0437, record.getManufacturerId());
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 53}, record.getManufacturerSpecificData(0x0437));
        assertEquals(0x9E83, record.getServiceDataUuid());
        assertArrayEquals(new byte[]{0x18, 0x5A}, record.getServiceDataByUuid(0x9E83));
        assertEquals(5, record.getAdvDataLength());
        assertEquals("AB", record.getDeviceName());

        // The 0x0A length claims ten bytes, but only four follow. Parsing is expected to give no
        // manufacturer id and no name, while getBytes still returns the whole input.
        byte[] truncated = {0x02, 0x01, 0x06, 0x0A, (byte) 0xFF, 0x37, 0x04, 1};
        ScanRecord bad = ScanRecord.parseScanRecord(truncated);
        assertEquals(0, bad.getManufacturerId());
        assertNull(bad.getDeviceName());
        assertArrayEquals(truncated, bad.getBytes());
    }

    /** Runs one advert through the SDK's scan handling and returns the device it reports. */
    private SmartDevice decode(String mac, String name, byte[] advert) {
        Context context = RuntimeEnvironment.getApplication();
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        ((ShadowBluetoothDevice) Shadow.extract(device)).setName(name);
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals but may still write into the array.
        final SmartDevice[] found = new SmartDevice[1];
        ScannerCallback callback = new ScannerCallback() {
            @Override
            public void onDeviceFound(BluetoothLeScanner s, BluetoothLeDeviceStore st, SmartDevice d, Context c, boolean f, SmartDeviceModel m) {
                found[0] = d;
            }

            @Override
            public void onScanFinished(BluetoothLeScanner s, BluetoothLeDeviceStore st, Context c, boolean f) {
            }

            @Override
            public void onScanFailed(int errorCode) {
            }
        };
        // run() is called on the test thread and found[0] is read as soon as it returns. The
        // helper therefore counts on onDeviceFound being called within run(); otherwise decode
        // returns null.
        new ScanResultHandler("test", null, null, new BluetoothLeDeviceStore(), callback, context,
                DeviceFilter.SmartDevices, false, false, null, device, -70, advert).run();
        return found[0];
    }

    private static byte[] hubAdvert(String name, int info) {
        // Two bytes for the name field, then the name, then ten bytes of service data. For the
        // 18-character "SBC-SH104100000001" that is a 30-byte array with advert[0] = 19, the type
        // byte plus the name.
        byte[] advert = new byte[2 + name.length() + 10];
        advert[0] = (byte) (name.length() + 1);
        advert[1] = 0x09;
        // The copy length is name.length(), so names are expected to encode as one byte per
        // character.
        System.arraycopy(name.getBytes(), 0, advert, 2, name.length());
        int i = 2 + name.length();
        // The leading 0x09 counts the nine bytes after it, and info lands at offset 4 of this
        // field.
        byte[] serviceData = {0x09, 0x16, (byte) 0x83, (byte) 0x9E, (byte) info, 1, 0, 0, 0, 0};
        System.arraycopy(serviceData, 0, advert, i, serviceData.length);
        return advert;
    }

    @Test
    public void infoBit3IsMainsPowerOnlyOnSmartHub4G() {
        // Both hubs get the same info byte 0x08, which has bit 3 set. Only the MAC and the name
        // differ, so the device type and the meaning of bit 3 must follow from those.
        SmartDevice hub4g = decode("1C:CA:E3:1E:A0:71", "SBC-SH104100000001", hubAdvert("SBC-SH104100000001", 0x08));
        assertEquals(SmartDeviceType.SmartHub4G, hub4g.getSmartDeviceType());
        assertTrue(hub4g.isPowerStatus());

        SmartDevice hub3g = decode("1C:CA:E3:1E:A0:72", "SBC-SH103100000002", hubAdvert("SBC-SH103100000002", 0x08));
        assertEquals(SmartDeviceType.SmartHub3G, hub3g.getSmartDeviceType());
        // On the SmartHub3G the same bit is expected to leave power off and to report picture
        // taking as enabled.
        assertFalse(hub3g.isPowerStatus());
        assertTrue(hub3g.isTakePictureEnable());
    }
}
