/*
 * Converts Planogram to and from a JSON object whose keys match the capitalized @Json names.
 * Reading walks the object once and matches each key against a fixed name table. It then passes
 * the value to one of two shared nullable adapters, for String or Long. Writing emits the eight
 * keys in a fixed order through the same two adapters.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.telemetry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PlanogramJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Planogram>() {
  /**
   * selectName returns a key's index in this list, so the order must match the when branches in
   * fromJson; for example, "Shelf" yields 2 and fills shelf.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ProductName", "ImageId", "Shelf",
      "Position", "SKUId", "Image1", "Image2", "ProductUrl")

  /**
   * One adapter serves all five String? properties, even though it is looked up under the
   * "productName" label.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "productName")

  /**
   * javaObjectType asks for boxed java.lang.Long, so a JSON null decodes to null rather than
   * failing as a primitive long would.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "imageId")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Planogram").append(')')
  }

  override fun fromJson(reader: JsonReader): Planogram {
    // Each local starts null, so an absent key yields null in the result, and a repeated key keeps
    // its last value.
    var productName: String? = null
    var imageId: Long? = null
    var shelf: Long? = null
    var position: Long? = null
    var skuid: String? = null
    var image1: String? = null
    var image2: String? = null
    var productUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Any key not in options gives -1; that branch must skip both the name and its value, or the
      // reader would be misaligned for the next key.
      when (reader.selectName(options)) {
        0 -> productName = nullableStringAdapter.fromJson(reader)
        1 -> imageId = nullableLongAdapter.fromJson(reader)
        2 -> shelf = nullableLongAdapter.fromJson(reader)
        3 -> position = nullableLongAdapter.fromJson(reader)
        4 -> skuid = nullableStringAdapter.fromJson(reader)
        5 -> image1 = nullableStringAdapter.fromJson(reader)
        6 -> image2 = nullableStringAdapter.fromJson(reader)
        7 -> productUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Planogram(
        productName = productName,
        imageId = imageId,
        shelf = shelf,
        position = position,
        skuid = skuid,
        image1 = image1,
        image2 = image2,
        productUrl = productUrl
    )
  }

  override fun toJson(writer: JsonWriter, value_: Planogram?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in this fixed order, whatever order they had when read.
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
    nullableStringAdapter.toJson(writer, value_.skuid)
    writer.name("Image1")
    nullableStringAdapter.toJson(writer, value_.image1)
    writer.name("Image2")
    nullableStringAdapter.toJson(writer, value_.image2)
    writer.name("ProductUrl")
    nullableStringAdapter.toJson(writer, value_.productUrl)
    writer.endObject()
  }
}
