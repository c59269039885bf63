/*
 * Converts a Store to and from a JSON object with thirteen keys, passing each value to an adapter
 * that the Moshi instance supplies for String, Double, List<Coolersv3> or List<Summary>. Reading
 * matches each key through the options table to a numbered branch and keeps the value in a local.
 * The Store is built only after the closing brace, so every key is required and must be non-null.
 * Writing emits all thirteen keys in the same order as the table, taken from the Store's
 * properties.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StoreJsonAdapter(moshi: Moshi) : JsonAdapter<Store>() {
    /**
     * The position of a key in this table is what selectName returns, so the when branches in
     * fromJson depend on this order. For example, "latitude" is entry 4 and lands in branch 4, and
     * inserting a key before it would shift every later branch. A key that is not in the table
     * yields -1.
     */
    private val options = JsonReader.Options.of("address", "coolersv3",
            "country", "email", "latitude", "longitude", "mobile", "phone",
            "redScoreForOutlet", "storeId", "storeName", "storeOutletCode",
            "summary")
    /**
     * One String adapter serves all ten string properties, not only address.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(),
            "address")
    /**
     * Types.newParameterizedType keeps the element type, so Moshi supplies an adapter that decodes
     * each array element as Coolersv3 rather than as a raw list of maps.
     */
    private val listOfCoolersv3Adapter = moshi.adapter<List<Coolersv3>>(Types.newParameterizedType(
                    List::class.java, Coolersv3::class.java), emptySet(), "coolersv3")
    private val doubleAdapter = moshi.adapter<Double>(Double::class.java, emptySet(),
            "latitude")
    /**
     * The same parameterized lookup is used for the summary array, so each element is decoded as a
     * Summary.
     */
    private val listOfSummaryAdapter = moshi.adapter<List<Summary>>(Types.newParameterizedType(
                    List::class.java, Summary::class.java), emptySet(), "summary")

    /**
     * Capacity 27 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 5
     * for "Store" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Store").append(')')
    }

    /**
     * The reader must be at the start of an object, and beginObject throws otherwise. Despite the
     * nullable return type, this method either returns a Store or throws.
     */
    override fun fromJson(reader: JsonReader): Store? {
        reader.beginObject()
        // Each local stays null until its key is read, which lets the end of the method detect a
        // missing key. If a key repeats, the later value overwrites the earlier one.
        var address: String? = null
        var coolersv3: List<Coolersv3>? = null
        var country: String? = null
        var email: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var mobile: String? = null
        var phone: String? = null
        var redScoreForOutlet: String? = null
        var storeId: String? = null
        var storeName: String? = null
        var storeOutletCode: String? = null
        var summary: List<Summary>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present but whose delegate yields null fails at once with
                // unexpectedNull, rather than being treated as absent.
                0 -> address = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("address", "address", reader)
                1 -> coolersv3 = listOfCoolersv3Adapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("coolersv3", "coolersv3", reader)
                2 -> country = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("country", "country", reader)
                3 -> email = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("email", "email", reader)
                4 -> latitude = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("latitude", "latitude", reader)
                5 -> longitude = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("longitude", "longitude",
                        reader)
                6 -> mobile = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("mobile", "mobile", reader)
                7 -> phone = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("phone", "phone", reader)
                8 -> redScoreForOutlet = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("redScoreForOutlet",
                        "redScoreForOutlet", reader)
                9 -> storeId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("storeId", "storeId", reader)
                10 -> storeName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("storeName", "storeName", reader)
                11 -> storeOutletCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("storeOutletCode",
                        "storeOutletCode", reader)
                12 -> summary = listOfSummaryAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("summary", "summary", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including any nested object or array, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any local still null here means its key never appeared, and missingProperty is thrown
        // for the first such property in argument order. For example, an object lacking both email
        // and phone reports email.
        return Store(
                address = address ?: throw Util.missingProperty("address", "address",
                reader),
                coolersv3 = coolersv3 ?: throw Util.missingProperty("coolersv3",
                "coolersv3", reader),
                country = country ?: throw Util.missingProperty("country", "country",
                reader),
                email = email ?: throw Util.missingProperty("email", "email", reader),
                latitude = latitude ?: throw Util.missingProperty("latitude",
                "latitude", reader),
                longitude = longitude ?: throw Util.missingProperty("longitude",
                "longitude", reader),
                mobile = mobile ?: throw Util.missingProperty("mobile", "mobile", reader),
                phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
                redScoreForOutlet = redScoreForOutlet ?: throw
                Util.missingProperty("redScoreForOutlet", "redScoreForOutlet", reader),
                storeId = storeId ?: throw Util.missingProperty("storeId", "storeId",
                reader),
                storeName = storeName ?: throw Util.missingProperty("storeName",
                "storeName", reader),
                storeOutletCode = storeOutletCode ?: throw
                Util.missingProperty("storeOutletCode", "storeOutletCode", reader),
                summary = summary ?: throw Util.missingProperty("summary", "summary",
                reader)
        )
    }

    /**
     * Keys are written in the options-table order, each through the delegate used for reading. A
     * null Store is rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Store?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("address")
        stringAdapter.toJson(writer, value_.address)
        writer.name("coolersv3")
        listOfCoolersv3Adapter.toJson(writer, value_.coolersv3)
        writer.name("country")
        stringAdapter.toJson(writer, value_.country)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.name("mobile")
        stringAdapter.toJson(writer, value_.mobile)
        writer.name("phone")
        stringAdapter.toJson(writer, value_.phone)
        writer.name("redScoreForOutlet")
        stringAdapter.toJson(writer, value_.redScoreForOutlet)
        writer.name("storeId")
        stringAdapter.toJson(writer, value_.storeId)
        writer.name("storeName")
        stringAdapter.toJson(writer, value_.storeName)
        writer.name("storeOutletCode")
        stringAdapter.toJson(writer, value_.storeOutletCode)
        writer.name("summary")
        listOfSummaryAdapter.toJson(writer, value_.summary)
        writer.endObject()
    }
}
