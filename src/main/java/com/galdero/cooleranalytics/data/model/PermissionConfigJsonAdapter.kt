/*
 * Maps PermissionConfig to a JSON object whose only key is HasChangePassword, which is capitalised
 * in JSON while the property is hasChangePassword. Both directions use Moshi's Boolean adapter.
 * fromJson skips unknown keys and throws if the value is null or the key is absent.
 */
package com.galdero.cooleranalytics.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PermissionConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PermissionConfig>() {
    /**
     * Names match exactly, so a key spelt hasChangePassword counts as unknown and is skipped. The
     * read then fails as a missing property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("HasChangePassword")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "hasChangePassword")

    /**
     * The capacity 38 is exactly the length of the text: 21 + 16 + 1.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("PermissionConfig").append(')')
    }

    override fun fromJson(reader: JsonReader): PermissionConfig {
        var hasChangePassword: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> hasChangePassword = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("hasChangePassword", "HasChangePassword", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"HasChangePassword":true} gives hasChangePassword = true, while {} throws
        // missingProperty.
        return PermissionConfig(
            hasChangePassword = hasChangePassword ?:
                    throw Util.missingProperty("hasChangePassword", "HasChangePassword", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PermissionConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("HasChangePassword")
        booleanAdapter.toJson(writer, value_.hasChangePassword)
        writer.endObject()
    }
}
