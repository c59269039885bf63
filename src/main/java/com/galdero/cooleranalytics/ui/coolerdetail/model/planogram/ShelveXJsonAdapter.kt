/*
 * Converts a JSON object to a ShelveX and back, reading and writing only the keys EmptyCount,
 * products and ShelveData. Reading walks the object key by key and sends each known key to its own
 * delegate adapter. It keeps the decoded values in nullable locals and builds the ShelveX only
 * after endObject, once every value has been checked. Writing emits the same three keys in a fixed
 * order.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ShelveXJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ShelveX>() {

    /**
     * selectName returns the position of a matched name here, or -1 for any other key; keep these
     * names in step with the branch numbers below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("EmptyCount" , "products" , "ShelveData")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "emptyCount")

    private val listOfProductAdapter: JsonAdapter<List<Product>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Product::class.java), emptySet(), "products")

    /**
     * The outer list holds inner lists of ShelveData, for example [[a], [b, c]] gives two rows.
     */
    private val listOfListOfShelveDataAdapter: JsonAdapter<List<List<ShelveData>>> =
            moshi.adapter(
                Types.newParameterizedType(
                    List::class.java, Types.newParameterizedType(
                        List::class.java,
                        ShelveData::class.java
                    )
                ), emptySet(), "shelveData")

    override fun toString(): String = "GeneratedJsonAdapter(ShelveX)"

    override fun fromJson(reader: JsonReader): ShelveX {
        var emptyCountResult: Int? = null
        var productsResult: List<Product>? = null
        var shelveDataResult: List<List<ShelveData>>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any of the three keys ends parsing with unexpectedNull; a
                // repeated key keeps only its last value.
                0 -> emptyCountResult = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emptyCount", "EmptyCount", reader)
                1 -> productsResult = listOfProductAdapter.fromJson(reader) ?: throw Util.unexpectedNull("products", "products", reader)
                2 -> shelveDataResult = listOfListOfShelveDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shelveData", "ShelveData", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue follows skipName so that an unknown key's whole value, including
                    // any nested arrays or objects, is consumed before hasNext runs again.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key never seen leaves its local null, and missingProperty throws for the first such
        // field in argument order.
        return ShelveX(
                emptyCount = emptyCountResult ?: throw Util.missingProperty("emptyCount", "EmptyCount", reader),
                products = productsResult ?: throw Util.missingProperty("products", "products", reader),
                shelveData = shelveDataResult ?: throw Util.missingProperty("shelveData", "ShelveData", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ShelveX?) {
        // Throws NullPointerException for a null ShelveX instead of writing JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("EmptyCount")
        intAdapter.toJson(writer, value_.emptyCount)
        writer.name("products")
        listOfProductAdapter.toJson(writer, value_.products)
        writer.name("ShelveData")
        listOfListOfShelveDataAdapter.toJson(writer, value_.shelveData)
        writer.endObject()
    }
}
