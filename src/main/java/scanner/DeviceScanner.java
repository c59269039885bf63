/*
 * Turns one Bluetooth scan hit into a ScanResult2 by asking the communication object from
 * CommunicationFactory to recognise the device. The method is static synchronized, so concurrent
 * callers run one at a time on the class lock. It never returns null: when no communication object
 * is returned, the device is not recognised or an exception is thrown, the result is invalid with
 * no device.
 */
package scanner;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import app.cooler.CommunicationFactory;

import com.bugfender.sdk.MyBugfender;
import com.dravalix.scs.scscommunicationsdk.SCSCommunication;
import com.dravalix.scs.scscommunicationsdk.SCSScannedBluetoothDevice;

import java.util.Calendar;

public class DeviceScanner {

//-------------------------------------------------
// Public Methods
//-------------------------------------------------

	public static synchronized ScanResult2 scanDevice(final Context context, final String deviceName, final BluetoothDevice device, final int rssi, byte[] data) {
		ScanResult2 sResult = new ScanResult2();

		try {
			SCSCommunication scsCommunication = CommunicationFactory.getCommunication(context.getApplicationContext());
			if (scsCommunication != null) {
				// Stamped with the current wall-clock time in milliseconds.
				SCSScannedBluetoothDevice scsScannedBluetoothDevice = scsCommunication.getSCSScannedBluetoothDevice(device, deviceName, rssi,
						Calendar.getInstance().getTimeInMillis());

				// A device counts if it is valid or needs an identifier update; either flag marks
				// the result valid.
				if (scsScannedBluetoothDevice != null && (scsScannedBluetoothDevice.isValid() || scsScannedBluetoothDevice.getIdentifierUpdateRequired()) == true) {
					sResult.setValid(true);
					sResult.setDevice(scsScannedBluetoothDevice);
				}
			}
		} catch (Exception ex) {
			MyBugfender.Log.e("DeviceScanner", ex);
		}
		return sResult;
	}
}
