/*
 * Converts a Facings object to and from a JSON object with twelve fixed keys: ten integers, a list
 * of ProductSummary and a list of Shelve. The constructor takes the element adapters from the
 * given Moshi instance, and both directions route every value through them. fromJson matches each
 * key by its position in options and holds the value in a nullable local. Only after the object is
 * closed does it build Facings, so every key must be present and non-null. toJson writes the same
 * twelve keys in the same order.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class FacingsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Facings>() {
  /**
   * selectName returns the position of the matched name in this list, and the when in fromJson
   * branches on that number. For example, "productSummary" sits at index 7 and so lands in branch
   * 7. Reordering this list without renumbering the branches would send values to the wrong
   * properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("columns", "competitorCount",
      "empty", "facings", "foreign", "foreignCola", "foreignFlavours", "productSummary", "shelves",
      "stock", "totalCola", "totalFlavours")

  /**
   * This one Int adapter serves all ten integer properties, not only columns.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "columns")

  /**
   * The List type is built with Types.newParameterizedType so that Moshi can resolve the
   * ProductSummary element adapter for each list entry.
   */
  private val listOfProductSummaryAdapter: JsonAdapter<List<ProductSummary>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProductSummary::class.java),
      emptySet(), "productSummary")

  /**
   * Built the same way as the ProductSummary list adapter, here with Shelve as the element type.
   */
  private val listOfShelveAdapter: JsonAdapter<List<Shelve>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Shelve::class.java), emptySet(),
      "shelves")

  /**
   * The capacity of 29 matches the exact length of the appended text.
   */
  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(Facings)")
  }

  /**
   * A key present with a JSON null fails at once through unexpectedNull, while an absent key fails
   * later through missingProperty. If a key appears twice, the later value overwrites the earlier
   * one.
   */
  public override fun fromJson(reader: JsonReader): Facings {
    var columns: Int? = null
    var competitorCount: Int? = null
    var `empty`: Int? = null
    var facings: Int? = null
    var foreign: Int? = null
    var foreignCola: Int? = null
    var foreignFlavours: Int? = null
    var productSummary: List<ProductSummary>? = null
    var shelves: List<Shelve>? = null
    var stock: Int? = null
    var totalCola: Int? = null
    var totalFlavours: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Each branch delegates to the shared adapter and converts a null result into an error
        // that names the property.
        0 -> columns = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("columns",
            "columns", reader)
        1 -> competitorCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("competitorCount",
            "competitorCount", reader)
        2 -> empty = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("empty", "empty",
            reader)
        3 -> facings = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("facings", "facings",
            reader)
        4 -> foreign = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("foreign", "foreign",
            reader)
        5 -> foreignCola = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("foreignCola",
            "foreignCola", reader)
        6 -> foreignFlavours = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("foreignFlavours",
            "foreignFlavours", reader)
        // A null list is rejected, but an empty array passes through as an empty list.
        7 -> productSummary = listOfProductSummaryAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("productSummary", "productSummary", reader)
        8 -> shelves = listOfShelveAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shelves",
            "shelves", reader)
        9 -> stock = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stock", "stock",
            reader)
        10 -> totalCola = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalCola",
            "totalCola", reader)
        11 -> totalFlavours = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalFlavours",
            "totalFlavours", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value leaves the reader at the next name, so unknown
          // keys are ignored instead of failing the parse.
          reader.skipValue()
        }
      }
    }
    // The object is closed before any property is checked, so a malformed tail is reported before
    // a missing key.
    reader.endObject()
    // The Elvis checks run in argument order, so when several keys are absent the error names the
    // first of them in this list.
    return Facings(
        columns = columns ?: throw Util.missingProperty("columns", "columns", reader),
        competitorCount = competitorCount ?: throw Util.missingProperty("competitorCount",
            "competitorCount", reader),
        empty = empty ?: throw Util.missingProperty("empty", "empty", reader),
        facings = facings ?: throw Util.missingProperty("facings", "facings", reader),
        foreign = foreign ?: throw Util.missingProperty("foreign", "foreign", reader),
        foreignCola = foreignCola ?: throw Util.missingProperty("foreignCola", "foreignCola",
            reader),
        foreignFlavours = foreignFlavours ?: throw Util.missingProperty("foreignFlavours",
            "foreignFlavours", reader),
        productSummary = productSummary ?: throw Util.missingProperty("productSummary",
            "productSummary", reader),
        shelves = shelves ?: throw Util.missingProperty("shelves", "shelves", reader),
        stock = stock ?: throw Util.missingProperty("stock", "stock", reader),
        totalCola = totalCola ?: throw Util.missingProperty("totalCola", "totalCola", reader),
        totalFlavours = totalFlavours ?: throw Util.missingProperty("totalFlavours",
            "totalFlavours", reader)
    )
  }

  /**
   * Every property is written on every call, with no keys skipped. Only a null Facings is refused.
   */
  public override fun toJson(writer: JsonWriter, value_: Facings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("columns")
    intAdapter.toJson(writer, value_.columns)
    writer.name("competitorCount")
    intAdapter.toJson(writer, value_.competitorCount)
    writer.name("empty")
    intAdapter.toJson(writer, value_.empty)
    writer.name("facings")
    intAdapter.toJson(writer, value_.facings)
    writer.name("foreign")
    intAdapter.toJson(writer, value_.foreign)
    writer.name("foreignCola")
    intAdapter.toJson(writer, value_.foreignCola)
    writer.name("foreignFlavours")
    intAdapter.toJson(writer, value_.foreignFlavours)
    writer.name("productSummary")
    listOfProductSummaryAdapter.toJson(writer, value_.productSummary)
    writer.name("shelves")
    listOfShelveAdapter.toJson(writer, value_.shelves)
    writer.name("stock")
    intAdapter.toJson(writer, value_.stock)
    writer.name("totalCola")
    intAdapter.toJson(writer, value_.totalCola)
    writer.name("totalFlavours")
    intAdapter.toJson(writer, value_.totalFlavours)
    writer.endObject()
  }
}
