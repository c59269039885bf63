package com.dravalix.scs.scscommunicationsdk

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import android.os.Looper
import timber.log.Timber
import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.Deque
import java.util.LinkedList
import java.util.Objects
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.atomic.AtomicInteger

/**
 * Manages our BLE connection with a device.
 */
abstract class BleManager(
    context: Context, // Let the concrete class know how many times it ought to retry connecting.
    val maxConnectionRetries: Int
) {
    /**
     * null once the weakly held context has been collected.
     */
    protected val context: Context?
        /**
         * Return the device context.
         *
         * @return the context.
         */
        get() = contextRef.get()
    /**
     * Return the bluetooth adapter for the manager
     *
     * @return the adapter or null if there was an error.
     */
    val adapter: BluetoothAdapter?
    /**
     * Return the current connection state.
     *
     * @return the connection state.
     */
    @Volatile
    var connectionState: Int = BluetoothProfile.STATE_DISCONNECTED
        private set

    /** The current Gatt we're connected to.  */
    @Volatile
    private var gatt: BluetoothGatt? = null

    /** The device we're connected to.  */
    @Volatile
    private var device: BluetoothDevice? = null
    /**
     * Return the callback.
     *
     * @return the callback.
     */
    @Volatile
    var mGattCallback: BleManagerGattCallback? = null
    /** Running on UI thread handler  */
    private val mainHandler: Handler

    /** Trying to reconnect to the device?  */
    @Volatile
    private var reconnecting = false
    // Keep track of how many times we've retried.
    @Volatile
    var mConnectionRetries: AtomicInteger = AtomicInteger()
    // Get a weak reference to prevent memory leaks.
    private val contextRef: WeakReference<Context>
    // Object used to synchronize.
    private val lock = Any()
    /**
     * Shared by every request. It marks that the request now at the head of the queue is on its
     * single retry.
     */
    @Volatile
    private var retrying = false

    /**
     * Construct our manager
     *
     * @param context        the context.
     * @param maxConnectionRetries the maximum number of times to try and connect to the device.
     */
    init {
        // Assign a weak reference to the context.
        contextRef = WeakReference(context)


        // Assign a bluetooth adapter.
        val bluetoothManager =
            contextRef.get()?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        adapter = bluetoothManager.adapter


        // Handler that runs work on the main thread.
        mainHandler = Handler(Looper.getMainLooper())
    }

    /**
     * Close the connection.
     */
    fun close() {
        // Runs later on the main thread, so callers see the fields cleared only after the posted
        // block runs. Posted work such as a reconnect queued after it sees the gatt already
        // closed.
        mainHandler.post {
            synchronized(lock) {
                if (gatt != null) {
                    Timber.d("Thread for BleManager.close()=%s", Thread.currentThread().name)
                    gatt?.close()
                    gatt = null
                }

                // Also sets connectionState to STATE_DISCONNECTED through the setter.
                connected = false
                reconnecting = false
                // With the callback cleared, enqueueRequest returns false until connect assigns a
                // new one.
                mGattCallback = null
                device = null
            }
        }
    }

    /**
     * Connect to our device.
     *
     * @param device the device to connect to.
     */
    fun connect(device: BluetoothDevice) {
        Timber.d("connect(): Trying to connect to %s", device.name)
        Timber.d("connect(): Thread=%s", Thread.currentThread().name)


        // We are already connected, ignore
        if (connected) {
            // Checked outside the lock.
            return
        }

        synchronized(lock) {
            reconnecting = true

            // Adapter connectGatt() was used
            if (gatt != null) {
                // A counter above zero means an earlier attempt on this gatt failed. The cached
                // object is then closed and replaced instead of reused. The counter is reset to 0
                // only on a successful connection.
                if (mConnectionRetries.get() <= 0) {
                    Timber.d("connect(): Re-connect with BluetoothGatt cached")
                    this.connectionState = BluetoothProfile.STATE_CONNECTING
                    // Reuses the cached gatt. The device and callback fields are left as they
                    // were.
                    gatt!!.connect()
                    return
                }
                Timber.d("connect(): Still cached for %s, so close and reset", device.name)
                gatt!!.close()
                gatt = null
                try {
                    // Pauses 500 ms with the lock held, between closing the old gatt and the new
                    // connectGatt below.
                    Thread.sleep(500)
                } catch (e: InterruptedException) {
                    // Do nothing.
                }
            }

            // Assign the device to our local global variable.
            this.device = device


            connectionState = BluetoothProfile.STATE_CONNECTING


            // Assign the current callback to this new callback.
            mGattCallback = gattCallback()

            // With no adapter, or the adapter off, connect returns without calling connectGatt.
            if (adapter == null || !adapter!!.isEnabled) {
                Timber.d("connect(): Adapter is off for %s, so disconnect", device.name)
                Timber.d("Thread connect.disconnect()=%s", Thread.currentThread().name)
                gatt?.disconnect()

                return
            }

            // Create a new connection.
            Timber.d("connect(): connectGatt() to %s", device.name)
            Timber.d("Thread connect.connectGatt()=%s", Thread.currentThread().name)
            // Needs the context still alive. If it has been collected, the !! throws.
            gatt = device.connectGatt(
                contextRef.get()!!, false, gattCallback(),
                BluetoothDevice.TRANSPORT_LE
            )
        }
    }

    val weakContext: WeakReference<Context>
        get() = contextRef

    /**
     * Connected to our device and everything is operational?
     *
     * Setting it also updates the connection state.
     */
    @Volatile
    protected var connected: Boolean = false
        set(value) {
            // Keeps connectionState in step with this flag: true gives STATE_CONNECTED, false
            // gives STATE_DISCONNECTED.
            field = value
            connectionState =
                if (value) BluetoothProfile.STATE_CONNECTED else BluetoothProfile.STATE_DISCONNECTED
        }

    /**
     * Get a GATT service
     *
     * @param serviceId the service id.
     * @return the GATT service. May return `null`.
     */
    fun getService(serviceId: UUID): BluetoothGattService? {
        // null when there is no gatt or the device does not expose the service.
        var service: BluetoothGattService? = null

        // We have a gatt object, see if we have the service.
        if (gatt != null) {
            service = gatt!!.getService(serviceId)
        }

        return service
    }

    /**
     * Generate a nice string representation of the write type.
     *
     * @param writeType the type.
     * @return the string.
     */
    protected fun getWriteType(writeType: Int): String {
        var type = ""

        // Maps each write type to its ATT name: no response is a Write Command, default is a Write
        // Request.
        when (writeType) {
            BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE -> type = "WRITE COMMAND"
            BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT -> type = "WRITE REQUEST"
            BluetoothGattCharacteristic.WRITE_TYPE_SIGNED -> type = "WRITE SIGNED"
            else -> type = "UNKNOWN: $writeType"
        }

        return type
    }

    /**
     * Disconnect from the device.
     *
     * @return `true` if successful.
     */
    @Synchronized
    fun disconnect(): Boolean {
        // Reset
        reconnecting = false

        // Check for an existing GATT.
        if (gatt == null) {
            // reconnecting is cleared even when there is no gatt. A drop seen after this does not
            // schedule a reconnect.
            return false
        }

        // Update the connection status.
        connectionState = BluetoothProfile.STATE_DISCONNECTING

        // Disconnect on the main thread.
        mainHandler.post {
            // gatt is read again on the main thread, since a close that ran first may have cleared
            // it.
            val currentGatt = gatt
            if (currentGatt != null) {
                Timber.d("Thread disconnect()=%s", Thread.currentThread().name)
                // Disconnect the connection.
                currentGatt.disconnect()
            }
        }

        // true means the disconnect was posted. The result comes through onConnectionStateChange.
        return true
    }

    /**
     * Write a descriptor. The parent characteristic is switched to the default
     * write type for the write and restored afterwards.
     *
     * @param descriptor The descriptor.
     * @return The result of the write.
     */
    private fun writeDescriptorInternal(descriptor: BluetoothGattDescriptor): BleManagerInitialisationResult {
        val currentGatt = gatt
        // Check the gatt is null.
        return if (currentGatt != null) {
            val nativeChar: BluetoothGattCharacteristic = descriptor.characteristic
            val previousWriteType: Int = nativeChar.writeType
            // The platform descriptor write takes its write type from the parent characteristic.
            // It is forced to default (with response) for this call, then restored even when the
            // write fails.
            nativeChar.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            val result: Boolean
            result = currentGatt.writeDescriptor(descriptor)
            nativeChar.writeType = previousWriteType
            if (result) BleManagerInitialisationResult.SUCCESS else BleManagerInitialisationResult.FAILED
        } else {
            BleManagerInitialisationResult.GATT_NULL
        }
    }

    /**
     * Enable notifications for a characteristic and write the client config descriptor.
     */
    private fun internalEnableNotifications(characteristic: BluetoothGattCharacteristic?): BleManagerInitialisationResult {
        val currentGatt = gatt ?: return BleManagerInitialisationResult.GATT_NULL
        if (characteristic == null) {
            return BleManagerInitialisationResult.CHARACTERISTIC_NULL
        }
        // Only PROPERTY_NOTIFY is accepted. A characteristic that supports only indications
        // returns PROPERTY_MISSING.
        if ((characteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
            return BleManagerInitialisationResult.PROPERTY_MISSING
        }
        Timber.d("Enabling write notification for characteristic: %s", characteristic.uuid)
        // Tell gatt object we are listening to changes on this characteristic.
        currentGatt.setCharacteristicNotification(characteristic, true)

        // Get the client config descriptor from the characteristic.
        val clientConfig: BluetoothGattDescriptor? =
            characteristic.getDescriptor(CLIENT_CONFIG_DESCRIPTOR_UUID)
        // setCharacteristicNotification only turns on local delivery. The client config descriptor
        // must also be written before the device sends notifications. Without that descriptor,
        // DESCRIPTOR_NULL is returned.
        return if (clientConfig != null) {
            clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
            Timber.d("BLEManager.enableNotifications().writeDescriptor(): %s", characteristic.uuid)

            // Execute the write descriptor request.
            writeDescriptorInternal(clientConfig)
        } else {
            BleManagerInitialisationResult.DESCRIPTOR_NULL
        }
    }

    private fun internalReadCharacteristic(characteristic: BluetoothGattCharacteristic?): BleManagerInitialisationResult {
        val currentGatt = gatt
        return when {
            currentGatt == null -> BleManagerInitialisationResult.GATT_NULL
            characteristic == null -> BleManagerInitialisationResult.CHARACTERISTIC_NULL
            (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_READ) == 0 ->
                BleManagerInitialisationResult.PROPERTY_MISSING
            // A false return from the platform call is reported as FAILED, which is what the retry
            // handling acts on.
            currentGatt.readCharacteristic(characteristic) -> BleManagerInitialisationResult.SUCCESS
            else -> BleManagerInitialisationResult.FAILED
        }
    }

    private fun internalReadDescriptor(descriptor: BluetoothGattDescriptor?): BleManagerInitialisationResult {
        val currentGatt = gatt
        return when {
            currentGatt == null -> BleManagerInitialisationResult.GATT_NULL
            descriptor == null -> BleManagerInitialisationResult.DESCRIPTOR_NULL
            currentGatt.readDescriptor(descriptor) -> BleManagerInitialisationResult.SUCCESS
            else -> BleManagerInitialisationResult.FAILED
        }
    }

    private fun internalWriteCharacteristic(characteristic: BluetoothGattCharacteristic?): BleManagerInitialisationResult {
        val currentGatt = gatt
        return when {
            currentGatt == null -> BleManagerInitialisationResult.GATT_NULL
            characteristic == null -> BleManagerInitialisationResult.CHARACTERISTIC_NULL
            (characteristic.properties and
                    (BluetoothGattCharacteristic.PROPERTY_WRITE
                            or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0 ->
                BleManagerInitialisationResult.PROPERTY_MISSING
            currentGatt.writeCharacteristic(characteristic) -> BleManagerInitialisationResult.SUCCESS
            else -> BleManagerInitialisationResult.FAILED
        }
    }

    private fun internalWriteDescriptor(descriptor: BluetoothGattDescriptor?): BleManagerInitialisationResult {
        return if (gatt != null) {
            descriptor?.let { writeDescriptorInternal(it) }
                ?: BleManagerInitialisationResult.DESCRIPTOR_NULL
        } else {
            BleManagerInitialisationResult.GATT_NULL
        }
    }

    fun enableNotifications(characteristic: BluetoothGattCharacteristic): Boolean {
        return enqueueRequest(Request.newEnableNotificationsRequest(characteristic))
    }

    fun readCharacteristic(
        characteristic: BluetoothGattCharacteristic,
        ignoreFail: Boolean,
        retry: Boolean, waitBefore: Int
    ): Boolean {
        return enqueueRequest(Request.newReadRequest(characteristic, ignoreFail, retry, waitBefore))
    }

    protected fun readDescriptor(descriptor: BluetoothGattDescriptor): Boolean {
        return enqueueRequest(Request.newReadRequest(descriptor))
    }

    fun writeCharacteristic(
        characteristic: BluetoothGattCharacteristic?,
        ignoreFail: Boolean,
        retry: Boolean, waitBefore: Int
    ): Boolean {
        return if (characteristic != null) {
            // Whatever value is set on the characteristic when this is called is what gets queued.
            val data = characteristic.value
            enqueueRequest(
                Request.newWriteRequest(
                    characteristic,
                    data,
                    ignoreFail,
                    retry, waitBefore
                )
            )
        } else false
    }

    protected fun writeDescriptor(descriptor: BluetoothGattDescriptor): Boolean {
        val data = descriptor.value
        return enqueueRequest(Request.newWriteRequest(descriptor, data))
    }

    /**
     * true means only that the request was queued. The outcome arrives through the callbacks or
     * the error methods. false means there is no callback, so nothing was queued.
     */
    private fun enqueueRequest(request: Request): Boolean {
        val callback = mGattCallback
        if (callback != null) {
            callback.mTaskQueue.add(request)
            callback.nextRequest()
            return true
        }
        return false
    }

    protected abstract fun gattCallback(): BleManagerGattCallback

    class Request {
        enum class Type {
            WRITE, READ, WRITE_DESCRIPTOR, READ_DESCRIPTOR, ENABLE_NOTIFICATIONS, ENABLE_INDICATIONS, ENABLE_SERVICE_CHANGED_INDICATIONS
        }

        val type: Type
        val characteristic: BluetoothGattCharacteristic?
        val descriptor: BluetoothGattDescriptor?
        val value: ByteArray?
        val writeType: Int
        val ignoreFail: Boolean
        val retry: Boolean
        val delay: Int

        private constructor(type: Type, characteristic: BluetoothGattCharacteristic) {
            this.type = type
            this.characteristic = characteristic
            this.descriptor = null
            value = null
            writeType = 0
            this.ignoreFail = false
            this.retry = false
            this.delay = 0
        }

        private constructor(
            type: Type, characteristic: BluetoothGattCharacteristic, ignoreFail: Boolean,
            retry: Boolean, delayMs: Int
        ) {
            this.type = type
            this.characteristic = characteristic
            this.descriptor = null
            value = null
            writeType = 0
            this.ignoreFail = ignoreFail
            this.retry = retry
            this.delay = delayMs
        }

        private constructor(
            type: Type, characteristic: BluetoothGattCharacteristic, writeType: Int,
            value: ByteArray, offset: Int, length: Int, ignoreFail: Boolean,
            retry: Boolean, delayMs: Int
        ) {
            this.type = type
            this.characteristic = characteristic
            this.descriptor = null
            // The bytes are copied, so later changes to the caller's array do not alter a queued
            // write.
            this.value = copy(value, offset, length)
            this.writeType = writeType
            this.ignoreFail = ignoreFail
            this.retry = retry
            this.delay = delayMs
        }

        private constructor(type: Type, descriptor: BluetoothGattDescriptor) {
            this.type = type
            this.characteristic = null
            this.descriptor = descriptor
            value = null
            writeType = 0
            this.ignoreFail = false
            this.retry = false
            this.delay = 0
        }

        private constructor(
            type: Type, descriptor: BluetoothGattDescriptor, value: ByteArray,
            offset: Int, length: Int
        ) {
            this.type = type
            this.characteristic = null
            this.descriptor = descriptor
            this.value = copy(value, offset, length)
            writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            this.ignoreFail = false
            this.retry = false
            this.delay = 0
        }

        /**
         * value is compared by content, so two requests with equal bytes are equal.
         */
        public override fun equals(o: Any?): Boolean {
            if (this === o) {
                return true
            }
            if (o == null || Request::class.java != o.javaClass) {
                return false
            }
            val request: Request = o as Request
            return writeType == request.writeType && ignoreFail == request.ignoreFail &&
                    retry == request.retry && delay == request.delay &&
                    type == request.type && characteristic == request.characteristic &&
                    descriptor == request.descriptor && Arrays.equals(value, request.value)
        }

        public override fun hashCode(): Int {
            var result: Int =
                Objects.hash(type, characteristic, descriptor, writeType, ignoreFail, retry, delay)
            // Mixes in the content hash of value, matching equals.
            result = 31 * result + Arrays.hashCode(value)
            return result
        }

        public override fun toString(): String {
            return "Request{" +
                    "type=" + type.name +
                    ", characteristic=" + characteristic?.uuid +
                    ", value=" + Arrays.toString(value) +
                    ", writeType=" + writeType +
                    ", ignoreFail=" + ignoreFail +
                    ", retry=" + retry +
                    ", delay=" + delay +
                    '}'
        }

        companion object {
            /**
             * Copy up to [length] bytes of [value] starting at [offset].
             *
             * @return the copy, or `null` when there is no value or the offset is past its end.
             */
            private fun copy(value: ByteArray?, offset: Int, length: Int): ByteArray? {
                // An offset equal to the size yields an empty array, and a larger one yields null.
                // Example: size 10, offset 4, length 20 copies 6 bytes. A negative offset or
                // length makes the allocation or copy throw.
                return if (value != null && offset <= value.size) {
                    val len = Math.min(value.size - offset, length)
                    val tmp = ByteArray(len)
                    System.arraycopy(value, offset, tmp, 0, len)
                    tmp
                } else {
                    null
                }
            }

            internal fun newWriteRequest(
                characteristic: BluetoothGattCharacteristic, value: ByteArray,
                ignoreFail: Boolean, retry: Boolean, delayMs: Int
            ): Request {
                // Takes the characteristic's write type as it is at the moment the request is
                // built.
                return Request(
                    Type.WRITE, characteristic, characteristic.writeType, value, 0, value.size,
                    ignoreFail, retry, delayMs
                )
            }

            internal fun newWriteRequest(
                characteristic: BluetoothGattCharacteristic, value: ByteArray, writeType: Int,
                ignoreFail: Boolean, retry: Boolean, delayMs: Int
            ): Request {
                return Request(
                    Type.WRITE, characteristic, writeType, value, 0, value.size,
                    ignoreFail, retry, delayMs
                )
            }

            internal fun newWriteRequest(
                characteristic: BluetoothGattCharacteristic, value: ByteArray,
                offset: Int, length: Int,
                ignoreFail: Boolean, retry: Boolean, delayMs: Int
            ): Request {
                return Request(
                    Type.WRITE, characteristic, characteristic.writeType, value, offset,
                    length, ignoreFail, retry, delayMs
                )
            }

            internal fun newWriteRequest(
                characteristic: BluetoothGattCharacteristic, value: ByteArray, offset: Int,
                length: Int, writeType: Int,
                ignoreFail: Boolean, retry: Boolean, delayMs: Int
            ): Request {
                return Request(
                    Type.WRITE, characteristic, writeType, value, offset, length, ignoreFail,
                    retry, delayMs
                )
            }

            internal fun newReadRequest(
                characteristic: BluetoothGattCharacteristic,
                ignoreFail: Boolean, retry: Boolean, delayMs: Int
            ): Request {
                return Request(Type.READ, characteristic, ignoreFail, retry, delayMs)
            }

            fun newWriteRequest(
                descriptor: BluetoothGattDescriptor, value: ByteArray,
                offset: Int, length: Int
            ): Request {
                return Request(Type.WRITE_DESCRIPTOR, descriptor, value, offset, length)
            }

            internal fun newReadRequest(descriptor: BluetoothGattDescriptor): Request {
                return Request(Type.READ_DESCRIPTOR, descriptor)
            }

            internal fun newWriteRequest(
                descriptor: BluetoothGattDescriptor,
                value: ByteArray
            ): Request {
                return Request(Type.WRITE_DESCRIPTOR, descriptor, value, 0, value.size)
            }

            internal fun newEnableNotificationsRequest(characteristic: BluetoothGattCharacteristic): Request {
                return Request(Type.ENABLE_NOTIFICATIONS, characteristic)
            }
        }
    }

    /**
     * A wrapper around a Gatt Callback.
     */
    abstract class BleManagerGattCallback(private val manager: BleManager) : BluetoothGattCallback() {
        /**
         * Filled from initGatt after discovery. It is non-null only during the init phase.
         */
        private var deviceQueue: Deque<Request?>? = null
        private var deviceQueueActive = false
        /**
         * Caller requests, added from the caller's thread while the GATT callbacks poll them.
         * Polled only when the init queue is empty or absent.
         */
        val mTaskQueue: Deque<Request> = ConcurrentLinkedDeque()
        /**
         * Starts set, so requests queued before onServicesDiscovered succeeds stay in mTaskQueue
         * and nothing is sent.
         */
        @Volatile
        private var busy = true


        /**
         * Runs once per discovery, after the last init request is dispatched.
         */
        internal open fun onDeviceReady() {}

        internal open fun onCharacteristicWrite(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic
        ) {
        }

        internal open fun onCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic
        ) {
        }


        internal open fun onDescriptorWrite(
            gatt: BluetoothGatt,
            descriptor: BluetoothGattDescriptor
        ) {
        }

        protected fun onDescriptorRead(
            gatt: BluetoothGatt,
            descriptor: BluetoothGattDescriptor
        ) {
        }


        /**
         * Ends the request in flight as a final failure in nextRequest does: `busy` is cleared and
         * both queues are emptied, so no later request runs after it.
         */
        private fun abandonRequests() {
            busy = false
            mTaskQueue.clear()
            if (deviceQueue != null) {
                deviceQueue!!.clear()
            }
        }

        /**
         * Sends at most one GATT operation at a time. `busy` stays set from dispatch until a
         * callback clears it, so a second call while an operation is pending returns at once.
         * Synchronized, as the caller's thread and the GATT callbacks both call it. The init queue
         * from initGatt is drained before anything in mTaskQueue.
         */
        @Synchronized
        internal fun nextRequest() {
            if (busy) {
                return
            }

            // Check the device queue.
            var request: Request? = if (deviceQueue != null) deviceQueue!!.poll() else null
            // Once the init queue runs dry, it is dropped and onDeviceReady fires once. Only then
            // is mTaskQueue polled.
            if (request == null) {
                // Check if were pulling from the device queue.
                if (deviceQueueActive) {
                    // Reset the device queue.
                    deviceQueue = null
                    deviceQueueActive = false
                    // Call the device is ready method if we had a device queue.
                    onDeviceReady()
                }
                // Get the task from the original queue.
                request = mTaskQueue.poll()
                if (request == null) {
                    return
                }
            }
            busy = true
            var result = BleManagerInitialisationResult.FAILED
            // A retry waits a fixed 10 ms instead of the request's own delay. Either wait blocks
            // whatever thread called nextRequest.
            if (manager.retrying) {
                try {
                    Timber.d(request.toString())
                    Thread.sleep(10)
                } catch (e: InterruptedException) {
                    Timber.e(e)
                }
            } else if (request.delay > 0) {
                try {
                    Thread.sleep(request.delay.toLong())
                } catch (e: InterruptedException) {
                    Timber.e(e)
                }
            }
            // ENABLE_INDICATIONS and ENABLE_SERVICE_CHANGED_INDICATIONS reach the else branch.
            // There `result` stays FAILED, so they go through the retry and ignoreFail handling
            // below.
            when (request.type) {
                Request.Type.WRITE -> {
                    val characteristic: BluetoothGattCharacteristic? = request.characteristic
                    // The platform writes the characteristic object's current value and write
                    // type. So the request's copied bytes and type are put back on the shared
                    // object just before the write.
                    characteristic!!.setValue(request.value)
                    characteristic.writeType = request.writeType
                    result = manager.internalWriteCharacteristic(characteristic)
                }
                Request.Type.READ -> {
                    result = manager.internalReadCharacteristic(request.characteristic)
                }
                Request.Type.READ_DESCRIPTOR -> {
                    result = manager.internalReadDescriptor(request.descriptor)
                }
                Request.Type.WRITE_DESCRIPTOR -> {
                    val bluetoothGattDescriptor: BluetoothGattDescriptor? = request.descriptor
                    val v: ByteArray? = request.value
                    bluetoothGattDescriptor!!.setValue(v)
                    result = manager.internalWriteDescriptor(bluetoothGattDescriptor)
                }
                Request.Type.ENABLE_NOTIFICATIONS -> {
                    result = manager.internalEnableNotifications(request.characteristic)
                }
                else -> Timber.d("nextRequest(): unsupported request type %s", request.type.name)
            }
            // Each null or missing-property result clears both queues, clears `busy`, as nothing
            // was sent, and reports an error.
            when (result) {
                BleManagerInitialisationResult.GATT_NULL -> {
                    mTaskQueue.clear()
                    if (deviceQueue != null) {
                        deviceQueue!!.clear()
                    }
                    busy = false
                    onError(
                        manager.device,
                        BleManagerGattError.CONNECTGATTFAILED_ERROR,
                        BluetoothGatt.GATT_FAILURE
                    )
                }
                BleManagerInitialisationResult.CHARACTERISTIC_NULL -> {
                    mTaskQueue.clear()
                    if (deviceQueue != null) {
                        deviceQueue!!.clear()
                    }
                    busy = false
                    onCharacteristicError(
                        manager.device,
                        BleManagerGattCharacteristicError.ERROR_CHARACTERISTIC_NULL,
                        request.characteristic
                    )
                }
                BleManagerInitialisationResult.DESCRIPTOR_NULL -> {
                    mTaskQueue.clear()
                    if (deviceQueue != null) {
                        deviceQueue!!.clear()
                    }
                    busy = false
                    onDescriptorError(
                        manager.device,
                        BleManagerGattDescriptorError.DISCONNECTION_ERROR,
                        request.descriptor
                    )
                }
                BleManagerInitialisationResult.PROPERTY_MISSING -> {
                    mTaskQueue.clear()
                    if (deviceQueue != null) {
                        deviceQueue!!.clear()
                    }
                    busy = false
                    onCharacteristicError(
                        manager.device,
                        BleManagerGattCharacteristicError.MISSING_WRITE_PROPERTY_ERROR,
                        request.characteristic
                    )
                }
                // A failing request with retry set is put back at the head of the queue it came
                // from and tried once more, with `retrying` set. If it fails again, `retrying` is
                // cleared and it is treated as a final failure.
                BleManagerInitialisationResult.FAILED ->                 // See if we should retry
                    if (request.retry && !manager.retrying) {
                        manager.retrying = true
                        if (deviceQueueActive) {
                            deviceQueue!!.addFirst(request)
                        } else {
                            mTaskQueue.addFirst(request)
                        }
                        busy = false
                        nextRequest()
                    } else {
                        manager.retrying = false
                        busy = false

                        // See if we should ignore the fail.
                        if (request.ignoreFail) {
                            // With ignoreFail set, the failure is dropped and the next request is
                            // sent. No error callback runs.
                            nextRequest()
                        } else {
                            // A final failure empties both queues before reporting, so no later
                            // request runs after it.
                            mTaskQueue.clear()
                            if (deviceQueue != null) {
                                deviceQueue!!.clear()
                            }
                            // Process the fail.
                            if (request.characteristic != null) {
                                if (request.type == Request.Type.READ) {
                                    onCharacteristicError(
                                        manager.device,
                                        BleManagerGattCharacteristicError.ERROR_READ_CHARACTERISTIC,
                                        request.characteristic
                                    )
                                } else if (request.type == Request.Type.WRITE) {
                                    onCharacteristicError(
                                        manager.device,
                                        BleManagerGattCharacteristicError.WRITE_ERROR,
                                        request.characteristic
                                    )
                                }
                            } else if (request.descriptor != null) {
                                if (request.type == Request.Type.READ_DESCRIPTOR) {
                                    onDescriptorError(
                                        manager.device,
                                        BleManagerGattDescriptorError.READ_ERROR,
                                        request.descriptor
                                    )
                                } else if (request.type == Request.Type.WRITE_DESCRIPTOR) {
                                    onDescriptorError(
                                        manager.device,
                                        BleManagerGattDescriptorError.WRITE_ERROR,
                                        request.descriptor
                                    )
                                }
                            }
                        }
                    }
                    else -> {}
            }
        }

        /**
         * Called when a characteristic read has completed.
         */
        override fun onCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            // See what the status was.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Only GATT_SUCCESS moves the queue on. Insufficient authentication is reported
                // but leaves `busy` set.
                onCharacteristicRead(gatt, characteristic)
                busy = false
                nextRequest()
            } else if (status == BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION) {
                // The request is not retried here. retry and ignoreFail apply only when the
                // platform call itself returns false.
                onCharacteristicError(
                    gatt.device,
                    BleManagerGattCharacteristicError.ERROR_READ_CHARACTERISTIC,
                    characteristic
                )
            } else {
                // Any other failure status ends the request as a final failure does.
                abandonRequests()
                onCharacteristicError(
                    gatt.device,
                    BleManagerGattCharacteristicError.ERROR_READ_CHARACTERISTIC,
                    characteristic
                )
            }
        }

        /**
         * Called when new characteristic is written
         */
        override fun onCharacteristicWrite(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            // See what the status was.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onCharacteristicWrite(gatt, characteristic)
                busy = false
                nextRequest()
            } else if (status == BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION) {
                onCharacteristicError(
                    gatt.device,
                    BleManagerGattCharacteristicError.WRITE_ERROR,
                    characteristic
                )
            } else {
                // Any other failure status ends the request as a final failure does.
                abandonRequests()
                onCharacteristicError(
                    gatt.device,
                    BleManagerGattCharacteristicError.WRITE_ERROR,
                    characteristic
                )
            }
        }

        /**
         * Called when of the Gatt connection status has changed.
         */
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            Timber.d("onConnectionStateChange:%s, status=%s, newState=%s", manager.device!!.name, status, newState)
            Timber.d(ThreadUtil.getThreadSignature())

            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                // A connection reported while the adapter is off or missing is closed and reported
                // as ERROR_BLE_ADAPTER_OFF rather than used.
                if (manager.adapter == null || !manager.adapter!!.isEnabled) {
                    // Connected while the adapter is off: report it as an adapter error.
                    Timber.d(
                        "onConnectionStateChange:%s, status=%s, newState=%s",
                        manager.device!!.name, status, newState
                    )
                    Timber.d(ThreadUtil.getThreadSignature())

                    manager.close()
                    onError(gatt.device, BleManagerGattError.CONNECTION_ERROR, status)
                    return
                }

                Timber.d("onConnectionStateChange.connected: %s", gatt.device.address)

                // Reset the retries and mark as connected.
                manager.mConnectionRetries.set(0)
                manager.connected = true
                // Service discovery is started 250 ms later on the main thread, not inside this
                // callback.
                manager.reconnecting = false

                // Wait a bit and try and get the services.
                manager.mainHandler.postDelayed({ gatt.discoverServices() }, 250)
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    Timber.d(
                        "onConnectionStateChange: %s, status=%s",
                        manager.device!!.name, Integer.toHexString(status)
                    )
                }

                // The link is gone. Setting busy and dropping both queues keeps anything pending
                // from being sent. They start again only after a new service discovery.
                busy = true

                // Clear the device queue.
                deviceQueue = null

                // Clear the task queue.
                mTaskQueue.clear()


                // Report the disconnection if we were connected.
                val wasConnected = manager.connected
                if (manager.connected) {
                    // Reconnect is suggested to the subclass when the drop had a non-success
                    // status, or the adapter is missing or off.
                    val attemptToReconnect =
                        status != BluetoothGatt.GATT_SUCCESS || manager.adapter == null || !manager.adapter!!.isEnabled
                    manager.connected = false

                    // Close the device connection.
                    Timber.d("onConnectionStateChange:%s, disconnected", gatt.device.name)

                    // close is posted, so `reconnecting` is still the value from before the drop
                    // when it is checked below.
                    manager.close()
                    onDeviceDisconnected(false, attemptToReconnect)
                }

                if (manager.reconnecting) {
                    manager.mConnectionRetries.incrementAndGet()
                    // Example: with maxConnectionRetries = 3, drops 1 to 3 each schedule a new
                    // connect. The fourth falls through to the error path below.
                    if (manager.mConnectionRetries.get() <= manager.maxConnectionRetries) {
                        manager.mainHandler.post(Runnable {
                            Timber.d(
                                "onConnectionStateChange:%s, reconnecting",
                                manager.device!!.name
                            )
                            Timber.d(ThreadUtil.getThreadSignature())
                            // Even with the adapter off, connect is still called. It then returns
                            // before connectGatt.
                            if (manager.adapter == null || !manager.adapter!!.isEnabled) {
                                manager.close()
                                onError(gatt.device, BleManagerGattError.CONNECTION_ERROR, status)
                            }
                            // Posted after close, so connect finds the gatt already cleared
                            // whenever close ran. Otherwise the raised counter makes connect
                            // discard the cached gatt.
                            manager.connect(gatt.device)
                        }
                        )
                        return
                    }
                }

                // A drop already reported through onDeviceDisconnected, or a clean disconnect,
                // ends here. Anything else is closed and reported as
                // ERROR_CONNECTION_STATE_CHANGE.
                if (wasConnected || status == BluetoothGatt.GATT_SUCCESS) {
                    return
                }
            } else {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    Timber.d(
                        "onConnectionStateChange: %s, status=%s",
                        manager.device!!.name, Integer.toHexString(status)
                    )
                }
                // Any other state, or a connect that did not succeed, lands here. The connection
                // is marked down and the error reported below.
                manager.connected = false
            }
            // Close the device gatt.
            manager.close()
            onError(gatt.device, BleManagerGattError.CONNECTION_ERROR, status)
        }

        /**
         * Called when a characteristic change notification comes from the Gatt.
         */
        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic
        ) {
            // Do nothing.
        }

        /**
         * Called when a descriptor write event comes from the Gatt.
         */
        override fun onDescriptorWrite(
            gatt: BluetoothGatt,
            descriptor: BluetoothGattDescriptor,
            status: Int
        ) {
            // See what the status was.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onDescriptorWrite(gatt, descriptor)
                busy = false
                nextRequest()
            } else if (status == BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION) {
                onDescriptorError(
                    gatt.device,
                    BleManagerGattDescriptorError.WRITE_ERROR,
                    descriptor
                )
            } else {
                // Any other failure status ends the request as a final failure does.
                abandonRequests()
                onDescriptorError(
                    gatt.device,
                    BleManagerGattDescriptorError.WRITE_ERROR,
                    descriptor
                )
            }
        }

        /**
         * Called when a descriptor read event comes from the Gatt.
         */
        override fun onDescriptorRead(
            gatt: BluetoothGatt,
            descriptor: BluetoothGattDescriptor,
            status: Int
        ) {
            // See what the status was.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onDescriptorRead(gatt, descriptor)
                busy = false
                nextRequest()
            } else if (status == BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION) {
                onDescriptorError(
                    gatt.device,
                    BleManagerGattDescriptorError.READ_ERROR,
                    descriptor
                )
            } else {
                // Any other failure status ends the request as a final failure does.
                abandonRequests()
                onDescriptorError(
                    gatt.device,
                    BleManagerGattDescriptorError.READ_ERROR,
                    descriptor
                )
            }
        }

        /**
         * Called when services have been discovered on the remote device.
         */
        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            Timber.d(ThreadUtil.getThreadSignature())

            // The services were discovered correctly.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // If we have the required services, we can initialise the device
                if (isRequiredServiceSupported(gatt)) {
                    // Activate the device queue.
                    deviceQueueActive = true
                    // Get the device initialisation queue.
                    deviceQueue = initGatt(gatt) ?: LinkedList()

                    // Clear the busy state
                    busy = false

                    // Wait before sending the first request.
                    try {
                        // `busy` is cleared and the init queue set before this 500 ms pause. The
                        // pause blocks the callback thread before the first request is sent.
                        Thread.sleep(500)
                    } catch (e: InterruptedException) {
                        Timber.e(e)
                    }

                    // If initGatt returned null, the empty queue makes this call end the init
                    // phase at once and invoke onDeviceReady.
                    nextRequest()
                    // Required service not supported on connected device
                } else {
                    // A device without the required service is disconnected. The error is reported
                    // through onConnectionStateChange.
                    manager.disconnect()
                }
            } else {
                onError(gatt.device, BleManagerGattError.SERVICE_DISCOVERY_FAILED_ERROR, status)
            }
        }

        /**
         * Check whether the desired profile is supported by the device. This simply
         * verifies the presence of a service supporting the profile.
         *
         * @return true if the service is supported.
         */
        protected abstract fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean

        /**
         * Initialise the required gatt services and return the device's initialisation queue.
         *
         * @param gatt the gatt connection.
         * @return a queue of initialisation requests, or `null` for none.
         */
        protected abstract fun initGatt(gatt: BluetoothGatt?): Deque<Request?>?

        /// region [Abstract]
        /**
         * Called when a BLE error has happened
         *
         * @param device the device the error happened on.
         * @param error  A BLE Error
         * @param status the gatt status.
         */
        protected abstract fun onError(
            device: BluetoothDevice?,
            error: BleManagerGattError,
            status: Int
        )

        protected abstract fun onCharacteristicError(
            bluetoothDevice: BluetoothDevice?,
            error: BleManagerGattCharacteristicError,
            characteristic: BluetoothGattCharacteristic?
        )

        protected abstract fun onDescriptorError(
            bluetoothDevice: BluetoothDevice?,
            errorCode: BleManagerGattDescriptorError,
            descriptor: BluetoothGattDescriptor?
        )

        /**
         * Called only when the drop happens while connected. The second argument is true when
         * reconnecting is advised.
         */
        protected abstract fun onDeviceDisconnected(reconnect: Boolean, error: Boolean)
        /// endregion
    }

    companion object {
        /// CLIENT_CONFIG_DESCRIPTOR_UUID:
        /// This enables the notification and indication services on a BLE device.
        /// By default, notifications and indications are turned off and can be turned
        /// on by sending 0x01 and 0x02 respectively to the CLIENT_CONFIG_DESCRIPTOR device.
        private val CLIENT_CONFIG_DESCRIPTOR_UUID: UUID =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
