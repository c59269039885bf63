/*
 * Converts between a JSON object and Planogram, which holds ten integer counts, a product summary
 * list and a shelves list. fromJson makes one pass over the keys and routes each known key by its
 * index in the options table to the matching delegate adapter. Each value waits in a nullable
 * local until the object closes. The constructor call then requires all twelve fields, so a
 * missing key or an explicit null fails instead of taking a default. toJson writes the same twelve
 * keys in a fixed order and reuses the three delegate adapters built once at construction.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * The Moshi instance is used only in the property initialisers below to resolve the three
 * delegates, and no reference to it is stored.
 */
class PlanogramJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Planogram>() {
    /**
     * selectName returns a key's position in this list, so entry k must stay paired with branch k
     * in fromJson; for example, "productSummary" is 7 and "shelves" is 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "columns",
        "competitorCount",
        "empty",
        "facings",
        "foreign",
        "foreignCola",
        "foreignFlavours",
        "productSummary",
        "shelves",
        "stock",
        "totalCola",
        "totalFlavours"
    )

    /**
     * This adapter serves all ten integer fields. The name "columns" only labels lookup errors and
     * does not limit which field it decodes.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "columns"
    )

    /**
     * Types.newParameterizedType passes Moshi the full List<ProductSummary> type so that it can
     * find an element adapter. A bare List class would lose the element type.
     */
    private val listOfProductSummaryAdapter:
        JsonAdapter<List<ProductSummary>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ProductSummary::class.java),
            emptySet(), "productSummary"
        )

    /**
     * Built the same way as the product summary adapter, but with ShelveX as the element type, for
     * the shelves key.
     */
    private val listOfShelveXAdapter: JsonAdapter<List<ShelveX>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ShelveX::class.java), emptySet(), "shelves"
    )

    /**
     * The capacity 31 is the exact length: 21 for "GeneratedJsonAdapter(", 9 for "Planogram" and 1
     * for ")".
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Planogram").append(')')
    }

    /**
     * The reader must be at the start of an object; beginObject throws otherwise.
     */
    override fun fromJson(reader: JsonReader): Planogram {
        reader.beginObject()
        var columns: Int? = null
        var competitorCount: Int? = null
        var empty: Int? = null
        var facings: Int? = null
        var foreign: Int? = null
        var foreignCola: Int? = null
        var foreignFlavours: Int? = null
        var productSummary: List<ProductSummary>? = null
        var shelves: List<ShelveX>? = null
        var stock: Int? = null
        var totalCola: Int? = null
        var totalFlavours: Int? = null
        while (reader.hasNext()) {
            // Keys may arrive in any order. Unknown ones map to -1 and are skipped along with
            // their values, and a repeated key replaces the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    columns = intAdapter.fromJson(reader)
                    // An explicit JSON null is rejected with an exception that names the field and
                    // the reader's path; every branch below does the same.
                    if (columns == null) {
                        throw Util.unexpectedNull("columns", "columns", reader)
                    }
                }
                1 -> {
                    competitorCount = intAdapter.fromJson(reader)
                    if (competitorCount == null) {
                        throw Util.unexpectedNull(
                            "competitorCount",
                            "competitorCount", reader
                        )
                    }
                }
                2 -> {
                    empty = intAdapter.fromJson(reader)
                    if (empty == null) {
                        throw Util.unexpectedNull("empty", "empty", reader)
                    }
                }
                3 -> {
                    facings = intAdapter.fromJson(reader)
                    if (facings == null) {
                        throw Util.unexpectedNull("facings", "facings", reader)
                    }
                }
                4 -> {
                    foreign = intAdapter.fromJson(reader)
                    if (foreign == null) {
                        throw Util.unexpectedNull("foreign", "foreign", reader)
                    }
                }
                5 -> {
                    foreignCola = intAdapter.fromJson(reader)
                    if (foreignCola == null) {
                        throw Util.unexpectedNull(
                            "foreignCola",
                            "foreignCola", reader
                        )
                    }
                }
                6 -> {
                    foreignFlavours = intAdapter.fromJson(reader)
                    if (foreignFlavours == null) {
                        throw Util.unexpectedNull(
                            "foreignFlavours",
                            "foreignFlavours", reader
                        )
                    }
                }
                7 -> {
                    // An empty array passes this check because only null is rejected. The element
                    // adapter decodes each item.
                    productSummary = listOfProductSummaryAdapter.fromJson(reader)
                    if (productSummary == null) {
                        throw Util.unexpectedNull(
                            "productSummary",
                            "productSummary", reader
                        )
                    }
                }
                8 -> {
                    shelves = listOfShelveXAdapter.fromJson(reader)
                    if (shelves == null) {
                        throw Util.unexpectedNull("shelves", "shelves", reader)
                    }
                }
                9 -> {
                    stock = intAdapter.fromJson(reader)
                    if (stock == null) {
                        throw Util.unexpectedNull("stock", "stock", reader)
                    }
                }
                10 -> {
                    totalCola = intAdapter.fromJson(reader)
                    if (totalCola == null) {
                        throw Util.unexpectedNull(
                            "totalCola",
                            "totalCola", reader
                        )
                    }
                }
                11 -> {
                    totalFlavours = intAdapter.fromJson(reader)
                    if (totalFlavours == null) {
                        throw Util.unexpectedNull(
                            "totalFlavours",
                            "totalFlavours", reader
                        )
                    }
                }
            }
        }
        // Consumes the closing brace, so the caller's reader is left just past this object.
        reader.endObject()
        // Arguments are evaluated top to bottom, so when several keys are absent the exception
        // names the first in this order; for {} that is columns.
        return Planogram(
            columns = columns ?: throw Util.missingProperty("columns", "columns", reader),
            competitorCount = competitorCount ?: throw Util.missingProperty(
                "competitorCount",
                "competitorCount", reader
            ),
            empty = empty ?: throw Util.missingProperty("empty", "empty", reader),
            facings = facings ?: throw Util.missingProperty("facings", "facings", reader),
            foreign = foreign ?: throw Util.missingProperty("foreign", "foreign", reader),
            foreignCola = foreignCola ?: throw Util.missingProperty(
                "foreignCola",
                "foreignCola", reader
            ),
            foreignFlavours = foreignFlavours ?: throw Util.missingProperty(
                "foreignFlavours",
                "foreignFlavours", reader
            ),
            productSummary = productSummary ?: throw Util.missingProperty(
                "productSummary",
                "productSummary", reader
            ),
            shelves = shelves ?: throw Util.missingProperty("shelves", "shelves", reader),
            stock = stock ?: throw Util.missingProperty("stock", "stock", reader),
            totalCola = totalCola ?: throw Util.missingProperty("totalCola", "totalCola", reader),
            totalFlavours = totalFlavours ?: throw Util.missingProperty(
                "totalFlavours",
                "totalFlavours", reader
            )
        )
    }

    /**
     * A null Planogram is refused with a NullPointerException instead of being written as JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value_: Planogram?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table, and each one is a key that
        // fromJson recognises.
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
        // Both lists go to their delegates whole, so an empty list is written as [].
        listOfProductSummaryAdapter.toJson(writer, value_.productSummary)
        writer.name("shelves")
        listOfShelveXAdapter.toJson(writer, value_.shelves)
        writer.name("stock")
        intAdapter.toJson(writer, value_.stock)
        writer.name("totalCola")
        intAdapter.toJson(writer, value_.totalCola)
        writer.name("totalFlavours")
        intAdapter.toJson(writer, value_.totalFlavours)
        writer.endObject()
    }
}
