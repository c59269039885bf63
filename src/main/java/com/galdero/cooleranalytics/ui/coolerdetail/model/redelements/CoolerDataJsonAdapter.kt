/*
 * Reads and writes CoolerData as a JSON object with the keys chartData and cooler, following the
 * same pattern as the other adapters here: keys are matched by index, unknown keys are skipped,
 * and missing or null values are rejected once the object ends. The chartData array is parsed by a
 * List adapter whose elements go through Moshi's ChartData adapter, so a single bad point fails
 * the whole CoolerData.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.redelements

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CoolerDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CoolerData>() {

     private val options: JsonReader.Options = JsonReader.Options.of("chartData",
            "cooler")

    private val listOfChartDataAdapter: JsonAdapter<List<ChartData>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ChartData::class.java),
            emptySet(), "chartData")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "cooler")

    /**
     * Capacity 32 is the exact length: 21 for the prefix, 10 for CoolerData and 1 for the closing
     * bracket.
     */
    override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("CoolerData").append(')') }

    override fun fromJson(reader: JsonReader): CoolerData {
        var chartData: List<ChartData>? = null
        var cooler: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
             when (reader.selectName(options)) {
                // An empty array is accepted and yields an empty list; only a JSON null is
                // rejected here.
                0 -> chartData = listOfChartDataAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("chartData", "chartData", reader)
                1 -> cooler = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("cooler", "cooler", reader)
                -1 -> {
                   reader.skipName()
                   reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CoolerData(
        chartData = chartData ?: throw Util.missingProperty("chartData", "chartData", reader),
        cooler = cooler ?: throw Util.missingProperty("cooler", "cooler", reader)
     )
    }

    /**
     * Passing null throws, so callers writing an optional CoolerData need the nullSafe wrapper
     * that the message names.
     */
    override fun toJson(writer: JsonWriter, value_: CoolerData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
         writer.beginObject()
         writer.name("chartData")
         listOfChartDataAdapter.toJson(writer, value_.chartData)
         writer.name("cooler")
         stringAdapter.toJson(writer, value_.cooler)
         writer.endObject()
    }
}
