package com.dravalix.scs.scscommunicationsdk

import java.nio.ByteBuffer
import java.util.UUID

internal class CommsSDKUtil private constructor() {

    init {
        // Also stops instantiation through reflection.
        throw AssertionError("Cannot be instantiated.")
    }

    companion object {

        /**
         * Expects an even number of hex digits, e.g. "0aff" gives {0x0A, 0xFF}. With an odd
         * length, the final s[i + 1] is out of range.
         */
        fun hexStringToByteArray(s: String): ByteArray {
            val len = s.length
            val data = ByteArray(len / 2)
            var i = 0
            while (i < len) {
                data[i / 2] =
                    ((Character.digit(s[i], 16) shl 4) + Character.digit(s[i + 1], 16)).toByte()
                i += 2
            }
            return data
        }


        fun byteArrayToHexString(bytes: ByteArray): String {
            val sb = StringBuilder()
            for (b in bytes) {
                // Two lowercase hex digits per byte, e.g. -1 gives "ff".
                sb.append(String.format("%02x", b))
            }
            return sb.toString()
        }

        fun byteArrayToHexString(bytes: ByteArray, startIndex: Int, endIndex: Int): String {
            val sb = StringBuilder()
            // endIndex is inclusive.
            for (b in startIndex..endIndex) {
                sb.append(String.format("%02x", bytes[b]))
            }
            return sb.toString()
        }

        fun byteToUnsigned(b: Byte): Int {
            // Maps -128..-1 to 128..255, e.g. -1 gives 255.
            return b.toInt() and 0xFF
        }

        /**
         * Converts an array of bytes into a Java Integer using Little Endian format
         * @param data Array containing the bytes
         * @return returns a Java Integer
         */
        fun _16bitIntFromArray(data: ByteArray, startIndex: Int): Int {
            // Little-endian, e.g. {0x34, 0x12} gives 0x1234 = 4660.
            return byteToUnsigned(data[startIndex]) + (byteToUnsigned(data[startIndex + 1]) shl 8)
        }

        fun _16BitSignedIntFromArray(data: ByteArray, startIndex: Int): Int {
            // The shl 16 then shr 16 sign-extends bit 15, e.g. {0xFF, 0xFF} gives -1.
            return data[startIndex].toInt() and 0xFF or
                    (data[startIndex + 1].toInt() shl 8) shl 16 shr 16
        }

        /**
         * Converts an array of bytes into a Long using Little Endian format
         * @param data Array containing the bytes
         * @return returns a Long
         */
        fun _32bitIntFromArray(data: ByteArray, startIndex: Int): Long {
            // The top byte is shifted as a Long, so the result stays in 0..4294967295 instead of
            // going negative.
            val ret = byteToUnsigned(data[startIndex]).toLong() + (byteToUnsigned(data[startIndex + 1]) shl 8) + (byteToUnsigned(data[startIndex + 2]) shl 16) + (byteToUnsigned(data[startIndex + 3]).toLong() shl 24)
            return ret
        }

        /**
         * Converts an array of bytes into a Java Integer using Little Endian format
         * @param data Array containing the bytes
         * @return returns a Java Integer
         */
        fun _12bitEventIntFromArray(data: ByteArray, startIndex: Int): Int {
            // Discards the low nibble of the first byte, e.g. {0x30, 0x12} gives 0x003 + 0x120 =
            // 0x123.
            return (byteToUnsigned(data[startIndex]) shr 4) + (byteToUnsigned(data[startIndex + 1]) shl 4)
        }

        fun byteArrayToString(ba: ByteArray, startIndex: Int, endIndex: Int): String {
            // The third argument of this String constructor is a byte count, so it is taken as
            // endIndex - startIndex. Characters outside printable ASCII are removed.
            return String(ba, startIndex, endIndex - startIndex).replace("[^\\x20-\\x7E]".toRegex(), "")
        }

        fun byteArrayToString(ba: ByteArray): String {
            var i = 0
            while (i < ba.size) {
                // Stops at the first zero byte. If none is found, the whole array is the text.
                if (ba[i].compareTo(0x00) == 0) break
                i++
            }
            return if (i != ba.size) {
                String(ba, 0, i).replace("[^\\x20-\\x7E]".toRegex(), "")
            } else
                String(ba).replace("[^\\x20-\\x7E]".toRegex(), "")
        }

        fun stringValueToFloat(value: String): Float {
            var returnFloat: Float
            // A "0x" prefix is decoded as hex, e.g. "0x1A" gives 26.0.
            if (value.startsWith("0x")) {
                returnFloat = Integer.decode(value).toFloat()
            } else {
                returnFloat = value.toFloat()
            }
            return returnFloat
        }

        fun convertHexToString(hex: String): String {
            val sb = StringBuilder()
            var i = 0
            // Each digit pair becomes one char, e.g. "4142" gives "AB". A trailing odd digit is
            // ignored.
            while (i < hex.length - 1) {
                val output = hex.substring(i, i + 2)
                val decimal = Integer.parseInt(output, 16)
                sb.append(decimal.toChar())
                i += 2
            }
            return sb.toString()
        }

        fun byte2HexFormatted(arr: ByteArray): String {
            val str = StringBuilder(arr.size * 2)
            for (i in arr.indices) {
                // Negative bytes give eight hex digits, so only the last two are kept. For
                // example, {0x0A, -1} gives "0A:FF".
                var h = Integer.toHexString(arr[i].toInt())
                val l = h.length
                if (l == 1)
                    h = "0$h"
                if (l > 2)
                    h = h.substring(l - 2, l)
                h = h.uppercase()
                str.append(h)
                if (i < arr.size - 1) {
                    str.append(':')
                }
            }
            return str.toString()
        }

        fun uuidToByteArray(uuid: UUID): ByteArray {
            val lsb = uuid.leastSignificantBits
            val msb = uuid.mostSignificantBits
            // Big-endian: the 8 most significant bytes first, then the 8 least significant.
            val buffer = ByteBuffer.wrap(ByteArray(16))
            buffer.putLong(msb)
            buffer.putLong(lsb)
            return buffer.array()
        }

        fun emptyStringIfNull(value: String?): String {
            return value ?: ""
        }

    }
}
