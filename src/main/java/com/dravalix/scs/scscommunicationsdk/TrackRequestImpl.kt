/*
 * Request for reading tracking data from a cooler, built from an SCSTrackRequestBuilder whose
 * authorisation, retry and timing values go to RequestImpl and whose read flags are copied here.
 * The flags are exposed through the is...Requested properties, while a volatile state field starts
 * at DEVICE_STATE_BEGIN_DATA_COLLECTION and is moved along through setState. Equality and hashing
 * extend RequestImpl's with the timestamp and flags.
 */
package com.dravalix.scs.scscommunicationsdk

internal class TrackRequestImpl(builder: SCSTrackRequestBuilder) : RequestImpl(
    builder.authorisation,
    builder.keepConnectionAlive,
    builder.resetRetryCount,
    builder.currentTimeInMs,
    builder.timeOffsetBetweenSystemTimeAndProvidedTime,
    "TrackRequest"
), SCSTrackRequest, InternalRequest {
    // read flags and timestamps
    override val lastEventsAndStatsTimestamp = builder.lastEventsAndStatsTimestamp
    override val lastEventsAndStatsNumberOfDays = builder.lastEventsAndStatsNumberOfDays
    private val readInfo = builder.isReadInfo
    private val readRawTimestamp = builder.isReadRawTimeStamp
    private val readEventsAndStats = builder.isReadEventsAndStats
    private val readBeaconConfig = builder.isReadBeaconConfig
    private val storeHours = builder.isStoreHours

    override val isReadStoreHoursRequested: Boolean
        get() {
            return storeHours
        }

    override val isReadBeaconConfigRequested: Boolean
        get() {
            return readBeaconConfig
        }

    override val isReadEventsAndStatsRequested: Boolean
        get() {
            return readEventsAndStats
        }

    override val isReadInfoRequested: Boolean
        get() {
            return readInfo
        }

    override val isReadRawTimestampRequested: Boolean
        get() {
            return readRawTimestamp
        }

    override val requestAuthorisation: SCSAuthorisation
        get() {
            return authorisation
        }

    override val progressAdjustmentFactor: Int
        get() {
            // Yields 1 when events and stats are read and 5 otherwise.
            return if (readEventsAndStats) 1 else (6 - 1)
        }

    override fun timeOffsetBetweenSystemTimeAndProvidedTime(): Long {
        return super.timeOffsetBetweenSystemTimeAndProvidedTime
    }

    /**
     * Track requests permit data item reads; the beacon write request returns false here.
     */
    override fun allowDataItemReads(): Boolean {
        return true
    }

    /**
     * Volatile so a state stored through setState on one thread is seen by a later getState on
     * another.
     */
    @Volatile
    private var stateMachineState = TrackStateMachineStates.DEVICE_STATE_BEGIN_DATA_COLLECTION
    fun getState(): TrackStateMachineStates {
        return stateMachineState
    }

    fun setState(state: TrackStateMachineStates) {
        stateMachineState = state
    }

    override val stateMachine: Int
        get() {
            // Selects the read-data state machine by the ordinal of READDATA_STATE.
            return StateMachineState.READDATA_STATE.ordinal
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Requires the exact same runtime class, so an instance of any subclass never equals a
        // TrackRequestImpl.
        if (null == other || TrackRequestImpl::class.java != other.javaClass) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        val that = other as TrackRequestImpl
        return lastEventsAndStatsTimestamp == that.lastEventsAndStatsTimestamp && readBeaconConfig == that.readBeaconConfig && readEventsAndStats == that.readEventsAndStats && readInfo == that.readInfo && storeHours == that.storeHours && readRawTimestamp == that.readRawTimestamp
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Folds in the same six fields that equals compares, multiplying the running result by 89
        // at each step, so equal requests hash equally.
        result = 89 * result + lastEventsAndStatsTimestamp.hashCode()
        result = 89 * result + readBeaconConfig.hashCode()
        result = 89 * result + readEventsAndStats.hashCode()
        result = 89 * result + readInfo.hashCode()
        result = 89 * result + storeHours.hashCode()
        result = 89 * result + readRawTimestamp.hashCode()
        return result
    }

    companion object
}
