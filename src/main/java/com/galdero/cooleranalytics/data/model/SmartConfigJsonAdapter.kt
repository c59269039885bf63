/*
 * Reads any JSON object as an empty SmartConfig and writes every SmartConfig as {}. options holds
 * no names, so selectName returns -1 for each key and every key and value is skipped. Input that
 * is not an object still fails at beginObject.
 */
package com.galdero.cooleranalytics.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SmartConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SmartConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of()

    /**
     * The capacity 33 is exactly the length of the text: 21 + 11 + 1.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("SmartConfig").append(')')
    }

    override fun fromJson(reader: JsonReader): SmartConfig {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SmartConfig()
    }

    override fun toJson(writer: JsonWriter, value_: SmartConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
