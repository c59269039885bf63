/*
 * Keeps the devices found during a scan, one entry per address, and separately records which
 * addresses have already been logged. A new address is appended to the list and its position
 * stored in the address map. A repeat address updates the stored device in place, so list order
 * stays first-seen order. Every method is synchronized on the instance, so worker threads can add
 * while others read.
 */
package com.zendeto.androidlelibrary.ble;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.alt236.bluetoothlelib.device.BluetoothLeDevice;

public final class BluetoothLeDeviceStore {
    /**
     * Maps an address to its position in devices; positions stay valid because entries are only
     * appended or all cleared together.
     */
    private final Map<String, Integer> indexByAddress = new HashMap<>();
    private final ArrayList<SmartDevice> devices = new ArrayList<>();
    private final ArrayList loggedAddresses = new ArrayList();

    public synchronized void addDevice(Context context, boolean flag, SmartDevice smartDevice, SmartDeviceModel smartDeviceModel) {
        if (this.indexByAddress.containsKey(smartDevice.getAddress())) {
            Integer index = this.indexByAddress.get(smartDevice.getAddress());
            if (index != null && index.intValue() < this.devices.size()) {
                SmartDevice existingDevice = this.devices.get(index);
                // The incoming object only carries data: its timestamp, RSSI and scan record are
                // merged into the stored device, and the incoming instance is not kept.
                existingDevice.updateRssiReading(smartDevice.getTimestamp(), smartDevice.getRssi());
                existingDevice.parseSmartDeviceAdvertisement(context, flag, smartDevice.getDevice(), smartDevice.getRssi(), smartDevice.getScanRecord(), smartDeviceModel);
            }
        } else {
            this.indexByAddress.put(smartDevice.getAddress(), Integer.valueOf(this.devices.size()));
            this.devices.add(smartDevice);
        }
    }

    public synchronized void clear() {
        this.indexByAddress.clear();
        this.devices.clear();
        this.loggedAddresses.clear();
    }

    public synchronized List<SmartDevice> getDeviceList() {
        // Returns a shallow copy of the list, so a caller can iterate while scanning adds more,
        // but the SmartDevice objects themselves are shared.
        return (List) this.devices.clone();
    }

    public synchronized boolean getMacAddressListForLog(BluetoothLeDevice device) {
        // Returns true only the first time an address is passed since the last clear, and false on
        // every later call for it.
        if (this.loggedAddresses.contains(device.getAddress())) {
            return false;
        }
        this.loggedAddresses.add(device.getAddress());
        return true;
    }

    public synchronized SmartDevice getSmartDevice(String address) {
        if (this.indexByAddress.containsKey(address)) {
            Integer index = this.indexByAddress.get(address);
            if (index != null && index.intValue() < this.devices.size()) {
                return this.devices.get(index);
            }
        }
        return null;
    }
}
