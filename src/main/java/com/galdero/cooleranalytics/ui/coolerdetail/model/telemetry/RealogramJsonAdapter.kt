/*
 * Converts a Realogram product placement record to and from JSON with Moshi, mapping nine
 * capitalised JSON keys to its properties. Reading gathers each recognised key into a local
 * variable and builds the object once the JSON object closes. Writing emits the same keys in the
 * same fixed order, so its output reads back unchanged. Two shared delegate adapters handle every
 * value: one for nullable strings and one for nullable longs.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.telemetry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RealogramJsonAdapter(moshi: Moshi) : JsonAdapter<Realogram?>() {
  /**
   * selectName returns the position of a matched key in this list, so this order must stay in step
   * with the branch numbers in fromJson. Matching is exact and case-sensitive, so a key spelled
   * "productName" would be skipped as unknown.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ProductName",
      "ImageId",
      "Shelf",
      "Position",
      "SKUId",
      "BrandName",
      "Image1",
      "Image2",
      "ProductUrl")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
      "productName")

  /**
   * The boxed Long type lets a JSON null decode to null. This one delegate serves the image id,
   * shelf and position alike.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(),
      "imageId")

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Realogram").append(')') }

  /**
   * A key missing from the input leaves its property null, and if a key repeats, the later value
   * wins. A top-level value that is not an object fails at beginObject.
   */
  public override fun fromJson(reader: JsonReader): Realogram {
    var productName: String? = null
    var imageId: Long? = null
    var shelf: Long? = null
    var position: Long? = null
    var skuId: String? = null
    var brandName: String? = null
    var image1: String? = null
    var image2: String? = null
    var productUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> productName = nullableStringAdapter.fromJson(reader)
        1 -> imageId = nullableLongAdapter.fromJson(reader)
        2 -> shelf = nullableLongAdapter.fromJson(reader)
        3 -> position = nullableLongAdapter.fromJson(reader)
        4 -> skuId = nullableStringAdapter.fromJson(reader)
        5 -> brandName = nullableStringAdapter.fromJson(reader)
        6 -> image1 = nullableStringAdapter.fromJson(reader)
        7 -> image2 = nullableStringAdapter.fromJson(reader)
        8 -> productUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Realogram(
        productName = productName,
        imageId = imageId,
        shelf = shelf,
        position = position,
        skuId = skuId,
        brandName = brandName,
        image1 = image1,
        image2 = image2,
        productUrl = productUrl
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Realogram?) {
    // Only a non-null record is written. Each nullable property still goes through its delegate,
    // and whether a null value appears in the output depends on the writer's null handling.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ProductName")
    nullableStringAdapter.toJson(writer, value_.productName)
    writer.name("ImageId")
    nullableLongAdapter.toJson(writer, value_.imageId)
    writer.name("Shelf")
    nullableLongAdapter.toJson(writer, value_.shelf)
    writer.name("Position")
    nullableLongAdapter.toJson(writer, value_.position)
    writer.name("SKUId")
    nullableStringAdapter.toJson(writer, value_.skuId)
    writer.name("BrandName")
    nullableStringAdapter.toJson(writer, value_.brandName)
    writer.name("Image1")
    nullableStringAdapter.toJson(writer, value_.image1)
    writer.name("Image2")
    nullableStringAdapter.toJson(writer, value_.image2)
    writer.name("ProductUrl")
    nullableStringAdapter.toJson(writer, value_.productUrl)
    writer.endObject()
  }
}
