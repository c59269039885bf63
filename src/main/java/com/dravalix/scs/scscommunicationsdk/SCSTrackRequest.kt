/*
 * Flags for which parts a track request reads, plus a timestamp and a day count for the
 * events-and-stats read.
 */
package com.dravalix.scs.scscommunicationsdk

interface SCSTrackRequest : SCSRequest {
    val lastEventsAndStatsTimestamp: Long
    val lastEventsAndStatsNumberOfDays: Int
    val isReadStoreHoursRequested: Boolean
    val isReadBeaconConfigRequested: Boolean
    val isReadEventsAndStatsRequested: Boolean
    val isReadInfoRequested: Boolean
    val isReadRawTimestampRequested: Boolean
}
