/*
 * Converts Cooler objects to and from JSON objects with Moshi, using sixteen fixed keys. The
 * options table and the when-branches in fromJson use one key order, so each index returned by
 * selectName maps to exactly one property. fromJson keeps each value in a nullable local, skips
 * unknown keys, and builds the Cooler only after endObject, once every property has been seen.
 * toJson writes the same sixteen keys, in the same order, through the same two delegate adapters.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * All fields are vals set at construction, so the adapter keeps no per-call state of its own
 * between fromJson and toJson calls.
 */
class CoolerJsonAdapter(moshi: Moshi) : JsonAdapter<Cooler>() {
    /**
     * Each name's position here is the index that fromJson matches. Moving, adding or removing a
     * name without renumbering the when-branches would store values in the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("assetId", "controllerId",
            "controllerType", "coolerId", "coolerType", "doorNo", "equipmentNumber", "macAddress",
            "parentAssetId", "serialNumber", "status", "storeId", "tagId", "tagType", "technicalId",
            "typeofCooler")

    /**
     * This one adapter serves all five Int properties: assetId, doorNo, parentAssetId, storeId and
     * typeofCooler.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "assetId")

    /**
     * This one adapter serves the other eleven properties, which are all Strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "controllerId")

    override fun toString(): String {
        // The capacity of 28 is the exact length of the result: 21 characters for the prefix, 6
        // for the type name and 1 for the closing parenthesis.
        return buildString(28) {
            append("GeneratedJsonAdapter(")
            append("Cooler")
            append(')')
        }
    }

    /**
     * If a known key holds a JSON null, the read fails at once through unexpectedNull. If a key
     * never appears, the read fails only after the whole object is read, through missingProperty.
     */
    override fun fromJson(reader: JsonReader): Cooler {
        // Each local stays null until its key is read. A local that is still null after the loop
        // means its key was absent.
        var assetId: Int? = null
        var controllerId: String? = null
        var controllerType: String? = null
        var coolerId: String? = null
        var coolerType: String? = null
        var doorNo: Int? = null
        var equipmentNumber: String? = null
        var macAddress: String? = null
        var parentAssetId: Int? = null
        var serialNumber: String? = null
        var status: String? = null
        var storeId: Int? = null
        var tagId: String? = null
        var tagType: String? = null
        var technicalId: String? = null
        var typeofCooler: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one. For example,
            // {"doorNo":1,"doorNo":2} leaves doorNo as 2.
            when (reader.selectName(options)) {
                0 -> assetId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assetId",
                        "assetId", reader)
                1 -> controllerId = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("controllerId", "controllerId", reader)
                2 -> controllerType = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("controllerType", "controllerType", reader)
                3 -> coolerId = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("coolerId", "coolerId", reader)
                4 -> coolerType = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("coolerType", "coolerType", reader)
                5 -> doorNo = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("doorNo",
                        "doorNo", reader)
                6 -> equipmentNumber = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("equipmentNumber", "equipmentNumber", reader)
                7 -> macAddress = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("macAddress", "macAddress", reader)
                8 -> parentAssetId = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("parentAssetId", "parentAssetId", reader)
                9 -> serialNumber = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("serialNumber", "serialNumber", reader)
                10 -> status = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("status", "status", reader)
                11 -> storeId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storeId",
                        "storeId", reader)
                12 -> tagId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagId",
                        "tagId", reader)
                13 -> tagType = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("tagType", "tagType", reader)
                14 -> technicalId = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("technicalId", "technicalId", reader)
                15 -> typeofCooler = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("typeofCooler", "typeofCooler", reader)
                -1 -> {
                    // An index of -1 means the name is not in options. selectName has not consumed
                    // that name, so both the name and its value are skipped to put the reader at
                    // the next key. For example, an extra "region" key is ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object is fully consumed before any missing-property check runs, so a malformed
        // object fails here first.
        reader.endObject()
        // Every property is required. If several are absent, the error names the first one in this
        // argument order.
        return Cooler(
                assetId = assetId ?: throw Util.missingProperty("assetId", "assetId", reader),
                controllerId = controllerId ?: throw Util.missingProperty("controllerId",
                        "controllerId", reader),
                controllerType = controllerType ?: throw
                Util.missingProperty("controllerType", "controllerType", reader),
                coolerId = coolerId ?: throw Util.missingProperty("coolerId", "coolerId", reader),
                coolerType = coolerType ?: throw Util.missingProperty("coolerType", "coolerType",
                        reader),
                doorNo = doorNo ?: throw Util.missingProperty("doorNo", "doorNo", reader),
                equipmentNumber = equipmentNumber ?: throw Util.missingProperty("equipmentNumber",
                        "equipmentNumber", reader),
                macAddress = macAddress ?: throw Util.missingProperty("macAddress", "macAddress",
                        reader),
                parentAssetId = parentAssetId ?: throw
                Util.missingProperty("parentAssetId", "parentAssetId", reader),
                serialNumber = serialNumber ?: throw Util.missingProperty("serialNumber",
                        "serialNumber", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                storeId = storeId ?: throw Util.missingProperty("storeId", "storeId", reader),
                tagId = tagId ?: throw Util.missingProperty("tagId", "tagId", reader),
                tagType = tagType ?: throw Util.missingProperty("tagType", "tagType", reader),
                technicalId = technicalId ?: throw Util.missingProperty("technicalId",
                        "technicalId", reader),
                typeofCooler = typeofCooler ?: throw
                Util.missingProperty("typeofCooler", "typeofCooler", reader)
        )
    }

    /**
     * The keys are written in the options order, whatever order they arrived in when read. A null
     * Cooler is rejected instead of being written as JSON null, so nullable use needs nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Cooler?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("assetId")
        intAdapter.toJson(writer, value.assetId)
        writer.name("controllerId")
        stringAdapter.toJson(writer, value.controllerId)
        writer.name("controllerType")
        stringAdapter.toJson(writer, value.controllerType)
        writer.name("coolerId")
        stringAdapter.toJson(writer, value.coolerId)
        writer.name("coolerType")
        stringAdapter.toJson(writer, value.coolerType)
        writer.name("doorNo")
        intAdapter.toJson(writer, value.doorNo)
        writer.name("equipmentNumber")
        stringAdapter.toJson(writer, value.equipmentNumber)
        writer.name("macAddress")
        stringAdapter.toJson(writer, value.macAddress)
        writer.name("parentAssetId")
        intAdapter.toJson(writer, value.parentAssetId)
        writer.name("serialNumber")
        stringAdapter.toJson(writer, value.serialNumber)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("storeId")
        intAdapter.toJson(writer, value.storeId)
        writer.name("tagId")
        stringAdapter.toJson(writer, value.tagId)
        writer.name("tagType")
        stringAdapter.toJson(writer, value.tagType)
        writer.name("technicalId")
        stringAdapter.toJson(writer, value.technicalId)
        writer.name("typeofCooler")
        intAdapter.toJson(writer, value.typeofCooler)
        writer.endObject()
    }
}
