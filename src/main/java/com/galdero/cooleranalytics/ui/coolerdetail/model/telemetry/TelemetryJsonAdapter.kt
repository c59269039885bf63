/*
 * Converts a Telemetry object to and from a JSON object using Moshi. fromJson walks the object's
 * keys, matches each against a fixed name list and passes the value to the adapter for that
 * field's type, skipping keys it does not know. The data and combos keys must be present and
 * non-null. toJson writes the same five keys in a fixed order through the same adapters.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.telemetry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TelemetryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Telemetry>() {

    /**
     * Each name's position is the index selectName returns, so this order must match the branches
     * in fromJson; for example "combos" at index 3 selects the map adapter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("errors", "info", "data",
            "combos", "moreInfo")

    /**
     * Shared by errors and moreInfo, since both fields are typed Any?.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
            "errors")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "info")

    private val dataAdapter: JsonAdapter<Data> = moshi.adapter(Data::class.java, emptySet(), "data")

    private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), emptySet(), "combos")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Telemetry").append(')')
    }

    override fun fromJson(reader: JsonReader): Telemetry {
        var errors: Any? = null
        var info: String? = null
        var data: Data? = null
        var combos: Map<String, Any>? = null
        var moreInfo: Any? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> errors = nullableAnyAdapter.fromJson(reader)
                1 -> info = nullableStringAdapter.fromJson(reader)
                // A JSON null for data fails here at once, instead of being left for the
                // missing-key check after the loop.
                2 -> data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
                    reader)
                3 -> combos = mapOfStringAnyAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("combos", "combos", reader)
                4 -> moreInfo = nullableAnyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If data or combos is still null here, its key never appeared, so a missing-property
        // error is thrown rather than an unexpected-null one; errors, info and moreInfo simply
        // stay null.
        return Telemetry(
            errors = errors,
            info = info,
            data = data ?: throw Util.missingProperty("data_", "data", reader),
            combos = combos ?: throw Util.missingProperty("combos", "combos", reader),
            moreInfo = moreInfo
        )
    }

    override fun toJson(writer: JsonWriter, value_: Telemetry?) {
        // Null is rejected here; callers that need null support wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        nullableAnyAdapter.toJson(writer, value_.errors)
        writer.name("info")
        nullableStringAdapter.toJson(writer, value_.info)
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.name("combos")
        mapOfStringAnyAdapter.toJson(writer, value_.combos)
        writer.name("moreInfo")
        nullableAnyAdapter.toJson(writer, value_.moreInfo)
        writer.endObject()
    }
}
