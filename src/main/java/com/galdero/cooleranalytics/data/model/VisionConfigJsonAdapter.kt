/*
 * Converts VisionConfig objects to and from JSON objects whose keys are the capitalized forms of
 * its twelve properties, using Moshi. fromJson reads keys in any order into nullable locals,
 * handing each value to a shared per-type adapter, then builds VisionConfig only after the object
 * is closed and every property has been seen. toJson writes all twelve keys back in a fixed order
 * under the same names, so fromJson can read what toJson writes. The options table, the branches
 * in fromJson and the names written in toJson must stay aligned entry for entry.
 */
package com.galdero.cooleranalytics.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class VisionConfigJsonAdapter(moshi: Moshi) : JsonAdapter<VisionConfig>() {
    /**
     * selectName returns the matched key's position in this list, so "SmartDeviceTypeId" yields 0
     * and "VisionPictureConfig" yields 11. Reordering or inserting a name here shifts every branch
     * in fromJson. Matching is exact, so a key written as "smartDeviceTypeId" in lower case counts
     * as unknown and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "SmartDeviceTypeId", "SmartDeviceType", "ClientId", "Client", "Reference",
            "SerialNumberPrefix", "HwMajor", "HwMinor", "LatestFirmware", "Country",
            "CountryId", "VisionPictureConfig")

    /**
     * Shared by all five Long properties (smartDeviceTypeId, clientId, hwMajor, hwMinor,
     * countryId), although the last argument names only the first of them.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "smartDeviceTypeId")

    /**
     * Shared by the five String properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "smartDeviceType")

    /**
     * Only latestFirmware uses this, so a firmware value such as 2.5 keeps its fraction.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
            emptySet(), "latestFirmware")

    /**
     * The nested object's inner keys are read by its own adapter.
     */
    private val visionPictureConfigAdapter: JsonAdapter<VisionPictureConfig> =
            moshi.adapter(VisionPictureConfig::class.java, emptySet(), "visionPictureConfig")

    override fun toString(): String {
        // The initial capacity of 34 equals the length of the finished string, so the builder
        // never has to grow.
        return StringBuilder(34)
                .append("GeneratedJsonAdapter(").append("VisionConfig").append(')').toString()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): VisionConfig {
        // Each property starts as null so that a key that never appeared can be told apart from a
        // real value after the loop.
        var smartDeviceTypeId: Long? = null
        var smartDeviceType: String? = null
        var clientId: Long? = null
        var client: String? = null
        var reference: String? = null
        var serialNumberPrefix: String? = null
        var hwMajor: Long? = null
        var hwMinor: Long? = null
        var latestFirmware: Double? = null
        var country: String? = null
        var countryId: Long? = null
        var visionPictureConfig: VisionPictureConfig? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order, and a repeated key overwrites the earlier value, so
            // its last occurrence wins.
            when (reader.selectName(options)) {
                // A key present with an explicit JSON null fails here with unexpectedNull, which
                // is a different error from the key being absent altogether.
                0 -> smartDeviceTypeId =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("smartDeviceTypeId",
                                "SmartDeviceTypeId",
                                reader)
                1 -> smartDeviceType =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("smartDeviceType",
                                "SmartDeviceType",
                                reader)
                2 -> clientId =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId",
                                "ClientId",
                                reader)
                3 -> client =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("client",
                                "Client",
                                reader)
                4 -> reference =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference",
                                "Reference",
                                reader)
                5 -> serialNumberPrefix =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serialNumberPrefix",
                                "SerialNumberPrefix",
                                reader)
                6 -> hwMajor =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hwMajor",
                                "HwMajor",
                                reader)
                7 -> hwMinor =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hwMinor",
                                "HwMinor",
                                reader)
                8 -> latestFirmware =
                        doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latestFirmware",
                                "LatestFirmware",
                                reader)
                9 -> country =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country",
                                "Country",
                                reader)
                10 -> countryId =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryId",
                                "CountryId",
                                reader)
                11 -> visionPictureConfig =
                        visionPictureConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visionPictureConfig",
                                "VisionPictureConfig",
                                reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume an unmatched name, so skipName must run first.
                    // skipValue then discards the whole value, including any nested object or
                    // array.
                    reader.skipValue()
                }
            }
        }
        // The object is closed before validation, so a missing property is reported only after the
        // reader has consumed the entire object.
        reader.endObject()
        // Arguments go to the constructor by position. Any property still null throws
        // missingProperty, naming both the Kotlin name and the JSON key; for example, input that
        // lacks "Country" fails on country even if the other eleven keys are present.
        return VisionConfig(smartDeviceTypeId ?: throw Util.missingProperty("smartDeviceTypeId",
                "SmartDeviceTypeId",
                reader),
                smartDeviceType
                        ?: throw Util.missingProperty("smartDeviceType", "SmartDeviceType",
                                reader),
                clientId
                        ?: throw Util.missingProperty("clientId", "ClientId", reader),
                client
                        ?: throw Util.missingProperty("client", "Client", reader),
                reference
                        ?: throw Util.missingProperty("reference", "Reference", reader),
                serialNumberPrefix
                        ?: throw Util.missingProperty("serialNumberPrefix", "SerialNumberPrefix",
                                reader),
                hwMajor
                        ?: throw Util.missingProperty("hwMajor", "HwMajor", reader),
                hwMinor
                        ?: throw Util.missingProperty("hwMinor", "HwMinor", reader),
                latestFirmware
                        ?: throw Util.missingProperty("latestFirmware", "LatestFirmware", reader),
                country
                        ?: throw Util.missingProperty("country", "Country", reader),
                countryId
                        ?: throw Util.missingProperty("countryId", "CountryId", reader),
                visionPictureConfig
                        ?: throw Util.missingProperty("visionPictureConfig",
                                "VisionPictureConfig",
                                reader))
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: VisionConfig?) {
        // A null VisionConfig is rejected rather than written as JSON null, so callers that need
        // null output must wrap this adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written unconditionally because none can be null, and each key string
        // must match the options table for the output to parse back.
        writer.beginObject()
        writer.name("SmartDeviceTypeId")
        longAdapter.toJson(writer, value_.smartDeviceTypeId)
        writer.name("SmartDeviceType")
        stringAdapter.toJson(writer, value_.smartDeviceType)
        writer.name("ClientId")
        longAdapter.toJson(writer, value_.clientId)
        writer.name("Client")
        stringAdapter.toJson(writer, value_.client)
        writer.name("Reference")
        stringAdapter.toJson(writer, value_.reference)
        writer.name("SerialNumberPrefix")
        stringAdapter.toJson(writer, value_.serialNumberPrefix)
        writer.name("HwMajor")
        longAdapter.toJson(writer, value_.hwMajor)
        writer.name("HwMinor")
        longAdapter.toJson(writer, value_.hwMinor)
        writer.name("LatestFirmware")
        doubleAdapter.toJson(writer, value_.latestFirmware)
        writer.name("Country")
        stringAdapter.toJson(writer, value_.country)
        writer.name("CountryId")
        longAdapter.toJson(writer, value_.countryId)
        writer.name("VisionPictureConfig")
        visionPictureConfigAdapter.toJson(writer, value_.visionPictureConfig)
        writer.endObject()
    }
}
