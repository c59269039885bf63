/*
 * Builds "{key=hex, key=hex}" text for the two byte-array collections of a scan record. A null
 * collection prints as the word "null", and each value goes through DeviceUtils.bytesToHex.
 */
package com.zendeto.androidlelibrary.ble;

import android.os.ParcelUuid;
import android.util.SparseArray;

import java.util.Map;

import devices.DeviceUtils;

/**
 * Text forms of the byte arrays held by a ScanRecord, for its toString.
 */
final class ByteFormatter {
    private ByteFormatter() {
    }

    static String formatSparseArray(SparseArray<byte[]> array) {
        if (array == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < array.size(); i++) {
            // Only entries after the first get a separator, so output reads "{1=0A, 2=0B}".
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(array.keyAt(i)).append('=').append(DeviceUtils.bytesToHex(array.valueAt(i)));
        }
        return sb.append('}').toString();
    }

    static String formatMap(Map<ParcelUuid, byte[]> map) {
        if (map == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<ParcelUuid, byte[]> entry : map.entrySet()) {
            // A map entry has no index, so a builder longer than its opening "{" means an entry
            // was already written and a comma is needed.
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append(entry.getKey()).append('=').append(DeviceUtils.bytesToHex(entry.getValue()));
        }
        return sb.append('}').toString();
    }
}
