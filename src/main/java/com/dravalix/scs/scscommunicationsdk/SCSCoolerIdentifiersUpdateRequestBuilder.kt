package com.dravalix.scs.scscommunicationsdk

/**
 * A class used to construct a request to update the identifiers for an attached controller.  This object with then be provided to the Communications Manager
 *
 * @param authorisationKey The key to use in authenticating this communications with a cooler.
 * @param currentTimeInMs The timestamp to store alongside any data received from a cooler.
 * @param resetRetryCount A flag indicating if the number of attempts remaining to retry retrieving data should be reset (true) or continue from the previous value
 */
class SCSCoolerIdentifiersUpdateRequestBuilder : BaseRequestBuilder {

    /**
     * The constructor for an SCSCoolerIdentifiersUpdateRequestBuilder.
     *
     * @param authorisation The object containing the keys required to authorise communications with a cooler for this request.
     * @param currentTimeInMs The timestamp to store alongside any data received from a cooler.
     * @param resetRetryCount A flag indicating if the number of attempts remaining to retry retrieving data should be reset (true) or continue from the previous value
     */
    constructor(authorisation: SCSAuthorisation, currentTimeInMs: Long, resetRetryCount: Boolean) : super(authorisation, currentTimeInMs, resetRetryCount, 0)

    /**
     * Builds the request to update the identifiers for the specified controller
     *
     * @return the fully configured SCSCoolerIdentifiersUpdateRequest ready to be submitted to the Communications Manager
     */
    fun build(): SCSCoolerIdentifiersUpdateRequest {
        // Every constructor of this builder passes 0 as the keep-alive time, so the connection is
        // not held open after this request. The builder has no setters and build performs no
        // validation, so it can be called straight after construction. The deprecated constructor
        // wraps the supplied string key in an SCSAuthorisation. The constructor without a key uses
        // a fixed placeholder key instead. Each call creates a new request from this builder's
        // current state.
        return CoolerIdentifiersUpdateRequestImpl(this)
    }


    /**
     * The constructor for an SCSCoolerIdentifiersUpdateRequestBuilder.
     *
     * @param authorisationKey The key to use in authenticating this communications with a cooler.
     * @param currentTimeInMs The timestamp to store alongside any data received from a cooler.
     * @param resetRetryCount A flag indicating if the number of attempts remaining to retry retrieving data should be reset (true) or continue from the previous value
     */
    @Deprecated("Retained for backwards compatibility.  Please update your app to use the alternative constructor that will accept an SCSAuthorisation object as a parameter when keys are available.  Until then, use the constructor that does not have the authorisation or authorisationKey parameters")
    constructor(authorisationKey: String, currentTimeInMs: Long, resetRetryCount: Boolean) : super(SCSAuthorisation(authorisationKey.toCharArray(),"1".toCharArray()), currentTimeInMs, resetRetryCount, 0)

    /**
     * The constructor for an SCSCoolerIdentifiersUpdateRequestBuilder.  This constructor will generate a dummy authorisation key
     *
     * @param currentTimeInMs The timestamp to store alongside any data received from a cooler.
     * @param resetRetryCount A flag indicating if the number of attempts remaining to retry retrieving data should be reset (true) or continue from the previous value
     */
    constructor(currentTimeInMs: Long, resetRetryCount: Boolean) : super(SCSAuthorisation("DummyKey".toCharArray(),"1".toCharArray()), currentTimeInMs, resetRetryCount, 0)

}
