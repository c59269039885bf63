/*
 * Holds one telemetry detail row. Each PascalCase JSON key maps to a nullable string, so a key
 * that is absent or null simply yields null.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.telemetry

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Detail(
    @Json(name = "Date")
    val date: String?,
    @Json(name = "SKU")
    val sku: String?,
    @Json(name = "Facing")
    val facing: String?,
    @Json(name = "EmptyFacing")
    val emptyFacing: String?,
    @Json(name = "PlanogramCompliance")
    val planogramCompliance: String?,
    @Json(name = "Image1")
    val image1: String?,
    @Json(name = "Image2")
    val image2: String?
)
