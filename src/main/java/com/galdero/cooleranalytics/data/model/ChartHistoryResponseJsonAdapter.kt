/*
 * Converts ChartHistoryResponse to and from JSON with Moshi. fromJson reads the object in one
 * pass, matching each key by its position in options to pick the adapter for its type. It then
 * builds the response from history and copies the four inherited fields onto it, keeping the
 * object's own value for any key that was absent. toJson always writes all five keys in a fixed
 * order.
 */
package com.galdero.cooleranalytics.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChartHistoryResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChartHistoryResponse>() {
    /**
     * The order of these names is the index selectName returns, so history maps to 0 and code maps
     * to 4, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("history", "message", "error",
            "success", "code")

    private val chartHistoryAdapter: JsonAdapter<ChartHistory> = moshi.adapter(ChartHistory::class.java,
            emptySet(), "history")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "message")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "success")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    override fun toString(): String = "GeneratedJsonAdapter(ChartHistoryResponse)"

    override fun fromJson(reader: JsonReader): ChartHistoryResponse {
        var history: ChartHistory? = null
        var message: String? = null
        var error: String? = null
        var success: Boolean? = null
        var code: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a JSON null value throws here, while an absent key
                // simply leaves the local variable null.
                0 -> history = chartHistoryAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("history", "history", reader)
                1 -> message = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("message", "message", reader)
                2 -> error = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("error", "error", reader)
                3 -> success = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("success", "success", reader)
                4 -> code = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("code", "code", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only history is required: if the object never contained it, missingProperty is thrown
        // once the whole object has been consumed.
        return ChartHistoryResponse(
            history = history ?: throw Util.missingProperty("history", "history", reader)
        ).let {
            // The Elvis operator keeps the value the object held after construction when the key
            // was missing. For example, JSON holding only history leaves message, error, success
            // and code untouched.
            it.message = message ?: it.message
            it.error = error ?: it.error
            it.success = success ?: it.success
            it.code = code ?: it.code
            it
        }
    }

    override fun toJson(writer: JsonWriter, value: ChartHistoryResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("history")
        chartHistoryAdapter.toJson(writer, value.history)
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
