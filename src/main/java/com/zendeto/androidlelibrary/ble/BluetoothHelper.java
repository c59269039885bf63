/*
 * Caches one BluetoothManager and one BluetoothAdapter in static volatile fields and hands them
 * out through synchronized methods. getBluetoothAdapter fills the cache on first use or when
 * forceRefresh is set. It prefers the manager's adapter and falls back to the default adapter when
 * the system service is missing. isBluetoothEnabled and requestBluetoothEnable build on the cached
 * adapter, and reset clears both fields so the next call looks them up again.
 */
package com.zendeto.androidlelibrary.ble;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Provides a few utility functions for dealing with the BluetoothAdapter and ensures they're initialized and exposed in a safe manner.
 */
public final class BluetoothHelper {

    private static volatile BluetoothManager bluetoothManager;
    private static volatile BluetoothAdapter bluetoothAdapter;

    @SuppressLint("MissingPermission")
    public synchronized static BluetoothAdapter getBluetoothAdapter(final Context context,boolean forceRefresh){
        // With forceRefresh, both manager and adapter are fetched again even if cached; otherwise
        // the lookup runs only while the adapter is still null.
        if(forceRefresh) {
            bluetoothManager = getBluetoothManager(context,forceRefresh);
            if(bluetoothManager == null)
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            else
                bluetoothAdapter = bluetoothManager.getAdapter();
        }else if(bluetoothAdapter == null) {
            bluetoothManager = getBluetoothManager(context,forceRefresh);
            if(bluetoothManager == null)
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            else
                bluetoothAdapter = bluetoothManager.getAdapter();
        }
        return bluetoothAdapter;
    }

    /**
     * Same caching rule as getBluetoothAdapter; getSystemService gives null when the service is
     * absent, which the caller takes as the cue to use the default adapter.
     */
    private synchronized static BluetoothManager getBluetoothManager(final Context context, boolean forceRefresh) {
        if(forceRefresh)
            bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        else if(bluetoothManager == null)
            bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return bluetoothManager;
    }

    public synchronized static void requestBluetoothEnable(final Activity activity) {
        try {
            // Prompts only when the device has BLE and the adapter is off or missing; the answer
            // arrives in the activity's onActivityResult with request code 2001.
            if (hasBleFeature(activity.getApplicationContext()) && !isBluetoothEnabled(activity.getApplicationContext())){
                final Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                activity.startActivityForResult(enableBtIntent, 2001);
            }
        }catch (Exception e){
            // Any failure is printed and swallowed, so the caller is not told when no prompt was
            // shown.
            e.printStackTrace();
        }
    }

    public synchronized static boolean isBluetoothEnabled(final Context context) {
        try {
            // A missing adapter or any exception gives false.
            if (getBluetoothAdapter(context,false) != null)
                return getBluetoothAdapter(context,false).isEnabled();
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public synchronized static boolean hasBleFeature(final Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static void reset(){
        try {
            bluetoothManager = null;
            bluetoothAdapter = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
