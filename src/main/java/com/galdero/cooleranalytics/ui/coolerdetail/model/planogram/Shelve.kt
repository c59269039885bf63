/*
 * Models one shelf: an EmptyCount number, its products, and a list of lists of ShelveData, with
 * capitalized JSON keys mapped to camelCase properties.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Shelve(
    @Json(name = "EmptyCount")
    val emptyCount: Int,
    @Json(name = "products")
    val products: List<Product>,
    @Json(name = "ShelveData")
    val shelveData: List<List<ShelveData>>
)
