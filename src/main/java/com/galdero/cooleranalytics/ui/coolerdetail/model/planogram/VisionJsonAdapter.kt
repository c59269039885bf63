/*
 * Converts between JSON objects and Vision values using Moshi, reading and writing twenty-six
 * fixed property names. The constructor asks the given Moshi for one delegate adapter per property
 * type, and both fromJson and toJson route each property through those delegates, so the Int,
 * Double and Boolean adapters are shared by every property of that type. fromJson collects values
 * into local nullable variables in any key order, then builds Vision only after the object is
 * closed, failing if any property was absent or null. toJson writes the same names in the same
 * order as the options table.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Every delegate lookup happens in the constructor, so a property type that Moshi cannot adapt
 * fails when this adapter is created rather than on the first read.
 */
class VisionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Vision>() {
  /**
   * Index order here is the contract with the when in fromJson: selectName returns a name's
   * position, so "assetSpecs" yields 0 and "totalSSDProducts" yields 25. Inserting or reordering a
   * name without renumbering the branches would put values into the wrong variables. Matching is
   * exact, so a key that differs only in letter case counts as unknown and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("assetSpecs",
      "brandComplientCount", "brandComplientPercentage", "categoryComplientCount",
      "categoryComplientPercentage", "competitorCount", "competitorPercentage",
      "compliantFacings", "facings", "filledProductFacings", "foreignProductFacings", "images",
      "latestImages", "max15SKUCheck", "outOfStock", "planogram", "planogramCompliance",
      "planogramComplianceCount", "purityPercent", "realogramDetails", "stockPercent",
      "totalFacings", "totalNCBProducts", "totalPlanogramNCBProducts", "totalPlanogramSSDProducts",
      "totalSSDProducts")

  /**
   * Nested object delegate; whatever Moshi resolves for AssetSpecs decides how that sub-object is
   * read and written.
   */
  private val assetSpecsAdapter: JsonAdapter<AssetSpecs> =
      moshi.adapter(AssetSpecs::class.java, emptySet(), "assetSpecs")

  /**
   * One primitive Int adapter serves every Int property, including competitorPercentage and
   * stockPercent; the trailing name only records the first property that uses it. A value such as
   * 12.0 reads as 12, but 12.5 or a quoted string makes the read fail.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "brandComplientCount")

  /**
   * Shared by the brand and category percentage fields only; an integer literal such as 80 in JSON
   * reads as 80.0.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "brandComplientPercentage")

  private val facingsAdapter: JsonAdapter<Facings> = moshi.adapter(Facings::class.java,
      emptySet(), "facings")

  /**
   * Types.newParameterizedType builds List<Image> at runtime because Image::class.java alone
   * carries no list element type. Moshi then pairs its collection adapter with the Image element
   * adapter, so an empty JSON array gives an empty list rather than a missing property.
   */
  private val listOfImageAdapter: JsonAdapter<List<Image>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Image::class.java), emptySet(),
      "images")

  private val listOfLatestImageAdapter: JsonAdapter<List<LatestImage>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LatestImage::class.java),
      emptySet(), "latestImages")

  /**
   * Accepts only JSON true or false for max15SKUCheck; a number or string fails the read.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "max15SKUCheck")

  private val listOfOutOfStockAdapter: JsonAdapter<List<OutOfStock>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OutOfStock::class.java),
      emptySet(), "outOfStock")

  /**
   * Planogram, PlanogramComplianceCount and RealogramDetails are nested objects, each with its own
   * delegate, so their inner key rules come from those adapters rather than from this class.
   */
  private val planogramAdapter: JsonAdapter<Planogram> = moshi.adapter(Planogram::class.java,
      emptySet(), "planogram")

  private val planogramComplianceCountAdapter: JsonAdapter<PlanogramComplianceCount> =
      moshi.adapter(PlanogramComplianceCount::class.java, emptySet(), "planogramComplianceCount")

  private val realogramDetailsAdapter: JsonAdapter<RealogramDetails> =
      moshi.adapter(RealogramDetails::class.java, emptySet(), "realogramDetails")

  /**
   * The capacity of 28 matches the exact output length: 21 characters for "GeneratedJsonAdapter(",
   * 6 for "Vision" and 1 for the closing parenthesis, so the builder never has to grow.
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Vision").append(')')
    }

  /**
   * Reads exactly one JSON object. Each known key overwrites its local variable, so a repeated key
   * keeps its last value. An explicit JSON null throws at that key through unexpectedNull, while a
   * property never seen throws through missingProperty only after the whole object has been
   * consumed.
   */
  override fun fromJson(reader: JsonReader): Vision {
    // Null in these locals means "not yet seen"; a parsed null can never be stored, because each
    // branch rejects null before assigning.
    var assetSpecs: AssetSpecs? = null
    var brandComplientCount: Int? = null
    var brandComplientPercentage: Double? = null
    var categoryComplientCount: Int? = null
    var categoryComplientPercentage: Double? = null
    var competitorCount: Int? = null
    var competitorPercentage: Int? = null
    var compliantFacings: Int? = null
    var facings: Facings? = null
    var filledProductFacings: Int? = null
    var foreignProductFacings: Int? = null
    var images: List<Image>? = null
    var latestImages: List<LatestImage>? = null
    var max15SKUCheck: Boolean? = null
    var outOfStock: List<OutOfStock>? = null
    var planogram: Planogram? = null
    var planogramCompliance: Int? = null
    var planogramComplianceCount: PlanogramComplianceCount? = null
    var purityPercent: Int? = null
    var realogramDetails: RealogramDetails? = null
    var stockPercent: Int? = null
    var totalFacings: Int? = null
    var totalNCBProducts: Int? = null
    var totalPlanogramNCBProducts: Int? = null
    var totalPlanogramSSDProducts: Int? = null
    var totalSSDProducts: Int? = null
    // Fails unless the next token opens an object, so a top-level array or null never reaches the
    // loop.
    reader.beginObject()
    // Turns false at this object's closing brace; the delegates consume nested objects and arrays
    // completely, so the loop only ever sees top-level names.
    while (reader.hasNext()) {
      // On a match the name is consumed and its index returned; on no match this returns -1 and
      // leaves the name unread.
      when (reader.selectName(options)) {
        0 -> {
          // The delegate reads the whole nested value; the elvis fires only if it returns null,
          // turning JSON null into an error that names the property and the reader's path.
          assetSpecs = assetSpecsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assetSpecs",
              "assetSpecs", reader)
        }
        1 -> {
          brandComplientCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brandComplientCount", "brandComplientCount", reader)
        }
        2 -> {
          brandComplientPercentage = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brandComplientPercentage", "brandComplientPercentage", reader)
        }
        3 -> {
          categoryComplientCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryComplientCount", "categoryComplientCount", reader)
        }
        4 -> {
          categoryComplientPercentage = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryComplientPercentage", "categoryComplientPercentage", reader)
        }
        5 -> {
          competitorCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("competitorCount", "competitorCount", reader)
        }
        6 -> {
          // Read as Int, unlike the brand and category percentages, so JSON 12.0 is accepted as 12
          // but 12.5 fails.
          competitorPercentage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("competitorPercentage", "competitorPercentage", reader)
        }
        7 -> {
          compliantFacings = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("compliantFacings", "compliantFacings", reader)
        }
        8 -> {
          facings = facingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("facings",
              "facings", reader)
        }
        9 -> {
          filledProductFacings = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filledProductFacings", "filledProductFacings", reader)
        }
        10 -> {
          foreignProductFacings = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("foreignProductFacings", "foreignProductFacings", reader)
        }
        11 -> {
          images = listOfImageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("images",
              "images", reader)
        }
        12 -> {
          latestImages = listOfLatestImageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latestImages", "latestImages", reader)
        }
        13 -> {
          max15SKUCheck = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("max15SKUCheck", "max15SKUCheck", reader)
        }
        14 -> {
          outOfStock = listOfOutOfStockAdapter.fromJson(reader) ?: throw Util.unexpectedNull("outOfStock", "outOfStock", reader)
        }
        15 -> {
          planogram = planogramAdapter.fromJson(reader) ?: throw Util.unexpectedNull("planogram",
              "planogram", reader)
        }
        16 -> {
          planogramCompliance = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("planogramCompliance", "planogramCompliance", reader)
        }
        17 -> {
          planogramComplianceCount = planogramComplianceCountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("planogramComplianceCount", "planogramComplianceCount", reader)
        }
        18 -> {
          purityPercent = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purityPercent", "purityPercent", reader)
        }
        19 -> {
          realogramDetails = realogramDetailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("realogramDetails", "realogramDetails", reader)
        }
        20 -> {
          stockPercent = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stockPercent", "stockPercent", reader)
        }
        21 -> {
          totalFacings = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalFacings", "totalFacings", reader)
        }
        22 -> {
          totalNCBProducts = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalNCBProducts", "totalNCBProducts", reader)
        }
        23 -> {
          totalPlanogramNCBProducts = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalPlanogramNCBProducts",
              "totalPlanogramNCBProducts",
              reader)
        }
        24 -> {
          totalPlanogramSSDProducts = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalPlanogramSSDProducts",
              "totalPlanogramSSDProducts",
              reader)
        }
        25 -> {
          // Index 25 is the last entry in options; a new name appended there would need branch 26.
          totalSSDProducts = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalSSDProducts", "totalSSDProducts", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName has to come first because selectName left the unmatched name on the reader;
          // skipValue then discards the value together with any nesting, so "extra": {"a": [1]} is
          // dropped whole.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, so when a missing-property error is thrown the reader is already
    // past the object.
    reader.endObject()
    // Arguments are checked left to right, so when several properties are absent the error names
    // the first one in this order: input holding only "facings" reports assetSpecs.
    return Vision(
        assetSpecs = assetSpecs ?: throw Util.missingProperty("assetSpecs", "assetSpecs", reader),
        brandComplientCount = brandComplientCount ?: throw Util.missingProperty("brandComplientCount", "brandComplientCount", reader),
        brandComplientPercentage = brandComplientPercentage ?: throw Util.missingProperty("brandComplientPercentage", "brandComplientPercentage", reader),
        categoryComplientCount = categoryComplientCount ?: throw Util.missingProperty("categoryComplientCount", "categoryComplientCount", reader),
        categoryComplientPercentage = categoryComplientPercentage ?: throw Util.missingProperty("categoryComplientPercentage", "categoryComplientPercentage", reader),
        competitorCount = competitorCount ?: throw Util.missingProperty("competitorCount", "competitorCount", reader),
        competitorPercentage = competitorPercentage ?: throw Util.missingProperty("competitorPercentage", "competitorPercentage", reader),
        compliantFacings = compliantFacings ?: throw Util.missingProperty("compliantFacings", "compliantFacings", reader),
        facings = facings ?: throw Util.missingProperty("facings", "facings", reader),
        filledProductFacings = filledProductFacings ?: throw Util.missingProperty("filledProductFacings", "filledProductFacings", reader),
        foreignProductFacings = foreignProductFacings ?: throw Util.missingProperty("foreignProductFacings", "foreignProductFacings", reader),
        images = images ?: throw Util.missingProperty("images", "images", reader),
        latestImages = latestImages ?: throw Util.missingProperty("latestImages", "latestImages", reader),
        max15SKUCheck = max15SKUCheck ?: throw Util.missingProperty("max15SKUCheck", "max15SKUCheck", reader),
        outOfStock = outOfStock ?: throw Util.missingProperty("outOfStock", "outOfStock", reader),
        planogram = planogram ?: throw Util.missingProperty("planogram", "planogram", reader),
        planogramCompliance = planogramCompliance ?: throw Util.missingProperty("planogramCompliance", "planogramCompliance", reader),
        planogramComplianceCount = planogramComplianceCount ?: throw Util.missingProperty("planogramComplianceCount", "planogramComplianceCount", reader),
        purityPercent = purityPercent ?: throw Util.missingProperty("purityPercent", "purityPercent", reader),
        realogramDetails = realogramDetails ?: throw Util.missingProperty("realogramDetails", "realogramDetails", reader),
        stockPercent = stockPercent ?: throw Util.missingProperty("stockPercent", "stockPercent", reader),
        totalFacings = totalFacings ?: throw Util.missingProperty("totalFacings", "totalFacings", reader),
        totalNCBProducts = totalNCBProducts ?: throw Util.missingProperty("totalNCBProducts", "totalNCBProducts", reader),
        totalPlanogramNCBProducts = totalPlanogramNCBProducts ?: throw Util.missingProperty("totalPlanogramNCBProducts", "totalPlanogramNCBProducts", reader),
        totalPlanogramSSDProducts = totalPlanogramSSDProducts ?: throw Util.missingProperty("totalPlanogramSSDProducts", "totalPlanogramSSDProducts", reader),
        totalSSDProducts = totalSSDProducts ?: throw Util.missingProperty("totalSSDProducts", "totalSSDProducts", reader)
    )
  }

  /**
   * Writes all twenty-six properties every time, in options order, whatever keys the input had;
   * unknown keys skipped by fromJson do not come back.
   */
  override fun toJson(writer: JsonWriter, value_: Vision?) {
    if (value_ == null) {
      // A null Vision is rejected here; wrapping this adapter with nullSafe() writes JSON null for
      // it instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each name call must be followed by exactly one value write, which the delegate performs,
    // including nested objects and lists.
    writer.beginObject()
    writer.name("assetSpecs")
    assetSpecsAdapter.toJson(writer, value_.assetSpecs)
    writer.name("brandComplientCount")
    intAdapter.toJson(writer, value_.brandComplientCount)
    writer.name("brandComplientPercentage")
    doubleAdapter.toJson(writer, value_.brandComplientPercentage)
    writer.name("categoryComplientCount")
    intAdapter.toJson(writer, value_.categoryComplientCount)
    writer.name("categoryComplientPercentage")
    doubleAdapter.toJson(writer, value_.categoryComplientPercentage)
    writer.name("competitorCount")
    intAdapter.toJson(writer, value_.competitorCount)
    writer.name("competitorPercentage")
    // Goes through the Int adapter, so it is written as a whole number, while the two Double
    // percentages appear as decimals such as 80.0.
    intAdapter.toJson(writer, value_.competitorPercentage)
    writer.name("compliantFacings")
    intAdapter.toJson(writer, value_.compliantFacings)
    writer.name("facings")
    facingsAdapter.toJson(writer, value_.facings)
    writer.name("filledProductFacings")
    intAdapter.toJson(writer, value_.filledProductFacings)
    writer.name("foreignProductFacings")
    intAdapter.toJson(writer, value_.foreignProductFacings)
    writer.name("images")
    listOfImageAdapter.toJson(writer, value_.images)
    writer.name("latestImages")
    listOfLatestImageAdapter.toJson(writer, value_.latestImages)
    writer.name("max15SKUCheck")
    booleanAdapter.toJson(writer, value_.max15SKUCheck)
    writer.name("outOfStock")
    listOfOutOfStockAdapter.toJson(writer, value_.outOfStock)
    writer.name("planogram")
    planogramAdapter.toJson(writer, value_.planogram)
    writer.name("planogramCompliance")
    intAdapter.toJson(writer, value_.planogramCompliance)
    writer.name("planogramComplianceCount")
    planogramComplianceCountAdapter.toJson(writer, value_.planogramComplianceCount)
    writer.name("purityPercent")
    intAdapter.toJson(writer, value_.purityPercent)
    writer.name("realogramDetails")
    realogramDetailsAdapter.toJson(writer, value_.realogramDetails)
    writer.name("stockPercent")
    intAdapter.toJson(writer, value_.stockPercent)
    writer.name("totalFacings")
    intAdapter.toJson(writer, value_.totalFacings)
    writer.name("totalNCBProducts")
    intAdapter.toJson(writer, value_.totalNCBProducts)
    writer.name("totalPlanogramNCBProducts")
    intAdapter.toJson(writer, value_.totalPlanogramNCBProducts)
    writer.name("totalPlanogramSSDProducts")
    intAdapter.toJson(writer, value_.totalPlanogramSSDProducts)
    writer.name("totalSSDProducts")
    intAdapter.toJson(writer, value_.totalSSDProducts)
    // Closes the object opened above; leaving it out would leave the writer in an unfinished state
    // for the caller.
    writer.endObject()
  }
}
