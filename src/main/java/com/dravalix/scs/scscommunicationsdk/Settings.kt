package com.dravalix.scs.scscommunicationsdk

/**
 * The bottlers that the settings file enables for this SDK key.
 */
internal class Settings(private val bottlers: List<SCSBottler>) {
    fun bottlers(): List<SCSBottler> = bottlers

    fun bottlerCount(): Int = bottlers.size
}
