/*
 * Reads and writes ChartHistory as a JSON object with one required key, chartHourlyDaily. Its
 * elements go through the list adapter Moshi supplies for ChartHourlyDaily. fromJson skips unknown
 * keys, fails on a null or missing value, and keeps the last value if the key repeats.
 */
package com.galdero.cooleranalytics.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ChartHistoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChartHistory>() {
    /**
     * selectName returns 0 for chartHourlyDaily and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("chartHourlyDaily")

    private val listOfChartHourlyDailyAdapter: JsonAdapter<List<ChartHourlyDaily>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ChartHourlyDaily::class.java),
            emptySet(), "chartHourlyDaily")

    /**
     * The capacity 34 is exactly the length of the text: 21 + 12 + 1.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ChartHistory").append(')')
    }

    override fun fromJson(reader: JsonReader): ChartHistory {
        var chartHourlyDaily: List<ChartHourlyDaily>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here at once; an absent key is caught after the
                // loop instead.
                0 -> chartHourlyDaily = listOfChartHourlyDailyAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("chartHourlyDaily", "chartHourlyDaily", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"other":1} ends the loop with chartHourlyDaily still null, so
        // missingProperty is thrown.
        return ChartHistory(
            chartHourlyDaily = chartHourlyDaily ?:
                    throw Util.missingProperty("chartHourlyDaily", "chartHourlyDaily", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChartHistory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chartHourlyDaily")
        listOfChartHourlyDailyAdapter.toJson(writer, value_.chartHourlyDaily)
        writer.endObject()
    }
}
