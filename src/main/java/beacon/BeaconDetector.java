package beacon;

import com.zendeto.androidlelibrary.ble.ScanRecord;

import uk.co.alt236.bluetoothlelib.device.BluetoothLeDevice;

/**
 * Tells from a device's scan record whether it advertises as an iBeacon: manufacturer data of
 * company 0x004C starting with type 0x02 and length 0x15, followed by the 21 beacon bytes.
 */
public final class BeaconDetector {
    public static final int APPLE_COMPANY_ID = 0x004C;

    private BeaconDetector() {
    }

    public static BeaconType getBeaconType(BluetoothLeDevice device) {
        return getIBeaconData(device) != null ? BeaconType.IBEACON : BeaconType.NOT_A_BEACON;
    }

    /** The 23 manufacturer data bytes of an iBeacon advertisement, or null. */
    public static byte[] getIBeaconData(BluetoothLeDevice device) {
        ScanRecord record = device == null ? null : ScanRecord.parseScanRecord(device.getScanRecord());
        byte[] data = record == null || record.getManufacturerId() == 0 ? null : record.getManufacturerSpecificData(APPLE_COMPANY_ID);
        if (data != null && data.length >= 23 && data[0] == 0x02 && data[1] == 0x15) {
            return data;
        }
        return null;
    }
}
