/*
 * Converts between a JSON object and PlanogramComplianceCount, which needs three integer counts
 * under fixed keys. fromJson makes one pass over the keys, matching each against the options table
 * by index and holding its value in a nullable local. It builds the result only after the object
 * closes, so a missing key fails there. toJson writes the same three keys in a fixed order through
 * one shared int adapter.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlanogramComplianceCountJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlanogramComplianceCount>() {
    /**
     * selectName returns a key's position in this list, so each entry must stay paired with the
     * when branch of the same number in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "brandComplientCount",
        "categoryComplientCount",
        "compliantCount"
    )

    /**
     * This one adapter decodes all three fields; the trailing name only labels lookup errors.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "brandComplientCount"
    )

    /**
     * The capacity 46 is the exact length: 21 for "GeneratedJsonAdapter(", 24 for the class name
     * and 1 for ")".
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("PlanogramComplianceCount").append(')')
    }

    override fun fromJson(reader: JsonReader): PlanogramComplianceCount {
        reader.beginObject()
        var brandComplientCount: Int? = null
        var categoryComplientCount: Int? = null
        var compliantCount: Int? = null
        while (reader.hasNext()) {
            // A result of -1 means the key is not in the options table, so the name and its value
            // are skipped and extra fields are ignored. A repeated known key overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    brandComplientCount = intAdapter.fromJson(reader)
                    // An explicit JSON null is rejected with an exception that names the field and
                    // the reader's path.
                    if (brandComplientCount == null) {
                        throw Util.unexpectedNull(
                            "brandComplientCount",
                            "brandComplientCount", reader
                        )
                    }
                }
                1 -> {
                    categoryComplientCount = intAdapter.fromJson(reader)
                    if (categoryComplientCount == null) {
                        throw Util.unexpectedNull(
                            "categoryComplientCount",
                            "categoryComplientCount", reader
                        )
                    }
                }
                2 -> {
                    compliantCount = intAdapter.fromJson(reader)
                    if (compliantCount == null) {
                        throw Util.unexpectedNull(
                            "compliantCount",
                            "compliantCount", reader
                        )
                    }
                }
            }
        }
        // Consumes the closing brace, leaving the reader just past this object before the
        // required-field checks run.
        reader.endObject()
        // Named arguments are evaluated in written order, so for {} the exception names
        // brandComplientCount, the first absent field.
        return PlanogramComplianceCount(
            brandComplientCount = brandComplientCount ?: throw
            Util.missingProperty("brandComplientCount", "brandComplientCount", reader),
            categoryComplientCount = categoryComplientCount ?: throw
            Util.missingProperty("categoryComplientCount", "categoryComplientCount", reader),
            compliantCount = compliantCount ?: throw Util.missingProperty(
                "compliantCount",
                "compliantCount", reader
            )
        )
    }

    /**
     * A null value is refused with an exception instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: PlanogramComplianceCount?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("brandComplientCount")
        intAdapter.toJson(writer, value_.brandComplientCount)
        writer.name("categoryComplientCount")
        intAdapter.toJson(writer, value_.categoryComplientCount)
        writer.name("compliantCount")
        intAdapter.toJson(writer, value_.compliantCount)
        writer.endObject()
    }
}
