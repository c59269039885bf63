/*
 * Converts BaseResponse to and from JSON field by field, using Moshi's name matching. Reading
 * starts from an object with default values, overwrites only the fields found in the JSON and
 * skips unknown names. Writing always emits all four fields.
 */
package com.galdero.cooleranalytics.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BaseResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BaseResponse>() {
    /**
     * The index of each name here is the branch number used in fromJson, so 0 means message and 3
     * means code.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("message", "error", "success", "code")
    private val stringAdapter = moshi.adapter<String>(String::class.java,
        emptySet(), "message")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "success")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "code")

    override fun toString(): String {
        return "GeneratedJsonAdapter(BaseResponse)"
    }

    override fun fromJson(reader: JsonReader): BaseResponse {
        reader.beginObject()
        var message: String? = null
        var error: String? = null
        var success: Boolean? = null
        var code: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any known field throws instead of keeping the default.
                    message =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                            "message", reader)
                }

                1 -> {
                    error =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error",
                            "error", reader)
                }

                2 -> {
                    success =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                            "success", reader)
                }

                3 -> {
                    code =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                            reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields that are absent keep BaseResponse defaults. For example,
        // {"success":true,"extra":1} yields success true, code 0, and empty message and error, and
        // "extra" is skipped.
        return BaseResponse().apply {
            this.message = message ?: this.message
            this.error = error ?: this.error
            this.success = success ?: this.success
            this.code = code ?: this.code
        }
    }

    override fun toJson(writer: JsonWriter, value: BaseResponse?) {
        if (value == null) {
            // A null value is rejected here; callers must use nullSafe() for nullable values.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("error")
        stringAdapter.toJson(writer, value.error)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.endObject()
    }
}
