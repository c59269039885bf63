/*
 * Converts RealogramDetails to and from a JSON object with Moshi, using one key per property.
 * Reading matches each key against a fixed name table and decodes its value with a shared Int or
 * String adapter into a nullable local. The object is built only after the closing brace, once
 * every key has been seen. Writing emits all 21 keys in the same fixed order through the same two
 * adapters. Both adapters are resolved once in the constructor, so one instance can be reused for
 * many documents.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Every property is required in both directions. An absent key or a JSON null makes fromJson throw
 * a JsonDataException, and toJson rejects a null object.
 */
class RealogramDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<RealogramDetails>() {
    /**
     * Order matters here. selectName returns the position of a key in this list, and the when
     * branches in fromJson rely on those positions, so inserting or reordering a name shifts every
     * branch below it. Matching is exact and case-sensitive.
     */
    private val options = JsonReader.Options.of(
        "cocaColaFacings", "cocaColaFacingsColor", "emptyFacings", "emptyFacingsColor",
        "emptyFacingsPercentage", "foreignFacings", "foreignFacingsColor",
        "foreignProductFacingsPercentage", "max15", "max15Color",
        "nonCompliantFacings", "nonCompliantFacingsColor", "nonCompliantFacingsPercentage",
        "realogramSKU", "realogramSKUOOSColor", "realogramSKUOOSPercentage",
        "redCompliance", "skuOOS", "totalFacings", "TotalNCBProducts", "TotalSSDProducts",
    )

    /**
     * Shared by every numeric key. The trailing name only labels the lookup and does not tie the
     * adapter to that one property.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "cocaColaFacings")
    /**
     * Shared by every text key, including max15 and redCompliance, which are read as strings
     * rather than numbers.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cocaColaFacingsColor")

    override fun toString(): String = "GeneratedJsonAdapter(RealogramDetails)"

    /**
     * Each key is decoded into its own nullable local, where null means the key has not been read
     * yet. Because the locals are plain assignments, a key repeated within one object keeps its
     * last value.
     */
    override fun fromJson(reader: JsonReader): RealogramDetails {
        var cocaColaFacings: Int? = null
        var cocaColaFacingsColor: String? = null
        var emptyFacings: Int? = null
        var emptyFacingsColor: String? = null
        var emptyFacingsPercentage: Int? = null
        var foreignFacings: Int? = null
        var foreignFacingsColor: String? = null
        var foreignProductFacingsPercentage: Int? = null
        var max15: String? = null
        var max15Color: String? = null
        var nonCompliantFacings: Int? = null
        var nonCompliantFacingsColor: String? = null
        var nonCompliantFacingsPercentage: Int? = null
        var realogramSKU: Int? = null
        var realogramSKUOOSColor: String? = null
        var realogramSKUOOSPercentage: Int? = null
        var redCompliance: String? = null
        var skuOOS: Int? = null
        var totalFacings: Int? = null
        var totalNCBProducts: Int? = null
        var totalSSDProducts: Int? = null
        // Throws if the next token does not start an object, so a top-level array or scalar fails
        // here before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, with {"cocaColaFacings": 4, "extra": true} the first name returns 0 and
            // 4 is stored. "extra" is not in the table, so it returns -1.
            when (reader.selectName(options)) {
                // A JSON null is rejected at once rather than left for the missing-key check. The
                // error reports both the Kotlin property name and the JSON key, along with the
                // reader path.
                0 -> cocaColaFacings = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cocaColaFacings", "cocaColaFacings", reader)
                1 -> cocaColaFacingsColor = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cocaColaFacingsColor", "cocaColaFacingsColor", reader)
                2 -> emptyFacings = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("emptyFacings", "emptyFacings", reader)
                3 -> emptyFacingsColor = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("emptyFacingsColor", "emptyFacingsColor", reader)
                4 -> emptyFacingsPercentage = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("emptyFacingsPercentage", "emptyFacingsPercentage", reader)
                5 -> foreignFacings = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("foreignFacings", "foreignFacings", reader)
                6 -> foreignFacingsColor = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("foreignFacingsColor", "foreignFacingsColor", reader)
                7 -> foreignProductFacingsPercentage = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("foreignProductFacingsPercentage", "foreignProductFacingsPercentage", reader)
                8 -> max15 = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("max15", "max15", reader)
                9 -> max15Color = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("max15Color", "max15Color", reader)
                10 -> nonCompliantFacings = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("nonCompliantFacings", "nonCompliantFacings", reader)
                11 -> nonCompliantFacingsColor = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("nonCompliantFacingsColor", "nonCompliantFacingsColor", reader)
                12 -> nonCompliantFacingsPercentage = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("nonCompliantFacingsPercentage", "nonCompliantFacingsPercentage", reader)
                13 -> realogramSKU = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("realogramSKU", "realogramSKU", reader)
                14 -> realogramSKUOOSColor = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("realogramSKUOOSColor", "realogramSKUOOSColor", reader)
                15 -> realogramSKUOOSPercentage = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("realogramSKUOOSPercentage", "realogramSKUOOSPercentage", reader)
                16 -> redCompliance = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("redCompliance", "redCompliance", reader)
                17 -> skuOOS = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("skuOOS", "skuOOS", reader)
                18 -> totalFacings = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("totalFacings", "totalFacings", reader)
                // The Kotlin property starts in lower case but the JSON key starts in upper case.
                // A payload that sends "totalNCBProducts" falls to -1 and is skipped, then fails
                // as missing after the loop.
                19 -> totalNCBProducts = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("totalNCBProducts", "TotalNCBProducts", reader)
                20 -> totalSSDProducts = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("totalSSDProducts", "TotalSSDProducts", reader)
                -1 -> {
                    // Unknown keys are ignored. The name is consumed and its value is skipped as a
                    // whole, even a nested object or array, so the loop stays aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closing the object before building the result leaves the reader positioned just after
        // this object. That matters when it is nested inside a larger document.
        reader.endObject()
        // The checks run in constructor argument order, so the error names the first absent key in
        // this list. An empty object {} fails on cocaColaFacings, and a payload missing only
        // TotalSSDProducts fails on that key.
        return RealogramDetails(
            cocaColaFacings = cocaColaFacings ?: throw Util.missingProperty("cocaColaFacings", "cocaColaFacings", reader),
            cocaColaFacingsColor = cocaColaFacingsColor ?: throw Util.missingProperty("cocaColaFacingsColor", "cocaColaFacingsColor", reader),
            emptyFacings = emptyFacings ?: throw Util.missingProperty("emptyFacings", "emptyFacings", reader),
            emptyFacingsColor = emptyFacingsColor ?: throw Util.missingProperty("emptyFacingsColor", "emptyFacingsColor", reader),
            emptyFacingsPercentage = emptyFacingsPercentage ?: throw Util.missingProperty("emptyFacingsPercentage", "emptyFacingsPercentage", reader),
            foreignFacings = foreignFacings ?: throw Util.missingProperty("foreignFacings", "foreignFacings", reader),
            foreignFacingsColor = foreignFacingsColor ?: throw Util.missingProperty("foreignFacingsColor", "foreignFacingsColor", reader),
            foreignProductFacingsPercentage = foreignProductFacingsPercentage ?: throw Util.missingProperty("foreignProductFacingsPercentage", "foreignProductFacingsPercentage", reader),
            max15 = max15 ?: throw Util.missingProperty("max15", "max15", reader),
            max15Color = max15Color ?: throw Util.missingProperty("max15Color", "max15Color", reader),
            nonCompliantFacings = nonCompliantFacings ?: throw Util.missingProperty("nonCompliantFacings", "nonCompliantFacings", reader),
            nonCompliantFacingsColor = nonCompliantFacingsColor ?: throw Util.missingProperty("nonCompliantFacingsColor", "nonCompliantFacingsColor", reader),
            nonCompliantFacingsPercentage = nonCompliantFacingsPercentage ?: throw Util.missingProperty("nonCompliantFacingsPercentage", "nonCompliantFacingsPercentage", reader),
            realogramSKU = realogramSKU ?: throw Util.missingProperty("realogramSKU", "realogramSKU", reader),
            realogramSKUOOSColor = realogramSKUOOSColor ?: throw Util.missingProperty("realogramSKUOOSColor", "realogramSKUOOSColor", reader),
            realogramSKUOOSPercentage = realogramSKUOOSPercentage ?: throw Util.missingProperty("realogramSKUOOSPercentage", "realogramSKUOOSPercentage", reader),
            redCompliance = redCompliance ?: throw Util.missingProperty("redCompliance", "redCompliance", reader),
            skuOOS = skuOOS ?: throw Util.missingProperty("skuOOS", "skuOOS", reader),
            totalFacings = totalFacings ?: throw Util.missingProperty("totalFacings", "totalFacings", reader),
            totalNCBProducts = totalNCBProducts ?: throw Util.missingProperty("totalNCBProducts", "TotalNCBProducts", reader),
            totalSSDProducts = totalSSDProducts ?: throw Util.missingProperty("totalSSDProducts", "TotalSSDProducts", reader),
        )
    }

    /**
     * Writes the keys in the same order as the name table, using the JSON spellings, so output
     * from here is accepted by fromJson.
     */
    override fun toJson(writer: JsonWriter, value: RealogramDetails?) {
        // Null is not written as JSON null. Callers that need that must wrap this adapter with
        // nullSafe(), as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // No key is skipped or made conditional. Every property is written on each call, in the
        // order below.
        writer.beginObject()
        writer.name("cocaColaFacings")
        intAdapter.toJson(writer, value.cocaColaFacings)
        writer.name("cocaColaFacingsColor")
        stringAdapter.toJson(writer, value.cocaColaFacingsColor)
        writer.name("emptyFacings")
        intAdapter.toJson(writer, value.emptyFacings)
        writer.name("emptyFacingsColor")
        stringAdapter.toJson(writer, value.emptyFacingsColor)
        writer.name("emptyFacingsPercentage")
        intAdapter.toJson(writer, value.emptyFacingsPercentage)
        writer.name("foreignFacings")
        intAdapter.toJson(writer, value.foreignFacings)
        writer.name("foreignFacingsColor")
        stringAdapter.toJson(writer, value.foreignFacingsColor)
        writer.name("foreignProductFacingsPercentage")
        intAdapter.toJson(writer, value.foreignProductFacingsPercentage)
        writer.name("max15")
        stringAdapter.toJson(writer, value.max15)
        writer.name("max15Color")
        stringAdapter.toJson(writer, value.max15Color)
        writer.name("nonCompliantFacings")
        intAdapter.toJson(writer, value.nonCompliantFacings)
        writer.name("nonCompliantFacingsColor")
        stringAdapter.toJson(writer, value.nonCompliantFacingsColor)
        writer.name("nonCompliantFacingsPercentage")
        intAdapter.toJson(writer, value.nonCompliantFacingsPercentage)
        writer.name("realogramSKU")
        intAdapter.toJson(writer, value.realogramSKU)
        writer.name("realogramSKUOOSColor")
        stringAdapter.toJson(writer, value.realogramSKUOOSColor)
        writer.name("realogramSKUOOSPercentage")
        intAdapter.toJson(writer, value.realogramSKUOOSPercentage)
        writer.name("redCompliance")
        stringAdapter.toJson(writer, value.redCompliance)
        writer.name("skuOOS")
        intAdapter.toJson(writer, value.skuOOS)
        writer.name("totalFacings")
        intAdapter.toJson(writer, value.totalFacings)
        // Upper-case JSON keys, matching the last two entries of the name table and the
        // capitalized spellings checked in fromJson.
        writer.name("TotalNCBProducts")
        intAdapter.toJson(writer, value.totalNCBProducts)
        writer.name("TotalSSDProducts")
        intAdapter.toJson(writer, value.totalSSDProducts)
        // Closing the object completes one value. A writer holding several of these, such as
        // inside an array, continues from this point.
        writer.endObject()
    }
}
