/*
 * Reads and writes an OutOfStock JSON object in which at is a string, count is an int and product
 * is a nested object. The nested object is handed to whatever adapter Moshi supplies for Product.
 * The three adapters are looked up once, when the adapter is constructed. fromJson collects the
 * values into nullable locals, skips unknown keys, and checks that every field is present only
 * after endObject. toJson emits at, count and product in that order and rejects null.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OutOfStockJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OutOfStock>() {
    /**
     * The index returned by selectName follows this order, so 0 is at, 1 is count and 2 is
     * product.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("at", "count", "product")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "at")
    /**
     * This asks for the primitive int adapter, which reads the value with nextInt, so a fractional
     * value such as 2.5 is rejected.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "count")
    /**
     * Nested product parsing depends entirely on the Product adapter registered with the Moshi
     * instance passed in.
     */
    private val productAdapter: JsonAdapter<Product> =
        moshi.adapter(Product::class.java, emptySet(), "product")

    override fun fromJson(reader: JsonReader): OutOfStock? {
        var at: String? = null
        // count is a nullable Int so that "not seen" differs from zero; for example,
        // {"count":0,...} sets count to 0 and passes the check below.
        var count: Int? = null
        var product: Product? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> at =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "at",
                        "at",
                        reader
                    )

                1 -> count =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "count",
                        "count",
                        reader
                    )

                2 -> product =
                    productAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "product",
                        "product",
                        reader
                    )

                -1 -> {
                    // Both the unknown name and its value must be consumed to keep the reader
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any field still null here was never present in the object, and missingProperty reports
        // the first one checked.
        return OutOfStock(
            at = at ?: throw Util.missingProperty("at", "at", reader),
            count = count
                ?: throw Util.missingProperty("count", "count", reader),
            product = product
                ?: throw Util.missingProperty("product", "product", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: OutOfStock?) {
        // let does not filter out null, so the check inside is the only guard.
        value_.let {
            if(it == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            writer.beginObject()
            writer.name("at")
            stringAdapter.toJson(writer, it.at)
            writer.name("count")
            intAdapter.toJson(writer, it.count)
            writer.name("product")
            productAdapter.toJson(writer, it.product)
            writer.endObject()
        }
    }

    /**
     * The capacity 32 is 21 characters for "GeneratedJsonAdapter(", 10 for OutOfStock and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String =
        buildString(32) {
            append("GeneratedJsonAdapter(").append("OutOfStock").append(')')
        }
}
