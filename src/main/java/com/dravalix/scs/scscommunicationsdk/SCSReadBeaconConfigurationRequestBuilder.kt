package com.dravalix.scs.scscommunicationsdk

/**
 * A class used to construct a request for reading the current beacon configuration from the connected controller.
 *
 * @param authorisationKey The key to use in authenticating this communications with a cooler.
 * @param currentTimeInMs The timestamp to store alongside any data received from a cooler.
 * @param resetRetryCount A flag indicating if the number of attempts remaining to retry retrieving data should be reset (true) or continue from the previous value
 * @param keepConnectionAlive The length of time (in seconds) to keep the devices connected between requests.
 */
class SCSReadBeaconConfigurationRequestBuilder : BaseRequestBuilder {

    /**
     * The constructor for an SCSReadBeaconConfigurationRequestBuilder.
     *
     * @param authorisation The object containing the keys required to authorise communications with a cooler for this request.
     * @param currentTimeInMs The timestamp to store alongside any data received from a cooler.
     * @param resetRetryCount A flag indicating if the number of attempts remaining to retry retrieving data should be reset (true) or continue from the previous value
     * @param keepConnectionAlive The length of time (in seconds) to keep the devices connected between requests.
     */
    constructor(authorisation: SCSAuthorisation, currentTimeInMs: Long, resetRetryCount: Boolean, keepConnectionAlive: Int) : super(authorisation, currentTimeInMs, resetRetryCount, keepConnectionAlive)

    /**
     * Builds the request to read the beacon configuration.
     *
     * @return the fully configured SCSReadBeaconConfigurationRequest ready to be submitted to the Communications Manager
     */
    fun build(): SCSReadBeaconConfigurationRequest {
        // All constructors forward the keep-alive time, in seconds, straight to the base class;
        // nothing here limits it. Reading the beacon configuration needs no extra settings, so
        // this build never throws and needs no preceding setter calls. The deprecated constructor
        // turns its string key into an SCSAuthorisation. The constructor that takes no key inserts
        // a fixed placeholder key. Every call hands this builder to a newly created request
        // object.
        return ReadBeaconConfigurationRequestImpl(this)
    }

    /**
     * The constructor for an SCSReadBeaconConfigurationRequestBuilder.
     *
     * @param authorisationKey The key to use in authenticating this communications with a cooler.
     * @param currentTimeInMs The timestamp to store alongside any data received from a cooler.
     * @param resetRetryCount A flag indicating if the number of attempts remaining to retry retrieving data should be reset (true) or continue from the previous value
     * @param keepConnectionAlive The length of time (in seconds) to keep the devices connected between requests.
     */
    @Deprecated("Retained for backwards compatibility.  Please update your app to use the alternative constructor that will accept an SCSAuthorisation object as a parameter when keys are available.  Until then, use the constructor that does not have the authorisation or authorisationKey parameters")
    constructor(authorisationKey: String, currentTimeInMs: Long, resetRetryCount: Boolean, keepConnectionAlive: Int) : super(SCSAuthorisation(authorisationKey.toCharArray(),"1".toCharArray()), currentTimeInMs, resetRetryCount, keepConnectionAlive)

    /**
     * The constructor for an SCSReadBeaconConfigurationRequestBuilder.  This constructor will generate a dummy authorisation key
     *
     * @param currentTimeInMs The timestamp to store alongside any data received from a cooler.
     * @param resetRetryCount A flag indicating if the number of attempts remaining to retry retrieving data should be reset (true) or continue from the previous value
     * @param keepConnectionAlive The length of time (in seconds) to keep the devices connected between requests.
     */
    constructor(currentTimeInMs: Long, resetRetryCount: Boolean, keepConnectionAlive: Int) : super(SCSAuthorisation("DummyKey".toCharArray(),"1".toCharArray()), currentTimeInMs, resetRetryCount, keepConnectionAlive)

}
