/*
 * Holds one shelf's empty count, products and rows of ShelveData, keyed in JSON as EmptyCount,
 * products and ShelveData.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShelveX(
    @Json(name = "EmptyCount")
    val emptyCount: Int,
    @Json(name = "products")
    val products: List<Product>,
    @Json(name = "ShelveData")
    val shelveData: List<List<ShelveData>>
)
