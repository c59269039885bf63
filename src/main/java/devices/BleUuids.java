/*
 * Holds fixed Bluetooth LE service UUIDs as shared ParcelUuid constants, each parsed once when the
 * class loads.
 */
package devices;

import android.os.ParcelUuid;

public class BleUuids {

	public static final ParcelUuid eddystoneService = ParcelUuid.fromString("0000FEAA-0000-1000-8000-00805F9B34FB");
	public static final ParcelUuid batteryService = ParcelUuid.fromString("0000180F-0000-1000-8000-00805F9B34FB");
	public static final ParcelUuid customService = ParcelUuid.fromString("00001530-1212-efde-1523-785feabcd123");
	public static final ParcelUuid dfuService = ParcelUuid.fromString("0000FE59-0000-1000-8000-00805F9B34FB");
	/**
	 * Every bit of this value is set.
	 */
	public static final ParcelUuid maskUuid = ParcelUuid.fromString("FFFFFFFF-FFFF-FFFF-FFFF-FFFFFFFFFFFF");
}
