/*
 * Converts a LatestImage to and from a JSON object holding three string values: capturedOn,
 * processedOn and url. fromJson walks the object's keys, reads each known value with one shared
 * String adapter into a local, and skips unknown keys. Only after the object closes does it build
 * the LatestImage. A key present with JSON null fails at once through unexpectedNull, while an
 * absent key fails at the end through missingProperty. toJson writes the same three keys in a
 * fixed order and rejects a null value.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LatestImageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LatestImage>() {

    /**
     * selectName returns a key's position in this list, so 0, 1 and 2 in fromJson mean capturedOn,
     * processedOn and url; reordering these strings means reordering the when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("capturedOn", "processedOn", "url")

    /**
     * A single String adapter is reused for all three fields, although it is requested under the
     * name capturedOn.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "capturedOn")

    override fun fromJson(reader: JsonReader): LatestImage? {
        var capturedOn: String? = null
        var processedOn: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Each branch simply reassigns its local, so if a key appears twice the later value
            // wins.
            when (reader.selectName(options)) {
                0 -> capturedOn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "capturedOn",
                    "capturedOn",
                    reader
                )

                1 -> processedOn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "processedOn",
                    "processedOn",
                    reader
                )

                2 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "url",
                    "url",
                    reader
                )

                -1 -> {
                    // A -1 means the key is not in options; both the name and its value must be
                    // skipped so the next hasNext sees the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"capturedOn":"a","url":"b"} reaches here with processedOn still null and
        // throws missingProperty for processedOn.
        return LatestImage(
            capturedOn = capturedOn ?: throw Util.missingProperty(
                "capturedOn",
                "capturedOn",
                reader
            ),
            processedOn = processedOn ?: throw Util.missingProperty(
                "processedOn",
                "processedOn",
                reader
            ),
            url = url ?: throw  Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LatestImage?) {
        // let runs its block even when value_ is null, so the explicit check inside is what
        // rejects null.
        value_.let {
            if(it == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            writer.beginObject()
            writer.name("capturedOn")
            stringAdapter.toJson(writer, it.capturedOn)
            writer.name("processedOn")
            stringAdapter.toJson(writer, it.processedOn)
            writer.name("url")
            stringAdapter.toJson(writer, it.url)
            writer.endObject()
        }
    }

    /**
     * The capacity 33 equals the length of the result: 21 characters for "GeneratedJsonAdapter(",
     * 11 for LatestImage and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(33) {
            append("GeneratedJsonAdapter(").append("LatestImage").append(')')
        }
}
