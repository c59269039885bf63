/*
 * Converts a RealogramSummary to and from JSON with Moshi. fromJson gathers recognised keys into
 * locals, skips keys it does not know and builds the summary after the object ends. toJson writes
 * all nine keys in an order that matches the read table, so a written summary reads back to an
 * equal value. The six whole-number fields share one nullable Long adapter, and the three space
 * fields share a nullable Double adapter.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.telemetry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RealogramSummaryJsonAdapter(moshi: Moshi) : JsonAdapter<RealogramSummary?>() {
  private val options: JsonReader.Options = JsonReader.Options.of("RealogramSKU",
      "RealogramAllFacings",
      "ownFacings",
      "ForeignFacings",
      "EmptyFacings",
      "OwnSpace",
      "ForeignSpace",
      "EmptySpace",
      "AssetPurityId")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(),
      "realogramSku")

  /**
   * Space values may be fractional, so they use Double. A JSON null yields null, and a JSON
   * integer such as 40 reads as 40.0.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(),
      "ownSpace")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RealogramSummary").append(')') }

  /**
   * Each property starts as null and stays null when its key is missing, and with a repeated key
   * the last value is kept. A count such as 12.5 cannot be read as a Long, so the read fails
   * rather than rounding.
   */
  public override fun fromJson(reader: JsonReader): RealogramSummary {
    var realogramSku: Long? = null
    var realogramAllFacings: Long? = null
    var ownFacings: Long? = null
    var foreignFacings: Long? = null
    var emptyFacings: Long? = null
    var ownSpace: Double? = null
    var foreignSpace: Double? = null
    var emptySpace: Double? = null
    var assetPurityId: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> realogramSku = nullableLongAdapter.fromJson(reader)
        1 -> realogramAllFacings = nullableLongAdapter.fromJson(reader)
        2 -> ownFacings = nullableLongAdapter.fromJson(reader)
        3 -> foreignFacings = nullableLongAdapter.fromJson(reader)
        4 -> emptyFacings = nullableLongAdapter.fromJson(reader)
        5 -> ownSpace = nullableDoubleAdapter.fromJson(reader)
        6 -> foreignSpace = nullableDoubleAdapter.fromJson(reader)
        7 -> emptySpace = nullableDoubleAdapter.fromJson(reader)
        8 -> assetPurityId = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RealogramSummary(
        realogramSku = realogramSku,
        realogramAllFacings = realogramAllFacings,
        ownFacings = ownFacings,
        foreignFacings = foreignFacings,
        emptyFacings = emptyFacings,
        ownSpace = ownSpace,
        foreignSpace = foreignSpace,
        emptySpace = emptySpace,
        assetPurityId = assetPurityId
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RealogramSummary?) {
    // A null summary is refused here. Callers that need null output use the nullSafe wrapper named
    // in the message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("RealogramSKU")
    nullableLongAdapter.toJson(writer, value_.realogramSku)
    writer.name("RealogramAllFacings")
    nullableLongAdapter.toJson(writer, value_.realogramAllFacings)
    writer.name("ownFacings")
    nullableLongAdapter.toJson(writer, value_.ownFacings)
    writer.name("ForeignFacings")
    nullableLongAdapter.toJson(writer, value_.foreignFacings)
    writer.name("EmptyFacings")
    nullableLongAdapter.toJson(writer, value_.emptyFacings)
    writer.name("OwnSpace")
    nullableDoubleAdapter.toJson(writer, value_.ownSpace)
    writer.name("ForeignSpace")
    nullableDoubleAdapter.toJson(writer, value_.foreignSpace)
    writer.name("EmptySpace")
    nullableDoubleAdapter.toJson(writer, value_.emptySpace)
    writer.name("AssetPurityId")
    nullableLongAdapter.toJson(writer, value_.assetPurityId)
    writer.endObject()
  }
}
