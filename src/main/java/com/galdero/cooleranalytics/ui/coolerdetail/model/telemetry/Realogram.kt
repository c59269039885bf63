/*
 * Describes a product actually observed at a shelf and position, read from JSON. It carries the
 * same keys as Planogram plus BrandName, all nullable.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.telemetry

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Realogram(
    @Json(name = "ProductName") val productName: String?,
    @Json(name = "ImageId") val imageId: Long?,
    @Json(name = "Shelf") val shelf: Long?,
    @Json(name = "Position") val position: Long?,
    @Json(name = "SKUId") val skuId: String?,
    @Json(name = "BrandName") val brandName: String?,
    @Json(name = "Image1") val image1: String?,
    @Json(name = "Image2") val image2: String?,
    @Json(name = "ProductUrl") val productUrl: String?,
)
