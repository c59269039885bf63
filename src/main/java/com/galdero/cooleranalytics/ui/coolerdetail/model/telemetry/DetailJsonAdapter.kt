/*
 * Reads and writes Detail as a flat JSON object of seven string fields. selectName matches each
 * key against a fixed options table, and the resulting index picks the local variable to fill. A
 * single nullable string adapter handles every field, so this adapter never rejects a missing or
 * null value. Writing emits the same seven names in table order.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.telemetry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DetailJsonAdapter(moshi: Moshi) : JsonAdapter<Detail>() {
    /**
     * The position of each name here is the index used by the when branches below. Adding or
     * reordering a key means updating both lists together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Date", "SKU",
            "Facing", "EmptyFacing", "PlanogramCompliance", "Image1", "Image2")
    /**
     * One adapter is shared by all seven fields because each is a nullable String. The "date"
     * argument is only the property name passed to the lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "date")

    override fun toString(): String = buildString(28) { append("GeneratedJsonAdapter(").append("Detail")
            .append(')') }

    override fun fromJson(reader: JsonReader): Detail? {
        // Locals start as null, so any key missing from the input stays null in the result.
        var date: String? = null
        var sKU: String? = null
        var facing: String? = null
        var emptyFacing: String? = null
        var planogramCompliance: String? = null
        var image1: String? = null
        var image2: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one. For example, two SKU
            // entries "A" then "B" produce sku "B".
            when (reader.selectName(options)) {
                0 -> date = nullableStringAdapter.fromJson(reader)
                1 -> sKU = nullableStringAdapter.fromJson(reader)
                2 -> facing = nullableStringAdapter.fromJson(reader)
                3 -> emptyFacing = nullableStringAdapter.fromJson(reader)
                4 -> planogramCompliance = nullableStringAdapter.fromJson(reader)
                5 -> image1 = nullableStringAdapter.fromJson(reader)
                6 -> image2 = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value keeps the reader aligned for the next name, including
                    // when the value is a nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // There are no required fields, so construction cannot fail once the object has been read.
        return Detail(
                date = date,
                sku = sKU,
                facing = facing,
                emptyFacing = emptyFacing,
                planogramCompliance = planogramCompliance,
                image1 = image1,
                image2 = image2
        )
    }

    override fun toJson(writer: JsonWriter, value_: Detail?) {
        if (value_ == null) {
            // A null Detail is refused outright rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven names are written in this fixed order. Whether the null ones appear as JSON
        // null depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("Date")
        nullableStringAdapter.toJson(writer, value_.date)
        writer.name("SKU")
        nullableStringAdapter.toJson(writer, value_.sku)
        writer.name("Facing")
        nullableStringAdapter.toJson(writer, value_.facing)
        writer.name("EmptyFacing")
        nullableStringAdapter.toJson(writer, value_.emptyFacing)
        writer.name("PlanogramCompliance")
        nullableStringAdapter.toJson(writer, value_.planogramCompliance)
        writer.name("Image1")
        nullableStringAdapter.toJson(writer, value_.image1)
        writer.name("Image2")
        nullableStringAdapter.toJson(writer, value_.image2)
        writer.endObject()
    }
}
