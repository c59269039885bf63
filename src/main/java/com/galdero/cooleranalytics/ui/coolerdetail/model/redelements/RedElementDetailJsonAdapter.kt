/*
 * Converts RedElementDetail to and from a JSON object whose 21 keys start with a capital letter,
 * such as "CocaFacing", while the Kotlin properties start with a lower-case letter. fromJson
 * matches each key by its index in the options list and reads the value with one of two shared
 * adapters, one for Int fields and one for String fields. It collects each value in a nullable
 * local, then builds the object only when every field was present. toJson writes the fields back
 * under the same keys and in the same order, so output from toJson can be read again by fromJson.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.redelements

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Silences the compiler warnings that come from calling Moshi's Java-annotated APIs, whose
 * nullability does not line up with the Kotlin types used here.
 */
@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class RedElementDetailJsonAdapter(moshi: Moshi) : JsonAdapter<RedElementDetail>() {
  /**
   * The position of each key in this list is the number that selectName returns, so "CocaFacing"
   * gives 0, "EmptyFacing" gives 3 and "SsdFacingPercentage" gives 20; reordering or inserting a
   * key means renumbering the matching branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("CocaFacing", "CocaFacingColor",
      "CocaFacingPercentage", "EmptyFacing", "EmptyFacingColor", "EmptyFacingPercentage",
      "ForeginFacing", "ForeginFacingColor", "ForeginFacingPercentage", "NcbFacing",
      "NonComplaintFacing", "NonComplaintFacingColor", "NonComplaintFacingPercentage", "OosSku",
      "OosSkuColor", "OosSkuPercentage", "RealgramFacing", "RealgramFacingColor",
      "RealgramFacingPercentage", "RealgramSku", "SsdFacingPercentage")

  /**
   * This one adapter reads and writes all 16 Int fields; the last argument is only a field name
   * that Moshi can use in its messages.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "cocaFacing")

  /**
   * This one adapter serves all five String color fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cocaFacingColor")

  /**
   * The capacity 38 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(",
   * 16 for "RedElementDetail" and 1 for ")".
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RedElementDetail").append(')')
  }

  /**
   * Reads exactly one JSON object. A key given as explicit null fails at once through
   * unexpectedNull, while a key that never appears fails only after the object ends, through
   * missingProperty. If a key appears twice, the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): RedElementDetail {
    // Each local stays null until its key is read, so null here means the key has not been seen
    // yet.
    var cocaFacing: Int? = null
    var cocaFacingColor: String? = null
    var cocaFacingPercentage: Int? = null
    var emptyFacing: Int? = null
    var emptyFacingColor: String? = null
    var emptyFacingPercentage: Int? = null
    var foreginFacing: Int? = null
    var foreginFacingColor: String? = null
    var foreginFacingPercentage: Int? = null
    var ncbFacing: Int? = null
    var nonComplaintFacing: Int? = null
    var nonComplaintFacingColor: String? = null
    var nonComplaintFacingPercentage: Int? = null
    var oosSku: Int? = null
    var oosSkuColor: String? = null
    var oosSkuPercentage: Int? = null
    var realgramFacing: Int? = null
    var realgramFacingColor: String? = null
    var realgramFacingPercentage: Int? = null
    var realgramSku: Int? = null
    var ssdFacingPercentage: Int? = null
    // Consumes the opening brace; a value that is not a JSON object makes the reader throw before
    // any field is read.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName consumes the key and returns its index in options, or -1 for a key that is not
      // in the list, leaving the reader positioned at the value.
      when (reader.selectName(options)) {
        // A null from the adapter becomes a JsonDataException that names both the property and the
        // JSON key, for example cocaFacing and CocaFacing.
        0 -> cocaFacing = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cocaFacing",
            "CocaFacing", reader)
        1 -> cocaFacingColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cocaFacingColor",
            "CocaFacingColor", reader)
        2 -> cocaFacingPercentage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cocaFacingPercentage",
            "CocaFacingPercentage", reader)
        3 -> emptyFacing = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emptyFacing",
            "EmptyFacing", reader)
        4 -> emptyFacingColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emptyFacingColor",
            "EmptyFacingColor", reader)
        5 -> emptyFacingPercentage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emptyFacingPercentage",
            "EmptyFacingPercentage", reader)
        6 -> foreginFacing = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("foreginFacing",
            "ForeginFacing", reader)
        7 -> foreginFacingColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("foreginFacingColor",
            "ForeginFacingColor", reader)
        8 -> foreginFacingPercentage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("foreginFacingPercentage",
            "ForeginFacingPercentage", reader)
        9 -> ncbFacing = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ncbFacing",
            "NcbFacing", reader)
        10 -> nonComplaintFacing = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nonComplaintFacing",
            "NonComplaintFacing", reader)
        11 -> nonComplaintFacingColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nonComplaintFacingColor",
            "NonComplaintFacingColor", reader)
        12 -> nonComplaintFacingPercentage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nonComplaintFacingPercentage",
            "NonComplaintFacingPercentage", reader)
        13 -> oosSku = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oosSku", "OosSku",
            reader)
        14 -> oosSkuColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oosSkuColor",
            "OosSkuColor", reader)
        15 -> oosSkuPercentage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oosSkuPercentage",
            "OosSkuPercentage", reader)
        16 -> realgramFacing = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("realgramFacing",
            "RealgramFacing", reader)
        17 -> realgramFacingColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("realgramFacingColor",
            "RealgramFacingColor", reader)
        18 -> realgramFacingPercentage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("realgramFacingPercentage",
            "RealgramFacingPercentage", reader)
        19 -> realgramSku = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("realgramSku",
            "RealgramSku", reader)
        20 -> ssdFacingPercentage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ssdFacingPercentage",
            "SsdFacingPercentage", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips the whole value, including any nested object or array, so that unknown keys are
          // tolerated.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace; the required-field checks below run only after the whole object
    // has been read.
    reader.endObject()
    // Any field that is still null was absent from the JSON and makes missingProperty throw, so
    // all 21 keys are required; for example, an object that lacks "RealgramSku" fails here even if
    // every other key is valid.
    return RedElementDetail(
        cocaFacing = cocaFacing ?: throw Util.missingProperty("cocaFacing", "CocaFacing", reader),
        cocaFacingColor = cocaFacingColor ?: throw Util.missingProperty("cocaFacingColor", "CocaFacingColor", reader),
        cocaFacingPercentage = cocaFacingPercentage ?: throw Util.missingProperty("cocaFacingPercentage", "CocaFacingPercentage", reader),
        emptyFacing = emptyFacing ?: throw Util.missingProperty("emptyFacing", "EmptyFacing",
            reader),
        emptyFacingColor = emptyFacingColor ?: throw Util.missingProperty("emptyFacingColor", "EmptyFacingColor", reader),
        emptyFacingPercentage = emptyFacingPercentage ?: throw Util.missingProperty("emptyFacingPercentage", "EmptyFacingPercentage", reader),
        foreginFacing = foreginFacing ?: throw Util.missingProperty("foreginFacing", "ForeginFacing", reader),
        foreginFacingColor = foreginFacingColor ?: throw Util.missingProperty("foreginFacingColor", "ForeginFacingColor", reader),
        foreginFacingPercentage = foreginFacingPercentage ?: throw Util.missingProperty("foreginFacingPercentage", "ForeginFacingPercentage", reader),
        ncbFacing = ncbFacing ?: throw Util.missingProperty("ncbFacing", "NcbFacing", reader),
        nonComplaintFacing = nonComplaintFacing ?: throw Util.missingProperty("nonComplaintFacing", "NonComplaintFacing", reader),
        nonComplaintFacingColor = nonComplaintFacingColor ?: throw Util.missingProperty("nonComplaintFacingColor", "NonComplaintFacingColor", reader),
        nonComplaintFacingPercentage = nonComplaintFacingPercentage ?: throw Util.missingProperty("nonComplaintFacingPercentage", "NonComplaintFacingPercentage", reader),
        oosSku = oosSku ?: throw Util.missingProperty("oosSku", "OosSku", reader),
        oosSkuColor = oosSkuColor ?: throw Util.missingProperty("oosSkuColor", "OosSkuColor",
            reader),
        oosSkuPercentage = oosSkuPercentage ?: throw Util.missingProperty("oosSkuPercentage", "OosSkuPercentage", reader),
        realgramFacing = realgramFacing ?: throw Util.missingProperty("realgramFacing", "RealgramFacing", reader),
        realgramFacingColor = realgramFacingColor ?: throw Util.missingProperty("realgramFacingColor", "RealgramFacingColor", reader),
        realgramFacingPercentage = realgramFacingPercentage ?: throw Util.missingProperty("realgramFacingPercentage", "RealgramFacingPercentage", reader),
        realgramSku = realgramSku ?: throw Util.missingProperty("realgramSku", "RealgramSku",
            reader),
        ssdFacingPercentage = ssdFacingPercentage ?: throw Util.missingProperty("ssdFacingPercentage", "SsdFacingPercentage", reader)
    )
  }

  /**
   * Writes a complete object with every field, because all 21 properties are passed to non-null
   * adapters.
   */
  override fun toJson(writer: JsonWriter, value_: RedElementDetail?) {
    // Null is rejected rather than written as JSON null; a caller that needs to allow null should
    // wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each name written below must match its entry in options exactly, otherwise fromJson would
    // skip that key and then report it as missing.
    writer.beginObject()
    writer.name("CocaFacing")
    intAdapter.toJson(writer, value_.cocaFacing)
    writer.name("CocaFacingColor")
    stringAdapter.toJson(writer, value_.cocaFacingColor)
    writer.name("CocaFacingPercentage")
    intAdapter.toJson(writer, value_.cocaFacingPercentage)
    writer.name("EmptyFacing")
    intAdapter.toJson(writer, value_.emptyFacing)
    writer.name("EmptyFacingColor")
    stringAdapter.toJson(writer, value_.emptyFacingColor)
    writer.name("EmptyFacingPercentage")
    intAdapter.toJson(writer, value_.emptyFacingPercentage)
    writer.name("ForeginFacing")
    intAdapter.toJson(writer, value_.foreginFacing)
    writer.name("ForeginFacingColor")
    stringAdapter.toJson(writer, value_.foreginFacingColor)
    writer.name("ForeginFacingPercentage")
    intAdapter.toJson(writer, value_.foreginFacingPercentage)
    writer.name("NcbFacing")
    intAdapter.toJson(writer, value_.ncbFacing)
    writer.name("NonComplaintFacing")
    intAdapter.toJson(writer, value_.nonComplaintFacing)
    writer.name("NonComplaintFacingColor")
    stringAdapter.toJson(writer, value_.nonComplaintFacingColor)
    writer.name("NonComplaintFacingPercentage")
    intAdapter.toJson(writer, value_.nonComplaintFacingPercentage)
    writer.name("OosSku")
    intAdapter.toJson(writer, value_.oosSku)
    writer.name("OosSkuColor")
    stringAdapter.toJson(writer, value_.oosSkuColor)
    writer.name("OosSkuPercentage")
    intAdapter.toJson(writer, value_.oosSkuPercentage)
    writer.name("RealgramFacing")
    intAdapter.toJson(writer, value_.realgramFacing)
    writer.name("RealgramFacingColor")
    stringAdapter.toJson(writer, value_.realgramFacingColor)
    writer.name("RealgramFacingPercentage")
    intAdapter.toJson(writer, value_.realgramFacingPercentage)
    writer.name("RealgramSku")
    intAdapter.toJson(writer, value_.realgramSku)
    writer.name("SsdFacingPercentage")
    intAdapter.toJson(writer, value_.ssdFacingPercentage)
    writer.endObject()
  }
}
