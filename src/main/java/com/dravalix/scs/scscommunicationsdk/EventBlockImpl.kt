/*
 * Represents one block of event data read from a device, with its address, timestamp, status and
 * read-quality flags. It serializes to JSON with the payload Base64-encoded, leaving protocol
 * version, data CRC and the read-progress flags out. Identity is the start address alone: equals
 * and hashCode ignore every other field, so a set or map keyed by blocks keeps one block per
 * address. toString lists the header fields but never the payload bytes.
 */
package com.dravalix.scs.scscommunicationsdk

import android.util.Base64
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

data class EventBlockImpl(
    private val startAddress: Int,
    private val rawTimestamp: Long,
    override val status: Int,
    private val protocolVersion: Int,
    private val dataCrc: Int,
    private val crcError: Boolean,
    private val headerClockError: Boolean,
    private val eventData: ByteArray,
    private val isFirstBlockToRead: Boolean,
    private val dataChangedDuringRead: Boolean,
    private val downloadComplete: Boolean) : SCSEventBlock
{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other.javaClass != EventBlockImpl::class.java) return false
        val that = other as EventBlockImpl
        // Comparing only startAddress also avoids the generated data-class equality, which would
        // compare eventData arrays by reference.
        return startAddress == that.startAddress
    }

    override fun hashCode(): Int {
        // Returning startAddress keeps the hash consistent with equals.
        return startAddress
    }

    override fun toJsonObject(): JSONObject {
        val jsonObject = JSONObject()
        // A JSONException is logged and the partly filled object is still returned.
        try {
            jsonObject.putOpt("address", startAddress)
            jsonObject.putOpt("crcError", crcError)
            jsonObject.putOpt("headerClockError", headerClockError)
            jsonObject.put("rawTimestamp", rawTimestamp)
            jsonObject.put("status", status)
            // NO_WRAP keeps the Base64 text on a single line with no newline characters.
            jsonObject.putOpt("data", Base64.encodeToString(eventData, Base64.NO_WRAP))
        } catch (e: JSONException) {
            Timber.e(e)
        }
        return jsonObject
    }

    override fun toString(): String {
        return "SCSEventBlock{" +
            "startAddress=" + startAddress +
            ", rawTimestamp=" + rawTimestamp +
            ", status=" + status +
            ", protocolVersion=" + protocolVersion +
            ", dataCrc=" + dataCrc +
            ", crcError=" + crcError +
            ", headerClockError=" + headerClockError +
            ", isFirstBlockToRead=" + isFirstBlockToRead +
            ", dataChangedDuringRead=" + dataChangedDuringRead +
            ", downloadComplete=" + downloadComplete +
            '}'
    }
}
