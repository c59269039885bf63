/*
 * Converts AssetDetails to and from JSON as a stream. fromJson walks the object's keys, matches
 * each against a fixed option list, and reads the value through a delegate adapter taken from the
 * Moshi instance. It builds the data class only after the closing brace, once every field has been
 * seen. toJson writes the three keys back in a fixed order using the same delegates. An explicit
 * null and an absent key both raise errors and are never replaced by defaults.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AssetDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AssetDetails>() {
    /**
     * Positions here are the cases matched in fromJson: coolers is 0, pageCount 1 and recordCount
     * 2. Reordering this list without changing the when branches would assign values to the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coolers", "pageCount",
            "recordCount")

    /**
     * The list delegate is resolved once, at construction, so each Cooler element is read by
     * whatever adapter Moshi supplies for that type.
     */
    private val listOfCoolerAdapter: JsonAdapter<List<Cooler>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Cooler::class.java),
            emptySet(), "coolers")

    /**
     * A single Int delegate serves both pageCount and recordCount.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "pageCount")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("AssetDetails").append(')')
    }

    override fun fromJson(reader: JsonReader): AssetDetails {
        var coolers: List<Cooler>? = null
        var pageCount: Int? = null
        var recordCount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one, so the last
            // occurrence wins.
            when (reader.selectName(options)) {
                // A JSON null for a known key fails at once here. A key that is simply absent is
                // caught only after the loop.
                0 -> coolers = listOfCoolerAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("coolers", "coolers", reader)
                1 -> pageCount = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("pageCount", "pageCount", reader)
                2 -> recordCount = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("recordCount", "recordCount", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The absent-key checks run after endObject. For example, an object with coolers and
        // pageCount but no recordCount throws missingProperty for recordCount.
        return AssetDetails(
            coolers = coolers ?: throw Util.missingProperty("coolers", "coolers", reader),
            pageCount = pageCount ?: throw Util.missingProperty("pageCount", "pageCount", reader),
            recordCount = recordCount ?: throw Util.missingProperty("recordCount", "recordCount",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AssetDetails?) {
        // A top-level null is refused outright; to write null, callers must wrap this adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coolers")
        listOfCoolerAdapter.toJson(writer, value_.coolers)
        writer.name("pageCount")
        intAdapter.toJson(writer, value_.pageCount)
        writer.name("recordCount")
        intAdapter.toJson(writer, value_.recordCount)
        writer.endObject()
    }
}
