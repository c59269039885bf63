/*
 * Caption text paired with an integer value, mapped to JSON keys caption and value.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Summary(

    @Json(name = "caption")
    val caption: String,

    @Json(name = "value")
    val value: Int
)
