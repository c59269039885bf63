/*
 * Carries a scanned device and a validity flag, and can be passed through a Parcel.
 */
package scanner;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravalix.scs.scscommunicationsdk.SCSScannedBluetoothDevice;

public final class ScanResult2 implements Parcelable {

	private SCSScannedBluetoothDevice device = null;
	private boolean valid = false;

	public ScanResult2() {

	}

	public SCSScannedBluetoothDevice getDevice() {
		return device;
	}

	public boolean isValid() {
		return valid;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order, device then flag, must match the read order in ScanResult2(Parcel).
		dest.writeParcelable(this.device, flags);
		// The flag travels as one byte, 1 or 0; reading treats any non-zero byte as true.
		dest.writeByte((byte) (this.valid ? 1 : 0));
	}

	protected ScanResult2(Parcel in) {
		// The device's class loader is needed so readParcelable can rebuild that type.
		this.device = in.readParcelable(SCSScannedBluetoothDevice.class.getClassLoader());
		this.valid = in.readByte() != 0;
	}

	@SuppressWarnings("unused")
	public static final Creator<ScanResult2> CREATOR = new Creator<ScanResult2>() {
		@Override
		public ScanResult2 createFromParcel(Parcel source) {
			return new ScanResult2(source);
		}

		@Override
		public ScanResult2[] newArray(int size) {
			return new ScanResult2[size];
		}
	};

	public void setDevice(SCSScannedBluetoothDevice device) {
		this.device = device;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

}
