/*
 * Read-only result of downloading a cooler's events and statistics, carrying the lists,
 * timestamps, progress percentage and protocol version; isDownloadFromSCSComplete shows whether
 * the download has finished.
 */
package com.dravalix.scs.scscommunicationsdk

interface SCSCoolerEventsAndStatistics {
    val bottlerAssetName: String?
    val connectionTime: String?
    val downloadTime: String?
    val events: List<SCSCoolerEvent>
    val lastEventsAndStatsTimestamp: Long
    val progressPercent: Int
    val protocolVersion: Int
    val scsCoolerName: String
    val statistics: List<SCSCoolerStatisticsSet>

    /**
     * Indicates that the events and statistics download has completed
     */
    val isDownloadFromSCSComplete: Boolean

    override fun toString(): String
}
