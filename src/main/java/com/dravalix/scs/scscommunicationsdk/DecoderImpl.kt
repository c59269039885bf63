/*
 * Decoder whose decode is implemented in native code. The scs_communication_decoder library is
 * loaded once when the class is first initialized, before any decode call can run.
 */
package com.dravalix.scs.scscommunicationsdk

import javax.inject.Singleton

@Singleton
class DecoderImpl: Decoder {
    companion object {
        init {
            System.loadLibrary("scs_communication_decoder")
        }
    }

    external override fun decode(
        scsClock: Long,
        collectionUtc: Long,
        collectionTzOffset: Int,
        protocolVersion: Int,
        blocks: Array<Any>,
        objects: IntArray,
        collectionTimeZone: String,
        timeZoneDBPath: String) : String?
}
