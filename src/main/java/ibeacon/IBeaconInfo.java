/*
 * Copies the iBeacon bytes of a device at construction and fixes its distance estimate then, from
 * the calibrated power and the running average RSSI. Those bytes and that distance are the only
 * state; every getter reads fixed offsets of the bytes or the stored distance, and the range is
 * worked out on each call. Both fields go through the Parcel in one order and are read back in the
 * same order.
 */
package ibeacon;

import android.os.Parcel;
import android.os.Parcelable;

import beacon.BeaconDetector;
import beacon.BeaconType;
import uk.co.alt236.bluetoothlelib.device.BluetoothLeDevice;

/**
 * iBeacon fields of a device's advertisement: proximity UUID, major, minor and the calibrated
 * power at one metre (manufacturer data bytes 2-17, 18-19, 20-21 big-endian, and 22 signed), with
 * the distance estimated from the device's running average RSSI.
 */
public final class IBeaconInfo implements Parcelable {
    private final byte[] iBeaconData;
    private final double accuracy;

    public IBeaconInfo(BluetoothLeDevice device) {
        // Any other beacon type is refused here, so the fixed offsets below are only read from
        // data classified as iBeacon.
        if (BeaconDetector.getBeaconType(device) != BeaconType.IBEACON) {
            throw new IllegalArgumentException("Device " + device.getAddress() + " is not an iBeacon");
        }
        iBeaconData = BeaconDetector.getIBeaconData(device);
        // Computed once, so later RSSI changes on the device don't move it; e.g. power -59 with
        // RSSI -79 gives 10^((-59 + 79) / 20) = 10 m.
        accuracy = RssiCalculator.calculateDistance(getCalibratedTxPower(), device.getRunningAverageRssiAccurate());
    }

    private IBeaconInfo(Parcel in) {
        iBeaconData = in.createByteArray();
        accuracy = in.readDouble();
    }

    public byte[] getIBeaconData() {
        return iBeaconData;
    }

    public String getUuid() {
        StringBuilder sb = new StringBuilder();
        // Bytes 2 to 17 become 32 hex digits, with dashes before bytes 6, 8, 10 and 12, giving the
        // 8-4-4-4-12 grouping.
        for (int i = 2; i < 18; i++) {
            if (i == 6 || i == 8 || i == 10 || i == 12) {
                sb.append('-');
            }
            sb.append(String.format("%02x", iBeaconData[i]));
        }
        return sb.toString();
    }

    public int getMajor() {
        // The 0xFF masks stop negative bytes sign-extending; bytes 0x01, 0x02 give 258, and 0xFF,
        // 0xFF gives 65535, not -1.
        return ((iBeaconData[18] & 0xFF) << 8) | (iBeaconData[19] & 0xFF);
    }

    public int getMinor() {
        return ((iBeaconData[20] & 0xFF) << 8) | (iBeaconData[21] & 0xFF);
    }

    public int getCalibratedTxPower() {
        // Returned as a signed byte, so 0xC5 reads as -59.
        return iBeaconData[22];
    }

    public double getAccuracy() {
        return accuracy;
    }

    public DistanceDescriptor getDistanceDescriptor() {
        return RssiCalculator.getRange(accuracy);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel reads the array then the double, so this write order must not change.
        dest.writeByteArray(iBeaconData);
        dest.writeDouble(accuracy);
    }

    public static final Creator<IBeaconInfo> CREATOR = new Creator<IBeaconInfo>() {
        @Override
        public IBeaconInfo createFromParcel(Parcel in) {
            return new IBeaconInfo(in);
        }

        @Override
        public IBeaconInfo[] newArray(int size) {
            return new IBeaconInfo[size];
        }
    };
}
