/*
 * Converts Root to and from JSON with Moshi, and every one of its nine keys is required. The
 * constructor resolves a shared String adapter, a List<Store> adapter and a primitive boolean
 * adapter once, and both directions delegate each field to them. fromJson matches keys by index
 * into a fixed table and collects values into nullable locals. It builds Root only after the
 * object closes, so an absent or null field raises an exception instead of falling back to a
 * default.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RootJsonAdapter(moshi: Moshi) : JsonAdapter<Root>() {

    /**
     * The position of each name is the index that selectName returns, with 0 for developerAppURL
     * up to 8 for vhEnabled. The when branches in fromJson depend on this order, so reordering
     * names without renumbering them would put values into the wrong fields.
     */
    private val options = JsonReader.Options.of(
        "developerAppURL", "developerAppVersion", "developerEmail", "developerId",
        "developerName", "developerPhone", "developerRole", "stores", "vhEnabled"
    )

    /**
     * One adapter serves all seven string fields; the field name passed only labels Moshi's
     * diagnostics.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "developerAppURL")
    private val listOfStoreAdapter: JsonAdapter<List<Store>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Store::class.java), emptySet(), "stores")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "vhEnabled")

    override fun fromJson(reader: JsonReader): Root {
        // Each local starts as null, so after the loop a null means the key never appeared; a
        // repeated key overwrites the earlier value.
        var developerAppURL: String? = null
        var developerAppVersion: String? = null
        var developerEmail: String? = null
        var developerId: String? = null
        var developerName: String? = null
        var developerPhone: String? = null
        var developerRole: String? = null
        var stores: List<Store>? = null
        var vhEnabled: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For example, the key "vhEnabled" yields 8, and a key not in options yields -1.
            when (reader.selectName(options)) {
                // An explicit JSON null is reported here as unexpectedNull, which keeps it
                // distinct from an absent key, caught when Root is built.
                0 -> developerAppURL = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("developerAppURL", "developerAppURL", reader)
                1 -> developerAppVersion = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("developerAppVersion", "developerAppVersion", reader)
                2 -> developerEmail = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("developerEmail", "developerEmail", reader)
                3 -> developerId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("developerId", "developerId", reader)
                4 -> developerName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("developerName", "developerName", reader)
                5 -> developerPhone = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("developerPhone", "developerPhone", reader)
                6 -> developerRole = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("developerRole", "developerRole", reader)
                7 -> stores = listOfStoreAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("stores", "stores", reader)
                8 -> vhEnabled = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("vhEnabled", "vhEnabled", reader)
                -1 -> {
                    // Skipping both the name and the value keeps the reader on the next key, so
                    // extra fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Absent keys are checked in the order written here, so input holding only developerId
        // fails first on developerAppURL.
        return Root(
            developerAppURL = developerAppURL ?: throw Util.missingProperty("developerAppURL", "developerAppURL", reader),
            developerAppVersion = developerAppVersion ?: throw Util.missingProperty("developerAppVersion", "developerAppVersion", reader),
            developerEmail = developerEmail ?: throw Util.missingProperty("developerEmail", "developerEmail", reader),
            developerId = developerId ?: throw Util.missingProperty("developerId", "developerId", reader),
            developerName = developerName ?: throw Util.missingProperty("developerName", "developerName", reader),
            developerPhone = developerPhone ?: throw Util.missingProperty("developerPhone", "developerPhone", reader),
            developerRole = developerRole ?: throw Util.missingProperty("developerRole", "developerRole", reader),
            stores = stores ?: throw Util.missingProperty("stores", "stores", reader),
            vhEnabled = vhEnabled ?: throw Util.missingProperty("vhEnabled", "vhEnabled", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Root?) {
        // A null Root is rejected outright; emitting JSON null is left to a nullSafe wrapper.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Keys are written in the same fixed order, with the same names fromJson reads, so the
        // output parses back through this adapter.
        writer.beginObject()
        writer.name("developerAppURL"); stringAdapter.toJson(writer, value.developerAppURL)
        writer.name("developerAppVersion"); stringAdapter.toJson(writer, value.developerAppVersion)
        writer.name("developerEmail"); stringAdapter.toJson(writer, value.developerEmail)
        writer.name("developerId"); stringAdapter.toJson(writer, value.developerId)
        writer.name("developerName"); stringAdapter.toJson(writer, value.developerName)
        writer.name("developerPhone"); stringAdapter.toJson(writer, value.developerPhone)
        writer.name("developerRole"); stringAdapter.toJson(writer, value.developerRole)
        writer.name("stores"); listOfStoreAdapter.toJson(writer, value.stores)
        writer.name("vhEnabled"); booleanAdapter.toJson(writer, value.vhEnabled)
        writer.endObject()
    }

    /**
     * Gives the adapter a readable label in logs and error messages.
     */
    override fun toString() = "GeneratedJsonAdapter(Root)"
}
