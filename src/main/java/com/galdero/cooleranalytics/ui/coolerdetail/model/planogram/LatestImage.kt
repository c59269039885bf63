/*
 * Has the same three string fields and JSON keys as Image, for the most recent picture.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatestImage(

    @Json(name = "capturedOn")
    val capturedOn: String,
    @Json(name = "processedOn")
    val processedOn: String,
    @Json(name = "url")
    val url: String
)
