package com.dravalix.scs.scscommunicationsdk

/**
 * A class used to construct a request for cooler identifiers.  This object will then be provided to the Communications Manager
 *
 * @param authorisation The object containing the keys required to authorise communications with a cooler for this request.
 * @param currentTimeInMs The timestamp to store alongside any data received from a cooler.
 * @param resetRetryCount A flag indicating if the number of attempts remaining to retry retrieving data should be reset (true) or continue from the previous value
 * @param keepConnectionAlive The length of time (in seconds) to keep the devices connected between requests.
 */
class SCSCoolerIdsRequestBuilder : BaseRequestBuilder {

    /**
     * The constructor for an SCSCoolerIdsRequestBuilder.
     *
     * @param authorisation The object containing the keys required to authorise communications with a cooler for this request.
     * @param currentTimeInMs The timestamp to store alongside any data received from a cooler.
     * @param resetRetryCount A flag indicating if the number of attempts remaining to retry retrieving data should be reset (true) or continue from the previous value
     * @param keepConnectionAlive The length of time (in seconds) to keep the devices connected between requests.
     */
    constructor(authorisation: SCSAuthorisation, currentTimeInMs: Long, resetRetryCount: Boolean, keepConnectionAlive: Int) : super(authorisation, currentTimeInMs, resetRetryCount, keepConnectionAlive)

    /**
     * Builds the request to read the cooler ids ready to be submitted to the cooler
     *
     * @return the fully configured SCSCoolerIdsRequest ready to be submitted to the Communications Manager
     */
    fun build(): SCSCoolerIdsRequest {
            // The keep-alive time reaches the base class unchanged from every constructor; this
            // class applies no range check to it. That value is documented in seconds, so passing
            // milliseconds would hold the connection open a thousand times longer. No
            // identifier-specific options exist, so build cannot fail here and needs no
            // preparatory calls. The deprecated constructor converts its string key into an
            // SCSAuthorisation. The constructor without a key supplies a fixed placeholder key.
            // Each call returns a new request instance.
            return TrackCoolerIdsRequestImpl(this)
    }

    /**
     * The constructor for an SCSCoolerIdsRequestBuilder.
     *
     * @param authorisationKey The key to use in authenticating this communications with a cooler.
     * @param currentTimeInMs The timestamp to store alongside any data received from a cooler.
     * @param resetRetryCount A flag indicating if the number of attempts remaining to retry retrieving data should be reset (true) or continue from the previous value
     * @param keepConnectionAlive The length of time (in seconds) to keep the devices connected between requests.
     */
    @Deprecated("Retained for backwards compatibility.  Please update your app to use the alternative constructor that will accept an SCSAuthorisation object as a parameter when keys are available.  Until then, use the constructor that does not have the authorisation or authorisationKey parameters")
    constructor(authorisationKey: String, currentTimeInMs: Long, resetRetryCount: Boolean, keepConnectionAlive: Int) : super(SCSAuthorisation(authorisationKey.toCharArray(),"1".toCharArray()), currentTimeInMs, resetRetryCount, keepConnectionAlive)

    /**
     * The constructor for an SCSCoolerIdsRequestBuilder.  This constructor will generate a dummy authorisation key
     *
     * @param currentTimeInMs The timestamp to store alongside any data received from a cooler.
     * @param resetRetryCount A flag indicating if the number of attempts remaining to retry retrieving data should be reset (true) or continue from the previous value
     * @param keepConnectionAlive The length of time (in seconds) to keep the devices connected between requests.
     */
    constructor(currentTimeInMs: Long, resetRetryCount: Boolean, keepConnectionAlive: Int) : super(SCSAuthorisation("DummyKey".toCharArray(),"1".toCharArray()), currentTimeInMs, resetRetryCount, keepConnectionAlive)

}
