package example;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zendeto.androidlelibrary.ble.BluetoothLeDeviceStore;
import com.zendeto.androidlelibrary.ble.BluetoothLeScanner;
import com.zendeto.androidlelibrary.ble.ScannerCallback;
import com.zendeto.androidlelibrary.ble.SmartDevice;
import com.zendeto.androidlelibrary.ble.SmartDeviceModel;
import com.zendeto.androidlelibrary.sdk.InsigmaBluetoothManager;
import com.zendeto.androidlelibrary.sdk.InsigmaSmartDevice;
import com.zendeto.androidlelibrary.sdk.callback.SmartCallback;
import com.zendeto.androidlelibrary.sdk.utils.SDKUtils;

import java.io.ByteArrayOutputStream;

/**
 * Example of a caller of the SDK's smart-device jobs: it scans for one device by its serial
 * number, connects to it with the device password once it is seen, and hands the session to the
 * caller, whose SmartCallback gets the results of the jobs it runs on {@link #device()}
 * (downloadData, getImageSequenceTable, downloadImageData, setCabinetType, executeRemoteCommands,
 * performFirmwareUpgrade, ...). Downloaded images go through {@link #saveImage}.
 */
public final class SmartDeviceExample implements ScannerCallback {
    private final Context context;
    private final String password;
    private final SmartCallback callback;
    private final InsigmaBluetoothManager scanner;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean found;
    private volatile InsigmaSmartDevice device;

    public SmartDeviceExample(Context context, String serial, String password, SmartCallback callback) {
        this.context = context.getApplicationContext();
        this.password = password;
        this.callback = callback;
        scanner = new InsigmaBluetoothManager(this.context, this);
        scanner.setSpecificMacAddressForScanning(scanner.getDeviceSerialToMACAddress(serial));
        scanner.startScan();
    }

    /** The session, once the device was seen; null before. */
    public InsigmaSmartDevice device() {
        return device;
    }

    /** Splits a downloaded camera buffer into its JPG frames (camera_N.jpg) beside camera.json. */
    public void saveImage(ByteArrayOutputStream image) {
        SDKUtils.ImageSplitAndSave(context, image.toByteArray());
    }

    public void close() {
        scanner.onDestroy();
        if (device != null)
            device.onDestroy();
    }

    @Override
    public synchronized void onDeviceFound(BluetoothLeScanner bleScanner, BluetoothLeDeviceStore store, SmartDevice smartDevice, Context ctx, boolean flag, SmartDeviceModel model) {
        if (found)
            return;
        found = true;
        scanner.stopScan();
        // The scanner reports on its worker thread; the session starts the SCS SDK, which needs
        // the main thread's Looper, as the app's own onDeviceFound hands its results there.
        main.post(() -> {
            device = new InsigmaSmartDevice(context, smartDevice, callback);
            device.connectDevice(password);
        });
    }

    @Override
    public void onScanFinished(BluetoothLeScanner bleScanner, BluetoothLeDeviceStore store, Context ctx, boolean flag) {
    }

    @Override
    public void onScanFailed(int errorCode) {
        callback.onLogUpdate(null, "Scan failed: " + errorCode);
    }
}
