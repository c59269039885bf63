/*
 * Reads and writes Dashboard as a JSON object with the single key coolerData. Its array is decoded
 * through a List adapter that uses Moshi's CoolerData adapter, so parsing nests Dashboard, then
 * CoolerData, then ChartData. Any other key is skipped, and an absent or null coolerData throws
 * once the object ends.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.redelements

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DashboardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Dashboard>() {

    private val options: JsonReader.Options = JsonReader.Options.of("coolerData")

    private val listOfCoolerDataAdapter: JsonAdapter<List<CoolerData>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CoolerData::class.java),
            emptySet(), "coolerData")

    /**
     * Capacity 31 is the exact length: 21 for the prefix, 9 for Dashboard and 1 for the closing
     * bracket.
     */
    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(") .append("Dashboard") .append(')') }

    override fun fromJson(reader: JsonReader): Dashboard {
        var coolerData: List<CoolerData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
             when (reader.selectName(options)) {
                0 -> coolerData = listOfCoolerDataAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("coolerData", "coolerData", reader)
                -1 -> {
                     reader.skipName()
                     reader.skipValue()
                }
           }
        }
        reader.endObject()
        // missingProperty fires only when no coolerData key appeared, because a null value has
        // already thrown inside the loop.
        return Dashboard(
                coolerData = coolerData ?: throw Util.missingProperty("coolerData", "coolerData",
             reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Dashboard?) {
        if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
       writer.beginObject()
        writer.name("coolerData")
        listOfCoolerDataAdapter.toJson(writer, value_.coolerData)
        writer.endObject()
    }
}
