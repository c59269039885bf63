/*
 * Moshi wrapper that carries the chart readings list under chartHourlyDaily.
 */
package com.galdero.cooleranalytics.data.model.chart

import com.squareup.moshi.Json

data class History(
    @Json(name = "chartHourlyDaily")
    val chartHourlyDaily: List<ChartHourlyDaily>?
)
