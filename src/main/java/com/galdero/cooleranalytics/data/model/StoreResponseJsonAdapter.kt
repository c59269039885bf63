/*
 * Converts StoreResponse objects to and from a JSON object with ten fixed keys using Moshi. Both
 * directions share one String adapter and one Double adapter, taken from the Moshi instance at
 * construction. fromJson stores each recognised key in a nullable local and skips unknown keys. It
 * builds the StoreResponse only after the object is closed, so a key that is null or absent ends
 * in an exception. toJson writes all ten keys in the same order as the options table.
 */
package com.galdero.cooleranalytics.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StoreResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StoreResponse>() {
  /**
   * selectName returns a position in this list, so the order here must match the numbered when
   * branches in fromJson; inserting or reordering a key means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("storeId", "storeName",
      "latitude", "longitude", "address", "country", "email", "phone", "mobile", "storeOutletCode")

  /**
   * This single String adapter serves all eight text fields; the name passed here does not limit
   * which fields use it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "storeId")

  /**
   * Used for latitude and longitude only, so both must be JSON numbers.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
      emptySet(), "latitude")

  /**
   * The capacity of 35 is exactly the output length: 21 for "GeneratedJsonAdapter(", 13 for
   * "StoreResponse" and 1 for ")".
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("StoreResponse").append(')') }

  override fun fromJson(reader: JsonReader): StoreResponse {
    // Every local starts as null, so a value still null after the loop means its key never
    // appeared.
    var storeId: String? = null
    var storeName: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var address: String? = null
    var country: String? = null
    var email: String? = null
    var phone: String? = null
    var mobile: String? = null
    var storeOutletCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails here at once with unexpectedNull, so {"storeId": null} is
        // rejected before the rest of the object is read, while an omitted storeId only fails
        // later with missingProperty.
        0 -> storeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storeId",
            "storeId", reader)
        1 -> storeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storeName",
            "storeName", reader)
        // If a key appears twice, the later value overwrites the earlier one.
        2 -> latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
            "latitude", reader)
        3 -> longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
            "longitude", reader)
        4 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address",
            "address", reader)
        5 -> country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country",
            "country", reader)
        6 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
            reader)
        7 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "phone",
            reader)
        8 -> mobile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mobile",
            "mobile", reader)
        9 -> storeOutletCode = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("storeOutletCode", "storeOutletCode", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed so the reader lands on the next key.
          reader.skipValue()
        }
      }
    }
    // The object is closed before any missing-key check, so a malformed object fails here rather
    // than at construction.
    reader.endObject()
    // Checks run in argument order, so the first absent field in this list is the one reported.
    return StoreResponse(
        storeId = storeId ?: throw Util.missingProperty("storeId", "storeId", reader),
        storeName = storeName ?: throw Util.missingProperty("storeName", "storeName", reader),
        latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
        longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
        address = address ?: throw Util.missingProperty("address", "address", reader),
        country = country ?: throw Util.missingProperty("country", "country", reader),
        email = email ?: throw Util.missingProperty("email", "email", reader),
        phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
        mobile = mobile ?: throw Util.missingProperty("mobile", "mobile", reader),
        storeOutletCode = storeOutletCode ?: throw Util.missingProperty("storeOutletCode",
            "storeOutletCode", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: StoreResponse?) {
    if (value_ == null) {
      // Null input is refused; callers that need null must use the nullSafe wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are always written, all ten in the same order, since none of the fields can be null.
    writer.beginObject()
    writer.name("storeId")
    stringAdapter.toJson(writer, value_.storeId)
    writer.name("storeName")
    stringAdapter.toJson(writer, value_.storeName)
    writer.name("latitude")
    doubleAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value_.longitude)
    writer.name("address")
    stringAdapter.toJson(writer, value_.address)
    writer.name("country")
    stringAdapter.toJson(writer, value_.country)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("phone")
    stringAdapter.toJson(writer, value_.phone)
    writer.name("mobile")
    stringAdapter.toJson(writer, value_.mobile)
    writer.name("storeOutletCode")
    stringAdapter.toJson(writer, value_.storeOutletCode)
    writer.endObject()
  }
}
