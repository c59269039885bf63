/*
 * Reads and writes a ChartHourlyDaily as a JSON object with ten keys, using Moshi's streaming
 * JsonReader and JsonWriter. fromJson matches each key against the options table and decodes its
 * value with one of four shared primitive adapters into a nullable local. Only after the object
 * closes does it build the instance, so every key is required and none may be null. toJson writes
 * the same ten names, so its output can be read back by fromJson.
 */
package com.galdero.cooleranalytics.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated Moshi adapter for [ChartHourlyDaily].
 */
class ChartHourlyDailyJsonAdapter(moshi: Moshi) : JsonAdapter<ChartHourlyDaily>() {

    /**
     * selectName returns a key's position in this list, and the when branches in fromJson depend
     * on that position. Inserting or reordering a name here without renumbering those branches
     * would store values in the wrong properties. A name not in the list yields -1.
     */
    private val options = JsonReader.Options.of(
        "date",
        "doorCount",
        "epochDate",
        "lightAvg",
        "power",
        "serialNumberForHealthData",
        "serialNumberForPower",
        "smartDeviceTypeIdForHealth",
        "smartDeviceTypeIdForPower",
        "temperatureAvg"
    )

    /**
     * The four adapters are shared across properties of the same type: strings cover date, power
     * and both serial numbers, ints cover doorCount and both type ids, and doubles cover the two
     * averages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "date")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "doorCount")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "epochDate")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "lightAvg")

    override fun toString(): String = "GeneratedJsonAdapter(ChartHourlyDaily)"

    /**
     * Each local stays null until its key is read, which lets the code tell two failures apart: an
     * explicit JSON null throws unexpectedNull at once, while an absent key throws missingProperty
     * after the object ends. A repeated key simply overwrites the earlier value. For example,
     * {"date": "x"} alone sets date and leaves the loop, then fails on doorCount, because
     * properties are checked in constructor order.
     */
    override fun fromJson(reader: JsonReader): ChartHourlyDaily {
        reader.beginObject()

        var date: String? = null
        var doorCount: Int? = null
        var epochDate: Long? = null
        var lightAvg: Double? = null
        var power: String? = null
        var serialNumberForHealthData: String? = null
        var serialNumberForPower: String? = null
        var smartDeviceTypeIdForHealth: Int? = null
        var smartDeviceTypeIdForPower: Int? = null
        var temperatureAvg: Double? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader)
                1 -> doorCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("doorCount", "doorCount", reader)
                2 -> epochDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("epochDate", "epochDate", reader)
                3 -> lightAvg = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lightAvg", "lightAvg", reader)
                4 -> power = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("power", "power", reader)
                5 -> serialNumberForHealthData = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "serialNumberForHealthData",
                    "serialNumberForHealthData",
                    reader
                )
                6 -> serialNumberForPower = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "serialNumberForPower",
                    "serialNumberForPower",
                    reader
                )
                7 -> smartDeviceTypeIdForHealth = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "smartDeviceTypeIdForHealth",
                    "smartDeviceTypeIdForHealth",
                    reader
                )
                8 -> smartDeviceTypeIdForPower = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "smartDeviceTypeIdForPower",
                    "smartDeviceTypeIdForPower",
                    reader
                )
                9 -> temperatureAvg = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "temperatureAvg",
                    "temperatureAvg",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName has already consumed the key, so skipValue must follow to drop its
                    // whole value, including any nested object or array, leaving the reader at the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, which leaves the reader after this object so an
        // enclosing adapter can continue.
        reader.endObject()

        return ChartHourlyDaily(
            date = date ?: throw Util.missingProperty("date", "date", reader),
            doorCount = doorCount ?: throw Util.missingProperty("doorCount", "doorCount", reader),
            epochDate = epochDate ?: throw Util.missingProperty("epochDate", "epochDate", reader),
            lightAvg = lightAvg ?: throw Util.missingProperty("lightAvg", "lightAvg", reader),
            power = power ?: throw Util.missingProperty("power", "power", reader),
            serialNumberForHealthData = serialNumberForHealthData ?: throw Util.missingProperty(
                "serialNumberForHealthData",
                "serialNumberForHealthData",
                reader
            ),
            serialNumberForPower = serialNumberForPower ?: throw Util.missingProperty(
                "serialNumberForPower",
                "serialNumberForPower",
                reader
            ),
            smartDeviceTypeIdForHealth = smartDeviceTypeIdForHealth ?: throw Util.missingProperty(
                "smartDeviceTypeIdForHealth",
                "smartDeviceTypeIdForHealth",
                reader
            ),
            smartDeviceTypeIdForPower = smartDeviceTypeIdForPower ?: throw Util.missingProperty(
                "smartDeviceTypeIdForPower",
                "smartDeviceTypeIdForPower",
                reader
            ),
            temperatureAvg = temperatureAvg ?: throw Util.missingProperty(
                "temperatureAvg",
                "temperatureAvg",
                reader
            )
        )
    }

    /**
     * A null value is rejected rather than written as JSON null, so callers that need nulls must
     * wrap this adapter with nullSafe. All ten keys are always written, in the same order as the
     * options table.
     */
    override fun toJson(writer: JsonWriter, value: ChartHourlyDaily?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(writer, value.date)

        writer.name("doorCount")
        intAdapter.toJson(writer, value.doorCount)

        writer.name("epochDate")
        longAdapter.toJson(writer, value.epochDate)

        writer.name("lightAvg")
        doubleAdapter.toJson(writer, value.lightAvg)

        writer.name("power")
        stringAdapter.toJson(writer, value.power)

        writer.name("serialNumberForHealthData")
        stringAdapter.toJson(writer, value.serialNumberForHealthData)

        writer.name("serialNumberForPower")
        stringAdapter.toJson(writer, value.serialNumberForPower)

        writer.name("smartDeviceTypeIdForHealth")
        intAdapter.toJson(writer, value.smartDeviceTypeIdForHealth)

        writer.name("smartDeviceTypeIdForPower")
        intAdapter.toJson(writer, value.smartDeviceTypeIdForPower)

        writer.name("temperatureAvg")
        doubleAdapter.toJson(writer, value.temperatureAvg)

        writer.endObject()
    }
}
