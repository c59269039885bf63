package standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import com.zendeto.androidlelibrary.ble.SmartDeviceUtils;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the command side of a smart device (a device, not rebuilt), the GATT half of
 * {@link SmartBleDevices}: through Robolectric's Bluetooth shadows it accepts GATT connections to
 * one address, offers the SDK's command service (notify 8146c201, write 8146c203), checks the
 * password and answers each command with the notifications the SDK reads, built from the event
 * records, images and settings given to it. Replies are status byte 1 (0 on a wrong password or an
 * unknown image), then a 16-bit count; data follows in 20-byte notifications.
 *
 * It flashes no firmware: asked into DFU mode (0x8E) it drops the link and advertises as the
 * bootloader "DfuTarg", whose Nordic DFU protocol it does not speak.
 */
public final class SmartDeviceGatt {
    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BluetoothDevice device;
    private final String password;
    private final int firmwareMajor;
    private final int firmwareMinor;

    private final List<byte[]> events = new ArrayList<>();
    private final Map<Integer, byte[]> images = new LinkedHashMap<>();
    private final List<Integer> received = new ArrayList<>();
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;
    private long clock;
    private int cabinetType;
    private boolean deepSleep = true;
    private int picturesTaken;
    private boolean dfuMode;

    /** Firmware is the version the device reports at password validation, e.g. 7, 7 for 7.07. */
    public SmartDeviceGatt(String address, String password, int firmwareMajor, int firmwareMinor) {
        this.device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        this.password = password;
        this.firmwareMajor = firmwareMajor;
        this.firmwareMinor = firmwareMinor;
        ((ShadowBluetoothDevice) Shadow.extract(device)).setGattConnectionInterceptor(this::accept);
    }

    /** A stored 16-byte event record, as the device's flash holds it. */
    public synchronized void addEvent(byte[] record) {
        events.add(Arrays.copyOf(record, 16));
    }

    /** A stored camera buffer under its sequence number. */
    public synchronized void addImage(int sequence, byte[] buffer) {
        images.put(sequence, buffer);
    }

    public synchronized int eventCount() {
        return events.size();
    }

    public synchronized boolean hasImage(int sequence) {
        return images.containsKey(sequence);
    }

    /** Device clock in UTC seconds, as last set; 0 until set. */
    public synchronized long clock() {
        return clock;
    }

    public synchronized int cabinetType() {
        return cabinetType;
    }

    public synchronized boolean deepSleep() {
        return deepSleep;
    }

    public synchronized int picturesTaken() {
        return picturesTaken;
    }

    /** Command codes in the order they arrived. */
    public synchronized List<Integer> received() {
        return new ArrayList<>(received);
    }

    private void accept(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = Shadow.extract(newGatt);
        BluetoothGattService service = new BluetoothGattService(SmartDeviceUtils.CommandService,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notifyCharacteristic = new BluetoothGattCharacteristic(
                SmartDeviceUtils.NotifyCharacteristic,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notifyCharacteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notifyCharacteristic);
        service.addCharacteristic(new BluetoothGattCharacteristic(SmartDeviceUtils.CommandCharacteristic,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notifyCharacteristic);
        synchronized (this) {
            gatt = newGatt;
            notify = notifyCharacteristic;
            app = shadow.getGattCallback();
            shadow.setGattCallback(new Link(app));
        }
        if (dfuMode) {
            return; // the bootloader takes no connection on the command service
        }
        // The link comes up a moment later, as over the air.
        handler.post(newGatt::connect);
    }

    /** Passes every event on to the SDK and takes the writes to the command characteristic. */
    private final class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Link(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            app.onReadRemoteRssi(g, -60, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicWrite(g, characteristic, status);
            if (SmartDeviceUtils.CommandCharacteristic.equals(characteristic.getUuid())) {
                byte[] frame = characteristic.getValue();
                handler.post(() -> command(frame));
            }
        }
    }

    private synchronized void command(byte[] frame) {
        int code = frame[0] & 0xFF;
        byte[] value = Arrays.copyOfRange(frame, 1, frame.length);
        received.add(code);
        switch (code) {
            case 0x8A: // validate password: 16 bytes, zero padded
                boolean ok = new String(value).trim().equals(password);
                // status, firmware, STM firmware, event count, feature count, 24-bit capacity
                send(new byte[]{(byte) (ok ? 1 : 0), (byte) firmwareMajor, (byte) firmwareMinor, 0, 0,
                        (byte) events.size(), (byte) (events.size() >> 8), 0, 0, 0x10, 0x27, 0});
                break;
            case 0x80: // fetch data (remote command)
            case 0x92: // unread events, then one record per notification
                send(header(1, events.size()));
                for (byte[] record : events) {
                    send(record);
                }
                break;
            case 0x88: // erase events
                events.clear();
                send(header(1, 0));
                break;
            case 0x03: // real-time clock: UTC seconds, little-endian
                clock = ByteBuffer.wrap(value, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xFFFFFFFFL;
                send(header(1, 0));
                break;
            case 0x83: // restart: the link drops
                send(header(1, 0));
                handler.post(this::drop);
                break;
            case 0x98:
                imageTable();
                break;
            case 0x8C: // latest image
            case 0x8D: // image by sequence number (32-bit big-endian)
                byte[] image = code == 0x8C ? latestImage() : images.get(ByteBuffer.wrap(value).getInt());
                if (image == null) {
                    send(new byte[]{0, 0, 0});
                    break;
                }
                int frames = (image.length + 19) / 20;
                send(new byte[]{1, (byte) (frames >> 8), (byte) frames});
                for (int i = 0; i < image.length; i += 20) {
                    send(Arrays.copyOfRange(image, i, Math.min(image.length, i + 20)));
                }
                break;
            case 0x13: // delete image by sequence number
                send(header(images.remove(ByteBuffer.wrap(value).getInt()) != null ? 1 : 0, 0));
                break;
            case 0x8F: // take picture
                picturesTaken++;
                send(header(1, 0));
                break;
            case 0x24: // set cabinet type: sub-command 11, then the type
                cabinetType = value[1];
                send(header(1, 0));
                break;
            case 0xA9: // get cabinet type: sub-command 12
                send(new byte[]{1, 0x0C, (byte) cabinetType});
                break;
            case 0x11: // deep sleep: 1 disables it
                deepSleep = value.length == 0 || value[0] != 1;
                send(header(1, 0));
                break;
            case 0x10: // calibrate gyro
                send(header(1, 0));
                break;
            case 0x8E: // into the bootloader
                send(header(1, 0));
                dfuMode = true;
                handler.post(this::drop);
                handler.postDelayed(this::advertiseBootloader, 500);
                break;
            default:
                send(new byte[]{0, 0x01}); // status 0, error 1: command not supported
                break;
        }
    }

    private void imageTable() {
        ByteArrayOutputStream table = new ByteArrayOutputStream();
        table.write(new byte[25], 0, 25); // table header
        writeIntLE(table, images.size());
        writeIntLE(table, 0);
        for (Map.Entry<Integer, byte[]> entry : images.entrySet()) {
            writeIntLE(table, (int) (System.currentTimeMillis() / 1000)); // enabled date
            writeIntLE(table, 0);
            writeIntLE(table, entry.getValue().length);
            writeIntLE(table, entry.getKey());
        }
        byte[] body = table.toByteArray();
        // The first notification starts with the status and the number of notifications that follow.
        int following = Math.max(0, (body.length + 3 + 19) / 20 - 1);
        byte[] all = new byte[body.length + 3];
        all[0] = 1;
        all[1] = (byte) (following >> 8);
        all[2] = (byte) following;
        System.arraycopy(body, 0, all, 3, body.length);
        for (int i = 0; i < all.length; i += 20) {
            send(Arrays.copyOfRange(all, i, Math.min(all.length, i + 20)));
        }
    }

    private byte[] latestImage() {
        byte[] last = null;
        for (byte[] image : images.values()) {
            last = image;
        }
        return last;
    }

    /** Queues one notification to the SDK, in order. */
    private void send(byte[] value) {
        BluetoothGatt g = gatt;
        BluetoothGattCharacteristic characteristic = notify;
        BluetoothGattCallback callback = app;
        handler.post(() -> {
            characteristic.setValue(value);
            callback.onCharacteristicChanged(g, characteristic);
        });
    }

    /** The device ends the link, as on a restart. */
    private void drop() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    /** In DFU mode the device advertises its bootloader name once a second. */
    private void advertiseBootloader() {
        if (!dfuMode) {
            return;
        }
        ((ShadowBluetoothDevice) Shadow.extract(device)).setName("DfuTarg");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        SmartBleDevices.field(out, 0x01, new byte[]{0x06});
        SmartBleDevices.field(out, 0x09, "DfuTarg".getBytes());
        ScanResult advert = SmartBleDevices.result(device, out.toByteArray());
        ShadowBluetoothLeScanner scanner = Shadow.extract(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        for (ShadowBluetoothLeScanner.ScanParams scan : scanner.getActiveScans()) {
            if (scan.scanCallback() != null) {
                scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advert);
            }
        }
        handler.postDelayed(this::advertiseBootloader, 1000);
    }

    private static byte[] header(int status, int count) {
        return new byte[]{(byte) status, (byte) count, (byte) (count >> 8)};
    }

    private static void writeIntLE(ByteArrayOutputStream out, int value) {
        out.write(value);
        out.write(value >> 8);
        out.write(value >> 16);
        out.write(value >> 24);
    }
}
