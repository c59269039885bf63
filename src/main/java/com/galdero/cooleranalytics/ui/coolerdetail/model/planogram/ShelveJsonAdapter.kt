/*
 * Converts a JSON object to a Shelve and back, using exactly the keys EmptyCount, products and
 * ShelveData. When reading, each key is matched against a fixed option table, and its value is
 * decoded by a delegate adapter built once from the Moshi instance. Each result is held in a local
 * until the object closes, and only then is the Shelve built. So keys may come in any order, but
 * all three must be present with non-null values. Writing uses the same delegates.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ShelveJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Shelve>() {

    /**
     * Indexes 0, 1 and 2 are the branch values of the when in fromJson, so this name order and
     * those branches must change together; names match case-sensitively.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("EmptyCount" , "products" , "ShelveData")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "emptyCount")

    private val listOfProductAdapter: JsonAdapter<List<Product>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Product::class.java), emptySet(), "products")

    /**
     * Nested parameterized type, so ShelveData decodes as a list of inner lists, such as [[a, b],
     * [c]].
     */
    private val listOfListOfShelveDataAdapter: JsonAdapter<List<List<ShelveData>>> =
            moshi.adapter(
                Types.newParameterizedType(
                    List::class.java, Types.newParameterizedType(
                        List::class.java,
                        ShelveData::class.java
                    )
                ), emptySet(), "shelveData")

    override fun toString(): String = "GeneratedJsonAdapter(Shelve)"

    override fun fromJson(reader: JsonReader): Shelve {
        var emptyCountResult: Int? = null
        var productsResult: List<Product>? = null
        var shelveDataResult: List<List<ShelveData>>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key appears twice, the later value overwrites the earlier one; a null
                // decoded value throws here instead of being stored.
                0 -> emptyCountResult = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emptyCount", "EmptyCount", reader)
                1 -> productsResult = listOfProductAdapter.fromJson(reader) ?: throw Util.unexpectedNull("products", "products", reader)
                2 -> shelveDataResult = listOfListOfShelveDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shelveData", "ShelveData", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are checked in order, so {"EmptyCount": 2, "products": []} fails naming
        // shelveData, and {} fails naming emptyCount first.
        return Shelve(
                emptyCount = emptyCountResult ?: throw Util.missingProperty("emptyCount", "EmptyCount", reader),
                products = productsResult ?: throw Util.missingProperty("products", "products", reader),
                shelveData = shelveDataResult ?: throw Util.missingProperty("shelveData", "ShelveData", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Shelve?) {
        // A null Shelve cannot be written directly; nullSafe() must wrap this adapter for that.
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
