/*
 * Pairs a product with a count and an at string, mapped by Moshi to JSON keys of the same names.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductSummary(
    @Json(name = "at") val at: String,
    @Json(name = "count") val count: Int,
    @Json(name = "product") val product: Product
)
