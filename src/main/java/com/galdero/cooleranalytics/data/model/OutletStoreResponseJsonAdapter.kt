/*
 * Converts OutletStoreResponse to and from JSON objects with Moshi, using one shared child adapter
 * for each value type (string, store list, int, boolean). fromJson reads members in any order into
 * local nullable variables, matching each name against a fixed options table. It then builds the
 * object from the ten required values and applies the four optional ones afterwards. toJson writes
 * all fourteen members back in a fixed order, using the same JSON names, including "stores" for
 * the storeList property.
 */
package com.galdero.cooleranalytics.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OutletStoreResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OutletStoreResponse>() {
  /**
   * The position of each name here is the index that selectName returns, so this order must stay
   * in step with the numbered branches in fromJson; for example "stores" is index 5 and goes to
   * the store-list adapter.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("developerId", "developerName",
      "developerEmail", "developerPhone", "developerRole", "stores", "developerAppVersion",
      "developerAppURL", "recordCount", "pageCount", "message", "error", "success", "code")

  /**
   * One adapter serves every String member (developer fields, app version and URL, message,
   * error), although it is requested under the developerId label.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "developerId")

  /**
   * The JSON member is "stores" but the Kotlin property is storeList, so error messages for it
   * carry both names.
   */
  private val listOfStoreResponseAdapter: JsonAdapter<List<StoreResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StoreResponse::class.java),
      emptySet(), "storeList")

  /**
   * Shared by recordCount, pageCount and code.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "recordCount")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  override fun toString(): String = "GeneratedJsonAdapter(OutletStoreResponse)"

  /**
   * Reads one JSON object and throws JsonDataException when a present member is null or a required
   * member never appears; extra members are skipped rather than rejected.
   */
  override fun fromJson(reader: JsonReader): OutletStoreResponse {
    reader.beginObject()
    var developerId: String? = null
    var developerName: String? = null
    var developerEmail: String? = null
    var developerPhone: String? = null
    var developerRole: String? = null
    var storeList: List<StoreResponse>? = null
    var developerAppVersion: String? = null
    var developerAppURL: String? = null
    var recordCount: Int? = null
    var pageCount: Int? = null
    var message: String? = null
    var error: String? = null
    var success: Boolean? = null
    var code: Int? = null
    // Members may come in any order, and a repeated name simply overwrites the earlier value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected here even for members that are optional when absent,
        // such as message or code.
        0 -> developerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("developerId",
            "developerId", reader)
        1 -> developerName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("developerName", "developerName", reader)
        2 -> developerEmail = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("developerEmail", "developerEmail", reader)
        3 -> developerPhone = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("developerPhone", "developerPhone", reader)
        4 -> developerRole = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("developerRole", "developerRole", reader)
        // The reported property is storeList while the JSON path shows "stores".
        5 -> storeList = listOfStoreResponseAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("storeList", "stores", reader)
        6 -> developerAppVersion = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("developerAppVersion", "developerAppVersion", reader)
        7 -> developerAppURL = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("developerAppURL", "developerAppURL", reader)
        8 -> recordCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recordCount",
            "recordCount", reader)
        9 -> pageCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageCount",
            "pageCount", reader)
        10 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        11 -> error = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error", "error",
            reader)
        12 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        13 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unknown name and its whole value, including any nested object or array, must
          // be consumed, or the next hasNext/selectName would land inside that value.
          reader.skipValue()
        }
      }
    }
    // The required-member checks run only after the closing brace, so a missing key is reported
    // for the whole object.
    reader.endObject()
    // The first ten members are constructor arguments and must all be present; a response lacking,
    // say, "pageCount" fails here even if every other key was read.
    return OutletStoreResponse(
        developerId = developerId ?: throw Util.missingProperty("developerId", "developerId",
            reader),
        developerName = developerName ?: throw Util.missingProperty("developerName",
            "developerName", reader),
        developerEmail = developerEmail ?: throw Util.missingProperty("developerEmail",
            "developerEmail", reader),
        developerPhone = developerPhone ?: throw Util.missingProperty("developerPhone",
            "developerPhone", reader),
        developerRole = developerRole ?: throw Util.missingProperty("developerRole", "developerRole",
            reader),
        storeList = storeList ?: throw Util.missingProperty("storeList", "stores", reader),
        developerAppVersion = developerAppVersion ?: throw
            Util.missingProperty("developerAppVersion", "developerAppVersion", reader),
        developerAppURL = developerAppURL ?: throw Util.missingProperty("developerAppURL",
            "developerAppURL", reader),
        recordCount = recordCount ?: throw Util.missingProperty("recordCount", "recordCount",
            reader),
        pageCount = pageCount ?: throw Util.missingProperty("pageCount", "pageCount", reader)
    ).apply {
      // The last four are assigned after construction; when a key was absent, the local stays null
      // and the property keeps whatever value the new object already held, e.g. no "code" member
      // leaves code unchanged.
      this.message = message ?: this.message
      this.error = error ?: this.error
      this.success = success ?: this.success
      this.code = code ?: this.code
    }
  }

  /**
   * Writes every member every time, in the same order as the options table, with storeList emitted
   * under "stores" so fromJson can read the output back.
   */
  override fun toJson(writer: JsonWriter, value_: OutletStoreResponse?) {
    if (value_ == null) {
      // Null values must be handled by a nullSafe wrapper before reaching this adapter.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("developerId")
    stringAdapter.toJson(writer, value_.developerId)
    writer.name("developerName")
    stringAdapter.toJson(writer, value_.developerName)
    writer.name("developerEmail")
    stringAdapter.toJson(writer, value_.developerEmail)
    writer.name("developerPhone")
    stringAdapter.toJson(writer, value_.developerPhone)
    writer.name("developerRole")
    stringAdapter.toJson(writer, value_.developerRole)
    writer.name("stores")
    listOfStoreResponseAdapter.toJson(writer, value_.storeList)
    writer.name("developerAppVersion")
    stringAdapter.toJson(writer, value_.developerAppVersion)
    writer.name("developerAppURL")
    stringAdapter.toJson(writer, value_.developerAppURL)
    writer.name("recordCount")
    intAdapter.toJson(writer, value_.recordCount)
    writer.name("pageCount")
    intAdapter.toJson(writer, value_.pageCount)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("error")
    stringAdapter.toJson(writer, value_.error)
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
