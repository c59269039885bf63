/*
 * Records an out-of-stock entry: a string at, an integer count and the Product concerned.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OutOfStock(
    @Json(name = "at")
    val at: String,
    @Json(name = "count")
    val count: Int,
    @Json(name = "product")
    val product: Product
)
