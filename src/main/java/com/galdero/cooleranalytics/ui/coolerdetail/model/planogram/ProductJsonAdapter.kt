/*
 * Converts between a JSON object and a Product, reading and writing 28 fixed keys through four
 * shared Moshi value adapters for Int, String, Boolean and Double. Reading matches each key
 * against a prebuilt options table and keeps the decoded value in a nullable local. Unrecognised
 * keys are skipped, and the Product is built only after the object closes, so every key must be
 * present with a non-null value. Writing emits all 28 keys in the same order and spelling as the
 * options table, so anything written here reads back through fromJson. The value adapters are
 * looked up once in the constructor and reused on every call.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * The Moshi instance is used only while the fields below are initialised, to look up the four
 * value adapters; the class keeps no other reference to it.
 */
class ProductJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Product>() {
  /**
   * The position of each name here is the index selectName returns, and the branches in fromJson
   * are keyed by those indices, from 0 for BeverageTypeId to 27 for width. Inserting, removing or
   * reordering a name therefore means renumbering those branches. Matching is exact and
   * case-sensitive: BeverageTypeId and ProductBeverageTypeId start with a capital, unlike the
   * Product properties they fill.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("BeverageTypeId",
      "brand", "brandId", "categoryId", "color", "compliant", "depth", "flavourName", "fontColor",
      "fontStyle", "fullName", "graphColor", "height", "id", "isCompetitor", "isEmpty", "isForeign",
      "isUnknown", "name", "packageSize", "packageType", "ProductBeverageTypeId",
      "productCategoryName", "sizeRatio", "sku", "textColor", "thumbnail", "width")

  /**
   * One instance serves all eight Int fields, not just the one named in the label. Because the
   * type is primitive, fractional JSON such as 12.5 fails here instead of being truncated.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "beverageTypeId")

  /**
   * Shared by all thirteen String fields, from brand to thumbnail.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "brand")

  /**
   * Shared by the five Boolean fields: compliant, isCompetitor, isEmpty, isForeign and isUnknown.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "compliant")

  /**
   * Used only for height and width, the two fields that accept fractional numbers; depth stays an
   * Int.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "height")

  /**
   * Returns a fixed label naming the Product type; 29 is the initial buffer capacity, which is
   * enough for the whole label.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Product").append(')') }

  /**
   * Expects the reader to be positioned at the start of an object and leaves it just past the
   * closing brace. The result is returned only when all 28 keys were seen; otherwise an exception
   * is thrown.
   */
  override fun fromJson(reader: JsonReader): Product {
    // Every local starts as null, meaning "not seen yet". A key that appears twice keeps the last
    // value read.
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
    var width: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, the key "BeverageTypeId" yields 0 and "ProductBeverageTypeId" yields 21. The
      // lower-case "beverageTypeId" is not in the table, so it yields -1 and is skipped. That
      // later causes missingProperty for beverageTypeId.
      when (reader.selectName(options)) {
        0 -> {
          // Each branch reads exactly one value. A JSON null that reaches the elvis aborts parsing
          // with unexpectedNull, which reports both the Kotlin property name and the JSON key.
          beverageTypeId = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("beverageTypeId", "BeverageTypeId", reader)
        }
        1 -> {
          brand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand", "brand",
              reader)
        }
        2 -> {
          brandId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brandId", "brandId",
              reader)
        }
        3 -> {
          categoryId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryId",
              "categoryId", reader)
        }
        4 -> {
          color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color",
              reader)
        }
        5 -> {
          compliant = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("compliant",
              "compliant", reader)
        }
        6 -> {
          depth = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("depth", "depth",
              reader)
        }
        7 -> {
          flavourName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("flavourName",
              "flavourName", reader)
        }
        8 -> {
          fontColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fontColor",
              "fontColor", reader)
        }
        9 -> {
          fontStyle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fontStyle",
              "fontStyle", reader)
        }
        10 -> {
          fullName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullName",
              "fullName", reader)
        }
        11 -> {
          graphColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("graphColor",
              "graphColor", reader)
        }
        12 -> {
          height = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height",
              reader)
        }
        13 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        14 -> {
          isCompetitor = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCompetitor",
              "isCompetitor", reader)
        }
        15 -> {
          isEmpty = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEmpty",
              "isEmpty", reader)
        }
        16 -> {
          isForeign = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isForeign",
              "isForeign", reader)
        }
        17 -> {
          isUnknown = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isUnknown",
              "isUnknown", reader)
        }
        18 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        19 -> {
          packageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packageSize",
              "packageSize", reader)
        }
        20 -> {
          packageType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packageType",
              "packageType", reader)
        }
        // The JSON key is ProductBeverageTypeId with a capital P, while the Kotlin property is
        // lower-case; both spellings are passed so the error names each one.
        21 -> {
          productBeverageTypeId = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("productBeverageTypeId", "ProductBeverageTypeId", reader)
        }
        22 -> {
          productCategoryName = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("productCategoryName", "productCategoryName", reader)
        }
        23 -> {
          sizeRatio = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sizeRatio",
              "sizeRatio", reader)
        }
        24 -> {
          sku = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sku", "sku", reader)
        }
        25 -> {
          textColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textColor",
              "textColor", reader)
        }
        26 -> {
          thumbnail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumbnail",
              "thumbnail", reader)
        }
        27 -> {
          width = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume an unrecognised name, so the name must be skipped first
          // and then its value, whatever shape that value has. Skipping only one of them would
          // leave the reader misaligned for the next key.
          reader.skipValue()
        }
      }
    }
    // Closing the object before validation means a malformed or unterminated object fails here,
    // before any missing-property check runs.
    reader.endObject()
    // Required properties are checked in argument order, so the first absent one is the one
    // reported. For an empty object {}, the error names beverageTypeId.
    return Product(
        beverageTypeId = beverageTypeId ?: throw Util.missingProperty("beverageTypeId",
            "BeverageTypeId", reader),
        brand = brand ?: throw Util.missingProperty("brand", "brand", reader),
        brandId = brandId ?: throw Util.missingProperty("brandId", "brandId", reader),
        categoryId = categoryId ?: throw Util.missingProperty("categoryId", "categoryId", reader),
        color = color ?: throw Util.missingProperty("color", "color", reader),
        compliant = compliant ?: throw Util.missingProperty("compliant", "compliant", reader),
        depth = depth ?: throw Util.missingProperty("depth", "depth", reader),
        flavourName = flavourName ?: throw Util.missingProperty("flavourName", "flavourName",
            reader),
        fontColor = fontColor ?: throw Util.missingProperty("fontColor", "fontColor", reader),
        fontStyle = fontStyle ?: throw Util.missingProperty("fontStyle", "fontStyle", reader),
        fullName = fullName ?: throw Util.missingProperty("fullName", "fullName", reader),
        graphColor = graphColor ?: throw Util.missingProperty("graphColor", "graphColor", reader),
        height = height ?: throw Util.missingProperty("height", "height", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        isCompetitor = isCompetitor ?: throw Util.missingProperty("isCompetitor", "isCompetitor",
            reader),
        isEmpty = isEmpty ?: throw Util.missingProperty("isEmpty", "isEmpty", reader),
        isForeign = isForeign ?: throw Util.missingProperty("isForeign", "isForeign", reader),
        isUnknown = isUnknown ?: throw Util.missingProperty("isUnknown", "isUnknown", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        packageSize = packageSize ?: throw Util.missingProperty("packageSize", "packageSize",
            reader),
        packageType = packageType ?: throw Util.missingProperty("packageType", "packageType",
            reader),
        productBeverageTypeId = productBeverageTypeId ?: throw
            Util.missingProperty("productBeverageTypeId", "ProductBeverageTypeId", reader),
        productCategoryName = productCategoryName ?: throw
            Util.missingProperty("productCategoryName", "productCategoryName", reader),
        sizeRatio = sizeRatio ?: throw Util.missingProperty("sizeRatio", "sizeRatio", reader),
        sku = sku ?: throw Util.missingProperty("sku", "sku", reader),
        textColor = textColor ?: throw Util.missingProperty("textColor", "textColor", reader),
        thumbnail = thumbnail ?: throw Util.missingProperty("thumbnail", "thumbnail", reader),
        width = width ?: throw Util.missingProperty("width", "width", reader)
    )
  }

  /**
   * Writes every property unconditionally. Keys skipped during reading are not preserved, so a
   * read-then-write round trip drops any keys this adapter does not know.
   */
  override fun toJson(writer: JsonWriter, value_: Product?) {
    // A null Product is rejected instead of written as JSON null; the message points callers to
    // nullSafe() when null must be allowed.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options table, which keeps reading and writing
    // easy to compare line by line.
    writer.beginObject()
    // The capital B matches the key fromJson expects, so output read back through this adapter
    // finds the field.
    writer.name("BeverageTypeId")
    intAdapter.toJson(writer, value_.beverageTypeId)
    writer.name("brand")
    stringAdapter.toJson(writer, value_.brand)
    writer.name("brandId")
    intAdapter.toJson(writer, value_.brandId)
    writer.name("categoryId")
    intAdapter.toJson(writer, value_.categoryId)
    writer.name("color")
    stringAdapter.toJson(writer, value_.color)
    writer.name("compliant")
    booleanAdapter.toJson(writer, value_.compliant)
    writer.name("depth")
    intAdapter.toJson(writer, value_.depth)
    writer.name("flavourName")
    stringAdapter.toJson(writer, value_.flavourName)
    writer.name("fontColor")
    stringAdapter.toJson(writer, value_.fontColor)
    writer.name("fontStyle")
    stringAdapter.toJson(writer, value_.fontStyle)
    writer.name("fullName")
    stringAdapter.toJson(writer, value_.fullName)
    writer.name("graphColor")
    stringAdapter.toJson(writer, value_.graphColor)
    writer.name("height")
    doubleAdapter.toJson(writer, value_.height)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("isCompetitor")
    booleanAdapter.toJson(writer, value_.isCompetitor)
    writer.name("isEmpty")
    booleanAdapter.toJson(writer, value_.isEmpty)
    writer.name("isForeign")
    booleanAdapter.toJson(writer, value_.isForeign)
    writer.name("isUnknown")
    booleanAdapter.toJson(writer, value_.isUnknown)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("packageSize")
    intAdapter.toJson(writer, value_.packageSize)
    writer.name("packageType")
    stringAdapter.toJson(writer, value_.packageType)
    // Written with a capital P for the same reason as BeverageTypeId above.
    writer.name("ProductBeverageTypeId")
    intAdapter.toJson(writer, value_.productBeverageTypeId)
    writer.name("productCategoryName")
    stringAdapter.toJson(writer, value_.productCategoryName)
    writer.name("sizeRatio")
    intAdapter.toJson(writer, value_.sizeRatio)
    writer.name("sku")
    stringAdapter.toJson(writer, value_.sku)
    writer.name("textColor")
    stringAdapter.toJson(writer, value_.textColor)
    writer.name("thumbnail")
    stringAdapter.toJson(writer, value_.thumbnail)
    writer.name("width")
    doubleAdapter.toJson(writer, value_.width)
    // The object is closed only after all 28 name-value pairs, so an exception from any value
    // adapter leaves the writer with an unfinished object.
    writer.endObject()
  }
}
