package com.dravalix.scs.scscommunicationsdk

import javax.inject.Singleton

/**
 * The phone's clock is trusted when a validated time was given and the clock is not behind it.
 */
@Singleton
class TimeUtils(private val validatedTimeMs: Long) {
    val isTrustedTime: Boolean
        get() = validatedTimeMs > 0 && System.currentTimeMillis() >= validatedTimeMs
}
