/*
 * Streams AssetSpecs to and from JSON. fromJson reads keys in any order, maps each known key to a
 * local variable through the option list, and skips unknown keys together with their values. It
 * constructs the object only after the object closes, once all three strings have been collected.
 * toJson emits the keys in declaration order, using the same single string delegate for every
 * field.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AssetSpecsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AssetSpecs>() {
    /**
     * These indices drive the when branches in fromJson: assetTypeUrl is 0, coolerHeight 1 and
     * coolerWidth 2. The order must stay in step with those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("assetTypeUrl",
            "coolerHeight", "coolerWidth")

    /**
     * One String delegate, resolved from Moshi at construction, reads and writes all three fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "assetTypeUrl")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("AssetSpecs").append(')')
    }

    override fun fromJson(reader: JsonReader): AssetSpecs {
        var assetTypeUrl: String? = null
        var coolerHeight: String? = null
        var coolerWidth: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A duplicated key overwrites the earlier value, so the last one read is kept.
            when (reader.selectName(options)) {
                // An explicit null is rejected here with unexpectedNull. That case is separate
                // from a missing key, which is reported after the loop.
                0 -> assetTypeUrl = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("assetTypeUrl", "assetTypeUrl", reader)
                1 -> coolerHeight = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("coolerHeight", "coolerHeight", reader)
                2 -> coolerWidth = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("coolerWidth", "coolerWidth", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each field is checked for absence independently. For example, input carrying only
        // assetTypeUrl and coolerHeight fails with missingProperty naming coolerWidth.
        return AssetSpecs(
            assetTypeUrl = assetTypeUrl ?: throw Util.missingProperty("assetTypeUrl",
                    "assetTypeUrl", reader),
            coolerHeight = coolerHeight ?: throw Util.missingProperty("coolerHeight",
                    "coolerHeight", reader),
            coolerWidth = coolerWidth ?: throw Util.missingProperty("coolerWidth", "coolerWidth",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AssetSpecs?) {
        // A top-level null is not written as JSON null; the adapter must be wrapped with nullSafe
        // to allow that.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("assetTypeUrl")
        stringAdapter.toJson(writer, value_.assetTypeUrl)
        writer.name("coolerHeight")
        stringAdapter.toJson(writer, value_.coolerHeight)
        writer.name("coolerWidth")
        stringAdapter.toJson(writer, value_.coolerWidth)
        writer.endObject()
    }
}
