/*
 * Holds authorisation, a current time, a retry-reset flag and a keep-alive value in
 * BaseRequestBuilder, and build wraps the builder in CoolerCapabilitiesRequestImpl. Two secondary
 * constructors create the SCSAuthorisation themselves: one wraps a key string, the other uses a
 * constant key string, and both set the level to "1".
 */
package com.dravalix.scs.scscommunicationsdk

/**
 * Builds the SCSCoolerCapabilitiesRequest, used to retrieve the commands, parameters
 * and peripherals that the cooler supports
 */
class SCSCoolerCapabilitiesRequestBuilder(
    authorisation: SCSAuthorisation,
    currentTimeInMs: Long,
    resetRetryCount: Boolean,
    keepConnectionAlive: Int
) : BaseRequestBuilder(authorisation, currentTimeInMs, resetRetryCount, keepConnectionAlive) {

    fun build(): SCSCoolerCapabilitiesRequest = CoolerCapabilitiesRequestImpl(this)

    /**
     * The key string is copied into a char array, so later changes to the caller's String cannot
     * affect the request.
     */
    @Deprecated("Retained for backwards compatibility.  Please update your app to use the alternative constructor that will accept an SCSAuthorisation object as a parameter when keys are available.  Until then, use the constructor that does not have the authorisation or authorisationKey parameters")
    constructor(
        authorisationKey: String,
        currentTimeInMs: Long,
        resetRetryCount: Boolean,
        keepConnectionAlive: Int
    ) : this(
        SCSAuthorisation(authorisationKey.toCharArray(), "1".toCharArray()),
        currentTimeInMs,
        resetRetryCount,
        keepConnectionAlive
    )

    /**
     * For callers without a key; the request still carries a non-null SCSAuthorisation built from
     * a constant key.
     */
    constructor(currentTimeInMs: Long, resetRetryCount: Boolean, keepConnectionAlive: Int) : this(
        SCSAuthorisation("DummyKey".toCharArray(), "1".toCharArray()),
        currentTimeInMs,
        resetRetryCount,
        keepConnectionAlive
    )
}
