/*
 * Pairs a cooler string with the list of ChartData read for it; both fields are required.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.redelements

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CoolerData(

    @Json(name = "chartData")
    val chartData: List<ChartData>,

    @Json(name = "cooler")
    val cooler: String
)
