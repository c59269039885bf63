/*
 * Reads and writes Graph as a flat JSON object of six string fields. Each key is matched by
 * position against the options table, every value passes through one nullable string adapter, and
 * unknown keys are skipped. No field is required, so missing keys yield nulls instead of errors.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.telemetry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GraphJsonAdapter(moshi: Moshi) : JsonAdapter<Graph>() {
    /**
     * Indices 0 through 5 follow this order and must stay in step with the when branches and with
     * the write order in toJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Id", "Hourly",
            "TemperatureCount", "DoorCount", "LightCount", "SerialNumber")
    /**
     * The "id" argument only labels the lookup; the same adapter serves all six fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "id")

    override fun toString(): String = buildString(27) { append("GeneratedJsonAdapter(").append("Graph")
            .append(')') }

    override fun fromJson(reader: JsonReader): Graph? {
        // Each local defaults to null, which becomes the property value when its key never
        // appears.
        var id: String? = null
        var hourly: String? = null
        var temperatureCount: String? = null
        var doorCount: String? = null
        var lightCount: String? = null
        var serialNumber: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key keeps its last value, since each match simply reassigns the local.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> hourly = nullableStringAdapter.fromJson(reader)
                2 -> temperatureCount = nullableStringAdapter.fromJson(reader)
                3 -> doorCount = nullableStringAdapter.fromJson(reader)
                4 -> lightCount = nullableStringAdapter.fromJson(reader)
                5 -> serialNumber = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the whole value keeps the reader positioned at the next name, even
                    // for nested values.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Construction always succeeds because every parameter accepts null.
        return Graph(
                id = id,
                hourly = hourly,
                temperatureCount = temperatureCount,
                doorCount = doorCount,
                lightCount = lightCount,
                serialNumber = serialNumber
        )
    }

    override fun toJson(writer: JsonWriter, value_: Graph?) {
        // Callers that may pass null need the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in the same order as the options table, one pair per field.
        writer.beginObject()
        writer.name("Id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("Hourly")
        nullableStringAdapter.toJson(writer, value_.hourly)
        writer.name("TemperatureCount")
        nullableStringAdapter.toJson(writer, value_.temperatureCount)
        writer.name("DoorCount")
        nullableStringAdapter.toJson(writer, value_.doorCount)
        writer.name("LightCount")
        nullableStringAdapter.toJson(writer, value_.lightCount)
        writer.name("SerialNumber")
        nullableStringAdapter.toJson(writer, value_.serialNumber)
        writer.endObject()
    }
}
