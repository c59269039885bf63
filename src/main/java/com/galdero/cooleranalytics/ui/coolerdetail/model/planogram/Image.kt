/*
 * Holds one image's capture time, processing time and url as strings, each bound to the JSON key
 * of the same name.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Image(

    @Json(name = "capturedOn")
    val capturedOn: String,
    @Json(name = "processedOn")
    val processedOn: String,
    @Json(name = "url")
    val url: String
)
