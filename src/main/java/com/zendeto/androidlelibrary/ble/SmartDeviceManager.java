/*
 * Drives one Bluetooth LE connection to a smart device through Android's GATT API, from connecting
 * through the password handshake to streaming command replies. connect posts a delayed connectGatt
 * and arms a connect timeout. The callback then starts service discovery under its own timeout,
 * enables notifications on the notify characteristic and sends the password check, whose reply
 * sets firmware versions, counts and packet size before onDeviceConnected is posted. sendCommand
 * records a DeviceScanState as the single current command, and onData routes every notification
 * against it, either as a header or single reply or as a later payload frame appended to its
 * stream. Drops and timeouts funnel into reconnect, which retries up to maxReconnectAttempts when
 * retries are on and otherwise closes and reports; release clears the context so the shouldStop
 * guards halt pending work.
 */
package com.zendeto.androidlelibrary.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.bugfender.sdk.MyBugfender;
import com.zendeto.androidlelibrary.init.SDKInsigma;

import app.database.FirmwareDetails;
import app.database.SmartDeviceType2;
import devices.CommandType;
import devices.DeviceUtils;
import devices.SettingsPrefs;
import app.ble.parser.BinaryReader;
import app.ble.parser.BleTagRecordParser;
import app.ble.parser.CommandResponseParser;
import app.ble.parser.TagDecoder;
import ibeacon.RssiCalculator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * One instance serves one device at a time. connect swaps in a new SmartDevice and resets the
 * handshake flags, current command, cached profile and retry counter. The firmware strings, counts
 * and packet-size flags keep their last values until the next password or packet-size reply
 * overwrites them.
 */
public final class SmartDeviceManager {
    private static final String TAG = "SmartDeviceManager";
    /**
     * connectionState only ever holds these three values. STATE_CONNECTED is assigned only in
     * onServicesDiscovered, so a link whose services are not yet discovered counts as connecting
     * or disconnected, and reconnect and the connect timeout treat it that way.
     */
    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;

    /**
     * Used only as the service discovery deadline: discoverTimeoutRunnable fires 13 * 1000 = 13000
     * ms after discoverServices is requested unless onServicesDiscovered or a disconnect removes
     * it first.
     */
    private final long connectTimeout = 13 * 1000L;
    /**
     * The current GATT client, set by connectGatt. connectToAddress closes and clears the previous
     * one before each new attempt, and release sets it to null, which is why so many methods test
     * it first.
     */
    private BluetoothGatt gatt;
    private Context context;
    /**
     * Main-looper handler that runs every timer, delayed write and posted callback. It is assigned
     * only in the constructor, so the shouldStop guard in practice turns true only once release
     * sets context to null.
     */
    private Handler handler;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Milliseconds between connectToAddress returning and the posted runnable that records the
     * address, arms the connect timeout and calls connectGatt.
     */
    private long connectDelay = 100;
    /**
     * Read by isDisconnected, reconnect and the connect timeout; written from both GATT callbacks
     * and main-looper runnables.
     */
    private int connectionState = STATE_DISCONNECTED;
    /**
     * Builds the GATT client in connectGatt. release sets it to null, which makes a connect
     * runnable still waiting on the handler return without connecting.
     */
    private GattConnector gattConnector = null;
    private SmartDevice device;
    /**
     * Receives every status string, progress value and parsed result. release clears it before
     * disconnecting, so events arriving after release reach no one; nearly every use tests it for
     * null for that reason.
     */
    private SmartDeviceListener listener = null;
    /**
     * True from onServicesDiscovered until the next disconnect, reconnect, onDisconnected or
     * connect. sendCommand refuses to write while it is false, so no command can go out before
     * discovery.
     */
    private boolean servicesReady = false;
    /**
     * Set to true by requestPacketSize when the handshake finishes, and back to false by connect
     * and by onServicesDiscovered. isConnected needs it, and reconnect and the connect failure
     * path skip the "Connection Failed" update while it is true.
     */
    private boolean failureNotified = false;
    /**
     * Recorded by the delayed connect runnable, not by connect itself. reconnect retries only when
     * this is non-null, so a drop before the first connect runnable ran is closed instead of
     * retried.
     */
    private String deviceAddress;
    private boolean multiPasswordRequested = false;
    /**
     * Set by the password reply: true when that reply is longer than 20 bytes. requestPacketSize
     * only asks for a larger packet size when it is true.
     */
    private boolean extendedPacketEnabled = false;
    /**
     * Set from the flag of the SET_DATA_PACKET_SIZE reply. It only takes effect through
     * isLargePacketEnabled, which also needs extendedPacketEnabled.
     */
    private boolean largePacketEnabled = false;

    /**
     * Cached result of AppConfigLoader, filled on first use by getDeviceProfile. connect and
     * release clear it so a new device loads its own profile.
     */
    private SmartDeviceType2 deviceProfile;
    private boolean reconnectEnabled = true;

    /**
     * Polls the signal strength once a second. Each run asks the stack for a reading, which
     * arrives later in onReadRemoteRssi, and reposts itself 1000 ms later. When the state is
     * disconnected or Bluetooth is off it calls disconnect(true), which exhausts the retries, and
     * does not repost, ending the loop. onServicesDiscovered removes any queued run before posting
     * so only one loop exists, and onDisconnected removes it.
     */
    private final Runnable rssiRefresher = new Runnable() {
        public void run() {
            if (shouldStop("refreshRemoteRssi"))
                return;
            try {
                if (isDisconnected() || !BluetoothHelper.isBluetoothEnabled(context))
                    disconnect(true);
                else if (handler != null) {
                    if (gatt != null)
                        gatt.readRemoteRssi();
                    handler.postDelayed(rssiRefresher, 1000);
                }
            } catch (Exception ex) {
                MyBugfender.Log.e(TAG, ex);
            }
        }
    };
    /**
     * Kept as a string and parsed by getFirmwareVersionNumber; the default "0.0" parses to 0.0 so
     * version checks work before any password reply has arrived.
     */
    private String firmwareVersion = "0.0";
    /**
     * Taken from the password reply as a little-endian 16-bit value after the version bytes.
     */
    private int deviceCount = 0;
    private int featureCount = 0;
    /**
     * A 24-bit value from the password reply: a little-endian 16-bit part plus a third byte times
     * 65536.
     */
    private long deviceCapacity = 0;

    /**
     * Only overwritten for smart vision devices; for others it keeps its last or default value.
     */
    private String stmFirmwareVersion = "0.0";

    /**
     * Counts READ_ENERGY_METER_ALL_PARAMETER frames across notifications; it is a field rather
     * than part of the command, so it resets only when the fifth frame is parsed.
     */
    private int energyMeterFrameCount = 0;
    /**
     * Frame counter and expected total for READ_IMAGE_FILE_TABLE replies. The total is read from
     * the first frame and both reset together when the last frame arrives.
     */
    private int imageFrameCount = 0;
    private int imageFrameTotal = 0;
    /**
     * Chosen by the constructor or setRetryEnabled. When false, reconnect reports "Connection
     * Failed" (unless the handshake already finished) and closes on the first drop.
     */
    private boolean retryEnabled = false;
    private boolean dataFlag = false;
    /**
     * Retries used in the current connection. connect resets it to 0; a successful discovery,
     * disconnect(true), onDisconnected and a connect timeout after reaching the connected state
     * set it to maxReconnectAttempts, which makes the next drop close instead of retry.
     */
    private int reconnectAttempts = 0;
    /**
     * Upper bound on retries that reconnect compares against; resetMaxAttempts restores 5.
     */
    private int maxReconnectAttempts = 5;
    /**
     * Armed by scheduleWriteFailCheck 3000 ms after a characteristic write, descriptor write or
     * notification setup returns false. Any later successful write removes it. If it fires while
     * the link is not disconnected it reports "Connection Failed" and calls disconnect(false),
     * which closes the GATT client without retry and without the onDisconnected cleanup.
     */
    private final Runnable writeFailRunnable = new Runnable() {
        @Override
        public void run() {
            if (shouldStop("writeFailDisconnect Runnable"))
                return;
            if (handler != null) {
                MyBugfender.Log.w(TAG, getDeviceSerial() + " write Fail Disconnect.", MyBugfender.LogType.QA);
                if (!isDisconnected()) {
                    if (listener != null)
                        listener.onUpdate(getDevice(), "Connection Failed");
                    disconnect(false);
                }
            }
        }
    };
    /**
     * Used twice: as the delay before enableNotifications runs after discovery, and again inside
     * enableNotifications before the descriptor is written. With 0 the descriptor is written at
     * once.
     */
    private int notificationDelayMs = 100;
    /**
     * The single in-flight command. sendCommand replaces it for each write, multi-frame handlers
     * set it to null when the last frame arrives, and onData drops every notification while it is
     * null.
     */
    private DeviceScanState currentCommand = null;
    /**
     * Decoder handed to SmartDevice.processSmartHubListData for GET_SH_APN list frames.
     */
    private TagDecoder smartHubListCallback = new BleTagRecordParser();
    /**
     * Holds the parsed password reply and its stream while the multi-password stages run, so they
     * can be delivered through onTagsRead once the last stage is accepted.
     */
    private TransferBuffer multiPasswordState = new TransferBuffer();
    /**
     * Index of the password stage last sent; the password reply resets it to 0 and each accepted
     * PROVIDE_MULTIPLE_PASSWORD reply advances it by one.
     */
    private int multiPasswordStep = 0;
    /**
     * Receives all GATT events from the Bluetooth stack, off the main looper. Timer removals are
     * posted to the handler, while the shared state fields are read and written directly from
     * these callbacks.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            // Notifications carry no status, so they go straight to onData, which applies the
            // shouldStop, current-command and characteristic checks itself.
            onData(gatt, characteristic.getUuid().toString(), characteristic.getValue());
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic,
                                         int status) {
            if (shouldStop("onCharacteristicRead"))
                return;
            // A failed read is treated as a broken connection: the listener is told "Connection
            // Failed" and disconnect(false) closes the client without retrying.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onData(gatt, characteristic.getUuid().toString(), characteristic.getValue());
            } else {
                if (listener != null)
                    listener.onUpdate(getDevice(), "Connection Failed");
                disconnect(false);
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);

            MyBugfender.Log.d(TAG, getDeviceSerial() + " onConnectionStateChange => Status : " + status + " newState : " + newState, MyBugfender.LogType.QA);
            if (shouldStop("mGattCallback"))
                return;

            // Three cases follow: a clean status with link up or down, status 19, and any other
            // status, which is only acted on when the link is reported down.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                try {
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        if (getDevice() != null) {
                            onDeviceFound(getDevice().getDevice());
                        }
                        if (handler != null) {

                            // The link is up, so the connect timeout armed by the connect runnable
                            // must not fire; removing it is posted to the main looper.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (handler != null) {
                                        //Cancel the Timer
                                        handler.removeCallbacks(disconnectTimeoutRunnable);
                                    }

                                }
                            });
                        }

                        // closeOnFail is false here, so this only reports progress through
                        // onSettingChanged.
                        updateConnectionState(gatt, getDeviceSerial() + " Attempting to start service discovery", false);

                        // Discovery is requested 600 ms after the link comes up. The 13000 ms
                        // discovery timeout is armed just before discoverServices, removing any
                        // earlier copy first so only one deadline is pending.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (shouldStop("STATE_CONNECTED"))
                                    return;
                                if (SmartDeviceManager.this.gatt != null) {
                                    if (handler != null) {
                                        handler.removeCallbacks(discoverTimeoutRunnable);
                                        handler.postDelayed(discoverTimeoutRunnable, connectTimeout);
                                    }
                                    boolean status = SmartDeviceManager.this.gatt.discoverServices();
                                    MyBugfender.Log.d(TAG, getDeviceSerial() + " DiscoverServices Status : " + status, MyBugfender.LogType.QA);
                                }
                            }
                        }, 600);

                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        // A clean disconnect: both timers are cancelled and reconnect decides
                        // between another attempt and closing. After a completed discovery the
                        // attempts are already exhausted, so this path reports and closes.
                        connectionState = STATE_DISCONNECTED;
                        if (handler != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (handler != null) {
                                        //Cancel the Timer
                                        handler.removeCallbacks(discoverTimeoutRunnable);
                                        handler.removeCallbacks(disconnectTimeoutRunnable);
                                    }

                                }
                            });
                        }

                        reconnect(gatt, false);
                    }
                } catch (Exception ex) {
                    MyBugfender.Log.e(TAG, ex);
                    close("onConnectionStateChange", true);
                }
            } else if (status == 19) {
                // Status 19: the remote device ended the connection
                try {
                    connectionState = STATE_DISCONNECTED;
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (handler != null) {
                                    //Cancel the Timer
                                    handler.removeCallbacks(discoverTimeoutRunnable);
                                    handler.removeCallbacks(disconnectTimeoutRunnable);
                                }

                            }
                        });
                    }
                    // Unlike the other cases this never retries: onDisconnected exhausts the
                    // attempts, cancels the timers and calls onDeviceDisconnected.
                    if (listener != null)
                        listener.onUpdate(SmartDeviceManager.this.getDevice(), "Forced To Disconnect");
                    onDisconnected();
                } catch (Exception ex) {
                    MyBugfender.Log.e(TAG, ex);
                    close("onConnectionStateChange", true);
                }
            } else {
                // Error statuses are only handled once the stack reports the link as down; an
                // error with the link still up is ignored here.
                if (newState != BluetoothProfile.STATE_DISCONNECTED) {
                    return;
                }

                try {
                    connectionState = STATE_DISCONNECTED;

                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (handler != null) {
                                    //Cancel the Timer
                                    handler.removeCallbacks(discoverTimeoutRunnable);
                                    handler.removeCallbacks(disconnectTimeoutRunnable);
                                }

                            }
                        });
                    }
                    //Reconnect Device for any gatt error EXCLUDING 19
                    reconnect(gatt, false);
                } catch (Exception ex) {
                    MyBugfender.Log.e(TAG, ex);
                    close("onConnectionStateChange", true);
                }
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Runs after enableNotifications wrote the notify descriptor. On success it looks up
            // the command characteristic and sends the password check, whose reply continues the
            // handshake in onData.
            MyBugfender.Log.w(TAG, getDeviceSerial() + " onDescriptorWrite: " + descriptor.getUuid() + " Status: " + status, MyBugfender.LogType.QA);
            if (shouldStop("onDescriptorWrite"))
                return;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                updateConnectionState(gatt, "Notification enabled", false);

                BluetoothGattService service = getService(SmartDeviceUtils.CommandService);
                if (service == null) {
                    updateConnectionState(gatt, "Command service not found", true);
                    return;
                }

                // sendCommand refuses to write while commandCharacteristic is null, so it has to
                // be resolved here before the password is sent.
                commandCharacteristic = service.getCharacteristic(SmartDeviceUtils.CommandCharacteristic);
                if (commandCharacteristic == null) {
                    updateConnectionState(gatt, "Command service not found", true);
                    return;
                }

                updateConnectionState(gatt, "Validating password", false);

                // An empty password is replaced by a fixed placeholder string so a password
                // command is still sent and the device can answer; sendCommand pads it to 16
                // bytes.
                if (TextUtils.isEmpty(getDevice().getPassword())) {
                    getDevice().setPassword("WrongPasswordValue");
                }

                // Only the length is logged, never the password itself, matching the hidden
                // payload in sendCommand's log.
                if (SDKInsigma.isDebug())
                    MyBugfender.Log.e(TAG, "onDescriptorWrite: Password length => " + getDevice().getPassword().length(), MyBugfender.LogType.NONE);
                //Validate the Password
                sendCommand(CommandType.SET_VALIDATE_PASSWORD, getDevice().getPassword().getBytes());


            } else {
                updateConnectionState(gatt, "Descriptor write failure", true);
            }

        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);

            // Only one RssiReadTask runs at a time; readings that arrive while one is running, and
            // readings with a failure status, are dropped. onPostExecute clears rssiTask so the
            // next reading is accepted.
            if (rssiTask == null && status == BluetoothGatt.GATT_SUCCESS) {
                rssiTask = new RssiReadTask(rssi, status);
                rssiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            if (shouldStop("onServicesDiscovered"))
                return;
            try {
                // The discovery deadline is removed first, whatever the status, so the timeout
                // cannot reconnect a link that did answer.
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (handler != null) {
                                //Cancel the Timer
                                handler.removeCallbacks(discoverTimeoutRunnable);
                            }

                        }
                    });
                }
                MyBugfender.Log.w(TAG, getDeviceSerial() + " onServicesDiscovered received: " + status, MyBugfender.LogType.QA);
                // Setting the attempts to the maximum means any later drop on this connection is
                // reported and closed rather than retried.
                reconnectAttempts = maxReconnectAttempts;
                // The connected flags are set regardless of status; only GATT_SUCCESS goes on to
                // start RSSI polling and notification setup.
                connectionState = STATE_CONNECTED;
                servicesReady = true;
                failureNotified = false;
                updateConnectionState(gatt, "Connected", false);
                MyBugfender.Log.d(TAG, getDeviceSerial() + " Connected to GATT server.", MyBugfender.LogType.QA);

                if (status == BluetoothGatt.GATT_SUCCESS) {
                    if (handler != null) {
                        // Removing before posting keeps a single polling loop even when discovery
                        // completes more than once.
                        handler.removeCallbacks(rssiRefresher);
                        handler.post(rssiRefresher);
                    }

                    updateConnectionState(gatt, "Services discovered", false);
                    if (handler != null) {
                        // Notification setup waits notificationDelayMs; a false result from
                        // enableNotifications reports the failure with closeOnFail, which calls
                        // disconnect(false).
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!enableNotifications()) {
                                    updateConnectionState(gatt, "Notification could not be enabled", true);
                                }
                            }
                        }, notificationDelayMs);
                    }
                }
            } catch (Exception ex) {
                MyBugfender.Log.e(TAG, ex);
            }

        }
    };
    /**
     * The running RSSI reading task, or null when none is running; checked in onReadRemoteRssi and
     * cleared by the task itself.
     */
    private RssiReadTask rssiTask = null;
    /**
     * Connect deadline armed by the connect runnable with the settings timeout. If discovery has
     * not set STATE_CONNECTED by then it calls reconnect; the boolean passed only appears in
     * reconnect's log. If the state is connected it just exhausts the attempts.
     */
    private final Runnable disconnectTimeoutRunnable = new Runnable() {
        @Override
        public void run() {

            MyBugfender.Log.w(TAG, getDeviceSerial() + " BLE Disconnect Timeout.", MyBugfender.LogType.QA);
            if (shouldStop("disconnectTimeout"))
                return;
            if (connectionState != STATE_CONNECTED) {
                reconnect(gatt, true);
            } else {
                reconnectAttempts = maxReconnectAttempts;
                MyBugfender.Log.w(TAG, getDeviceSerial() + " BLE Disconnect Timeout but State Connected.", MyBugfender.LogType.ALL);
            }
        }
    };
    /**
     * Fires 13000 ms after discoverServices when onServicesDiscovered never arrived: it marks the
     * link disconnected, cancels the connect timer and lets reconnect retry or close.
     */
    private final Runnable discoverTimeoutRunnable = new Runnable() {
        @Override
        public void run() {

            MyBugfender.Log.w(TAG, getDeviceSerial() + " BLE DiscoverServices Timeout.", MyBugfender.LogType.QA);
            if (shouldStop("bleDiscoverServicesTimeout"))
                return;
            connectionState = STATE_DISCONNECTED;
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (handler != null) {
                            //Cancel the Timer
                            handler.removeCallbacks(disconnectTimeoutRunnable);
                        }

                    }
                });
            }
            reconnect(gatt, false);
        }
    };
    /**
     * The characteristic that every command is written to; resolved in onDescriptorWrite and
     * cleared by release.
     */
    private BluetoothGattCharacteristic commandCharacteristic;

    /**
     * The handler is bound to the main looper of the given context, so all timers and posted work
     * run on the main thread. retryEnable sets whether reconnect retries at all.
     */
    public SmartDeviceManager(Context context, SmartDeviceListener listener, boolean retryEnable) {
        this.listener = listener;
        this.context = context;
        handler = new Handler(context.getMainLooper());
        gattConnector = new GattConnector();

        this.retryEnabled = retryEnable;
    }

    /**
     * Guard used by nearly every entry point and runnable. Once release has set context to null it
     * returns true, so late GATT callbacks, timers and posted writes return early.
     */
    private boolean shouldStop(String step) {
        if (context == null || handler == null) {
            MyBugfender.Log.d(TAG, getDeviceSerial() + " " + step + " Stop Execution Because May Be Context OR Handler NULL", MyBugfender.LogType.QA);
            return true;
        }
        return false;
    }

    /**
     * Enables notifications locally, then writes the enable value into the notify characteristic's
     * first descriptor, after notificationDelayMs when that is positive. It returns true once the
     * write is started or scheduled, not when it completes; the outcome arrives in
     * onDescriptorWrite. A missing service, characteristic or descriptor returns false.
     */
    private boolean enableNotifications() {

        if (shouldStop("enableNotification"))
            return false;

        BluetoothGattService service = getService(SmartDeviceUtils.CommandService);
        if (service == null) {
            return false;
        }

        BluetoothGattCharacteristic notifyCharacteristic = service.getCharacteristic(SmartDeviceUtils.NotifyCharacteristic);
        if (notifyCharacteristic == null) {
            return false;
        }

        // The local notification switch has to be on for the stack to deliver notifications once
        // the descriptor write reaches the device.
        setNotification(notifyCharacteristic, true);

        List<BluetoothGattDescriptor> descriptors = notifyCharacteristic.getDescriptors();
        if (descriptors.size() > 0) {
            BluetoothGattDescriptor descriptor = descriptors.get(0);

            //Instead of enabling notification right away, we'll give the BLE device a little bit of time to rest
            if (notificationDelayMs > 0) {
                if (listener != null)
                    listener.onUpdate(getDevice(), "Delaying " + notificationDelayMs + "ms");
                // The delayed write runs on a java.util.Timer thread rather than the handler; the
                // TimerTask checks shouldStop itself.
                Timer timer = new Timer();
                timer.schedule(createNotificationEnabler(descriptor), notificationDelayMs);
            } else {
                if (listener != null)
                    listener.onUpdate(getDevice(), "Enabling notification - No delay specified");
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                writeDescriptor(descriptor);
            }

        } else {
            return false;
        }

        return true;
    }

    public void onDeviceFound(BluetoothDevice device) {
    }

    /**
     * Used only to prefix log lines; it returns an empty string when no device is set or reading
     * the serial number throws.
     */
    private String getDeviceSerial() {
        try {
            if (getDevice() != null)
                return getDevice().getSerialNumber();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Stores the adapter in the bluetoothAdapter field, which connectToAddress checks afterwards
     * instead of this return value. Any exception is logged and yields false.
     */
    private synchronized boolean initializeAdapter() {
        if (shouldStop("initialize"))
            return false;

        if (context != null) {
            try {
                bluetoothAdapter = BluetoothHelper.getBluetoothAdapter(context, true);

                if (bluetoothAdapter == null) {
                    MyBugfender.Log.d(TAG, getDeviceSerial() + " Unable to obtain a BluetoothAdapter.", MyBugfender.LogType.QA);
                    return false;
                }

                return true;

            } catch (Exception ex) {
                MyBugfender.Log.e(TAG, ex);
            }
        }

        return false;
    }

    /**
     * Inserts or updates the firmware record keyed on the device's MAC address: the first matching
     * row gets both version strings, otherwise a new row is inserted. It runs after every password
     * reply, whether or not the password was accepted.
     */
    private void saveDeviceRecord() {
        if (context == null || getDevice() == null)
            return;
        List<FirmwareDetails> firmwareDetailsList = new FirmwareDetails().findWhereArgs(context,
                "DeviceMacAddress = ?",
                new String[]{getDevice().getAddress()});
        if (firmwareDetailsList.size() > 0) {
            FirmwareDetails firmwareDetails1 = firmwareDetailsList.get(0);
            firmwareDetails1.setFirmwareVersion(getFirmwareVersion());
            firmwareDetails1.setStmFirmwareVersion(getStmFirmwareVersion());
            firmwareDetails1.updateByDeviceMacAddress(context, getDevice().getAddress());
        } else {
            FirmwareDetails firmwareDetails1 = new FirmwareDetails();
            firmwareDetails1.setDeviceMacAddress(getDevice().getAddress());
            firmwareDetails1.setFirmwareVersion(getFirmwareVersion());
            firmwareDetails1.setStmFirmwareVersion(getStmFirmwareVersion());
            firmwareDetails1.insert(context);
        }

    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public SmartDevice getDevice() {
        return device;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    /**
     * Float.parseFloat throws NumberFormatException if the stored version is not a number; the
     * default "0.0" gives 0.0.
     */
    public float getFirmwareVersionNumber() {
        return Float.parseFloat(getFirmwareVersion());
    }

    /**
     * Loaded on first call and cached until connect or release clears it.
     */
    public SmartDeviceType2 getDeviceProfile() {

        if (deviceProfile == null)
            deviceProfile = new AppConfigLoader().getAppConfig(context, getDevice());

        return deviceProfile;
    }

    public DeviceScanState getCurrentCommand() {
        return currentCommand;
    }

    public int getFeatureCount() {
        return featureCount;
    }

    public String getStmFirmwareVersion() {
        return stmFirmwareVersion;
    }

    public float getStmFirmwareVersionNumber() {
        return Float.parseFloat(getStmFirmwareVersion());
    }

    /**
     * Large packets count only when both the password reply was extended and the device accepted
     * SET_DATA_PACKET_SIZE.
     */
    public boolean isLargePacketEnabled() {
        return isExtendedPacketEnabled() && largePacketEnabled;
    }

    public boolean isExtendedPacketEnabled() {
        return extendedPacketEnabled;
    }

    public boolean isReconnectEnabled() {
        return reconnectEnabled;
    }

    public boolean isDisconnected() {
        return connectionState == STATE_DISCONNECTED;
    }

    /**
     * True only when the reported version is strictly lower than the profile's latest.
     */
    public boolean isFirmwareOutdated() {
        SmartDeviceType2 profile = getDeviceProfile();
        return getFirmwareVersionNumber() < profile.getLatestFirmware();
    }

    /**
     * Needs both discovered services and a finished handshake, because failureNotified is only set
     * by requestPacketSize.
     */
    public Boolean isConnected() {
        return servicesReady && failureNotified;
    }

    /**
     * Uses inequality, so a version that differs from the profile's latest in either direction
     * counts as outdated.
     */
    public boolean isStmFirmwareOutdated() {
        SmartDeviceType2 profile = getDeviceProfile();
        return getStmFirmwareVersionNumber() != profile.getLatestStmFirmware();
    }

    /**
     * The listener is cleared before disconnecting, so the close path reports nothing. Clearing
     * the context afterwards makes every shouldStop guard return true, so late GATT callbacks and
     * posted runnables do nothing. The order matters: close returns early once shouldStop holds.
     */
    public void release() {
        MyBugfender.Log.d(TAG, getDeviceSerial() + " onDestroy", MyBugfender.LogType.QA);

        listener = null;
        disconnect(false);

        context = null;
        bluetoothAdapter = null;
        commandCharacteristic = null;
        deviceProfile = null;
        gatt = null;
        // With gattConnector null, a connect runnable still queued on the handler returns before
        // calling connectGatt.
        gattConnector = null;
    }

    public void resetMaxAttempts() {
        this.maxReconnectAttempts = 5;
    }

    /**
     * Only the limit changes; the attempts already used stay, so a value at or below them makes
     * the next drop close instead of retry.
     */
    public void setMaxAttempts(int maxAttempt) {
        this.maxReconnectAttempts = maxAttempt;
        if (SDKInsigma.isDebug())
            MyBugfender.Log.d(TAG, getDeviceSerial() + " setMaxAttempts: => " + maxReconnectAttempts, MyBugfender.LogType.NONE);
    }

    public void setReconnectEnabled(boolean reconnectEnabled) {
        this.reconnectEnabled = reconnectEnabled;
    }

    //This method is used for reconnection if disconnected
    private synchronized void reconnect(BluetoothGatt mGatt, boolean disconnectEnable) {
        // Returns at once when the state is STATE_CONNECTED. Otherwise it marks services unready
        // and posts the decision to the main looper. With retries on and attempts left, it
        // increments the counter and reconnects to deviceAddress. With the limit reached or
        // retries off, it reports "Connection Failed" unless the handshake had finished and then
        // closes with onDisconnected. Example with the default 5: drops one to five each start a
        // retry, the sixth closes.
        MyBugfender.Log.d(TAG, getDeviceSerial() + " Reconnect  disconnectEnable : " + disconnectEnable, MyBugfender.LogType.QA);
        if (shouldStop("Reconnect"))
            return;
        if (handler == null || connectionState == STATE_CONNECTED)
            return;

        updateConnectionState(mGatt, "Disconnected", false);
        MyBugfender.Log.d(TAG, getDeviceSerial() + " Disconnected from GATT server.", MyBugfender.LogType.QA);
        // Commands are refused from here on until a new discovery succeeds.
        servicesReady = false;

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (handler == null)
                    return;
                if (retryEnabled) {
                    if (reconnectAttempts < maxReconnectAttempts) {
                        reconnectAttempts++;
                        // A retry needs both a listener and a known address; without either the
                        // connection is closed with the full onDisconnected cleanup.
                        if (listener != null && deviceAddress != null) {
                            if (listener != null)
                                listener.onUpdate(getDevice(), "Connection Retry " + reconnectAttempts + " Time");
                            connectionState = STATE_CONNECTING;
                            MyBugfender.Log.d(TAG, getDeviceSerial() + " Connect ReconnectAttempts => " + reconnectAttempts, MyBugfender.LogType.ALL);
                            connectToAddress(deviceAddress);
                        } else {
                            close("Reconnect", true);
                        }
                    } else {
                        if (reconnectAttempts >= maxReconnectAttempts && !failureNotified) {
                            if (listener != null)
                                listener.onUpdate(getDevice(), "Connection Failed");
                        }
                        close("Reconnect", true);
                    }
                } else {
                    if (!failureNotified) {
                        if (listener != null)
                            listener.onUpdate(getDevice(), "Connection Failed");
                    }
                    close("Reconnect", true);
                }

            }
        });
    }

    public void setRetryEnabled(boolean retryEnabled) {
        this.retryEnabled = retryEnabled;
    }

    /**
     * A successful write removes any pending failure timer, and a failed one restarts the 3000 ms
     * countdown, so only a failure not followed by a success within that time disconnects.
     */
    private void scheduleWriteFailCheck(boolean writeStatus) {
        if (shouldStop("writeFailDisconnect")) return;
        if (handler != null) {
            handler.removeCallbacks(writeFailRunnable);//Stop The Timer if Repetitive Two Time Timer Post.(Remove Object Before Post)
            if (!writeStatus) {
                handler.postDelayed(writeFailRunnable, 3000);
            }
        }
    }

    /**
     * Forwards the status text to onSettingChanged. With closeOnFail the link is closed through
     * disconnect(false), which does not retry.
     */
    private void updateConnectionState(BluetoothGatt gatt, String status, Boolean closeOnFail) {
        if (shouldStop("updateConnectionState"))
            return;
        if (listener != null)
            listener.onSettingChanged(getDevice(), status, closeOnFail);

        if (closeOnFail)
            disconnect(false);
    }


    /**
     * Wraps the delayed descriptor write for enableNotifications; it checks shouldStop because
     * release may happen before the Timer fires.
     */
    private TimerTask createNotificationEnabler(final BluetoothGattDescriptor descriptor) {
        return new TimerTask() {
            @Override
            public void run() {

                if (shouldStop("DelayedNotificationEnabler"))
                    return;
                if (listener != null)
                    listener.onUpdate(getDevice(), "Enabling notification - after delay");

                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                writeDescriptor(descriptor);
            }
        };
    }

    private void setCurrentCommand(DeviceScanState command) {
        currentCommand = command;
    }

    /**
     * Routes each notification for the current command. When receivedCount is above zero and the
     * flag is set, the frame is a payload frame: payloadLength counts these frames and the data is
     * appended to the command's stream until a completion check matches. Otherwise the header
     * branch parses the reply by command type; setting the flag and incrementing receivedCount
     * there sends later frames to the payload branch. Exceptions are logged and the frame is
     * dropped.
     */
    private void onData(BluetoothGatt gatt, String uuid, byte[] data) {
        try {

            if (shouldStop("onData"))
                return;
            // Notifications arriving without a command in flight, or after a multi-frame command
            // finished, are discarded.
            if (getCurrentCommand() == null)
                return;

            // Only the notify characteristic carries replies; values from reads of other
            // characteristics are ignored.
            if (!uuid.equals(SmartDeviceUtils.NotifyCharacteristic.toString()))
                return;

            if (data == null || data.length == 0)
                return;

            DeviceScanState command = getCurrentCommand();

            // Only header frames are logged in full, so long transfers do not log every payload
            // frame.
            if (command.getReceivedCount() <= 0)
                MyBugfender.Log.d(TAG, getDeviceSerial() + " CommandData : " + command.getCommandType().name() + " ResponseIndex : " + command.getReceivedCount() + " CommandStatus : " + DeviceUtils.bytesToHex(data), MyBugfender.LogType.QA);
            if (command.getReceivedCount() > 0 && command.getFlag()) {
                command.setPayloadLength(command.getPayloadLength() + 1);

                if (command.getCommandType() == CommandType.READ_FFA_PARAMETER) {
                    try {
                        // With small packets at most 20 bytes of each payload frame are kept, and
                        // a short last frame is kept whole; with large packets the whole frame is
                        // kept.
                        command.getStream().write(data, 0, isLargePacketEnabled() ? data.length : Math.min(data.length, 20));
                        if (listener != null)
                            listener.onDataProgress(getDevice(), command.getPayloadLength(), command.getFrameCount());

                        // Once the counted payload frames equal the total from the header, the
                        // command is cleared and the whole stream, header included, is parsed at
                        // once.
                        if (command.getPayloadLength() == command.getFrameCount()) {
                            setCurrentCommand(null);
                            if (listener != null)
                                listener.onTagsRead(getDevice(), CommandResponseParser.parseResponses(getDevice(), command.getStream().toByteArray(), command.getCommandType(), command, 0, isLargePacketEnabled()), command.getStream());
                        }
                    } catch (Exception ex) {
                        MyBugfender.Log.e(TAG, ex);
                    }
                    return;

                } else if (command.getCommandType() == CommandType.READ_IMAGE_DATA || command.getCommandType() == CommandType.READ_IMAGE_SPECIFIC_SEQUENCE) {

                    // lastIndex counts image payload frames and is reported as progress against
                    // expectedLength from the header frame.
                    command.setLastIndex(command.getLastIndex() + 1);
                    command.getStream().write(data, 0, data.length);

                    if (listener != null)
                        listener.onProgressChanged(getDevice(), command.getLastIndex(), command.getExpectedLength());

                    // Completion is reported when the frame count reaches expectedLength; the
                    // current command is not cleared here.
                    if (command.getLastIndex() == command.getExpectedLength()) {
                        if (listener != null)
                            listener.onImageDownloadCompleted(getDevice(), true, command.getStream());
                    }
                    return;

                } else if (command.getCommandType() == CommandType.READ_EVENT_X_TO_Y) {

                    // On large packets each frame carries up to 15 records of RECORD_SIZE bytes
                    // and frameCount holds the record total. Example: frameCount 40 needs 40 / 15
                    // = 2 frames plus one for the remainder, so 3; frames one and two copy 15
                    // records each and frame three copies 40 % 15 = 10.
                    if (isLargePacketEnabled()) {

                        int count = command.getFrameCount() / 15;
                        if (command.getFrameCount() % 15 != 0) {
                            count++;
                        }
                        int start = 0;
                        int last = (count == command.getPayloadLength() && command.getFrameCount() % 15 != 0) ? command.getFrameCount() % 15 : 15;
                        for (int k = 0; k < last; k++) {
                            int size = SmartDevice.RECORD_SIZE;
                            byte[] payload = new byte[size];
                            System.arraycopy(data, start, payload, 0, payload.length);
                            start += size;
                            // Each record gets the device's serial number written into it before
                            // it is stored.
                            applySerialNumber(payload);
                            command.getStream().write(payload);
                        }

                        if (listener != null)
                            listener.onDataProgress(getDevice(), command.getPayloadLength(), count);

                        if (count == command.getPayloadLength()) {
                            setCurrentCommand(null);
                            if (listener != null)
                                listener.onScanResult(getDevice(), command.getCommandType(), command.getTags(), command.getStream());
                        }
                    } else {
                        // On small packets each frame carries one record, taken from the start of
                        // the frame, and frameCount is the frame total.
                        command.getStream().write(data, 0, SmartDevice.RECORD_SIZE);
                        if (listener != null)
                            listener.onDataProgress(getDevice(), command.getPayloadLength(), command.getFrameCount());

                        if (command.getFrameCount() == command.getPayloadLength()) {
                            setCurrentCommand(null);
                            if (listener != null)
                                listener.onScanResult(getDevice(), command.getCommandType(), command.getTags(), command.getStream());
                        }
                    }
                } else if (command.getCommandType() == CommandType.GET_SH_APN) {

                    try {

                        try {
                            BinaryReader reader = new BinaryReader(data);
                            // The first byte is skipped; the second selects the format: 8 or 9 is
                            // a smart hub list frame, 1 or 2 a text frame.
                            reader.read();

                            int delfaultFlag = reader.read();

                            if (delfaultFlag == 8 || delfaultFlag == 9) {
                                SmartDevice.processSmartHubListData(data, command.getTags(), smartHubListCallback, delfaultFlag == 8);
                                // List frames also update shared DeviceUtils state: updating is
                                // true only for mode 8, and connected is set.
                                DeviceUtils.updating = delfaultFlag == 8 ? true : false;
                                DeviceUtils.connected = true;
                                if (listener != null)
                                    listener.onDataProgress(getDevice(), command.getPayloadLength(), command.getFrameCount());

                                if (command.getFrameCount() == command.getPayloadLength()) {
                                    setCurrentCommand(null);
                                    if (listener != null)
                                        listener.onScanResult(getDevice(), command.getCommandType(), command.getTags(), command.getStream());
                                }


                            } else if (delfaultFlag == 1 || delfaultFlag == 2) {
                                reader.read();

                                String s = "";

                                try {
                                    // blockIndex holds the characters still expected, taken 17 per
                                    // frame. Example: 40 reads 17 and leaves 23, then 17 and
                                    // leaves 6, then the last frame reads the remaining 6. The
                                    // text accumulates in DeviceUtils.lastResponse.
                                    if (command.getBlockIndex() > 17) {
                                        if (command.getBlockIndex() >= 17)
                                            s = reader.readString(17);
                                        else s = reader.readString(command.getBlockIndex());
                                        command.setBlockIndex(command.getBlockIndex() - 17);
                                    } else {
                                        try {
                                            s = reader.readString(command.getBlockIndex());
                                        } catch (Exception ex) {
                                            MyBugfender.Log.e(TAG, ex);
                                        }
                                    }
                                    DeviceUtils.lastResponse += s;

                                    // In text mode only the last frame is parsed and delivered,
                                    // and the current command stays set.
                                    if (command.getPayloadLength() == command.getFrameCount()) {

                                        if (listener != null) {
                                            listener.onTagsRead(getDevice(), CommandResponseParser.parseResponses(getDevice(), data, command.getCommandType(), command, 0, isLargePacketEnabled()), command.getStream());
                                        }

                                    }
                                } catch (IOException ex) {
                                    MyBugfender.Log.e(TAG, ex);
                                }
                            }

                            try {
                                reader.close();
                            } catch (Exception ex) {
                                MyBugfender.Log.e(TAG, ex);
                            }

                        } catch (Exception ex) {
                            MyBugfender.Log.e(TAG, ex);
                        }
                    } catch (Exception ex) {
                        MyBugfender.Log.e(TAG, ex);
                    }
                } else {

                    // Default payload handling packs up to 15 records per large frame, like
                    // READ_EVENT_X_TO_Y, but reports progress in records. Example: frameCount 40
                    // gives 3 frames; on the third, remainder 10 reports (3 - 1) * 15 + 10 = 40 of
                    // 40 and copies only 10 records.
                    int k = 15;

                    if (isLargePacketEnabled()) {

                        int count = command.getFrameCount() / 15;
                        int start = 0;
                        int remainder = command.getFrameCount() % 15;
                        if (remainder != 0) {
                            count++;
                        }
                        MyBugfender.Log.d(TAG, "Count :" + command.getPayloadLength() + " divide : " + count + " modulo : " + remainder, MyBugfender.LogType.NONE);
                        if (count == command.getPayloadLength()) {
                            if (remainder != 0) {
                                if (listener != null)
                                    listener.onDataProgress(getDevice(), ((command.getPayloadLength() - 1) * 15) + remainder, command.getFrameCount());
                                k = remainder;
                            } else {
                                if (listener != null)
                                    listener.onDataProgress(getDevice(), command.getPayloadLength() * 15, command.getFrameCount());

                            }
                        } else {
                            if (listener != null)
                                listener.onDataProgress(getDevice(), command.getPayloadLength() * 15, command.getFrameCount());
                        }

                        // Records are copied into the stream only when a listener is set.
                        if (listener != null) {
                            for (int i = 0; i < k; i++) {

                                int size = SmartDevice.RECORD_SIZE;
                                byte[] payload = new byte[size];
                                System.arraycopy(data, start, payload, 0, payload.length);
                                start += size;
                                // Smart hubs keep their records unchanged; other devices get the
                                // serial number written into each record.
                                if (!SmartDeviceType.isSmartHub(getDevice().getSmartDeviceType())) {
                                    applySerialNumber(payload);
                                }
                                command.getStream().write(payload);


                            }
                        }


                        // Completion here is measured in frames: the command is cleared once
                        // payloadLength reaches the computed frame count.
                        if (count == command.getPayloadLength()) {
                            setCurrentCommand(null);
                            if (listener != null)
                                listener.onScanResult(getDevice(), command.getCommandType(), command.getTags(), command.getStream());
                        }

                    } else {

                        // On small packets the serial number is written into the frame itself
                        // before its first RECORD_SIZE bytes are stored.
                        if (!SmartDeviceType.isSmartHub(getDevice().getSmartDeviceType())) {
                            applySerialNumber(data);
                        }

                        command.getStream().write(data, 0, SmartDevice.RECORD_SIZE);
                        if (listener != null)
                            listener.onDataProgress(getDevice(), command.getPayloadLength(), command.getFrameCount());

                        if (command.getFrameCount() == command.getPayloadLength()) {
                            setCurrentCommand(null);
                            if (listener != null)
                                listener.onScanResult(getDevice(), command.getCommandType(), command.getTags(), command.getStream());
                        }
                    }
                }
            } else {
                // Header branch, also used for every frame of commands whose header handler never
                // increments receivedCount or sets the flag, such as the image file table.
                if (command.getCommandType() == CommandType.READ_IMAGE_FILE_TABLE) {
                    imageFrameCount += 1;
                    if (imageFrameCount == 1) {
                        BinaryReader reader = new BinaryReader(data);

                        reader.read();
                        // The first frame carries the number of following frames as a big-endian
                        // 16-bit value after the status byte.
                        imageFrameTotal = reader.readUShortBE();
                        try {
                            reader.close();
                        } catch (Exception ex) {
                            MyBugfender.Log.e(TAG, ex);
                        }
                    }
                    command.getStream().write(data, 0, data.length);


                    // The table is complete after the header plus imageFrameTotal frames. Example:
                    // a total of 3 is parsed on the fourth frame, after which both counters reset.
                    if (imageFrameCount == imageFrameTotal + 1) {
                        if (listener != null)
                            listener.onTagsRead(getDevice(), CommandResponseParser.parseResponses(getDevice(), command.getStream().toByteArray(), command.getCommandType(), command, 0, isLargePacketEnabled()), command.getStream());
                        imageFrameCount = 0;
                        imageFrameTotal = 0;
                    }
                    return;
                } else if (command.getCommandType() == CommandType.READ_IMAGE_DATA || command.getCommandType() == CommandType.READ_IMAGE_SPECIFIC_SEQUENCE) {
                    // A status of 1 reads the expected frame count and moves later frames to the
                    // payload branch; any other status stores this frame and reports the download
                    // as finished with a false flag.
                    BinaryReader reader = new BinaryReader(data);
                    command.setFlag(reader.read() == 1);
                    if (command.getFlag()) {
                        command.setReceivedCount(command.getReceivedCount() + 1);
                        command.setExpectedLength(command.getFlag() ? reader.readUShortBE() : 0);
                        if (listener != null)
                            listener.onProgressChanged(getDevice(), command.getLastIndex(), command.getExpectedLength());
                    } else {
                        if (listener != null) {
                            command.getStream().write(data, 0, data.length);
                            listener.onImageDownloadCompleted(getDevice(), command.getFlag(), command.getStream());
                        }
                    }
                    return;
                } else if (command.getCommandType() == CommandType.READ_FFA_PARAMETER) {

                    try {
                        BinaryReader reader = new BinaryReader(data);
                        command.setReceivedCount(command.getReceivedCount() + 1);
                        command.setFlag(reader.read() == 1);

                        if (command.getFlag()) {
                            int s = reader.readUShortLE();
                            int paramSize = SmartDevice.FFAParameterRecordSize;
                            if (isLargePacketEnabled())
                                paramSize = SmartDevice.MTURecordSize;
                            int count = isLargePacketEnabled() ? 237 : 17;
                            if (s > 0 && s <= count) {
                                command.setFrameCount(s);

                                try {
                                    command.getStream().write(data);
                                } catch (Exception ex) {
                                    MyBugfender.Log.e(TAG, ex);
                                }
                                if (listener != null) {
                                    listener.onTagsRead(getDevice(), CommandResponseParser.parseResponses(getDevice(), data, command.getCommandType(), command, 0, isLargePacketEnabled()), command.getStream());
                                }
                            } else if (s > 0) {
                                // Larger data continues in payload frames of paramSize bytes each,
                                // and the frame count is the remainder divided by paramSize,
                                // rounded up. Example on small packets: a size of 50 leaves 50 -
                                // 17 = 33 bytes, needing ceil(33 / paramSize) frames.
                                s = s - count;
                                int j = s % paramSize;
                                int f = s / paramSize;
                                if (j > 0) {
                                    f++;
                                }
                                command.setFrameCount(f);
                                // The header is not counted. Each later notification adds one
                                // in the payload branch, and the stream is parsed once that
                                // counter equals the frame count.
                                command.setPayloadLength(0);
                                try {
                                    command.getStream().write(data);
                                } catch (Exception ex) {
                                    MyBugfender.Log.e(TAG, ex);
                                }
                            } else {
                                // A size of zero is stored and parsed as a complete reply.
                                command.getStream().write(data);
                                if (listener != null) {
                                    listener.onTagsRead(getDevice(), CommandResponseParser.parseResponses(getDevice(), data, command.getCommandType(), command, 0, isLargePacketEnabled()), command.getStream());
                                }
                            }
                        } else {
                            command.getStream().write(data);

                            if (listener != null) {
                                listener.onTagsRead(getDevice(), CommandResponseParser.parseResponses(getDevice(), data, command.getCommandType(), command, 0, isLargePacketEnabled()), command.getStream());
                            }
                        }


                    } catch (Exception ex) {
                        MyBugfender.Log.e(TAG, ex);
                    }
                    return;
                } else if (command.getCommandType() == CommandType.PROVIDE_MULTIPLE_PASSWORD) {
                    // Each accepted stage sends the next stored password. When sendMultiPassword
                    // refuses the next stage because the device's stage count is reached, the
                    // handshake finishes with requestPacketSize(false), which skips the
                    // packet-size request, and the stored password reply is delivered. Example
                    // with 5 stages: stages 0 to 4 are sent and the reply to stage 4 finishes.
                    MyBugfender.Log.d(TAG, getDeviceSerial() + " onData PROVIDE_MULTIPLE_PASSWORD : response[0] " + data[0] + " response[1] " + data[1] + "\n" + getCurrentCommand().getCommandType().name(), MyBugfender.LogType.QA);
                    BinaryReader stream = new BinaryReader(data);

                    command.setFlag(stream.read() == 1);
                    if (command.getFlag()) {

                        if (multiPasswordRequested) {
                            if (multiPasswordStep == 2) {
                                multiPasswordStep = 4;
                                sendMultiPassword(multiPasswordStep);
                                return;
                            } else {
                                requestPacketSize(true);
                                if (listener != null && multiPasswordState != null)
                                    listener.onTagsRead(getDevice(), multiPasswordState.getTags(), multiPasswordState.getStream());
                            }
                        } else {
                            if (!sendMultiPassword(++multiPasswordStep)) {
                                requestPacketSize(false);
                                if (listener != null && multiPasswordState != null)
                                    listener.onTagsRead(getDevice(), multiPasswordState.getTags(), multiPasswordState.getStream());
                            }
                        }
                    } else {
                        // A refused stage reports the device's error code and "Password Wrong",
                        // then closes without retry.
                        if (listener != null)
                            listener.onUpdate(getDevice(), "onLogUpdate " + DeviceUtils.errorCodeToString(TAG, stream.read()));
                        if (listener != null)
                            listener.onUpdate(getDevice(), "Password Wrong");
                        disconnect(false);
                    }
                    try {
                        stream.close();
                    } catch (Exception ex) {
                        MyBugfender.Log.e(TAG, ex);
                    }
                } else if (command.getCommandType() == CommandType.ENABLE_MULTI_PASSWORD) {
                    if (SDKInsigma.isDebug()) MyBugfender.Log.d(TAG, "onData: ENABLE_MULTI_PASSWORD", MyBugfender.LogType.NONE);
                } else if (command.getCommandType() == CommandType.DISABLE_MULTI_PASSWORD) {
                    // Nothing to do for this response
                } else if (command.getCommandType() == CommandType.GET_SMART_HUB_WIFI_BLE_MAC) {

                    // The flag is taken from the first byte and the full frame is handed to the
                    // parser.
                    BinaryReader reader = new BinaryReader(data);
                    command.setFlag(reader.read() == 1);

                    if (listener != null)
                        listener.onTagsRead(getDevice(), CommandResponseParser.parseResponses(getDevice(), data, command.getCommandType(), command, 0, isLargePacketEnabled()), command.getStream());
                } else if (command.getCommandType() == CommandType.CHANGE_FFMB_PARAMETER_VALUE) {
                    BinaryReader reader = new BinaryReader(data);
                    command.setFlag(reader.read() == 1);

                    if (listener != null)
                        listener.onTagsRead(getDevice(), CommandResponseParser.parseResponses(getDevice(), data, command.getCommandType(), command, 0, isLargePacketEnabled()), command.getStream());
                } else if (command.getCommandType() == CommandType.SET_VALIDATE_PASSWORD) {

                    // Reply layout: status byte, firmware major and minor, STM firmware major and
                    // minor, then device count and feature count as little-endian 16-bit values,
                    // then the capacity as a 24-bit value. Example capacity bytes 0x10 0x27 0x01
                    // give 10000 + 1 * 65536 = 75536.
                    MyBugfender.Log.d(TAG, getDeviceSerial() + " SET_VALIDATE_PASSWORD Response Hex : " + DeviceUtils.bytesToHex(data), MyBugfender.LogType.QA);
                    BinaryReader reader = new BinaryReader(data);

                    int response = reader.read();
                    command.setFlag(response == 1);
                    // A reply longer than 20 bytes marks the device as able to send extended
                    // packets, which later allows the packet-size request.
                    extendedPacketEnabled = data.length > 20;
                    // A wrong password only reports here; the parsing below and the database
                    // update still run, and the handshake simply does not continue.
                    if (!command.getFlag()) {
                        if (listener != null)
                            listener.onUpdate(getDevice(), "onLogUpdate Password Invalid");
                        if (listener != null)
                            listener.onUpdate(getDevice(), "Password Wrong");
                    }

                    int v1 = reader.read(); //Firmware Version Major
                    int v2 = reader.read(); //Firmware Version Minor
                    int v3 = reader.read(); //STM Firmware Version Major
                    int v4 = reader.read(); //STM Firmware Version Minor
                    MyBugfender.Log.w(TAG, getDeviceSerial() + " Firmware Major : " + v1 + " Firmware Minor : " + v2 + " STMFirmware Major : " + v3 + " STMFirmware Minor : " + v4, MyBugfender.LogType.NONE);

                    if (getDevice() != null) {
                        firmwareVersion = DeviceUtils.formatVersion(v1, v2);
                        if (SmartDeviceType.isSmartVision(getDevice().getSmartDeviceType())) {
                            stmFirmwareVersion = DeviceUtils.formatVersion(v3, v4);
                        }
                    }
                    MyBugfender.Log.w(TAG, getDeviceSerial() + " Firmware : " + firmwareVersion + " STMFirmware : " + stmFirmwareVersion, MyBugfender.LogType.QA);


                    //uuid count
                    deviceCount = reader.readUShortLE();

                    //feature count
                    featureCount = reader.readUShortLE();

                    //event counts
                    deviceCapacity = reader.readUShortLE() + reader.read() * 256 * 256;

                    // The record is written before the multi-password decision, so versions are
                    // stored even when a later stage fails.
                    saveDeviceRecord();

                    try {
                        reader.close();
                    } catch (Exception ex) {
                        MyBugfender.Log.e(TAG, ex);
                    }
                    // When multi-password is enabled, the reply is kept in multiPasswordState and
                    // stage 0 is sent, even if this password was refused. Otherwise an accepted
                    // password finishes the handshake through requestPacketSize(true) and the
                    // reply is delivered at once.
                    if (getDevice() != null) {
                        multiPasswordStep = 0;
                        MyBugfender.Log.d(TAG, getDeviceSerial() + " isMultiPasswordEnable : " + getDevice().isMultiPasswordEnable(), MyBugfender.LogType.QA);

                        if (multiPasswordRequested) {
                            multiPasswordStep = 2;
                            sendMultiPassword(multiPasswordStep);
                        } else if (getDevice().isMultiPasswordEnable()) {

                            multiPasswordState = new TransferBuffer();
                            multiPasswordState.setTags(CommandResponseParser.parseResponses(getDevice(), data, command.getCommandType(), command, 0, isLargePacketEnabled()));
                            multiPasswordState.setStream(command.getStream());
                            sendMultiPassword(multiPasswordStep);
                        } else if (command.getFlag()) {

                            requestPacketSize(true);

                            if (listener != null)
                                listener.onTagsRead(getDevice(), CommandResponseParser.parseResponses(getDevice(), data, command.getCommandType(), command, 0, isLargePacketEnabled()), command.getStream());

                        }
                    }
                } else if (command.getCommandType() == CommandType.FIRMWARE_DETAIL) {
                    // Same version layout as the password reply, but nothing is written to the
                    // database here.
                    BinaryReader reader = new BinaryReader(data);
                    command.setFlag(reader.read() == 1);


                    int v1 = reader.read(); //Firmware Version Major
                    int v2 = reader.read(); //Firmware Version Minor
                    MyBugfender.Log.w(TAG, getDeviceSerial() + " Firmware Major : " + v1 + " Firmware Minor : " + v2, MyBugfender.LogType.NONE);
                    int v3 = reader.read(); //STM Firmware Version Major

                    int v4 = reader.read(); //STM Firmware Version Minor
                    MyBugfender.Log.w(TAG, getDeviceSerial() + " STMFirmware Major : " + v3 + " STMFirmware Minor : " + v4, MyBugfender.LogType.NONE);
                    if (getDevice() != null) {
                        firmwareVersion = DeviceUtils.formatVersion(v1, v2);
                        if (SmartDeviceType.isSmartVision(getDevice().getSmartDeviceType())) {
                            stmFirmwareVersion = DeviceUtils.formatVersion(v3, v4);
                        }
                    }
                    try {

                        reader.close();
                    } catch (Exception ex) {
                        MyBugfender.Log.e(TAG, ex);
                    }
                    MyBugfender.Log.w(TAG, getDeviceSerial() + " Firmware : " + firmwareVersion + " STMFirmware : " + stmFirmwareVersion, MyBugfender.LogType.QA);
                    if (listener != null)
                        listener.onTagsRead(getDevice(), CommandResponseParser.parseResponses(getDevice(), data, command.getCommandType(), command, 0, isLargePacketEnabled()), command.getStream());

                } else if (command.getCommandType() == CommandType.READ_CONFIGURATION_PARAMETER) {
                    BinaryReader reader = new BinaryReader(data);
                    MyBugfender.Log.d(TAG, getDeviceSerial() + " READ_CONFIGURATION_PARAMETER => " + DeviceUtils.bytesToHex(data), MyBugfender.LogType.QA);
                    command.setFlag(reader.read() == 1);
                    try {
                        reader.close();
                    } catch (Exception ex) {
                        MyBugfender.Log.e(TAG, ex);
                    }
                    if (listener != null)
                        listener.onTagsRead(getDevice(), CommandResponseParser.parseResponses(getDevice(), data, command.getCommandType(), command, 0, isLargePacketEnabled()), command.getStream());

                } else if (command.getCommandType() == CommandType.READ_ENERGY_METER_ALL_PARAMETER) {
                    // The reply spans five frames; the first 20 bytes of each are appended and the
                    // stream is parsed with the frame count once the fifth arrives.
                    energyMeterFrameCount += 1;

                    BinaryReader reader = new BinaryReader(data);
                    command.setFlag(reader.read() == 1);

                    try {
                        reader.close();
                    } catch (Exception ex) {
                        MyBugfender.Log.e(TAG, ex);
                    }

                    command.getStream().write(data, 0, 20);

                    if (energyMeterFrameCount == 5) {
                        if (listener != null)
                            listener.onTagsRead(getDevice(), CommandResponseParser.parseResponses(getDevice(), command.getStream().toByteArray(), command.getCommandType(), command, energyMeterFrameCount, isLargePacketEnabled()), command.getStream());
                        energyMeterFrameCount = 0;
                    }
                    return;
                } else if (command.getCommandType() == CommandType.SET_ENERGY_METER_CALIBRATION) {
                    // The second byte is the calibration result. A zero result is delivered at
                    // once; any other value increments receivedCount before delivery.
                    BinaryReader reader = new BinaryReader(data);
                    command.setFlag(reader.read() == 1);
                    int result = reader.read();
                    try {
                        reader.close();
                    } catch (Exception ex) {
                        MyBugfender.Log.e(TAG, ex);
                    }

                    if (result == 0) {
                        if (listener != null)
                            listener.onTagsRead(getDevice(), CommandResponseParser.parseResponses(getDevice(), data, command.getCommandType(), command, 0, isLargePacketEnabled()), command.getStream());

                        return;
                    } else {
                        command.setReceivedCount(command.getReceivedCount() + 1);
                        if (listener != null)
                            listener.onTagsRead(getDevice(), CommandResponseParser.parseResponses(getDevice(), data, command.getCommandType(), command, 0, isLargePacketEnabled()), command.getStream());
                    }
                } else if (command.getCommandType() == CommandType.GET_SH_APN) {

                    // The mode byte chooses the header layout. 8 or 9: one byte of frame count,
                    // parsed and delivered. 1 or 2: frame count and character count, with nothing
                    // delivered until the text is complete. Anything else: another flag byte and a
                    // little-endian 16-bit frame count. Each mode increments receivedCount so
                    // flagged frames that follow go to the payload branch.
                    BinaryReader reader = new BinaryReader(data);
                    command.setFlag(reader.read() == 1);

                    int delfaultFlag = reader.read();
                    if (delfaultFlag == 8 || delfaultFlag == 9) {

                        command.setReceivedCount(command.getReceivedCount() + 1);
                        command.setFrameCount(reader.read());

                        if (listener != null)
                            listener.onTagsRead(getDevice(), CommandResponseParser.parseResponses(getDevice(), data, command.getCommandType(), command, 0, isLargePacketEnabled()), command.getStream());
                    } else if (delfaultFlag == 1 || delfaultFlag == 2) {
                        command.setReceivedCount(command.getReceivedCount() + 1);
                        command.setFrameCount(reader.read());
                        command.setBlockIndex(reader.read());
                        // Returns before the reader is closed and before any delivery; the text is
                        // delivered from the payload branch.
                        return;
                    } else {

                        command.setReceivedCount(command.getReceivedCount() + 1);
                        command.setFlag(reader.read() == 1);
                        command.setFrameCount(reader.readUShortLE());

                        if (listener != null)
                            listener.onTagsRead(getDevice(), CommandResponseParser.parseResponses(getDevice(), data, command.getCommandType(), command, 0, isLargePacketEnabled()), command.getStream());
                    }

                    try {
                        reader.close();
                    } catch (Exception ex) {
                        MyBugfender.Log.e(TAG, ex);
                    }

                } else if (command.getCommandType() == CommandType.GET_CABINET_TYPE) {
                    MyBugfender.Log.d(TAG, getDeviceSerial() + " GET_CABINET_TYPE response => " + DeviceUtils.bytesToHex(data), MyBugfender.LogType.QA);
                    BinaryReader reader = new BinaryReader(data);
                    command.setFlag(reader.read() == 1);
                    if (listener != null)
                        listener.onTagsRead(getDevice(), CommandResponseParser.parseResponses(getDevice(), data, command.getCommandType(), command, 0, isLargePacketEnabled()), command.getStream());
                    try {
                        reader.close();
                    } catch (Exception ex) {
                        MyBugfender.Log.e(TAG, ex);
                    }
                    return;
                } else if (command.getCommandType() == CommandType.SET_STANDBY_MODE) {
                    MyBugfender.Log.d(TAG, getDeviceSerial() + " SET_STANDBY_MODE response => " + DeviceUtils.bytesToHex(data), MyBugfender.LogType.QA);
                    BinaryReader reader = new BinaryReader(data);
                    command.setFlag(reader.read() == 1);
                    if (listener != null)
                        listener.onTagsRead(getDevice(), CommandResponseParser.parseResponses(getDevice(), data, command.getCommandType(), command, 0, isLargePacketEnabled()), command.getStream());
                    try {
                        reader.close();
                    } catch (Exception ex) {
                        MyBugfender.Log.e(TAG, ex);
                    }
                    return;
                } else if (command.getCommandType() == CommandType.READ_DIAGNOSTIC_EVENT_INTERVAL) {
                    MyBugfender.Log.d(TAG, getDeviceSerial() + " DIAGNOSTIC_EVENT_INTERVAL response => " + DeviceUtils.bytesToHex(data), MyBugfender.LogType.QA);
                    BinaryReader reader = new BinaryReader(data);
                    command.setFlag(reader.read() == 1);
                    if (listener != null)
                        listener.onTagsRead(getDevice(), CommandResponseParser.parseResponses(getDevice(), data, command.getCommandType(), command, 0, isLargePacketEnabled()), command.getStream());
                    try {
                        reader.close();
                    } catch (Exception ex) {
                        MyBugfender.Log.e(TAG, ex);
                    }
                    return;
                } else if (command.getCommandType() == CommandType.READ_FCR_PARAMETERS) {
                    // Only a successful reply is delivered; a failure status is dropped silently.
                    MyBugfender.Log.d(TAG, getDeviceSerial() + " READ_FCR_PARAMETERS response => " + DeviceUtils.bytesToHex(data), MyBugfender.LogType.QA);
                    BinaryReader reader = new BinaryReader(data);
                    command.setFlag(reader.read() == 1);
                    if (command.getFlag()) {
                        if (listener != null)
                            listener.onTagsRead(getDevice(), CommandResponseParser.parseResponses(getDevice(), data, command.getCommandType(), command, 0, isLargePacketEnabled()), command.getStream());
                    }
                    try {
                        reader.close();
                    } catch (Exception ex) {
                        MyBugfender.Log.e(TAG, ex);
                    }
                    return;
                } else if (command.getCommandType() == CommandType.GUIDE_BOX_LENGTH_AND_WIDTH) {
                    MyBugfender.Log.d(TAG, getDeviceSerial() + " GUIDE_BOX_LENGTH_AND_WIDTH response => " + DeviceUtils.bytesToHex(data), MyBugfender.LogType.QA);
                    BinaryReader reader = new BinaryReader(data);
                    command.setFlag(reader.read() == 1);
                    if (listener != null)
                        listener.onTagsRead(getDevice(), CommandResponseParser.parseResponses(getDevice(), data, command.getCommandType(), command, 0, isLargePacketEnabled()), command.getStream());

                    try {
                        reader.close();
                    } catch (Exception ex) {
                        MyBugfender.Log.e(TAG, ex);
                    }
                    return;
                } else if (command.getCommandType() == CommandType.SET_CALIBRATE_DEVICE) {
                    BinaryReader reader = new BinaryReader(data);
                    command.setFlag(reader.read() == 1);
                    if (listener != null)
                        listener.onTagsRead(getDevice(), CommandResponseParser.parseResponses(getDevice(), data, command.getCommandType(), command, 0, isLargePacketEnabled()), command.getStream());
                    try {
                        reader.close();
                    } catch (Exception ex) {
                        MyBugfender.Log.e(TAG, ex);
                    }
                    return;
                } else if (command.getCommandType() == CommandType.READ_EVENT_X_TO_Y) {
                    // The header holds the record total as a little-endian 16-bit value; a success
                    // flag moves the following frames to the payload branch.
                    BinaryReader reader = new BinaryReader(data);
                    command.setFlag(reader.read() == 1);
                    command.setFrameCount(reader.readUShortLE());
                    if (command.getFlag()) {
                        command.setReceivedCount(command.getReceivedCount() + 1);
                    }

                    try {
                        reader.close();
                    } catch (Exception ex) {
                        MyBugfender.Log.e(TAG, ex);
                    }
                    if (listener != null)
                        listener.onTagsRead(getDevice(), CommandResponseParser.parseResponses(getDevice(), data, command.getCommandType(), command, 0, isLargePacketEnabled()), command.getStream());

                } else if (command.getCommandType() == CommandType.SET_DATA_PACKET_SIZE) {
                    // The device's acceptance sets largePacketEnabled, and
                    // requestPacketSize(false) then posts onDeviceConnected, completing the
                    // handshake on the packet-size path.
                    BinaryReader reader = new BinaryReader(data);
                    command.setFlag(reader.read() == 1);
                    largePacketEnabled = command.getFlag();
                    requestPacketSize(false);

                    if (listener != null)
                        listener.onTagsRead(getDevice(), CommandResponseParser.parseResponses(getDevice(), data, command.getCommandType(), command, 0, isLargePacketEnabled()), command.getStream());
                    return;
                } else {
                    // Generic header: flag plus a little-endian 16-bit frame count. STM_DFU never
                    // moves to the payload branch, so each of its replies is parsed here.
                    BinaryReader reader = new BinaryReader(data);
                    command.setFlag(reader.read() == 1);
                    command.setFrameCount(reader.readUShortLE());
                    if (command.getFlag() && command.getCommandType() != CommandType.STM_DFU) {
                        command.setReceivedCount(command.getReceivedCount() + 1);
                    }

                    try {
                        reader.close();
                    } catch (Exception ex) {
                        MyBugfender.Log.e(TAG, ex);
                    }
                    if (listener != null) {
                        // For this command the header frame is also kept in the stream before the
                        // reply is parsed.
                        if (command.getCommandType() == CommandType.DEVICE_FW_UPGRADE_USING_HUB) {
                            command.getStream().write(data);
                        }
                        listener.onTagsRead(getDevice(), CommandResponseParser.parseResponses(getDevice(), data, command.getCommandType(), command, 0, isLargePacketEnabled()), command.getStream());
                    }
                    return;
                }


            }
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }
    }

    /**
     * Sends stage number and stored password as one PROVIDE_MULTIPLE_PASSWORD payload. It returns
     * false when the stage is outside the device's range (4 stages for devices reporting
     * 4-password support, otherwise 5), which onData treats as the end of the sequence.
     */
    private synchronized boolean sendMultiPassword(int stage) {
        try {
            if (shouldStop("sendCommand"))
                return false;
            if (context == null) {
                return false;
            }

            if (getDevice() == null) {
                return false;
            }

            int max = SmartDeviceType.isPasswordCount4Supported(getDevice().getSmartDeviceType()) ? 4 : 5;
            if (stage < 0 || max <= stage) {
                return false;
            }

            // Passwords are looked up per device address and stage; a missing one is replaced by
            // the placeholder so the stage is still sent.
            String password = DeviceUtils.getPasswordByIndex(context, getDevice().getAddress(), stage);
            if (TextUtils.isEmpty(password)) {
                password = "WrongPasswordValue";
            }
            byte[] passwordBytes = (password).getBytes();

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            stream.write(stage);
            stream.write(passwordBytes);

            sendCommand(CommandType.PROVIDE_MULTIPLE_PASSWORD, stream.toByteArray());
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
            return false;
        }
        return true;
    }

    /**
     * Validates the adapter and address, closes any previous GATT client, then posts the actual
     * connect after connectDelay. Returning true only means the attempt was scheduled; success or
     * failure arrives in the GATT callback or the timeouts. Failures before scheduling report
     * "Connection Failed" and close with onDisconnected.
     */
    private boolean connectToAddress(final String address) {
        if (shouldStop("connect address"))
            return false;

        try {

            // Its return value is ignored; the bluetoothAdapter field is checked instead.
            initializeAdapter();
            if (bluetoothAdapter == null || address == null) {
                MyBugfender.Log.w(TAG, getDeviceSerial() + " BluetoothAdapter not initialized or unspecified address.", MyBugfender.LogType.QA);
                if (listener != null)
                    listener.onUpdate(getDevice(), "Connection Failed");
                close("connect", true);
                return false;
            }


            // Close any previous connection before opening a new one.
            if (gatt != null) {
                gatt.close();
                gatt = null;
            }
            // getRemoteDevice throws IllegalArgumentException for a malformed address, which lands
            // in the catch below and is reported as a connection failure.
            final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
            if (device == null) {
                MyBugfender.Log.w(TAG, getDeviceSerial() + " Device not found.  Unable to connect.", MyBugfender.LogType.QA);
                if (listener != null)
                    listener.onUpdate(getDevice(), "Connection Failed");
                close("connect", true);
                return false;
            }
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (handler == null || gattConnector == null)
                            return;

                        MyBugfender.Log.d(TAG, getDeviceSerial() + " Trying to create a new connection.", MyBugfender.LogType.QA);
                        // The address is stored only once the attempt starts, so reconnect can
                        // reuse it.
                        deviceAddress = address;

                        connectionState = STATE_CONNECTING;

                        //Cancel the Timer
                        handler.removeCallbacks(disconnectTimeoutRunnable);
                        // Disconnect if no connection is made within the timeout
                        handler.postDelayed(disconnectTimeoutRunnable, getConnectionTimeout(reconnectAttempts));

                        // The connect timeout is armed before connectGatt so a connection that
                        // never reports back still ends in reconnect.
                        connectGatt(device, 1000);

                    }
                }, connectDelay);


            }

            return true;
        } catch (Exception ex) {
            // On an exception the state is reset and "Connection Failed" is reported only if the
            // handshake had not finished.
            MyBugfender.Log.e(TAG, ex);
            connectionState = STATE_DISCONNECTED;
            if (listener != null && failureNotified == false)
                listener.onUpdate(getDevice(), "Connection Failed");
            close("connect", true);
        }
        return false;
    }

    /**
     * With disconnectEnable true and the link up, it exhausts the retries and calls
     * gatt.disconnect, so the stack's disconnect callback runs reconnect, which closes with
     * onDisconnected. In every other case it calls close directly, passing the flag, so false just
     * closes the client with no listener notification or retry.
     */
    public synchronized void disconnect(boolean disconnectEnable) {
        servicesReady = false;

        if (disconnectEnable)
            reconnectAttempts = maxReconnectAttempts;

        // The old state has to be captured before it is overwritten with STATE_DISCONNECTED below.
        boolean isDisconnected = isDisconnected();

        connectionState = STATE_DISCONNECTED;

        try {
            if (gatt != null) {
                if (isDisconnected)
                    close("disconnect", disconnectEnable);
                else {
                    if (disconnectEnable)
                        gatt.disconnect();
                    else
                        close("disconnect", disconnectEnable);
                }
            }
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }
    }

    /**
     * Write a given {@code BluetoothGattDescriptor} to the associated remote device.
     *
     * @param descriptor The descriptor to write to the associated remote device
     */
    public void writeDescriptor(BluetoothGattDescriptor descriptor) {
        try {
            if (shouldStop("writeDescriptor"))
                return;
            if (bluetoothAdapter == null || gatt == null) {
                MyBugfender.Log.w(TAG, getDeviceSerial() + " BluetoothAdapter not initialized (writeDescriptor)", MyBugfender.LogType.QA);
                return;
            }

            if (gatt != null) {
                boolean writeStatus = gatt.writeDescriptor(descriptor);
                MyBugfender.Log.w(TAG, getDeviceSerial() + " writeDescriptor result : " + writeStatus, MyBugfender.LogType.QA);
                // A false result starts the 3000 ms failure timer; a true one cancels a pending
                // one.
                scheduleWriteFailCheck(writeStatus);
            }
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }

    }

    /**
     * Request largest packet possible
     */
    private void requestPacketSize(boolean mtuUpgradeEnable) {
        // Marks the handshake as finished, which isConnected requires and which suppresses later
        // "Connection Failed" reports. With no listener it stops here and onDeviceConnected is
        // never sent.
        failureNotified = true;
        if (listener == null)
            return;

        // With an extended-packet device and the upgrade requested, completion waits for the
        // SET_DATA_PACKET_SIZE reply, which calls this again with false.
        if (isExtendedPacketEnabled() && mtuUpgradeEnable) {
            sendCommand(CommandType.SET_DATA_PACKET_SIZE, new byte[]{0x05, 0x01});
        } else {
            // The end of the handshake is announced through onDeviceConnected, posted to the
            // main looper.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null)
                        listener.onDeviceConnected(getDevice());
                }
            });
        }
    }

    /**
     * Writes the low three bytes of the numeric serial, little-endian, into bytes 7 to 9 of the
     * record in place. Example: serial 1193046 is 0x123456 and writes 0x56, 0x34, 0x12. Records
     * shorter than 16 bytes or serials with non-digits are left unchanged; a serial beyond the int
     * range throws in parseInt and is logged.
     */
    private void applySerialNumber(byte[] data) {
        try {
            if (data != null && data.length >= 16 && !TextUtils.isEmpty(getDevice().getSerialNumber()) && TextUtils.isDigitsOnly(getDevice().getSerialNumber())) {

                ByteBuffer buffer = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE);
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                buffer.putInt(Integer.parseInt(getDevice().getSerialNumber()));

                ByteBuffer wrapped = ByteBuffer.wrap(data);
                ((Buffer) wrapped).position(7);
                wrapped.put(Arrays.copyOfRange(buffer.array(), 0, 3));
            }
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }
    }

    // Commands whose payload carries a password
    private static boolean carriesPassword(CommandType type) {
        return type == CommandType.SET_VALIDATE_PASSWORD || type == CommandType.PROVIDE_MULTIPLE_PASSWORD;
    }

    /**
     * Builds the payload as the command's code byte followed by the value, records it as the
     * current command so the reply can be routed, then posts the write. Returns true once the
     * write is posted, not when it succeeds, and false when services are not ready, the command
     * characteristic is missing or commandType is null.
     */
    public boolean sendCommand(CommandType commandType, byte[] value) {
        try {

            // Password-carrying payloads are logged as hidden.
            MyBugfender.Log.d(TAG, getDeviceSerial() + " sendCommand " + (commandType == null ? "" : commandType.name()) + " | DataHex : " + (carriesPassword(commandType) ? "hidden" : DeviceUtils.bytesToHex(value)), MyBugfender.LogType.QA);
            if (shouldStop("sendCommand"))
                return false;
            if (!servicesReady || commandType == null || commandCharacteristic == null)
                return false;
            if (value == null) {
                value = new byte[]{};
            }

            // Password values shorter than 16 bytes are zero-padded to 16; longer ones are sent
            // whole. Example: a 3-character password becomes 16 bytes, so the payload is 17.
            if (commandType == CommandType.SET_VALIDATE_PASSWORD) {

                if (value.length < 16) {
                    byte[] newValue = new byte[16];
                    System.arraycopy(value, 0, newValue, 0, value.length);
                    value = newValue;
                }
            }

            byte[] payload = new byte[value.length + 1];
            payload[0] = commandType.getCodeByte();
            if (value.length > 0)
                System.arraycopy(value, 0, payload, 1, value.length);


            // This replaces any command still in flight, so replies to an earlier command are
            // routed as if they belonged to this one.
            setCurrentCommand(new DeviceScanState(commandType, payload));

            // STM_DFU data longer than one byte is written as given, without the code byte, while
            // the recorded command still holds the framed payload.
            if (commandType == CommandType.STM_DFU && value.length > 1) {
                writeCharacteristic(commandCharacteristic, value);
            } else {
                writeCharacteristic(commandCharacteristic, payload);
            }
            return true;
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
            return false;
        }
    }

    /**
     * A connection still in progress is closed first without retry. The per-connection state is
     * reset before connecting so the handshake starts fresh and reconnect gets a full set of
     * attempts.
     */
    public void connect(SmartDevice device) {
        if (shouldStop("connect device"))
            return;
        if (!isDisconnected()) {
            disconnect(false);
        }

        this.device = device;
        servicesReady = false;
        failureNotified = false;
        currentCommand = null;
        deviceProfile = null;
        reconnectAttempts = 0;

        if (this.listener != null)
            this.listener.onUpdate(getDevice(), "Connecting...");

        connectToAddress(device.getAddress());
    }

    /**
     * Replaces gatt with the client GattConnector creates, with all events going to gattCallback.
     */
    public boolean connectGatt(BluetoothDevice device, int priority) {
        gatt = gattConnector.connectGatt(context, device, false, gattCallback);

        return true;
    }

    /**
     * The settings value is in seconds. Example: a setting of 20 gives 20000 ms before
     * disconnectTimeoutRunnable fires.
     */
    private long getConnectionTimeout(int reconnectAttempts) {
        if (shouldStop("getDeviceConnectionTimeout"))
            return 35;
        return SettingsPrefs.getDeviceConnectionTimeout(context) * 1000L;
    }

    /**
     * The final cleanup after a drop: it exhausts the retries, cancels the connect, discovery and
     * RSSI timers on the main looper, then notifies the listener through onDeviceDisconnected.
     */
    private synchronized void onDisconnected() {
        servicesReady = false;
        reconnectAttempts = maxReconnectAttempts;

        connectionState = STATE_DISCONNECTED;

        try {
            if (handler != null)
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (handler != null) {
                            //Cancel the Timer
                            handler.removeCallbacks(disconnectTimeoutRunnable);
                            handler.removeCallbacks(discoverTimeoutRunnable);
                            handler.removeCallbacks(rssiRefresher);
                        }

                    }
                });
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }

        try {
            if (listener != null)
                listener.onDeviceDisconnected(getDevice());
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }
    }

    /**
     * Closes the GATT client but leaves the field set; connectToAddress closes it again before a
     * new attempt. With the flag true, onDisconnected then cancels the timers and reports
     * onDeviceDisconnected. Returns without doing anything after release.
     */
    public synchronized void close(String tag, boolean stopWatchdogEagle) {

        if (shouldStop("close()"))
            return;
        try {
            if (gatt != null) {
                gatt.close();
            }
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }

        if (stopWatchdogEagle) {
            onDisconnected();
        }
    }

    /**
     * Writes the characteristic value.
     *
     * @param characteristic the characteristic to write
     */
    private void writeCharacteristic(final BluetoothGattCharacteristic characteristic, final byte[] data) {
        try {
            if (shouldStop("writeCharacteristic"))
                return;
            if (bluetoothAdapter == null || gatt == null) {
                return;
            }

            if (handler == null)
                return;

            // Whether to hide the data in the log is decided now, because the current command may
            // change before the posted write runs.
            final boolean hideData = getCurrentCommand() != null && carriesPassword(getCurrentCommand().getCommandType());

            // Post the write with a short delay
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (characteristic != null) {
                        characteristic.setValue(data);
                    }
                    if (gatt != null) {
                        // The value is set and written 1 ms later on the main looper; the result
                        // feeds the 3000 ms failure timer like the descriptor write.
                        boolean writeStatus = gatt.writeCharacteristic(characteristic);
                        MyBugfender.Log.w(TAG, getDeviceSerial() + " | writeCharacteristic result : " + writeStatus + " | isConnected : " + isConnected() + " | DataHex : " + (hideData ? "hidden" : DeviceUtils.bytesToHex(data)), MyBugfender.LogType.QA);
                        scheduleWriteFailCheck(writeStatus);
                    }

                }
            }, 1);
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }

    }

    /**
     * Enable or disable notification on a give characteristic.
     *
     * @param characteristic Characteristic to act on.
     * @param enable         If true, enable notification.  False otherwise.
     */
    private void setNotification(BluetoothGattCharacteristic characteristic, boolean enable) {
        try {
            // Only the local notification switch is changed here; the device is told through the
            // descriptor write in enableNotifications.
            if (bluetoothAdapter == null || gatt == null) {
                MyBugfender.Log.w(TAG, getDeviceSerial() + " BluetoothAdapter not initialized (setCharacteristicNotification)", MyBugfender.LogType.QA);
                return;
            }

            if (gatt != null) {
                boolean setNotificationStatus = gatt.setCharacteristicNotification(characteristic, enable);
                MyBugfender.Log.w(TAG, getDeviceSerial() + " setCharacteristicNotification result : " + setNotificationStatus, MyBugfender.LogType.QA);
                // A refused notification setup starts the same 3000 ms failure timer as a failed
                // write.
                scheduleWriteFailCheck(setNotificationStatus);
            }
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }

    }

    /**
     * Returns null before connectGatt or after release; services are only listed once discovery
     * has completed.
     */
    public BluetoothGattService getService(UUID uuid) {
        return gatt == null ? null : gatt.getService(uuid);
    }

    /**
     * Handles one RSSI reading on the thread pool: it stores the reading with a timestamp on the
     * device, converts it to a distance using the calibrated TX power from settings and reports
     * both with a range label. onUpdateRssi is therefore called off the main thread.
     */
    private class RssiReadTask extends AsyncTask<Void, Void, Void> {
        private int rssi;
        private int status;

        RssiReadTask(int rssi, int status) {
            this.rssi = rssi;
            this.status = status;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Readings that arrive after release or without a device are dropped.
            if (context == null || listener == null || getDevice() == null) return null;
            getDevice().updateRssiReading(System.currentTimeMillis(), rssi);
            double irNew = RssiCalculator.calculateDistance(SettingsPrefs.getCalibratedTXPower(context), rssi);
            listener.onUpdateRssi(getDevice(), rssi, status, irNew, RssiCalculator.getRange(irNew).toString());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            rssiTask = null;
        }
    }
}
