package com.dravalix.scs.scscommunicationsdk

/**
 * Builder class used for adding operations to an [SCSTrackRequest]
 * @constructor Generate the SCSTrackRequestBuilder
 * @param authorisation Object containing API authentication to be set by calling application
 * @param currentTimeInMs The current time in ms to apply to the tap request for date / time
 * synchronisation
 * @param resetRetryCount Flag to advise if the cooler retry count should be reset in good time
 * writing scenarios
 */
class SCSTrackRequestBuilder(authorisation: SCSAuthorisation, currentTimeInMs: Long,
                             resetRetryCount: Boolean, keepConnectionAlive: Int) :
    BaseRequestBuilder(authorisation, currentTimeInMs, resetRetryCount, keepConnectionAlive) {

    internal var isReadBeaconConfig = false
        private set
    internal var isReadEventsAndStats = false
        private set
    internal var isReadInfo = false
        private set
    internal var isReadRawTimeStamp = false
        private set
    var isStoreHours = false
        private set
    /**
     * Stays 0 until an events-and-stats request supplies a timestamp.
     */
    internal var lastEventsAndStatsTimestamp = 0L
        private set
    /**
     * Holds -1 after the single-argument overload; otherwise the caller's day count, stored
     * without any range check.
     */
    internal var lastEventsAndStatsNumberOfDays = 0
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

    /**
     * Uses a fixed built-in authorisation so callers without keys can still build requests.
     */
    constructor(currentTimeInMs: Long, resetRetryCount: Boolean, keepConnectionAlive: Int) : this(
        SCSAuthorisation("DummyKey".toCharArray(), "1".toCharArray()),
        currentTimeInMs,
        resetRetryCount,
        keepConnectionAlive)

    /**
     * Function to build and return an [SCSTrackRequest] object to be applied to a track
     * connection
     * @return The [SCSTrackRequest] object that can be applied on a track connection
     */
    fun build(): SCSTrackRequest {
        // The request is created before validation, so the check below reads the flags as the
        // request reports them.
        val request = TrackRequestImpl(this)

        // At least one read must be requested; a builder with nothing requested fails here with an
        // exception that carries no message.
        if (!(request.isReadBeaconConfigRequested
                    || request.isReadInfoRequested
                    || request.isReadRawTimestampRequested
                    || request.isReadEventsAndStatsRequested
                    || request.isReadStoreHoursRequested)) {
            throw IllegalStateException()
        }

        return request
    }

    /**
     * Function to request the cooler's beacon transmit configuration. This function returns a
     * reference to this SCSTrackRequestBuilder for further refinement of the request
     * @return The [SCSTrackRequestBuilder] for ease of building the request
     */
    fun requestSCSCoolerBeaconConfig(): SCSTrackRequestBuilder {
        isReadBeaconConfig = true
        return this
    }

    /**
     * Function to request the cooler's event and statistic information. This function returns a
     * reference to this SCSTrackRequestBuilder for further refinement of the request
     * @param lastEventsAndStatsTimestamp The timestamp of the last read event and statistic
     * information from the cooler
     * @return The [SCSTrackRequestBuilder] for ease of building the request
     */
    fun requestSCSCoolerEventsAndStats(lastEventsAndStatsTimestamp: Long): SCSTrackRequestBuilder {
        // Both overloads share this flag, so a second events-and-stats request of either form
        // throws, even with the same arguments.
        if (isReadEventsAndStats) {
            throw IllegalStateException("Only 1 requestSCSCoolerEventsAndStats parameter can " +
                    "be specified")
        }
        isReadEventsAndStats = true
        this.lastEventsAndStatsTimestamp = lastEventsAndStatsTimestamp
        // The single-argument form always records -1 as the day count.
        lastEventsAndStatsNumberOfDays = -1
        return this
    }

    /**
     * Function to request the cooler's events and statistics information. This function returns a
     * reference to this SCSTrackRequestBuilder for further refinement of the request
     * @param lastEventsAndStatsTimestamp The timestamp of the last read event and statistic
     * information from the cooler
     * @param lastEventsAndStatsNumberOfDays The number of days to get the events and statistics
     * data for from the cooler
     * @return The [SCSTrackRequestBuilder] for ease of building the request
     */
    fun requestSCSCoolerEventsAndStats(lastEventsAndStatsTimestamp: Long,
                                       lastEventsAndStatsNumberOfDays: Int): SCSTrackRequestBuilder {
        if (isReadEventsAndStats) {
            throw IllegalStateException("Only 1 requestSCSCoolerEventsAndStats parameter can " +
                    "be specified")
        }
        isReadEventsAndStats = true
        this.lastEventsAndStatsTimestamp = lastEventsAndStatsTimestamp
        this.lastEventsAndStatsNumberOfDays = lastEventsAndStatsNumberOfDays
        return this
    }

    /**
     * Function to request the cooler's general information. This function returns a
     * reference to this SCSTrackRequestBuilder for further refinement of the request
     * @return The [SCSTrackRequestBuilder] for ease of building the request
     */
    fun requestSCSCoolerInfo(): SCSTrackRequestBuilder {
        // Repeated calls only set the flag again; unlike the events-and-stats request, this never
        // throws.
        isReadInfo = true
        return this
    }

    /**
     * Function to request the cooler's raw time stamp information. This function returns a
     * reference to this SCSTrackRequestBuilder for further refinement of the request
     * @return The [SCSTrackRequestBuilder] for ease of building the request
     */
    fun requestSCSCoolerRawTimestamp(): SCSTrackRequestBuilder {
        // Repeated calls only set the flag again and never throw.
        isReadRawTimeStamp = true
        return this
    }

    /**
     * Function to request the cooler's store hours information. This function returns a
     * reference to this SCSTrackRequestBuilder for further refinement of the request
     * @return The [SCSTrackRequestBuilder] for ease of building the request
     */
    fun requestSCSCoolerStoreHours(): SCSTrackRequestBuilder {
        // Repeated calls only set the flag again and never throw.
        isStoreHours = true
        return this
    }

}
