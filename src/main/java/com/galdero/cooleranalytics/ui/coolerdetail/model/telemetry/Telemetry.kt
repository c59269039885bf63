/*
 * Wraps a telemetry response, where optional errors, info text and extra details surround a
 * required data payload and a string-keyed map of combos.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.telemetry

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Telemetry(
    @Json(name = "errors")
    val errors: Any?,
    @Json(name = "info")
    val info: String?,
    @Json(name = "data")
    val data: Data,
    @Json(name = "combos")
    val combos: Map<String, Any>,
    @Json(name = "moreInfo")
    val moreInfo: Any?
)
