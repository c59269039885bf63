/*
 * Takes clock and collection times, a time zone offset and name, protocol version, blocks and an
 * int array, and returns a nullable String.
 */
package com.dravalix.scs.scscommunicationsdk

interface Decoder {
    fun decode(
        scsClock: Long,
        collectionUtc: Long,
        collectionTzOffset: Int,
        protocolVersion: Int,
        blocks: Array<Any>,
        objects: IntArray,
        collectionTimeZone: String,
        timeZoneDBPath: String
    ): String?
}
