/*
 * Holds the common state of every request, with equality, hash and text built from some of its
 * fields.
 */
package com.dravalix.scs.scscommunicationsdk

internal open class RequestImpl(
    val authorisation: SCSAuthorisation,
    val keepConnectionAlive: Int,
    val resetRetryCount: Boolean,
    val currentTimeInMs: Long,
    val timeOffsetBetweenSystemTimeAndProvidedTime: Long,
    val name: String
) {
    /**
     * Both time fields are left out, so two requests with the same authorisation, keep-alive,
     * retry flag and name are equal even if their times differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RequestImpl) return false
        return authorisation == other.authorisation && keepConnectionAlive == other.keepConnectionAlive &&
            resetRetryCount == other.resetRetryCount && name == other.name
    }

    override fun hashCode(): Int {
        var result = authorisation.hashCode()
        // Each field is folded in with a multiplier of 89; for example, hash h and keep-alive 5
        // give 89*h + 5.
        result = 89 * result + keepConnectionAlive
        result = 89 * result + resetRetryCount.hashCode()
        result = 89 * result + name.hashCode()
        return result
    }

    /**
     * The name is the text CoolerImpl puts into SCSException messages for a request.
     */
    override fun toString(): String = name
}
