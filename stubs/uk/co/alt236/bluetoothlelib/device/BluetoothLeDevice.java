package uk.co.alt236.bluetoothlelib.device;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the alt236 Bluetooth LE library's BluetoothLeDevice, which no registry serves:
 * one scanned BLE device with its raw scan record, name and RSSI history. Only the members that
 * SmartDevice and the scan code call are here. The name is the stored one (setName), not the
 * platform device's.
 */
public class BluetoothLeDevice implements Parcelable {
    /** Readings older than this are left out of the running average. */
    private static final long RSSI_WINDOW_MS = 10000;

    private final BluetoothDevice device;
    private final long firstTimestamp;
    private final byte[] scanRecord;
    private String name;
    private int currentRssi;
    private long currentTimestamp;
    private final List<long[]> rssiReadings = new ArrayList<>();

    public BluetoothLeDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestamp) {
        this.device = device;
        this.firstTimestamp = timestamp;
        this.scanRecord = scanRecord;
        this.name = device == null ? null : device.getName();
        updateRssiReading(timestamp, rssi);
    }

    protected BluetoothLeDevice(Parcel in) {
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        firstTimestamp = in.readLong();
        scanRecord = in.createByteArray();
        name = in.readString();
        currentRssi = in.readInt();
        currentTimestamp = in.readLong();
    }

    public String getAddress() {
        return device == null ? null : device.getAddress();
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRssi() {
        return currentRssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public long getFirstTimestamp() {
        return firstTimestamp;
    }

    public long getTimestamp() {
        return currentTimestamp;
    }

    public synchronized void updateRssiReading(long timestamp, int rssi) {
        currentRssi = rssi;
        currentTimestamp = timestamp;
        rssiReadings.add(new long[]{timestamp, rssi});
    }

    /** Mean of the readings of the last ten seconds before the latest one. */
    public synchronized double getRunningAverageRssiAccurate() {
        long sum = 0;
        int count = 0;
        for (int i = rssiReadings.size() - 1; i >= 0; i--) {
            long[] reading = rssiReadings.get(i);
            if (currentTimestamp - reading[0] > RSSI_WINDOW_MS) {
                rssiReadings.subList(0, i + 1).clear();
                break;
            }
            sum += reading[1];
            count++;
        }
        return count == 0 ? currentRssi : (double) sum / count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
        dest.writeLong(firstTimestamp);
        dest.writeByteArray(scanRecord);
        dest.writeString(name);
        dest.writeInt(currentRssi);
        dest.writeLong(currentTimestamp);
    }
}
