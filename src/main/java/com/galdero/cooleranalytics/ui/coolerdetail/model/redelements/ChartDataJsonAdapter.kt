/*
 * Converts ChartData to and from a JSON object by matching each key to a field by its index in a
 * fixed options table. Reading collects the five values into nullable locals, skips unknown keys,
 * and builds ChartData only after the object is closed, so a missing or null value fails with an
 * error naming the field. Writing emits the five keys in a fixed order and hands strings and the
 * nested RedElementDetail to adapters fetched from the Moshi instance at construction.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.redelements

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChartDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChartData>() {

    /**
     * Indices 0 to 4 here must match the when branches in fromJson; reordering these keys without
     * changing the branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("date",
            "formatedDate", "formatedTZ", "formatedTime", "redElementDetail")

    /**
     * One String adapter serves all four string fields; the "date" name passed here only labels
     * errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "date")

    private val redElementDetailAdapter: JsonAdapter<RedElementDetail> =
            moshi.adapter(RedElementDetail::class.java, emptySet(), "redElementDetail")

    /**
     * Capacity 31 is the exact length: 21 for the prefix, 9 for ChartData and 1 for the closing
     * bracket.
     */
    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("ChartData").append(')') }

    override fun fromJson(reader: JsonReader): ChartData {
        var date: String? = null
        var formatedDate: String? = null
        var formatedTZ: String? = null
        var formatedTime: String? = null
        var redElementDetail: RedElementDetail? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, its last value wins, because each branch simply overwrites
            // the local.
            when (reader.selectName(options)) {
                0 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date",
                "date", reader)
                1 -> formatedDate = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("formatedDate", "formatedDate", reader)
                2 -> formatedTZ = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("formatedTZ", "formatedTZ", reader)
                3 -> formatedTime = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("formatedTime", "formatedTime", reader)
                4 -> redElementDetail = redElementDetailAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("redElementDetail", "redElementDetail", reader)
                -1 -> {
                  // selectName returns -1 without consuming an unknown key, so both its name and
                  // its whole value must be skipped to keep the reader positioned on the next key.
                  reader.skipName()
                  reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ChartData(
          date = date ?: throw Util.missingProperty("date", "date", reader),
          formatedDate = formatedDate ?: throw Util.missingProperty("formatedDate", "formatedDate",
                  reader),
          formatedTZ = formatedTZ ?: throw Util.missingProperty("formatedTZ", "formatedTZ",
                  reader),
          formatedTime = formatedTime ?: throw Util.missingProperty("formatedTime",
                  "formatedTime", reader),
          redElementDetail = redElementDetail ?:
                  throw Util.missingProperty("redElementDetail", "redElementDetail", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChartData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("formatedDate")
        stringAdapter.toJson(writer, value_.formatedDate)
        writer.name("formatedTZ")
        stringAdapter.toJson(writer, value_.formatedTZ)
        writer.name("formatedTime")
        stringAdapter.toJson(writer, value_.formatedTime)
        writer.name("redElementDetail")
        redElementDetailAdapter.toJson(writer, value_.redElementDetail)
        writer.endObject()
    }
}
