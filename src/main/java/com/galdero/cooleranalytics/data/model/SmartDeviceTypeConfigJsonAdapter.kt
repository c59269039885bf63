/*
 * Converts SmartDeviceTypeConfig to and from a JSON object with ten capitalized keys, using Moshi.
 * fromJson accepts keys in any order and matches each against the options table by index. It hands
 * each value to a per-type delegate adapter and builds the object only after the closing brace,
 * once every field has been seen. toJson writes all ten keys in a fixed order. The four delegate
 * adapters are looked up once from the constructor's Moshi instance and shared by all fields of
 * the same type.
 */
package com.galdero.cooleranalytics.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SmartDeviceTypeConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SmartDeviceTypeConfig>() {
    /**
     * Each name's position in this list is its branch number in fromJson's when, so reordering the
     * list without renumbering the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("SmartDeviceTypeId",
            "SmartDeviceType", "ClientId", "Client", "Reference", "SerialNumberPrefix", "HwMajor",
            "HwMinor", "LatestFirmware", "SmartDeviceTypeConfig")

    /**
     * One Long adapter serves SmartDeviceTypeId, ClientId, HwMajor and HwMinor.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "smartDeviceTypeId")

    /**
     * Shared by the four string fields: SmartDeviceType, Client, Reference and SerialNumberPrefix.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "smartDeviceType")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "latestFirmware")

    private val smartConfigAdapter: JsonAdapter<SmartConfig> =
      moshi.adapter(SmartConfig::class.java, emptySet(), "smartDeviceTypeConfig")

    /**
     * 43 is only the builder's starting capacity, not a length limit.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("SmartDeviceTypeConfig").append(')')
    }

    override fun fromJson(reader: JsonReader): SmartDeviceTypeConfig {
        // Every local starts as null, so after the loop a null means the key never appeared in the
        // object.
        var smartDeviceTypeId: Long? = null
        var smartDeviceType: String? = null
        var clientId: Long? = null
        var client: String? = null
        var reference: String? = null
        var serialNumberPrefix: String? = null
        var hwMajor: Long? = null
        var hwMinor: Long? = null
        var latestFirmware: Double? = null
        var smartDeviceTypeConfig: SmartConfig? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears more than once, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // A key that is present but holds JSON null fails right here through
                // unexpectedNull, which is a different error from a key that is absent altogether.
                0 -> smartDeviceTypeId = longAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("smartDeviceTypeId", "SmartDeviceTypeId", reader)
                1 -> smartDeviceType = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("smartDeviceType", "SmartDeviceType", reader)
                2 -> clientId = longAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("clientId", "ClientId", reader)
                3 -> client = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("client", "Client", reader)
                4 -> reference = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("reference", "Reference", reader)
                5 -> serialNumberPrefix = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("serialNumberPrefix", "SerialNumberPrefix", reader)
                6 -> hwMajor = longAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("hwMajor", "HwMajor", reader)
                7 -> hwMinor = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hwMinor",
                  "HwMinor", reader)
                8 -> latestFirmware = doubleAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("latestFirmware", "LatestFirmware", reader)
                9 -> smartDeviceTypeConfig = smartConfigAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("smartDeviceTypeConfig", "SmartDeviceTypeConfig", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be consumed as well as the name; otherwise the next
                    // selectName would land on the value instead of a key. Unknown keys are
                    // therefore tolerated rather than rejected.
                    reader.skipValue()
                }
            }
        }
        // All required-field checks wait until the object is closed, so every key is read before
        // any missing one is reported.
        reader.endObject()
        // Any field still null here throws missingProperty. For example, an object with all keys
        // except HwMinor reads cleanly through the loop but fails on hwMinor below.
        return SmartDeviceTypeConfig(
            smartDeviceTypeId = smartDeviceTypeId ?: throw Util.missingProperty("smartDeviceTypeId",
              "SmartDeviceTypeId", reader),
            smartDeviceType = smartDeviceType ?: throw Util.missingProperty("smartDeviceType",
              "SmartDeviceType", reader),
            clientId = clientId ?: throw Util.missingProperty("clientId", "ClientId", reader),
            client = client ?: throw Util.missingProperty("client", "Client", reader),
            reference = reference ?: throw Util.missingProperty("reference", "Reference", reader),
            serialNumberPrefix = serialNumberPrefix ?:
            throw Util.missingProperty("serialNumberPrefix", "SerialNumberPrefix", reader),
            hwMajor = hwMajor ?: throw Util.missingProperty("hwMajor", "HwMajor", reader),
            hwMinor = hwMinor ?: throw Util.missingProperty("hwMinor", "HwMinor", reader),
            latestFirmware = latestFirmware ?:
            throw Util.missingProperty("latestFirmware", "LatestFirmware", reader),
            smartDeviceTypeConfig = smartDeviceTypeConfig ?:
            throw Util.missingProperty("smartDeviceTypeConfig", "SmartDeviceTypeConfig", reader)
        )
    }

    /**
     * Accepts only non-null values; a nullable target must use this adapter through nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: SmartDeviceTypeConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output always contains all ten keys in this order, whatever order they had when
        // read.
        writer.beginObject()
        writer.name("SmartDeviceTypeId")
        longAdapter.toJson(writer, value.smartDeviceTypeId)
        writer.name("SmartDeviceType")
        stringAdapter.toJson(writer, value.smartDeviceType)
        writer.name("ClientId")
        longAdapter.toJson(writer, value.clientId)
        writer.name("Client")
        stringAdapter.toJson(writer, value.client)
        writer.name("Reference")
        stringAdapter.toJson(writer, value.reference)
        writer.name("SerialNumberPrefix")
        stringAdapter.toJson(writer, value.serialNumberPrefix)
        writer.name("HwMajor")
        longAdapter.toJson(writer, value.hwMajor)
        writer.name("HwMinor")
        longAdapter.toJson(writer, value.hwMinor)
        writer.name("LatestFirmware")
        doubleAdapter.toJson(writer, value.latestFirmware)
        writer.name("SmartDeviceTypeConfig")
        smartConfigAdapter.toJson(writer, value.smartDeviceTypeConfig)
        writer.endObject()
    }
}
