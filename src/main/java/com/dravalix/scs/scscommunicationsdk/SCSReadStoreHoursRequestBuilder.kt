package com.dravalix.scs.scscommunicationsdk

/**
 * A class used to construct a request for reading the currently definition of store hours in a cooler.
 *
 * @param authorisationKey The key to use in authenticating this communications with a cooler.
 * @param currentTimeInMs The timestamp to store alongside any data received from a cooler.
 * @param resetRetryCount A flag indicating if the number of attempts remaining to retry retrieving data should be reset (true) or continue from the previous value
 * @param keepConnectionAlive The length of time (in seconds) to keep the devices connected between requests.
 */
class SCSReadStoreHoursRequestBuilder : BaseRequestBuilder {

    /**
     * The constructor for an SCSReadStoreHoursRequestBuilder.
     *
     * @param authorisation The object containing the keys required to authorise communications with a cooler for this request.
     * @param currentTimeInMs The timestamp to store alongside any data received from a cooler.
     * @param resetRetryCount A flag indicating if the number of attempts remaining to retry retrieving data should be reset (true) or continue from the previous value
     * @param keepConnectionAlive The length of time (in seconds) to keep the devices connected between requests.
     */
    constructor(authorisation: SCSAuthorisation, currentTimeInMs: Long, resetRetryCount: Boolean, keepConnectionAlive: Int) : super(authorisation, currentTimeInMs, resetRetryCount, keepConnectionAlive)

    /**
     * Builds the request to read the store hours.
     *
     * @return the fully configured SCSReadStoreHoursRequest ready to be submitted to the Communications Manager
     */
    fun build(): SCSReadStoreHoursRequest {
        // The keep-alive time from any constructor is passed to the base class as given, in
        // seconds, with no bounds check in this class. Store hours need no further request
        // options, so build always succeeds and can be called immediately after construction. The
        // deprecated constructor converts its string key into an SCSAuthorisation. The key-less
        // constructor uses a fixed placeholder key instead. A fresh request object is created from
        // this builder on each call.
        return ReadStoreHoursRequestImpl(this)
    }

    /**
     * The constructor for an SCSReadStoreHoursRequestBuilder.
     *
     * @param authorisationKey The key to use in authenticating this communications with a cooler.
     * @param currentTimeInMs The timestamp to store alongside any data received from a cooler.
     * @param resetRetryCount A flag indicating if the number of attempts remaining to retry retrieving data should be reset (true) or continue from the previous value
     * @param keepConnectionAlive The length of time (in seconds) to keep the devices connected between requests.
     */
    @Deprecated("Retained for backwards compatibility.  Please update your app to use the alternative constructor that will accept an SCSAuthorisation object as a parameter when keys are available.  Until then, use the constructor that does not have the authorisation or authorisationKey parameters")
    constructor(authorisationKey: String, currentTimeInMs: Long, resetRetryCount: Boolean, keepConnectionAlive: Int) : super(SCSAuthorisation(authorisationKey.toCharArray(),"1".toCharArray()), currentTimeInMs, resetRetryCount, keepConnectionAlive)

    /**
     * The constructor for an SCSReadStoreHoursRequestBuilder.  This constructor will generate a dummy authorisation key
     *
     * @param currentTimeInMs The timestamp to store alongside any data received from a cooler.
     * @param resetRetryCount A flag indicating if the number of attempts remaining to retry retrieving data should be reset (true) or continue from the previous value
     * @param keepConnectionAlive The length of time (in seconds) to keep the devices connected between requests.
     */
    constructor(currentTimeInMs: Long, resetRetryCount: Boolean, keepConnectionAlive: Int) : super(SCSAuthorisation("DummyKey".toCharArray(),"1".toCharArray()), currentTimeInMs, resetRetryCount, keepConnectionAlive)
}
