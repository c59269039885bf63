package com.dravalix.scs.scscommunicationsdk

/**
 * Builder class used for creating an SCSWriteBeaconConfigurationRequest
 * @constructor Generate the SCSWriteBeaconConfigurationRequestBuilder
 * @param authorisation Object containing API authentication to be set by calling application
 * @param currentTimeInMs The current time in ms to apply to the tap request for date / time
 * synchronisation
 * @param resetRetryCount Flag to advise if the cooler retry count should be reset in good time
 * writing scenarios
 */

class SCSWriteBeaconConfigurationRequestBuilder(
    authorisation: SCSAuthorisation, currentTimeInMs: Long,
    resetRetryCount: Boolean, keepConnectionAlive: Int
) :
    BaseRequestBuilder(authorisation, currentTimeInMs, resetRetryCount, keepConnectionAlive) {

    /**
     * Reading this before setBeaconConfiguration has been called throws
     * UninitializedPropertyAccessException.
     */
    lateinit var beaconConfiguration: SCSBeaconConfiguration
        private set

    @Deprecated(
        "Retained for backwards compatibility.  Please update your app to use the alternative constructor that will accept an " +
                "SCSAuthorisation object as a parameter when keys are available.  Until then, " +
                "use the constructor that does not have the authorisation or authorisationKey " +
                "parameters"
    )
    /**
     * Wraps the key in an SCSAuthorisation whose second field is always "1", then delegates to the
     * primary constructor.
     */
    constructor(authorisationKey: String, currentTimeInMs: Long,
                resetRetryCount: Boolean, keepConnectionAlive: Int) : this(
        SCSAuthorisation(authorisationKey.toCharArray(), "1".toCharArray()),
        currentTimeInMs,
        resetRetryCount,
        keepConnectionAlive)

    constructor(currentTimeInMs: Long, resetRetryCount: Boolean, keepConnectionAlive: Int) : this(
        SCSAuthorisation("DummyKey".toCharArray(), "1".toCharArray()),
        currentTimeInMs, resetRetryCount, keepConnectionAlive)

    /**
     * Hands this builder to the request implementation; no check is made here that a configuration
     * has been set.
     */
    fun build(): SCSWriteBeaconConfigurationRequest {
        return WriteBeaconConfigurationRequestImpl(this)
    }

    /**
     * A later call replaces the earlier configuration, so the last one set is used.
     */
    fun setBeaconConfiguration(beaconConfiguration: SCSBeaconConfiguration)
            : SCSWriteBeaconConfigurationRequestBuilder {
        this.beaconConfiguration = beaconConfiguration
        return this
    }
}
