package com.dravalix.scs.scscommunicationsdk

/**
 * Common values of every request builder. The time offset is how far the given time lies ahead
 * of the system clock when the builder is made.
 */
open class BaseRequestBuilder(
    internal val authorisation: SCSAuthorisation,
    internal val currentTimeInMs: Long,
    internal val resetRetryCount: Boolean,
    internal val keepConnectionAlive: Int
) {
    internal val timeOffsetBetweenSystemTimeAndProvidedTime: Long =
        if (currentTimeInMs == 0L) 0 else currentTimeInMs - System.currentTimeMillis()
}
