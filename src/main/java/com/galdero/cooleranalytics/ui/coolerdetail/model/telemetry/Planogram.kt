/*
 * Describes one planned product slot read from JSON; every property is nullable, so a missing or
 * null key leaves that property null instead of failing.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.telemetry

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Planogram(
    @Json(name = "ProductName") val productName: String?,
    @Json(name = "ImageId") val imageId: Long?,
    @Json(name = "Shelf") val shelf: Long?,
    @Json(name = "Position") val position: Long?,
    @Json(name = "SKUId") val skuid: String?,
    @Json(name = "Image1") val image1: String?,
    @Json(name = "Image2") val image2: String?,
    @Json(name = "ProductUrl") val productUrl: String?,
)
