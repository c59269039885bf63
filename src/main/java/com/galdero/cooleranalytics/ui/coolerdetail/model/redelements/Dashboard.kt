/*
 * Wraps the list of CoolerData read under the coolerData key; the list is required.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.redelements

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Dashboard(
    @Json(name = "coolerData")
    val coolerData: List<CoolerData>
)
