/*
 * Splits a raw BLE advertisement into length-type-value fields and keeps the decoded parts next to
 * the original bytes, and can travel through a Parcel. parseScanRecord walks the record, fills
 * local collections and hands them to the private constructor. If any step throws, it logs the
 * bytes and returns a record that holds only the raw bytes and the service data length seen so
 * far. UUID fields go through BleUuids.uuidFromBytes, which widens 16- and 32-bit forms to 128
 * bits. writeToParcel and the Parcel constructor must write and read fields in the same order.
 */
package com.zendeto.androidlelibrary.ble;

import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.bugfender.sdk.MyBugfender;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents a scan record from Bluetooth LE scan.
 * <p>
 * Parsed data types: flags (0x01), service UUIDs (0x02 - 0x07), local name (0x08, 0x09),
 * tx power level (0x0A), service data (0x16) and manufacturer specific data (0xFF).
 */
public final class ScanRecord implements Parcelable {
    // Flags of the advertising data.
    private final int advertiseFlags;

    /**
     * Null rather than empty when no UUID field was found, and after a parse failure.
     */
    @Nullable
    private final List<ParcelUuid> serviceUuids;

    /**
     * Company id of the last manufacturer data field, read little-endian; 0 when none.
     */
    private final int manufacturerId;
    /**
     * Length byte of the last 0x16 field, which counts the type byte; -1 when none appeared.
     */
    private final int extraCode;
    /**
     * 16-bit id of the last service data field, little-endian; 0 when none.
     */
    private final int serviceDataKey;

    /**
     * Keyed by manufacturer id; for a repeated id the first field's payload is kept.
     */
    @Nullable
    private final SparseArray<byte[]> manufacturerData;

    /**
     * Service data payloads keyed by the 16-bit id, without the two id bytes; a later field with
     * the same id replaces an earlier one.
     */
    @Nullable
    private final SparseArray<byte[]> serviceDataById;

    /**
     * The same payloads keyed by the id widened to a 128-bit UUID.
     */
    @Nullable
    private final Map<ParcelUuid, byte[]> serviceData;

    /**
     * The exact array passed to parseScanRecord, kept even when parsing fails.
     */
    private final byte[] scanRecordBytes;

    // Transmission power level.
    private final int txPowerLevel;

    // Local name of the Bluetooth LE device.
    private String deviceName;

    /**
     * Returns the manufacturer specific data associated with the manufacturer id. Returns
     * {@code null} if the {@code manufacturerId} is not found.
     */
    @Nullable
    public byte[] getManufacturerSpecificData(int manufacturerId) {
        // Null after a parse failure, since manufacturerData is then null.
        return manufacturerData == null ? null : manufacturerData.get(manufacturerId);
    }



    /**
     * Returns the service data associated with the 16-bit service id. Returns
     * {@code null} if the {@code id} is not found.
     */
    @Nullable
    public byte[] getServiceDataByUuid(int id) {
        return serviceDataById == null ? null : serviceDataById.get(id);
    }

    /**
     * Returns extraCode, the length byte of the last 0x16 field; for a field 05 16 34 12 01 02
     * this is 5.
     */
    public int getAdvDataLength(){
        return extraCode;
    }

    /**
     * Only the last manufacturer field's id; earlier ids remain reachable through
     * getManufacturerSpecificData.
     */
    public int getManufacturerId(){
        return manufacturerId;
    }

    public int getServiceDataUuid(){
        return serviceDataKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ScanRecord that = (ScanRecord) o;

        // Compares flags, tx power, UUIDs, manufacturer data, UUID-keyed service data, name and
        // raw bytes; manufacturerId, extraCode, serviceDataKey and serviceDataById are left out,
        // and hashCode uses the same set so the two agree.
        if (advertiseFlags != that.advertiseFlags) return false;
        if (txPowerLevel != that.txPowerLevel) return false;
        if (serviceUuids != null ? !serviceUuids.equals(that.serviceUuids) : that.serviceUuids != null)
            return false;
        if (!sparseArrayEquals(manufacturerData, that.manufacturerData))
            return false;
        if (!mapEquals(serviceData, that.serviceData))
            return false;
        if (deviceName != null ? !deviceName.equals(that.deviceName) : that.deviceName != null)
            return false;
        return Arrays.equals(scanRecordBytes, that.scanRecordBytes);
    }

    @Override
    public int hashCode() {
        int result = advertiseFlags;
        result = 31 * result + (serviceUuids != null ? serviceUuids.hashCode() : 0);
        result = 31 * result + sparseArrayHash(manufacturerData);
        result = 31 * result + mapHash(serviceData);
        result = 31 * result + txPowerLevel;
        result = 31 * result + (deviceName != null ? deviceName.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(scanRecordBytes);
        return result;
    }

    private static boolean sparseArrayEquals(SparseArray<byte[]> a, SparseArray<byte[]> b) {
        // Two nulls count as equal and one null as different; entries are matched by index, which
        // lines up because SparseArray keeps keys ascending, and byte arrays by content.
        if (a == null || b == null) return a == b;
        if (a.size() != b.size()) return false;
        for (int i = 0; i < a.size(); i++) {
            if (a.keyAt(i) != b.keyAt(i) || !Arrays.equals(a.valueAt(i), b.valueAt(i))) return false;
        }
        return true;
    }

    private static int sparseArrayHash(SparseArray<byte[]> a) {
        if (a == null) return 0;
        int h = 1;
        for (int i = 0; i < a.size(); i++) {
            h = 31 * h + a.keyAt(i);
            h = 31 * h + Arrays.hashCode(a.valueAt(i));
        }
        return h;
    }

    private static boolean mapEquals(Map<ParcelUuid, byte[]> a, Map<ParcelUuid, byte[]> b) {
        if (a == null || b == null) return a == b;
        if (a.size() != b.size()) return false;
        for (Map.Entry<ParcelUuid, byte[]> e : a.entrySet()) {
            if (!b.containsKey(e.getKey()) || !Arrays.equals(e.getValue(), b.get(e.getKey()))) return false;
        }
        return true;
    }

    private static int mapHash(Map<ParcelUuid, byte[]> a) {
        if (a == null) return 0;
        int h = 0;
        for (Map.Entry<ParcelUuid, byte[]> e : a.entrySet()) {
            // Sums per-entry hashes so the result does not depend on HashMap iteration order,
            // matching mapEquals, which also ignores order.
            h += (e.getKey() == null ? 0 : e.getKey().hashCode()) ^ Arrays.hashCode(e.getValue());
        }
        return h;
    }

    @Override
    public String toString() {
        return "ScanRecordParsing [mAdvertiseFlags=" + advertiseFlags + ", mServiceUuids=" + serviceUuids
                + ", mManufacturerSpecificData=" + ByteFormatter.formatSparseArray(manufacturerData) + ", mServiceData="
                + ByteFormatter.formatMap(serviceData) + ", mTxPowerLevel=" + txPowerLevel + ", mDeviceName=" + deviceName + "]";
    }

    // Returns the service data for the given UUID. Return null if not found.
    @Nullable
    public byte[] getServiceData(ParcelUuid serviceDataUuid) {
        if (serviceData == null || serviceDataUuid == null) {
            return null;
        }
        return serviceData.get(serviceDataUuid);
    }


    @Nullable
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * The only non-final field; the name feeds equals and hashCode, so renaming a record held as a
     * map key or set element loses it there.
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Nullable
    public byte[] getBytes() {
        return scanRecordBytes;
    }

    /**
     * Parse scan record bytes to {@link ScanRecord}.
     * <p>
     * All numerical multi-byte entities and values shall use little-endian <strong>byte</strong>
     * order.
     *
     * @param scanRecord The scan record of Bluetooth LE advertisement and/or scan response.
     */
    public static ScanRecord parseScanRecord(byte[] scanRecord) {
        // Null only for null input; a malformed record still yields a ScanRecord.
        if (scanRecord == null) {
            return null;
        }

        List<ParcelUuid> serviceUuids = new ArrayList<>();
        SparseArray<byte[]> manufacturerData = new SparseArray<>();
        SparseArray<byte[]> serviceDataById = new SparseArray<>();
        Map<ParcelUuid, byte[]> serviceData = new HashMap<>();
        String deviceName = null;
        int manufacturerId = 0;
        int serviceDataKey = 0;

        int currentPos = 0;
        // -1 and Integer.MIN_VALUE mark flags and tx power as absent, since both are valid-looking
        // values otherwise.
        int advertiseFlags = -1;
        int txPowerLevel = Integer.MIN_VALUE;
        int extraCode = -1;
        try {
            // Each field is one length byte, one type byte, then length-1 data bytes; for 02 01 06
            // the length is 2, dataLength 1, type 0x01, flags 6, and currentPos ends at 3.
            while (currentPos < scanRecord.length) {
                // length is unsigned int.
                int length = scanRecord[currentPos++] & 0xFF;
                // A zero length byte marks the padding after the last field, so parsing stops
                // there.
                if (length == 0) {
                    break;
                }
                // Note the length includes the length of the field type itself.
                int dataLength = length - 1;
                // fieldType is unsigned int.
                int fieldType = scanRecord[currentPos++] & 0xFF;
                switch (fieldType) {
                    case 0x01: // flags
                        advertiseFlags = scanRecord[currentPos] & 0xFF;
                        break;
                    case 0x02: // 16-bit service UUIDs
                    case 0x03:
                        parseServiceUuids(scanRecord, currentPos, dataLength, 2, serviceUuids);
                        break;
                    case 0x04: // 32-bit service UUIDs
                    case 0x05:
                        parseServiceUuids(scanRecord, currentPos, dataLength, 4, serviceUuids);
                        break;
                    case 0x06: // 128-bit service UUIDs
                    case 0x07:
                        parseServiceUuids(scanRecord, currentPos, dataLength, 16, serviceUuids);
                        break;
                    case 0x08: // local name
                    case 0x09:
                        deviceName = new String(copyBytes(scanRecord, currentPos, dataLength));
                        break;
                    case 0x0A: // tx power level
                        // Not masked, so the byte is read signed: 0xF4 becomes -12.
                        txPowerLevel = scanRecord[currentPos];
                        break;
                    case 0xFF: // manufacturer specific data
                        // Id is the first two data bytes little-endian, so 4C 00 gives 0x004C; the
                        // payload is the rest, so a field of length 5 has dataLength 4 and a
                        // 2-byte payload.
                        manufacturerId = ((scanRecord[currentPos + 1] &0xff) << 8) + (scanRecord[currentPos] & 0xFF);
                        byte[] manufacturerDataBytes = copyBytes(scanRecord, currentPos + 2, dataLength - 2);
                        byte[] manufacturerData0 = manufacturerData.get(manufacturerId, null);
                        // A repeated id keeps its first payload; the else branch only stores the
                        // existing array back.
                        if (manufacturerData0 == null) {
                            manufacturerData.put(manufacturerId, manufacturerDataBytes);
                        } else {
                            manufacturerData.put(manufacturerId, manufacturerData0);
                        }
                        break;
                    case 0x16: // service data
                        // Length byte of the service data field, type byte included.
                        extraCode = length;
                        // For 05 16 34 12 01 02 the key is 0x1234, extraCode is 5 and the payload
                        // is {01, 02}.
                        serviceDataKey = ((scanRecord[currentPos + 1]&0xff) << 8) + (scanRecord[currentPos] & 0xFF);

                        serviceDataById.put(serviceDataKey, copyBytes(scanRecord, currentPos + 2, dataLength - 2));

                        // The two id bytes become a 128-bit UUID on the base UUID; 0x1234 maps to
                        // 00001234-0000-1000-8000-00805F9B34FB.
                        serviceData.put(BleUuids.uuidFromBytes(copyBytes(scanRecord, currentPos, 2)),
                                copyBytes(scanRecord, currentPos + 2, dataLength - 2));
                        break;
                    default:
                        // Just ignore, we don't handle such data type.
                        break;
                }
                // Advances by the field's own length whatever its type, so unknown types are
                // stepped over.
                currentPos += dataLength;
            }

            // Turns an empty list into null so a record with no UUID fields matches the failure
            // case.
            if (serviceUuids.isEmpty()) {
                serviceUuids = null;
            }
            return new ScanRecord(serviceUuids, manufacturerId, manufacturerData, extraCode,serviceDataKey,serviceDataById, serviceData,
                    advertiseFlags, txPowerLevel, deviceName, scanRecord);
        } catch (Exception e) {
            // A truncated or too-short field throws from copyBytes or an array read; everything
            // parsed is dropped except extraCode, which keeps the value set before the failure.
            MyBugfender.Log.e("ScanRecord", "unable to parse scan record: " + Arrays.toString(scanRecord), e);
            // As the record is invalid, ignore all the parsed results for this packet
            // and return an empty record with raw scanRecord bytes in results
            return new ScanRecord( null,0, null, extraCode, 0,null,null, -1, Integer.MIN_VALUE, null, scanRecord);
        }
    }

    private ScanRecord(@Nullable List<ParcelUuid> serviceUuids, int manufacturerId,
                       @Nullable SparseArray<byte[]> manufacturerData, int extraCode,int serviceDataKey, @Nullable SparseArray<byte[]> serviceDataById,
                       @Nullable Map<ParcelUuid, byte[]> serviceData,
                       int advertiseFlags, int txPowerLevel, String deviceName, byte[] scanRecordBytes) {
        this.serviceUuids = serviceUuids;
        this.manufacturerId = manufacturerId;
        this.manufacturerData = manufacturerData;
        this.extraCode = extraCode;
        this.serviceDataKey = serviceDataKey;
        this.serviceDataById = serviceDataById;
        this.serviceData = serviceData;
        this.deviceName = deviceName;
        this.advertiseFlags = advertiseFlags;
        this.txPowerLevel = txPowerLevel;
        this.scanRecordBytes = scanRecordBytes;
    }

    /**
     * Reads in the exact order writeToParcel writes; a null serviceData comes back as an empty
     * map, since only its size 0 is written.
     */
    protected ScanRecord(Parcel in) {
        advertiseFlags = in.readInt();
        // writeTypedList writes -1 for a null list, so this restores null rather than an empty
        // list.
        serviceUuids = in.createTypedArrayList(ParcelUuid.CREATOR);
        manufacturerId = in.readInt();
        manufacturerData = in.readSparseArray(byte[].class.getClassLoader());
        extraCode = in.readInt();
        serviceDataKey = in.readInt();
        serviceDataById = in.readSparseArray(byte[].class.getClassLoader());
        int serviceDataSize = in.readInt();
        serviceData = new HashMap<>(serviceDataSize);
        for (int i = 0; i < serviceDataSize; i++) {
            ParcelUuid key = in.readParcelable(ParcelUuid.class.getClassLoader());
            byte[] value = in.createByteArray();
            serviceData.put(key, value);
        }
        txPowerLevel = in.readInt();
        deviceName = in.readString();
        scanRecordBytes = in.createByteArray();
    }

    // Parse service UUIDs.
    private static int parseServiceUuids(byte[] scanRecord, int currentPos, int dataLength,
                                         int uuidLength, List<ParcelUuid> serviceUuids) {
        // Steps through the field in uuidLength chunks; 4 data bytes of 16-bit UUIDs yield two
        // entries. parseScanRecord ignores the returned position and advances by dataLength
        // itself.
        while (dataLength > 0) {
            byte[] uuidBytes = copyBytes(scanRecord, currentPos,uuidLength);
            serviceUuids.add(BleUuids.uuidFromBytes(uuidBytes));
            dataLength -= uuidLength;
            currentPos += uuidLength;
        }
        return currentPos;
    }

    /**
     * Always returns a new array; a negative length, such as a manufacturer field of length 2
     * giving dataLength-2 of -1, throws NegativeArraySizeException, which parseScanRecord catches.
     */
    public static final byte[] copyBytes(byte[] input, int start, int length) {
        byte[] copy = new byte[length];
        // Throws ArrayIndexOutOfBoundsException if the range exceeds input.
        System.arraycopy(input, start, copy, 0, length);
        return copy;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(advertiseFlags);
        dest.writeTypedList(serviceUuids);
        dest.writeInt(manufacturerId);
        dest.writeSparseArray(manufacturerData);
        dest.writeInt(extraCode);
        dest.writeInt(serviceDataKey);
        dest.writeSparseArray(serviceDataById);
        // Size first, then key and value pairs, matching the loop in the Parcel constructor.
        dest.writeInt(serviceData == null ? 0 : serviceData.size());
        if (serviceData != null) {
            for (Map.Entry<ParcelUuid, byte[]> entry : serviceData.entrySet()) {
                dest.writeParcelable(entry.getKey(), flags);
                dest.writeByteArray(entry.getValue());
            }
        }
        dest.writeInt(txPowerLevel);
        dest.writeString(deviceName);
        dest.writeByteArray(scanRecordBytes);
    }

    public static final Creator<ScanRecord> CREATOR = new Creator<ScanRecord>() {
        @Override
        public ScanRecord createFromParcel(Parcel in) {
            return new ScanRecord(in);
        }

        @Override
        public ScanRecord[] newArray(int size) {
            return new ScanRecord[size];
        }
    };
}
