/*
 * Holds one chart point read from JSON: a raw date, three preformatted date, time-zone and time
 * strings, and its RedElementDetail, all required and non-null.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.redelements

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChartData(

    @Json(name = "date")
    val date: String,

    @Json(name = "formatedDate")
    val formatedDate: String,

    @Json(name = "formatedTZ")
    val formatedTZ: String,

    @Json(name = "formatedTime")
    val formatedTime: String,

    @Json(name = "redElementDetail")
    val redElementDetail: RedElementDetail
)
