/*
 * Moshi model for the top-level chart response, holding an optional history object.
 */
package com.galdero.cooleranalytics.data.model.chart

import com.squareup.moshi.Json

data class ChartHistory(
    @Json(name = "history")
    val history: History?
)
