package com.dravalix.scs.scscommunicationsdk

/**
 * Builder class used for creating an SCSWriteCoolerIdRequest
 * @constructor Generate the SCSWriteCoolerIdRequestBuilder
 * @param authorisation Object containing API authentication to be set by calling application
 * @param currentTimeInMs The current time in ms to apply to the tap request for date / time
 * synchronisation
 * @param resetRetryCount Flag to advise if the cooler retry count should be reset in good time
 * writing scenarios
 */

class SCSWriteCoolerIdRequestBuilder(authorisation: SCSAuthorisation, currentTimeInMs: Long,
                                     resetRetryCount: Boolean, keepConnectionAlive: Int) :
    BaseRequestBuilder(authorisation, currentTimeInMs, resetRetryCount, keepConnectionAlive) {

    /**
     * build() tests isInitialized before creating a request, so the request never sees this unset.
     */
    internal lateinit var identifierName: SCSCoolerIdentifier
        private set
    /**
     * May still be null at build time; build() requires only the identifier name.
     */
    internal var identifierValue: String? = null
        private set

    @Deprecated("Retained for backwards compatibility.  Please update your app to use the alternative constructor that will accept an " +
            "SCSAuthorisation object as a parameter when keys are available.  Until then, " +
            "use the constructor that does not have the authorisation or authorisationKey " +
            "parameters")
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

    fun build(): SCSWriteCoolerIdRequest {
        // An identifier name must be chosen before building; without one, build throws.
        if (!this::identifierName.isInitialized) {
            throw IllegalStateException()
        }
        return WriteCoolerIdRequestImpl(this)
    }

    /**
     * Stores the identifier name and returns the builder for chaining; a later call replaces it.
     */
    fun getIdentifierName(name: SCSCoolerIdentifier): SCSWriteCoolerIdRequestBuilder {
        this.identifierName = name
        return this
    }

    /**
     * Stores the new value and returns the builder for chaining; a later call replaces it.
     */
    fun getIdentifierValue(value: String): SCSWriteCoolerIdRequestBuilder {
        this.identifierValue = value
        return this
    }
}
