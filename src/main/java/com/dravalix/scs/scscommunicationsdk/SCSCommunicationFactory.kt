package com.dravalix.scs.scscommunicationsdk

import android.content.Context

/**
 * All create overloads share one instance. Only the first call's arguments take effect, and later
 * calls return that instance whatever they pass.
 */
object SCSCommunicationFactory {
    /**
     * Singleton instance shared by all the create overloads
     */
    @Volatile
    private var instance: BaseCommunicationImpl? = null

    fun create(
        context: Context,
        sdkKey: String,
        validatedTimeMs: Long,
        includeCoolersWithNoAssetNumber: Boolean,
        bluetoothConnectionRetries: Int
    ): SCSCommunication {
        // Double-checked locking: once the instance is built, the unlocked check skips the lock.
        // The volatile field makes the finished instance visible to other threads.
        if (instance == null) {
            // Every overload locks the same class object, so concurrent calls through different
            // overloads still build only one component.
            synchronized(CommunicationImpl::class.java) {
                // The three positional false values are support1700,
                // supportLancer and supportMonitor, in that order.
                if (instance == null) {
                    // Build the component with the communicationModule that supplies the dependencies
                    val communicationClient = DaggerCommunicationComponent.builder()
                        .communicationModule(
                            CommunicationComponent.CommunicationModule(
                                context,
                                sdkKey,
                                validatedTimeMs,
                                includeCoolersWithNoAssetNumber,
                                false,
                                false,
                                false,
                                bluetoothConnectionRetries
                            )
                        ).build()
                    // Injector is initialised before instance is written, so any thread that reads
                    // a non-null instance also sees the initialised Injector.
                    Injector.init(communicationClient)

                    instance = communicationClient.baseCommunication()
                }
            }
        }

        return instance as SCSCommunication
    }

    /**
     * Create without including coolers that have no asset number
     */
    fun create(
        context: Context,
        sdkKey: String,
        validatedTimeMs: Long,
        bluetoothConnectionRetries: Int
    ): SCSCommunication {
        // Same fixed flags as the three-argument create, but with the caller's retry count.
        if (instance == null) {
            synchronized(CommunicationImpl::class.java) {
                if (instance == null) {
                    // Build the component with the communicationModule that supplies the dependencies
                    val communicationClient = DaggerCommunicationComponent.builder()
                        .communicationModule(
                            CommunicationComponent.CommunicationModule(
                                context,
                                sdkKey,
                                validatedTimeMs,
                                includeCoolersWithNoAssetNumber = false,
                                support1700 = false,
                                supportLancer = false,
                                supportMonitor = false,
                                bluetoothConnectionRetries
                            )
                        ).build()
                    Injector.init(communicationClient)

                    instance = communicationClient.baseCommunication()
                }
            }
        }
        return instance as SCSCommunication
    }

    /**
     * Create with the default number of bluetooth connection retries
     * @param context: in the host app
     * @param sdkKey: the SDK key
     * @param includeCoolersWithNoAssetNumber: whether the scan also returns coolers that have no asset number
     */
    fun create(
        context: Context,
        sdkKey: String,
        validatedTimeMs: Long,
        includeCoolersWithNoAssetNumber: Boolean
    ): SCSCommunication {
        // Sets reconnectAfterErrorRetryCount to 2; the caller chooses
        // includeCoolersWithNoAssetNumber.
        if (instance == null) {
            synchronized(CommunicationImpl::class.java) {
                if (instance == null) {
                    // Build the component with the communicationModule that supplies the dependencies
                    val communicationClient = DaggerCommunicationComponent.builder()
                        .communicationModule(
                            CommunicationComponent.CommunicationModule(
                                context,
                                sdkKey,
                                validatedTimeMs,
                                includeCoolersWithNoAssetNumber,
                                support1700 = false,
                                supportLancer = false,
                                supportMonitor = false,
                                reconnectAfterErrorRetryCount = 2

                            )
                        ).build()
                    Injector.init(communicationClient)

                    instance = communicationClient.baseCommunication()
                }
            }
        }
        return instance as SCSCommunication
    }

    /**
     * Create with the default settings
     * @param context: in the host app
     * @param sdkKey: the SDK key
     */
    fun create(context: Context, sdkKey: String, validatedTimeMs: Long): SCSCommunication {
        // Defaults: coolers without an asset number are left out, and the bare 2 is the
        // reconnectAfterErrorRetryCount.
        if (instance == null) {
            synchronized(CommunicationImpl::class.java) {
                if (instance == null) {
                    // Build the component with the communicationModule that supplies the dependencies
                    val communicationClient = DaggerCommunicationComponent.builder()
                        .communicationModule(
                            CommunicationComponent.CommunicationModule(
                                context,
                                sdkKey,
                                validatedTimeMs,
                                includeCoolersWithNoAssetNumber = false,
                                support1700 = false,
                                supportLancer = false,
                                supportMonitor = false,
                                2
                            )
                        ).build()
                    Injector.init(communicationClient)

                    instance = communicationClient.baseCommunication()
                }
            }
        }
        return instance as SCSCommunication
    }
}
