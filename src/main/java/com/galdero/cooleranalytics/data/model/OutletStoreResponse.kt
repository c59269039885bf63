/*
 * Describes a response that holds developer details, a list of stores and paging counts, with each
 * property bound to its JSON key through @Json; the stores key fills storeList.
 */
package com.galdero.cooleranalytics.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.galdero.cooleranalytics.base.BaseResponse

/**
 * Every constructor property is non-null with no default, so a missing or null key fails parsing
 * instead of yielding a fallback value.
 */
@JsonClass(generateAdapter = true)
data class OutletStoreResponse(

@Json(name = "developerId")
val developerId:String,

    @Json(name = "developerName")
    val developerName:String,

    @Json(name = "developerEmail")
    val developerEmail:String,

    @Json(name = "developerPhone")
    val developerPhone:String,

    @Json(name = "developerRole")
    val developerRole:String,

    /*
      List of stores
     */
    @Json(name = "stores")
    val storeList: List<StoreResponse>,


    @Json(name = "developerAppVersion")
    val developerAppVersion:String,

    @Json(name = "developerAppURL")
    val developerAppURL:String,

    @Json(name = "recordCount")
    val recordCount: Int,

    @Json(name = "pageCount")
    val pageCount:Int

    ) : BaseResponse() {

}
