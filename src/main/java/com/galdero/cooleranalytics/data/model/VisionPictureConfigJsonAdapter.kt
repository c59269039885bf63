/*
 * Converts VisionPictureConfig to and from a JSON object with five string keys: ImageEnableOption,
 * ImageTime1 to ImageTime3, and ImageCaptureTimeSlot. Each maps to a property of the same name
 * with a lower-case first letter, and one String adapter serves all five. fromJson needs every key
 * present with a non-null value, skips unknown keys and keeps the last value when a key repeats.
 * toJson writes the keys in the order of options.
 */
package com.galdero.cooleranalytics.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VisionPictureConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VisionPictureConfig>() {
    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson depend on it. Inserting a name shifts every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ImageEnableOption",
            "ImageTime1", "ImageTime2", "ImageTime3", "ImageCaptureTimeSlot")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "imageEnableOption")

    /**
     * The capacity 41 is exactly the length of the text: 21 + 19 + 1.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("VisionPictureConfig").append(')')
    }

    override fun fromJson(reader: JsonReader): VisionPictureConfig {
        var imageEnableOption: String? = null
        var imageTime1: String? = null
        var imageTime2: String? = null
        var imageTime3: String? = null
        var imageCaptureTimeSlot: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws here at once, and the error names both the property and the
                // JSON key.
                0 -> imageEnableOption = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("imageEnableOption", "ImageEnableOption", reader)
                1 -> imageTime1 = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("imageTime1", "ImageTime1", reader)
                2 -> imageTime2 = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("imageTime2", "ImageTime2", reader)
                3 -> imageTime3 = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("imageTime3", "ImageTime3", reader)
                4 -> imageCaptureTimeSlot = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("imageCaptureTimeSlot", "ImageCaptureTimeSlot", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked one by one in this order, so the error names the first absent
        // one. For example, with only ImageEnableOption present, it names ImageTime1.
        return VisionPictureConfig(
            imageEnableOption = imageEnableOption ?:
                    throw Util.missingProperty("imageEnableOption", "ImageEnableOption", reader),
            imageTime1 = imageTime1 ?: throw Util.missingProperty("imageTime1", "ImageTime1", reader),
            imageTime2 = imageTime2 ?: throw Util.missingProperty("imageTime2", "ImageTime2", reader),
            imageTime3 = imageTime3 ?: throw Util.missingProperty("imageTime3", "ImageTime3", reader),
            imageCaptureTimeSlot = imageCaptureTimeSlot ?:
                    throw Util.missingProperty("imageCaptureTimeSlot", "ImageCaptureTimeSlot", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: VisionPictureConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ImageEnableOption")
        stringAdapter.toJson(writer, value_.imageEnableOption)
        writer.name("ImageTime1")
        stringAdapter.toJson(writer, value_.imageTime1)
        writer.name("ImageTime2")
        stringAdapter.toJson(writer, value_.imageTime2)
        writer.name("ImageTime3")
        stringAdapter.toJson(writer, value_.imageTime3)
        writer.name("ImageCaptureTimeSlot")
        stringAdapter.toJson(writer, value_.imageCaptureTimeSlot)
        writer.endObject()
    }
}
