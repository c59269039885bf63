package com.dravalix.scs.scscommunicationsdk

/**
 * A class used to construct a request for data items.  This object with then be provided to the Communications Manager
 *
 * @param authorisation The object containing the keys required to authorise communications with a cooler for this request.
 * @param currentTimeInMs The timestamp to store alongside any data received from a cooler.
 * @param resetRetryCount A flag indicating if the number of attempts remaining to retry retrieving data should be reset (true) or continue from the previous value
 * @param keepConnectionAlive The length of time (in seconds) to keep the devices connected between requests.
 */
class SCSReadDataItemsRequestBuilder : BaseRequestBuilder {

    /**
     * Stays false unless requestCoolerStatus is called. Only this class can change it.
     */
    internal var statusRequested: Boolean = false
        private set
    /**
     * Remains null until requestReadDataItems is called. After that call, it refers to the
     * caller's own list object, not a copy.
     */
    internal var dataItems: MutableList<String>? = null
        private set

    /**
     * Creates the builder for the SCSReadDataItemRequest
     *
     * @param authorisation The object containing the keys required to authorise communications with a cooler for this request.
     * @param currentTimeInMs The timestamp to store alongside any data received from a cooler.
     * @param resetRetryCount A flag indicating if the number of attempts remaining to retry retrieving data should be reset (true) or continue from the previous value
     * @param keepConnectionAlive The length of time (in seconds) to keep the devices connected between requests.
     */
    constructor(authorisation: SCSAuthorisation, currentTimeInMs: Long, resetRetryCount: Boolean, keepConnectionAlive: Int) : super(authorisation, currentTimeInMs, resetRetryCount, keepConnectionAlive)

    /**
     * Builds the request to read the data items ready to be submitted to the cooler
     *
     * @return the fully configured SCSReadDataItemRequest ready to be submitted to the Communications Manager
     */
    fun build(): SCSReadDataItemsRequest {
        // Fails when requestReadDataItems was never called, or when every entry was an empty
        // string: ["", ""] becomes empty after filtering. Requesting cooler status alone does not
        // satisfy this check.
        if (dataItems == null || dataItems!!.isEmpty()) {
            // Thrown without a message, so the exception type alone signals that no data items
            // were requested.
            throw IllegalStateException()
        } else {
            return ReadDataItemRequestImpl(this)
        }
    }

    /**
     * Request the details of the current cooler status.  This is used to provide current error details for the cooler
     *
     * @param statusRequested true if this request get be used to retrieve current cooler status
     * @return This object, to allow method chaining
     */
    fun requestCoolerStatus(statusRequested: Boolean): SCSReadDataItemsRequestBuilder {
        this.statusRequested = statusRequested
        return this
    }

    /**
     * Sets the list of data items that have been requested.  Any values within this list that is equal to an empty string is removed.
     *
     * @param dataItems the list of ids for the requested data item
     */
    fun requestReadDataItems(dataItems: MutableList<String>): SCSReadDataItemsRequestBuilder {
        // Mutates the caller's list in place. Only exact empty strings are removed; whitespace and
        // duplicates stay. For example, ["a", "", "b", " ", "a"] becomes ["a", "b", " ", "a"].
        dataItems.removeAll { it == "" }
        // Stores the reference, so later changes the caller makes to this list are seen when build
        // runs. A second call replaces the list rather than appending to it.
        this.dataItems = dataItems
        return this
    }

    /**
     * The constructor for an SCSReadDataItemsRequestBuilder.
     *
     * @param authorisationKey The key to use in authenticating this communications with a cooler.
     * @param currentTimeInMs The timestamp to store alongside any data received from a cooler.
     * @param resetRetryCount A flag indicating if the number of attempts remaining to retry retrieving data should be reset (true) or continue from the previous value
     * @param keepConnectionAlive The length of time (in seconds) to keep the devices connected between requests.
     */
    @Deprecated("Retained for backwards compatibility.  Please update your app to use the alternative constructor that will accept an SCSAuthorisation object as a parameter when keys are available.  Until then, use the constructor that does not have the authorisation or authorisationKey parameters")
    constructor(authorisationKey: String, currentTimeInMs: Long, resetRetryCount: Boolean, keepConnectionAlive: Int) : super(SCSAuthorisation(authorisationKey.toCharArray(), "1".toCharArray()), currentTimeInMs, resetRetryCount, keepConnectionAlive)

    /**
     * The constructor for an SCSReadDataItemsRequestBuilder.  This constructor will generate a dummy authorisation key
     *
     * @param currentTimeInMs The timestamp to store alongside any data received from a cooler.
     * @param resetRetryCount A flag indicating if the number of attempts remaining to retry retrieving data should be reset (true) or continue from the previous value
     * @param keepConnectionAlive The length of time (in seconds) to keep the devices connected between requests.
     */
    constructor(currentTimeInMs: Long, resetRetryCount: Boolean, keepConnectionAlive: Int) : super(SCSAuthorisation("DummyKey".toCharArray(), "1".toCharArray()), currentTimeInMs, resetRetryCount, keepConnectionAlive)


}
