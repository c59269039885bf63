package standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

import devices.DeviceUtils;

/**
 * Stand-in for the BLE devices of a cooler (a device, not rebuilt): a SmartHub 4G and a SmartTag
 * AON that advertise, through Robolectric's Bluetooth shadows, the values given to them. Each
 * second, while started, both adverts go to every running scan of the default adapter whose
 * filters match, as a real device's periodic advertising would.
 *
 * The adverts carry what the SDK's scan decodes: the hub its 18-character serial as the local
 * name and, in service data 0x9E83, an info byte whose bit 3 is mains power; the tag, which has no
 * name, its type (53) and temperature and light in manufacturer data of company 0x0437, and in
 * service data 0x9E83 an info byte whose bit 4 is the door, then battery, two bit fields and the
 * firmware. Each device's MAC address is the one its decimal serial stands for.
 */
public final class SmartBleDevices {
    private static final long ADVERTISING_INTERVAL_MS = 1000;
    private static final int RSSI = -60;

    private final BluetoothDevice hub;
    private final BluetoothDevice tag;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable advertising = new Runnable() {
        @Override
        public void run() {
            advertise();
            handler.postDelayed(this, ADVERTISING_INTERVAL_MS);
        }
    };

    private boolean hubPowerOn = true;
    private boolean tagDoorOpen;
    private int tagTemperature = 4;
    private int tagLight = 255;
    private int tagType = 53;
    private int tagFirmware = 0x17;

    /** The serials are the decimal ones printed on the devices, as the outlet data lists them. */
    public SmartBleDevices(long hubSerial, long tagSerial) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        hub = adapter.getRemoteDevice(macOf(hubSerial));
        tag = adapter.getRemoteDevice(macOf(tagSerial));
        ((ShadowBluetoothDevice) Shadow.extract(hub)).setName(String.format(Locale.ROOT, "SBC-SH1041%08d", hubSerial));
    }

    public synchronized void setHubPower(boolean on) {
        hubPowerOn = on;
    }

    /** Temperature in °C (-128..127), light 0..255 (255 = light on). */
    public synchronized void setTag(boolean doorOpen, int temperature, int light) {
        tagDoorOpen = doorOpen;
        tagTemperature = temperature;
        tagLight = light;
    }

    /** The tag's device type (53 SmartTag AON, 72 IceCam AON) and firmware (0x17 = 1.07). */
    public synchronized void setTagModel(int type, int firmware) {
        tagType = type;
        tagFirmware = firmware;
    }

    public void start() {
        handler.removeCallbacks(advertising);
        handler.post(advertising);
    }

    public void stop() {
        handler.removeCallbacks(advertising);
    }

    /** Sends one advert of each device to the running scans. */
    public synchronized void advertise() {
        ShadowBluetoothLeScanner scanner = Shadow.extract(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        ScanResult[] adverts = {result(hub, hubAdvert()), result(tag, tagAdvert())};
        for (ShadowBluetoothLeScanner.ScanParams scan : scanner.getActiveScans()) {
            if (scan.scanCallback() == null) {
                continue;
            }
            for (ScanResult advert : adverts) {
                if (matches(scan, advert)) {
                    scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advert);
                }
            }
        }
    }

    private byte[] hubAdvert() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        field(out, 0x01, new byte[]{0x06});
        field(out, 0x09, hub.getName().getBytes());
        // Info (bit 3 mains power), GPRS status, minutes since the last GPRS activity (LE),
        // reserved, bit field 2 (associated).
        serviceData(out, new byte[]{(byte) (hubPowerOn ? 0x08 : 0x00), 1, 0, 0, 0, 0x02});
        return out.toByteArray();
    }

    private byte[] tagAdvert() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        field(out, 0x01, new byte[]{0x06});
        byte[] manufacturer = new byte[11];
        manufacturer[0] = 0x37; // company 0x0437, little-endian
        manufacturer[1] = 0x04;
        byte[] mac = DeviceUtils.hexToBytes(tag.getAddress());
        System.arraycopy(mac, 0, manufacturer, 2, 6);
        manufacturer[8] = (byte) tagType; // device type, SmartTag AON unless set
        manufacturer[9] = (byte) tagTemperature;
        manufacturer[10] = (byte) tagLight;
        field(out, 0xFF, manufacturer);
        // Info (bit 4 door open), battery %, bit field 2 (associated), bit field 3, firmware.
        serviceData(out, new byte[]{(byte) (tagDoorOpen ? 0x10 : 0x00), 90, 0x02, 0x00, (byte) tagFirmware});
        return out.toByteArray();
    }

    private static void serviceData(ByteArrayOutputStream out, byte[] data) {
        byte[] field = new byte[data.length + 2];
        field[0] = (byte) 0x83; // 16-bit UUID 0x9E83, little-endian
        field[1] = (byte) 0x9E;
        System.arraycopy(data, 0, field, 2, data.length);
        field(out, 0x16, field);
    }

    static void field(ByteArrayOutputStream out, int type, byte[] data) {
        out.write(data.length + 1);
        out.write(type);
        out.write(data, 0, data.length);
    }

    static ScanResult result(BluetoothDevice device, byte[] advert) {
        return new ScanResult(device, ScanRecord.parseFromBytes(advert), RSSI, SystemClock.elapsedRealtimeNanos());
    }

    private static boolean matches(ShadowBluetoothLeScanner.ScanParams scan, ScanResult advert) {
        if (scan.scanFilters() == null || scan.scanFilters().isEmpty()) {
            return true;
        }
        for (ScanFilter filter : scan.scanFilters()) {
            if (filter.matches(advert)) {
                return true;
            }
        }
        return false;
    }

    private static String macOf(long serial) {
        return DeviceUtils.insertColons(DeviceUtils.toHexSerial(serial)).toUpperCase(Locale.ROOT);
    }
}
