/*
 * Converts Data to and from JSON with Moshi's streaming reader and writer. The element list is
 * handed to a List<Detail> adapter taken from the shared Moshi instance. Reading requires a
 * non-null Details value, and it skips keys it does not know.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.telemetry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {
    /**
     * selectName returns 0 for Details and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Details")
    private val listOfDetailAdapter: JsonAdapter<List<Detail>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Detail::class.java), emptySet(), "details")

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Data").append(')') }

    override fun fromJson(reader: JsonReader): Data? {
        var details: List<Detail>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here, before construction is reached.
                0 -> details = listOfDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("details",
                        "Details", reader)
                -1 -> {
                    // Both the name and its value must be consumed, or the next hasNext call would
                    // see a half-read entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing Details key leaves details null, so construction raises a missing-property
        // error. If Details appears twice, the last value wins.
        return Data(
                details = details ?: throw Util.missingProperty("details", "Details", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Data?) {
        // Nullable values must go through the nullSafe wrapper instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Details")
        listOfDetailAdapter.toJson(writer, value_.details)
        writer.endObject()
    }
}
