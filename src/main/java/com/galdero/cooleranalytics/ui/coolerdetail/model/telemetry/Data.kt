/*
 * Wraps a telemetry payload as one required list of Detail records under the JSON key Details.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.telemetry

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "Details")
    val details: List<Detail>
)
