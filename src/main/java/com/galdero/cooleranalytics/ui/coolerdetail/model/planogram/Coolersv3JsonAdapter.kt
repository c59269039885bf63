/*
 * Converts Coolersv3 values to and from JSON objects with Moshi. Reading matches each JSON key
 * against a fixed table of 54 names. It passes the value to an adapter for its type and keeps the
 * result in a local variable. Once the object closes, it builds a Coolersv3 only if every property
 * was found. Writing emits the same 54 keys in the same order, using the same shared adapters, so
 * a value written here can be read back here.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * The Moshi instance is used only during construction, to look up the five delegate adapters. It
 * is not kept afterwards, so the adapter holds no mutable state of its own. Calls from different
 * threads do not share read or write state here.
 */
class Coolersv3JsonAdapter(
    moshi: Moshi
) : JsonAdapter<Coolersv3>() {
    /**
     * The position of each name in this list is the number that selectName returns, and the when
     * branches in fromJson depend on it. For example, "alerts" is at position 1 and "vision" at
     * 53. Inserting, removing or reordering a name shifts every later index, so the when branches
     * must be renumbered to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("address", "alerts",
	        "assetId", "cabinetHeight", "cabinetWidth", "controllerId", "controllerType", "coolerId",
	        "coolerType", "country", "currentHumidityOut", "currentLatitude", "currentLight",
	        "currentLongitude", "currentPower", "currentTemperature", "currentTemperatureOut",
	        "displacement", "doorOpening", "equipmentNumber", "lastCellIdDate", "lastCellIdTZ",
	        "lastCellIdTime", "lastCommunicationDate", "lastCommunicationTZ", "lastCommunicationTime",
	        "lastGpsDate", "lastGpsTZ", "lastGpsTime", "lastVisitDate", "lastVisitStatus",
	        "lastVisitTZ", "lastVisitTime", "latestFirmware", "latestHealthRecordOn",
	        "latestHealthRecordOnDate", "latestHealthRecordOnTZ", "latestHealthRecordOnTime",
	        "lightStatus", "macAddress", "movement", "referenceLatitude", "referenceLongitude",
	        "serialNumber", "shelfHeight", "status", "storeName", "tagId", "tagType",
	        "tagTypeFileName", "tagTypeSTMFileName", "technicalId", "tracking", "vision")

    /**
     * One String adapter serves every string property, not just address. The "address" argument is
     * only the label Moshi receives with the lookup, taken from the first property of this type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "address")

    /**
     * Int::class.java is the primitive int class, so Moshi returns its adapter for plain ints.
     * Every Int property shares this one instance, including alerts, assetId, doorOpening and
     * lastVisitStatus.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "alerts")

    /**
     * Shared by every Double property: cabinet sizes, both latitude/longitude pairs,
     * latestFirmware and shelfHeight.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
        "cabinetHeight")

    /**
     * Only the tracking property uses this adapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "tracking")

    /**
     * Vision is read and written entirely by whatever adapter Moshi supplies for that type. This
     * class only places the result under the "vision" key.
     */
    private val visionAdapter: JsonAdapter<Vision> = moshi.adapter(Vision::class.java, emptySet(),
        "vision")

    /**
     * The capacity of 31 is the exact length of the result: "GeneratedJsonAdapter(" is 21
     * characters, "Coolersv3" is 9 and ")" is 1, so the builder never grows.
     */
    public override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Coolersv3").append(')')
    }

    /**
     * Reads one JSON object into a Coolersv3 in three steps: open the object, fill locals key by
     * key, then close the object and construct. A key given as JSON null fails at once through
     * unexpectedNull. A key that never appears fails only after the whole object is consumed,
     * through missingProperty. Both raise Moshi's data exception, which carries the reader path.
     * Keys may arrive in any order. If a key appears twice, the later value overwrites the earlier
     * one.
     */
    public override fun fromJson(reader: JsonReader): Coolersv3 {
        // Every local starts as null, which means "not seen yet". That works because no property
        // of Coolersv3 is nullable here, so null can never be a real decoded value.
        var address: String? = null
        var alerts: Int? = null
        var assetId: Int? = null
        var cabinetHeight: Double? = null
        var cabinetWidth: Double? = null
        var controllerId: String? = null
        var controllerType: String? = null
        var coolerId: String? = null
        var coolerType: String? = null
        var country: String? = null
        var currentHumidityOut: Int? = null
        var currentLatitude: Double? = null
        var currentLight: Int? = null
        var currentLongitude: Double? = null
        var currentPower: String? = null
        var currentTemperature: String? = null
        var currentTemperatureOut: String? = null
        var displacement: String? = null
        var doorOpening: Int? = null
        var equipmentNumber: String? = null
        var lastCellIdDate: String? = null
        var lastCellIdTZ: String? = null
        var lastCellIdTime: String? = null
        var lastCommunicationDate: String? = null
        var lastCommunicationTZ: String? = null
        var lastCommunicationTime: String? = null
        var lastGpsDate: String? = null
        var lastGpsTZ: String? = null
        var lastGpsTime: String? = null
        var lastVisitDate: String? = null
        var lastVisitStatus: Int? = null
        var lastVisitTZ: String? = null
        var lastVisitTime: String? = null
        var latestFirmware: Double? = null
        var latestHealthRecordOn: String? = null
        var latestHealthRecordOnDate: String? = null
        var latestHealthRecordOnTZ: String? = null
        var latestHealthRecordOnTime: String? = null
        var lightStatus: String? = null
        var macAddress: String? = null
        var movement: String? = null
        var referenceLatitude: Double? = null
        var referenceLongitude: Double? = null
        var serialNumber: String? = null
        var shelfHeight: Double? = null
        var status: String? = null
        var storeName: String? = null
        var tagId: String? = null
        var tagType: String? = null
        var tagTypeFileName: String? = null
        var tagTypeSTMFileName: String? = null
        var technicalId: String? = null
        var tracking: Boolean? = null
        var vision: Vision? = null
        // Fails unless the next token opens an object. An array or a bare value here is rejected
        // before any field is read.
        reader.beginObject()
        // hasNext turns false at the closing brace of this object, so nested objects such as
        // vision never end this loop early.
        while (reader.hasNext()) {
            // selectName compares the next key with the prepared options and returns its index, or
            // -1 when the key is not in the table. For example, "assetId" yields 2, while an
            // unlisted key such as "foo" yields -1.
            when (reader.selectName(options)) {
                // The elvis throw turns a JSON null into an error that names the property. For
                // {"address": null}, the error is reported before any later key is read.
                0 -> address = stringAdapter.fromJson(reader) ?: throw unexpectedNull("address",
                    "address", reader)

                // Int values come from the shared intAdapter. How a non-integer number or a
                // numeric string is treated depends entirely on that Moshi adapter.
                1 -> alerts = intAdapter.fromJson(reader) ?: throw unexpectedNull("alerts",
                    "alerts", reader)

                2 -> assetId = intAdapter.fromJson(reader) ?: throw unexpectedNull("assetId",
                    "assetId", reader)

                // Height and width are read as Double, so a JSON integer such as 180 arrives as
                // 180.0.
                3 -> cabinetHeight = doubleAdapter.fromJson(reader) ?: throw
                        unexpectedNull("cabinetHeight", "cabinetHeight", reader)

                4 -> cabinetWidth = doubleAdapter.fromJson(reader) ?: throw
                        unexpectedNull("cabinetWidth", "cabinetWidth", reader)

                5 -> controllerId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "controllerId", "controllerId", reader)

                6 -> controllerType = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "controllerType", "controllerType", reader)

                7 -> coolerId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("coolerId",
                    "coolerId", reader)

                8 -> coolerType = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "coolerType", "coolerType", reader)

                9 -> country = stringAdapter.fromJson(reader) ?: throw unexpectedNull("country",
                    "country", reader)

                // currentHumidityOut and currentLight are Ints, while currentTemperature and
                // currentTemperatureOut are Strings. Swapping one of these types means changing
                // both the local variable and the adapter used here.
                10 -> currentHumidityOut = intAdapter.fromJson(reader) ?: throw
                        unexpectedNull("currentHumidityOut", "currentHumidityOut", reader)

                11 -> currentLatitude = doubleAdapter.fromJson(reader) ?: throw
                        unexpectedNull("currentLatitude", "currentLatitude", reader)

                12 -> currentLight = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "currentLight", "currentLight", reader)

                13 -> currentLongitude = doubleAdapter.fromJson(reader) ?: throw
                        unexpectedNull("currentLongitude", "currentLongitude", reader)

                14 -> currentPower = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "currentPower", "currentPower", reader)

                15 -> currentTemperature = stringAdapter.fromJson(reader) ?: throw
                        unexpectedNull("currentTemperature", "currentTemperature", reader)

                16 -> currentTemperatureOut = stringAdapter.fromJson(reader) ?: throw
                        unexpectedNull("currentTemperatureOut", "currentTemperatureOut", reader)

                17 -> displacement = stringAdapter.fromJson(reader) ?: throw
                        unexpectedNull("displacement", "displacement", reader)

                18 -> doorOpening = intAdapter.fromJson(reader) ?: throw unexpectedNull("doorOpening",
                    "doorOpening", reader)

                19 -> equipmentNumber = stringAdapter.fromJson(reader) ?: throw
                        unexpectedNull("equipmentNumber", "equipmentNumber", reader)

                20 -> lastCellIdDate = stringAdapter.fromJson(reader) ?: throw
                        unexpectedNull("lastCellIdDate", "lastCellIdDate", reader)

                21 -> lastCellIdTZ = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "lastCellIdTZ", "lastCellIdTZ", reader)

                22 -> lastCellIdTime = stringAdapter.fromJson(reader) ?: throw
                        unexpectedNull("lastCellIdTime", "lastCellIdTime", reader)

                23 -> lastCommunicationDate = stringAdapter.fromJson(reader) ?: throw
                        unexpectedNull("lastCommunicationDate", "lastCommunicationDate", reader)

                24 -> lastCommunicationTZ = stringAdapter.fromJson(reader) ?: throw
                        unexpectedNull("lastCommunicationTZ", "lastCommunicationTZ", reader)

                25 -> lastCommunicationTime = stringAdapter.fromJson(reader) ?: throw
                        unexpectedNull("lastCommunicationTime", "lastCommunicationTime", reader)

                26 -> lastGpsDate = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "lastGpsDate", "lastGpsDate", reader)

                27 -> lastGpsTZ = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "lastGpsTZ", "lastGpsTZ", reader)

                28 -> lastGpsTime = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "lastGpsTime", "lastGpsTime", reader)

                29 -> lastVisitDate = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "lastVisitDate", "lastVisitDate", reader)

                30 -> lastVisitStatus = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "lastVisitStatus", "lastVisitStatus", reader)

                31 -> lastVisitTZ = stringAdapter.fromJson(reader) ?: throw unexpectedNull("lastVisitTZ",
                    "lastVisitTZ", reader)

                32 -> lastVisitTime = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "lastVisitTime", "lastVisitTime", reader)

                // latestFirmware is read as a number, not as text, so the JSON must hold a numeric
                // value under this key.
                33 -> latestFirmware = doubleAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "latestFirmware", "latestFirmware", reader)

                34 -> latestHealthRecordOn = stringAdapter.fromJson(reader) ?: throw
                        unexpectedNull("latestHealthRecordOn", "latestHealthRecordOn", reader)

                35 -> latestHealthRecordOnDate = stringAdapter.fromJson(reader) ?: throw
                        unexpectedNull("latestHealthRecordOnDate", "latestHealthRecordOnDate", reader)

                36 -> latestHealthRecordOnTZ = stringAdapter.fromJson(reader) ?: throw
                        unexpectedNull("latestHealthRecordOnTZ", "latestHealthRecordOnTZ", reader)

                37 -> latestHealthRecordOnTime = stringAdapter.fromJson(reader) ?: throw
                        unexpectedNull("latestHealthRecordOnTime", "latestHealthRecordOnTime", reader)

                38 -> lightStatus = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "lightStatus", "lightStatus", reader)

                39 -> macAddress = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "macAddress", "macAddress", reader)

                40 -> movement = stringAdapter.fromJson(reader) ?: throw unexpectedNull("movement",
                    "movement", reader)

                41 -> referenceLatitude = doubleAdapter.fromJson(reader) ?: throw
                        unexpectedNull("referenceLatitude", "referenceLatitude", reader)

                42 -> referenceLongitude = doubleAdapter.fromJson(reader) ?: throw
                        unexpectedNull("referenceLongitude", "referenceLongitude", reader)

                43 -> serialNumber = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "serialNumber", "serialNumber", reader)

                44 -> shelfHeight = doubleAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "shelfHeight", "shelfHeight", reader)

                45 -> status = stringAdapter.fromJson(reader) ?: throw unexpectedNull("status",
                    "status", reader)

                46 -> storeName = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "storeName", "storeName", reader)

                47 -> tagId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("tagId", "tagId",
                    reader)

                48 -> tagType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("tagType",
                    "tagType", reader)

                49 -> tagTypeFileName = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "tagTypeFileName", "tagTypeFileName", reader)

                50 -> tagTypeSTMFileName = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "tagTypeSTMFileName", "tagTypeSTMFileName", reader)

                51 -> technicalId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "technicalId", "technicalId", reader)

                // tracking is the only Boolean property. A JSON string such as "true" does not fit
                // the boolean adapter.
                52 -> tracking = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("tracking",
                    "tracking", reader)

                // The nested vision object is consumed completely by visionAdapter, and the reader
                // comes back positioned at the next key of this object.
                53 -> vision = visionAdapter.fromJson(reader) ?: throw unexpectedNull("vision",
                    "vision", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue drops a whole value, including any nested array or object, so the
                    // loop resumes at the next key. Unknown keys therefore never cause a failure.
                    reader.skipValue()
                }
            }
        }
        // The closing brace has to be consumed before returning. This leaves the reader positioned
        // after this object, ready for any enclosing array or object.
        reader.endObject()
        // Every argument is required. The first missing one, in this argument order, is the one
        // reported. For example, parsing {} fails on "address", and an object lacking only
        // "vision" fails on "vision" after the other 53 are accepted.
        return Coolersv3(
            address = address ?: throw missingProperty("address", "address", reader),
            alerts = alerts ?: throw missingProperty("alerts", "alerts", reader),
            assetId = assetId ?: throw missingProperty("assetId", "assetId", reader),
            cabinetHeight = cabinetHeight ?: throw missingProperty("cabinetHeight", "cabinetHeight",
                reader),
            cabinetWidth = cabinetWidth ?: throw missingProperty("cabinetWidth", "cabinetWidth",
                reader),
            controllerId = controllerId ?: throw missingProperty("controllerId", "controllerId",
                reader),
            controllerType = controllerType ?: throw missingProperty("controllerType",
                "controllerType", reader),
            coolerId = coolerId ?: throw missingProperty("coolerId", "coolerId", reader),
            coolerType = coolerType ?: throw missingProperty("coolerType", "coolerType", reader),
            country = country ?: throw missingProperty("country", "country", reader),
            currentHumidityOut = currentHumidityOut ?: throw missingProperty("currentHumidityOut",
                "currentHumidityOut", reader),
            currentLatitude = currentLatitude ?: throw missingProperty("currentLatitude",
                "currentLatitude", reader),
            currentLight = currentLight ?: throw missingProperty("currentLight", "currentLight",
                reader),
            currentLongitude = currentLongitude ?: throw missingProperty("currentLongitude",
                "currentLongitude", reader),
            currentPower = currentPower ?: throw missingProperty("currentPower", "currentPower",
                reader),
            currentTemperature = currentTemperature ?: throw missingProperty("currentTemperature",
                "currentTemperature", reader),
            currentTemperatureOut = currentTemperatureOut ?: throw
                    missingProperty("currentTemperatureOut", "currentTemperatureOut", reader),
            displacement = displacement ?: throw missingProperty("displacement", "displacement",
                reader),
            doorOpening = doorOpening ?: throw missingProperty("doorOpening", "doorOpening", reader),
            equipmentNumber = equipmentNumber ?: throw missingProperty("equipmentNumber",
                "equipmentNumber", reader),
            lastCellIdDate = lastCellIdDate ?: throw missingProperty("lastCellIdDate",
                "lastCellIdDate", reader),
            lastCellIdTZ = lastCellIdTZ ?: throw missingProperty("lastCellIdTZ", "lastCellIdTZ",
                reader),
            lastCellIdTime = lastCellIdTime ?: throw missingProperty("lastCellIdTime",
                "lastCellIdTime", reader),
            lastCommunicationDate = lastCommunicationDate ?: throw
                    missingProperty("lastCommunicationDate", "lastCommunicationDate", reader),
            lastCommunicationTZ = lastCommunicationTZ ?: throw
                    missingProperty("lastCommunicationTZ", "lastCommunicationTZ", reader),
            lastCommunicationTime = lastCommunicationTime ?: throw
                    missingProperty("lastCommunicationTime", "lastCommunicationTime", reader),
            lastGpsDate = lastGpsDate ?: throw missingProperty("lastGpsDate", "lastGpsDate", reader),
            lastGpsTZ = lastGpsTZ ?: throw missingProperty("lastGpsTZ", "lastGpsTZ", reader),
            lastGpsTime = lastGpsTime ?: throw missingProperty("lastGpsTime", "lastGpsTime", reader),
            lastVisitDate = lastVisitDate ?: throw missingProperty("lastVisitDate", "lastVisitDate",
                reader),
            lastVisitStatus = lastVisitStatus ?: throw missingProperty("lastVisitStatus",
                "lastVisitStatus", reader),
            lastVisitTZ = lastVisitTZ ?: throw missingProperty("lastVisitTZ", "lastVisitTZ",
                reader),
            lastVisitTime = lastVisitTime ?: throw missingProperty("lastVisitTime", "lastVisitTime",
                reader),
            latestFirmware = latestFirmware ?: throw missingProperty("latestFirmware",
                "latestFirmware", reader),
            latestHealthRecordOn = latestHealthRecordOn ?: throw
                    missingProperty("latestHealthRecordOn", "latestHealthRecordOn", reader),
            latestHealthRecordOnDate = latestHealthRecordOnDate ?: throw
                    missingProperty("latestHealthRecordOnDate", "latestHealthRecordOnDate", reader),
            latestHealthRecordOnTZ = latestHealthRecordOnTZ ?: throw
                    missingProperty("latestHealthRecordOnTZ", "latestHealthRecordOnTZ", reader),
            latestHealthRecordOnTime = latestHealthRecordOnTime ?: throw
                    missingProperty("latestHealthRecordOnTime", "latestHealthRecordOnTime", reader),
            lightStatus = lightStatus ?: throw missingProperty("lightStatus", "lightStatus",
                reader),
            macAddress = macAddress ?: throw missingProperty("macAddress", "macAddress", reader),
            movement = movement ?: throw missingProperty("movement", "movement", reader),
            referenceLatitude = referenceLatitude ?: throw
                    missingProperty("referenceLatitude", "referenceLatitude", reader),
            referenceLongitude = referenceLongitude ?: throw
                    missingProperty("referenceLongitude", "referenceLongitude", reader),
            serialNumber = serialNumber ?: throw missingProperty("serialNumber", "serialNumber",
                reader),
            shelfHeight = shelfHeight ?: throw missingProperty("shelfHeight", "shelfHeight", reader),
            status = status ?: throw missingProperty("status", "status", reader),
            storeName = storeName ?: throw missingProperty("storeName", "storeName", reader),
            tagId = tagId ?: throw missingProperty("tagId", "tagId", reader),
            tagType = tagType ?: throw missingProperty("tagType", "tagType", reader),
            tagTypeFileName = tagTypeFileName ?: throw missingProperty("tagTypeFileName",
                "tagTypeFileName", reader),
            tagTypeSTMFileName = tagTypeSTMFileName ?: throw
                    missingProperty("tagTypeSTMFileName", "tagTypeSTMFileName", reader),
            technicalId = technicalId ?: throw missingProperty("technicalId", "technicalId",
                reader),
            tracking = tracking ?: throw missingProperty("tracking", "tracking", reader),
            vision = vision ?: throw missingProperty("vision", "vision", reader)
        )
    }

    /**
     * Writes every property of value_ as one JSON object. Each of the 54 keys is always emitted,
     * because none of the properties can be null.
     */
    public override fun toJson(writer: JsonWriter, value_: Coolersv3?) {
        // A null value is refused rather than written as JSON null. The message points to wrapping
        // with nullSafe() for callers that need nulls.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are written in the same order as the options table. Each name() call must be
        // followed by exactly one value write, or the JsonWriter will reject the next name.
        writer.beginObject()
        writer.name("address")
        stringAdapter.toJson(writer, value_.address)
        writer.name("alerts")
        // Ints go through the same intAdapter used for reading, so what is written here can be
        // parsed again by fromJson.
        intAdapter.toJson(writer, value_.alerts)
        writer.name("assetId")
        intAdapter.toJson(writer, value_.assetId)
        writer.name("cabinetHeight")
        // Doubles pass to Moshi's writer, which accepts NaN or infinity only in lenient mode.
        // Non-finite heights or coordinates can therefore fail the whole write.
        doubleAdapter.toJson(writer, value_.cabinetHeight)
        writer.name("cabinetWidth")
        doubleAdapter.toJson(writer, value_.cabinetWidth)
        writer.name("controllerId")
        stringAdapter.toJson(writer, value_.controllerId)
        writer.name("controllerType")
        stringAdapter.toJson(writer, value_.controllerType)
        writer.name("coolerId")
        stringAdapter.toJson(writer, value_.coolerId)
        writer.name("coolerType")
        stringAdapter.toJson(writer, value_.coolerType)
        writer.name("country")
        stringAdapter.toJson(writer, value_.country)
        writer.name("currentHumidityOut")
        // currentHumidityOut is written as a JSON number, while the temperature fields that follow
        // are written as strings, matching the types fromJson expects for each key.
        intAdapter.toJson(writer, value_.currentHumidityOut)
        writer.name("currentLatitude")
        doubleAdapter.toJson(writer, value_.currentLatitude)
        writer.name("currentLight")
        intAdapter.toJson(writer, value_.currentLight)
        writer.name("currentLongitude")
        doubleAdapter.toJson(writer, value_.currentLongitude)
        writer.name("currentPower")
        stringAdapter.toJson(writer, value_.currentPower)
        writer.name("currentTemperature")
        stringAdapter.toJson(writer, value_.currentTemperature)
        writer.name("currentTemperatureOut")
        stringAdapter.toJson(writer, value_.currentTemperatureOut)
        writer.name("displacement")
        stringAdapter.toJson(writer, value_.displacement)
        writer.name("doorOpening")
        intAdapter.toJson(writer, value_.doorOpening)
        writer.name("equipmentNumber")
        stringAdapter.toJson(writer, value_.equipmentNumber)
        writer.name("lastCellIdDate")
        stringAdapter.toJson(writer, value_.lastCellIdDate)
        writer.name("lastCellIdTZ")
        stringAdapter.toJson(writer, value_.lastCellIdTZ)
        writer.name("lastCellIdTime")
        stringAdapter.toJson(writer, value_.lastCellIdTime)
        writer.name("lastCommunicationDate")
        stringAdapter.toJson(writer, value_.lastCommunicationDate)
        writer.name("lastCommunicationTZ")
        stringAdapter.toJson(writer, value_.lastCommunicationTZ)
        writer.name("lastCommunicationTime")
        stringAdapter.toJson(writer, value_.lastCommunicationTime)
        writer.name("lastGpsDate")
        stringAdapter.toJson(writer, value_.lastGpsDate)
        writer.name("lastGpsTZ")
        stringAdapter.toJson(writer, value_.lastGpsTZ)
        writer.name("lastGpsTime")
        stringAdapter.toJson(writer, value_.lastGpsTime)
        writer.name("lastVisitDate")
        stringAdapter.toJson(writer, value_.lastVisitDate)
        writer.name("lastVisitStatus")
        intAdapter.toJson(writer, value_.lastVisitStatus)
        writer.name("lastVisitTZ")
        stringAdapter.toJson(writer, value_.lastVisitTZ)
        writer.name("lastVisitTime")
        stringAdapter.toJson(writer, value_.lastVisitTime)
        writer.name("latestFirmware")
        // latestFirmware is written as a number, the same form fromJson expects when reading it.
        doubleAdapter.toJson(writer, value_.latestFirmware)
        writer.name("latestHealthRecordOn")
        stringAdapter.toJson(writer, value_.latestHealthRecordOn)
        writer.name("latestHealthRecordOnDate")
        stringAdapter.toJson(writer, value_.latestHealthRecordOnDate)
        writer.name("latestHealthRecordOnTZ")
        stringAdapter.toJson(writer, value_.latestHealthRecordOnTZ)
        writer.name("latestHealthRecordOnTime")
        stringAdapter.toJson(writer, value_.latestHealthRecordOnTime)
        writer.name("lightStatus")
        stringAdapter.toJson(writer, value_.lightStatus)
        writer.name("macAddress")
        stringAdapter.toJson(writer, value_.macAddress)
        writer.name("movement")
        stringAdapter.toJson(writer, value_.movement)
        writer.name("referenceLatitude")
        doubleAdapter.toJson(writer, value_.referenceLatitude)
        writer.name("referenceLongitude")
        doubleAdapter.toJson(writer, value_.referenceLongitude)
        writer.name("serialNumber")
        stringAdapter.toJson(writer, value_.serialNumber)
        writer.name("shelfHeight")
        doubleAdapter.toJson(writer, value_.shelfHeight)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("storeName")
        stringAdapter.toJson(writer, value_.storeName)
        writer.name("tagId")
        stringAdapter.toJson(writer, value_.tagId)
        writer.name("tagType")
        stringAdapter.toJson(writer, value_.tagType)
        writer.name("tagTypeFileName")
        stringAdapter.toJson(writer, value_.tagTypeFileName)
        writer.name("tagTypeSTMFileName")
        stringAdapter.toJson(writer, value_.tagTypeSTMFileName)
        writer.name("technicalId")
        stringAdapter.toJson(writer, value_.technicalId)
        writer.name("tracking")
        // The tracking flag is written as a JSON true or false literal.
        booleanAdapter.toJson(writer, value_.tracking)
        writer.name("vision")
        // Serialization of the nested vision object is delegated completely. Its shape is whatever
        // visionAdapter produces.
        visionAdapter.toJson(writer, value_.vision)
	    // Closes the object opened at the start of toJson. Without it, the writer would be left
	    // inside an unfinished object and any later write or close would fail.
	    writer.endObject()
    }
}
