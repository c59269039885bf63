/*
 * Converts ProductSummary to and from a JSON object with Moshi, using one type adapter per field
 * that is fetched once from the Moshi instance at construction. Reading gathers the three fields
 * into nullable locals in any key order, then builds the object only after every field was seen.
 * Writing emits them in the fixed order at, count, product.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProductSummaryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProductSummary>() {
  /**
   * selectName returns indexes 0, 1 and 2 for at, count and product in this order, so the branches
   * in fromJson must keep the same numbering.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("at", "count",
      "product")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "at")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "count")

  private val productAdapter: JsonAdapter<Product> = moshi.adapter(Product::class.java,
      emptySet(), "product")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ProductSummary").append(')') }

  override fun fromJson(reader: JsonReader): ProductSummary {
    var at: String? = null
    var count: Int? = null
    var product: Product? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a present key fails here, before the missing-property check
        // runs.
        0 -> at = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("at", "at",
            reader)
        1 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
            "count", reader)
        2 -> product = productAdapter.fromJson(reader) ?: throw Util.unexpectedNull("product",
            "product", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader on the next key, so an extra key
          // such as "extra":1 is ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key leaves its local null and throws a missing-property error; if a key repeats,
    // the last value read wins.
    return ProductSummary(
        at = at ?: throw Util.missingProperty("at", "at", reader),
        count = count ?: throw Util.missingProperty("count", "count", reader),
        product = product ?: throw Util.missingProperty("product", "product", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ProductSummary?) {
    // Null values are rejected; a caller that needs nulls must wrap this adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("at")
    stringAdapter.toJson(writer, value_.at)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("product")
    productAdapter.toJson(writer, value_.product)
    writer.endObject()
  }
}
