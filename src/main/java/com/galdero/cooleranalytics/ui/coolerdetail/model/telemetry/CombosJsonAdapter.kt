package com.galdero.cooleranalytics.ui.coolerdetail.model.telemetry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CombosJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Combos>() {
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Combos").append(')')
    }

    override fun fromJson(reader: JsonReader): Combos {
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
        return Combos()
    }

    override fun toJson(writer: JsonWriter, value_: Combos?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
