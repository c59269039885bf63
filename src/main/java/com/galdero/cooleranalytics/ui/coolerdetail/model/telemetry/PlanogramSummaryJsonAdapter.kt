/*
 * Reads and writes PlanogramSummary as a JSON object keyed by its five @Json names. fromJson fills
 * locals that start null by matching each key's index in the options table. It delegates every
 * value to a shared String? or Long? adapter taken from the Moshi instance passed in. toJson
 * rejects a null summary and writes all five keys in declaration order.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.telemetry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PlanogramSummaryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlanogramSummary>() {
  /**
   * The index of each name here is what selectName returns below; for example, "AssetPurityId" is
   * 4, and it is the only numeric key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("UniqueFacings",
      "PlanogramFacings", "PlanogramCompliance", "PlanogramCompliancePercentage", "AssetPurityId")

  /**
   * Four text properties share this adapter, including the percentage, which stays a string and is
   * never parsed as a number.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "uniqueFacings")

  /**
   * The boxed Long type lets a JSON null for AssetPurityId decode to null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "assetPurityId")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PlanogramSummary").append(')')
  }

  override fun fromJson(reader: JsonReader): PlanogramSummary {
    var uniqueFacings: String? = null
    var planogramFacings: String? = null
    var planogramCompliance: String? = null
    var planogramCompliancePercentage: String? = null
    var assetPurityId: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unrecognised keys return -1 and are skipped whole, so extra server fields do not break
      // decoding.
      when (reader.selectName(options)) {
        0 -> uniqueFacings = nullableStringAdapter.fromJson(reader)
        1 -> planogramFacings = nullableStringAdapter.fromJson(reader)
        2 -> planogramCompliance = nullableStringAdapter.fromJson(reader)
        3 -> planogramCompliancePercentage = nullableStringAdapter.fromJson(reader)
        4 -> assetPurityId = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PlanogramSummary(
        uniqueFacings = uniqueFacings,
        planogramFacings = planogramFacings,
        planogramCompliance = planogramCompliance,
        planogramCompliancePercentage = planogramCompliancePercentage,
        assetPurityId = assetPurityId
    )
  }

  override fun toJson(writer: JsonWriter, value_: PlanogramSummary?) {
    // Only non-null summaries are accepted; a nullable slot needs this adapter wrapped with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("UniqueFacings")
    nullableStringAdapter.toJson(writer, value_.uniqueFacings)
    writer.name("PlanogramFacings")
    nullableStringAdapter.toJson(writer, value_.planogramFacings)
    writer.name("PlanogramCompliance")
    nullableStringAdapter.toJson(writer, value_.planogramCompliance)
    writer.name("PlanogramCompliancePercentage")
    nullableStringAdapter.toJson(writer, value_.planogramCompliancePercentage)
    writer.name("AssetPurityId")
    nullableLongAdapter.toJson(writer, value_.assetPurityId)
    writer.endObject()
  }
}
