/*
 * Converts an Image to and from a JSON object with the keys capturedOn, processedOn and url.
 * fromJson reads each value through one shared String adapter and skips any key outside those
 * three. It builds Image only after the object closes and throws if a key is missing or holds
 * null. toJson always writes all three keys in that order.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ImageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Image>() {
  /**
   * The index of each name here is the branch number that fromJson's when uses, so "url" maps to
   * branch 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("capturedOn", "processedOn",
      "url")

  /**
   * This one String adapter reads and writes all three properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "capturedOn")

  /**
   * The capacity of 27 is the exact length of the appended text.
   */
  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(Image)")
  }

  public override fun fromJson(reader: JsonReader): Image {
    var capturedOn: String? = null
    var processedOn: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here, and the error names the key.
        0 -> capturedOn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("capturedOn", "capturedOn", reader)
        1 -> processedOn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("processedOn", "processedOn", reader)
        2 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key that never appeared is still null here and triggers missingProperty. The check
    // follows the order capturedOn, processedOn, url.
    return Image(
        capturedOn = capturedOn ?: throw Util.missingProperty("capturedOn", "capturedOn", reader),
        processedOn = processedOn ?: throw Util.missingProperty("processedOn", "processedOn",
            reader),
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  /**
   * A null Image is refused rather than written as a JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: Image?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("capturedOn")
    stringAdapter.toJson(writer, value_.capturedOn)
    writer.name("processedOn")
    stringAdapter.toJson(writer, value_.processedOn)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
