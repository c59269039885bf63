/*
 * Converts a Summary to and from a JSON object with keys caption and value, using Moshi's String
 * adapter for the caption and its Int adapter for the value. fromJson fills two locals, skips
 * unknown keys, and throws if either key is absent or its delegate yields null. toJson writes both
 * keys in table order and rejects a null Summary.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SummaryJsonAdapter(moshi: Moshi) : JsonAdapter<Summary>() {
    /**
     * selectName returns 0 for caption and 1 for value, matching the branches in fromJson; any
     * other key gives -1 and is skipped.
     */
    private val options = JsonReader.Options.of("caption", "value")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(),
            "caption")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(),
            "value")

    /**
     * Capacity 29 is the exact length: 21 characters for "GeneratedJsonAdapter(", 7 for "Summary"
     * and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Summary").append(')')
    }

    override fun fromJson(reader: JsonReader): Summary? {
        reader.beginObject()
        var caption: String? = null
        var value: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> caption = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("caption", "caption", reader)
                1 -> value = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("value__", "value", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both properties are required with no default, and a missing caption is reported before a
        // missing value.
        return Summary(
                caption = caption ?: throw Util.missingProperty("caption", "caption",
                reader),
                value = value ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Summary?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("caption")
        stringAdapter.toJson(writer, value_.caption)
        writer.name("value")
        intAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
