package com.dravalix.scs.scscommunicationsdk

/**
 * Builder class used for adding operations to an [SCSWriteStoreHoursRequest]
 * @constructor Generate the SCSWriteStoreHoursRequestBuilder
 * @param authorisation Object containing API authentication to be set by calling application
 * @param currentTimeInMs The current time in ms to apply to the tap request for date / time
 * synchronisation
 * @param resetRetryCount Flag to advise if the cooler retry count should be reset in good time
 * writing scenarios
 */
class SCSWriteStoreHoursRequestBuilder(authorisation: SCSAuthorisation, currentTimeInMs: Long,
                                       resetRetryCount: Boolean, keepConnectionAlive: Int) :
    BaseRequestBuilder(authorisation, currentTimeInMs, resetRetryCount, keepConnectionAlive) {

    /**
     * getStoreHours throws UninitializedPropertyAccessException until setStoreHours has been
     * called.
     */
    private lateinit var storeHours: List<SCSStoreHours>

    /**
     * Records whether the caller chose a standby mode at all, so a mode set to false can be told
     * apart from one never set.
     */
    internal var timeBasedStandbyModeUpdated = false
        private set

    /**
     * Meaningful only when timeBasedStandbyModeUpdated is true; it defaults to false.
     */
    var timeBasedStandbyMode: Boolean = false
        private set

    @Deprecated("Retained for backwards compatibility.  Please update your app to use the alternative constructor that will accept an " +
            "SCSAuthorisation object as a parameter when keys are available.  Until then, " +
            "use the constructor that does not have the authorisation or authorisationKey " +
            "parameters")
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
     * Function to build and return an [SCSWriteStoreHoursRequest] object to be applied to a
     * track connection

     * @return The [SCSWriteStoreHoursRequest] object that can be applied on a track
     *                              connection
     */
    fun build(): SCSWriteStoreHoursRequest {
        // Builds without checking store hours or standby mode; either, both or neither may have
        // been set.
        return WriteStoreHoursRequestImpl(this)
    }

    fun getStoreHours(): List<SCSStoreHours> {
        return storeHours
    }

    /**
     * Keeps a reference to the caller's list, so later changes to a mutable list show up here.
     */
    fun setStoreHours(storeHours: List<SCSStoreHours>): SCSWriteStoreHoursRequestBuilder {
        this.storeHours = storeHours
        return this
    }

    /**
     * Sets the mode and the updated flag together, so a chosen mode is always marked as updated.
     */
    fun setTimeBasedStandbyMode(timeBasedStandbyModeOn: Boolean): SCSWriteStoreHoursRequestBuilder {
        timeBasedStandbyMode = timeBasedStandbyModeOn
        timeBasedStandbyModeUpdated = true
        return this
    }
}
