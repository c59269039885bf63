package models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendeto.androidlelibrary.ble.SmartDevice;

import scanner.ScanResult2;

/**
 * A scanned device that is not one of the SDK's own smart devices, as recognised by
 * DeviceParserFallback: its BLE type, whether it is valid, and for a Wellington cooler the SCS scan
 * result that CoolerConnection connects with.
 */
public final class OtherDeviceModel implements Parcelable {
    private final SmartDevice.BLETYPE bleType;
    private final boolean valid;
    private final ScanResult2 wellingtonDevice;

    public OtherDeviceModel(SmartDevice.BLETYPE bleType, boolean valid, ScanResult2 wellingtonDevice) {
        this.bleType = bleType;
        this.valid = valid;
        this.wellingtonDevice = wellingtonDevice;
    }

    private OtherDeviceModel(Parcel in) {
        bleType = SmartDevice.BLETYPE.values()[in.readInt()];
        valid = in.readByte() != 0;
        wellingtonDevice = in.readParcelable(ScanResult2.class.getClassLoader());
    }

    public SmartDevice.BLETYPE getBleType() {
        return bleType;
    }

    public boolean isValid() {
        return valid;
    }

    public ScanResult2 getWellingtonDevice() {
        return wellingtonDevice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bleType.ordinal());
        dest.writeByte((byte) (valid ? 1 : 0));
        dest.writeParcelable(wellingtonDevice, flags);
    }

    public static final Creator<OtherDeviceModel> CREATOR = new Creator<OtherDeviceModel>() {
        @Override
        public OtherDeviceModel createFromParcel(Parcel in) {
            return new OtherDeviceModel(in);
        }

        @Override
        public OtherDeviceModel[] newArray(int size) {
            return new OtherDeviceModel[size];
        }
    };
}
