/*
 * Converts ShelveData to and from a flat JSON object of 29 keys, using Moshi's streaming reader
 * and writer. fromJson keeps one nullable local per property, matches each incoming key against
 * the options table by index, and builds ShelveData only once the closing brace has been read.
 * Seventeen properties are required and reject JSON null, while the twelve other string properties
 * accept null or absence. toJson writes the same keys in the same order, so a value read and then
 * written keeps its JSON key spelling.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ShelveDataJsonAdapter(moshi: Moshi) : JsonAdapter<ShelveData>() {
  /**
   * Each name's position is the index that selectName returns, so the when branches in fromJson
   * depend on this order: "BeverageTypeId" is 0, "ProductBeverageTypeId" is 21 and "width" is 28.
   * The keys are matched exactly as spelled, so a lowercase "beverageTypeId" in the input would be
   * unknown and skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("BeverageTypeId", "brand",
      "brandId", "categoryId", "color", "compliant", "depth", "flavourName", "fontColor",
      "fontStyle", "fullName", "graphColor", "height", "id", "isCompetitor", "isEmpty", "isForeign",
      "isUnknown", "name", "packageSize", "packageType", "ProductBeverageTypeId",
      "productCategoryName", "sizeRatio", "sku", "textColor", "thumbnail", "productURL", "width")

  /**
   * One Int adapter serves every integer property; an Int property fed a fractional number such as
   * 12.5 fails inside this adapter rather than being rounded.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "beverageTypeId")

  /**
   * Both string adapters are requested for String::class.java; which string properties reject null
   * is decided by the null checks in fromJson, not by which adapter is used.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "brand")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "compliant")

  /**
   * Only height and width are read as Double, while depth and packageSize go through the Int
   * adapter.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "height")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "thumbnail")

  /**
   * Capacity 32 is only the builder's starting size; the result is always the same fixed label
   * naming ShelveData.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ShelveData").append(')')
    }

  /**
   * A required property that arrives as JSON null fails at once with unexpectedNull, naming both
   * the Kotlin property and the JSON key, while one that never appears fails later with
   * missingProperty when the object is built.
   */
  override fun fromJson(reader: JsonReader): ShelveData {
    // Null here means the key has not been seen yet; if a key appears twice, the later value
    // overwrites the earlier one.
    var beverageTypeId: Int? = null
    var brand: String? = null
    var brandId: Int? = null
    var categoryId: Int? = null
    var color: String? = null
    var compliant: Boolean? = null
    var depth: Int? = null
    var flavourName: String? = null
    var fontColor: String? = null
    var fontStyle: String? = null
    var fullName: String? = null
    var graphColor: String? = null
    var height: Double? = null
    var id: Int? = null
    var isCompetitor: Boolean? = null
    var isEmpty: Boolean? = null
    var isForeign: Boolean? = null
    var isUnknown: Boolean? = null
    var name: String? = null
    var packageSize: Int? = null
    var packageType: String? = null
    var productBeverageTypeId: Int? = null
    var productCategoryName: String? = null
    var sizeRatio: Int? = null
    var sku: String? = null
    var textColor: String? = null
    var thumbnail: String? = null
    var productURL: String? = null
    var width: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a key not in the table.
      when (reader.selectName(options)) {
        0 -> beverageTypeId = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("beverageTypeId", "BeverageTypeId", reader)
        // A nullable string accepts both JSON null and absence, and either one leaves the property
        // null.
        1 -> brand = nullableStringAdapter.fromJson(reader)
        2 -> brandId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brandId", "brandId",
            reader)
        3 -> categoryId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryId",
            "categoryId", reader)
        4 -> color = nullableStringAdapter.fromJson(reader)
        5 -> compliant = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("compliant",
            "compliant", reader)
        6 -> depth = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("depth", "depth",
            reader)
        7 -> flavourName = nullableStringAdapter.fromJson(reader)
        8 -> fontColor = nullableStringAdapter.fromJson(reader)
        9 -> fontStyle = nullableStringAdapter.fromJson(reader)
        10 -> fullName = nullableStringAdapter.fromJson(reader)
        11 -> graphColor = nullableStringAdapter.fromJson(reader)
        12 -> height = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height",
            reader)
        13 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        14 -> isCompetitor = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isCompetitor", "isCompetitor", reader)
        15 -> isEmpty = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEmpty",
            "isEmpty", reader)
        16 -> isForeign = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isForeign",
            "isForeign", reader)
        17 -> isUnknown = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isUnknown",
            "isUnknown", reader)
        18 -> name = nullableStringAdapter.fromJson(reader)
        19 -> packageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packageSize",
            "packageSize", reader)
        20 -> packageType = nullableStringAdapter.fromJson(reader)
        21 -> productBeverageTypeId = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("productBeverageTypeId", "ProductBeverageTypeId", reader)
        22 -> productCategoryName = nullableStringAdapter.fromJson(reader)
        23 -> sizeRatio = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sizeRatio",
            "sizeRatio", reader)
        24 -> sku = nullableStringAdapter.fromJson(reader)
        25 -> textColor = nullableStringAdapter.fromJson(reader)
        // Thumbnail and productURL are the only strings that must be present and non-null.
        26 -> thumbnail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumbnail",
            "thumbnail", reader)
        27 -> productURL = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productURL",
            "productURL", reader)
        28 -> width = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both name and value keeps the reader aligned on the next key, so extra server
          // fields do not break parsing.
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace before construction, so a reader shared with an
    // enclosing array or object is left at the next element.
    reader.endObject()
    // Required checks run in argument order, so when several are missing only the first,
    // beverageTypeId, is reported.
    return ShelveData(
        beverageTypeId = beverageTypeId ?: throw Util.missingProperty("beverageTypeId",
            "BeverageTypeId", reader),
        brand = brand,
        brandId = brandId ?: throw Util.missingProperty("brandId", "brandId", reader),
        categoryId = categoryId ?: throw Util.missingProperty("categoryId", "categoryId", reader),
        color = color,
        compliant = compliant ?: throw Util.missingProperty("compliant", "compliant", reader),
        depth = depth ?: throw Util.missingProperty("depth", "depth", reader),
        flavourName = flavourName,
        fontColor = fontColor,
        fontStyle = fontStyle,
        fullName = fullName,
        graphColor = graphColor,
        height = height ?: throw Util.missingProperty("height", "height", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        isCompetitor = isCompetitor ?: throw Util.missingProperty("isCompetitor", "isCompetitor",
            reader),
        isEmpty = isEmpty ?: throw Util.missingProperty("isEmpty", "isEmpty", reader),
        isForeign = isForeign ?: throw Util.missingProperty("isForeign", "isForeign", reader),
        isUnknown = isUnknown ?: throw Util.missingProperty("isUnknown", "isUnknown", reader),
        name = name,
        packageSize = packageSize ?: throw Util.missingProperty("packageSize", "packageSize",
            reader),
        packageType = packageType,
        productBeverageTypeId = productBeverageTypeId ?: throw
            Util.missingProperty("productBeverageTypeId", "ProductBeverageTypeId", reader),
        productCategoryName = productCategoryName,
        sizeRatio = sizeRatio ?: throw Util.missingProperty("sizeRatio", "sizeRatio", reader),
        sku = sku,
        textColor = textColor,
        thumbnail = thumbnail ?: throw Util.missingProperty("thumbnail", "thumbnail", reader),
        productURL = productURL ?: throw Util.missingProperty("productURL", "productURL", reader),
        width = width ?: throw Util.missingProperty("width", "width", reader)
    )
  }

  /**
   * Values are written with the same adapters used for reading, so the numeric and boolean formats
   * match what fromJson accepts.
   */
  override fun toJson(writer: JsonWriter, value: ShelveData?) {
    // A null ShelveData is refused instead of written as JSON null; callers needing that must wrap
    // the adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options table, starting with "BeverageTypeId" and
    // ending with "width".
    writer.beginObject()
    writer.name("BeverageTypeId")
    intAdapter.toJson(writer, value.beverageTypeId)
    writer.name("brand")
    // With Moshi's default writer settings a null value drops the pending name, so a null brand
    // produces no "brand" key unless serializeNulls is on.
    nullableStringAdapter.toJson(writer, value.brand)
    writer.name("brandId")
    intAdapter.toJson(writer, value.brandId)
    writer.name("categoryId")
    intAdapter.toJson(writer, value.categoryId)
    writer.name("color")
    nullableStringAdapter.toJson(writer, value.color)
    writer.name("compliant")
    booleanAdapter.toJson(writer, value.compliant)
    writer.name("depth")
    intAdapter.toJson(writer, value.depth)
    writer.name("flavourName")
    nullableStringAdapter.toJson(writer, value.flavourName)
    writer.name("fontColor")
    nullableStringAdapter.toJson(writer, value.fontColor)
    writer.name("fontStyle")
    nullableStringAdapter.toJson(writer, value.fontStyle)
    writer.name("fullName")
    nullableStringAdapter.toJson(writer, value.fullName)
    writer.name("graphColor")
    nullableStringAdapter.toJson(writer, value.graphColor)
    writer.name("height")
    doubleAdapter.toJson(writer, value.height)
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("isCompetitor")
    booleanAdapter.toJson(writer, value.isCompetitor)
    writer.name("isEmpty")
    booleanAdapter.toJson(writer, value.isEmpty)
    writer.name("isForeign")
    booleanAdapter.toJson(writer, value.isForeign)
    writer.name("isUnknown")
    booleanAdapter.toJson(writer, value.isUnknown)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("packageSize")
    intAdapter.toJson(writer, value.packageSize)
    writer.name("packageType")
    nullableStringAdapter.toJson(writer, value.packageType)
    // The capitalised spelling is kept on output so that fromJson, which matches case-sensitively,
    // reads it back into productBeverageTypeId.
    writer.name("ProductBeverageTypeId")
    intAdapter.toJson(writer, value.productBeverageTypeId)
    writer.name("productCategoryName")
    nullableStringAdapter.toJson(writer, value.productCategoryName)
    writer.name("sizeRatio")
    intAdapter.toJson(writer, value.sizeRatio)
    writer.name("sku")
    nullableStringAdapter.toJson(writer, value.sku)
    writer.name("textColor")
    nullableStringAdapter.toJson(writer, value.textColor)
    writer.name("thumbnail")
    stringAdapter.toJson(writer, value.thumbnail)
    writer.name("productURL")
    stringAdapter.toJson(writer, value.productURL)
    writer.name("width")
    doubleAdapter.toJson(writer, value.width)
    // Closing the object completes one ShelveData; the writer is not flushed or closed here, which
    // is left to whoever owns it.
    writer.endObject()
  }
}
