/*
 * Holds one red-elements record parsed from JSON: for each facing category (Coca, empty, foreign,
 * non-complaint, out-of-stock SKU, realgram) it carries a count, a colour string and a percentage,
 * plus three single values. Each @Json name fixes the wire key, so Kotlin properties can be
 * renamed freely, but the key strings must match the payload exactly.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.redelements

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi codegen builds the adapter at compile time. Every property is non-null and has no default,
 * so a missing or null key makes parsing throw instead of producing a partial object.
 */
@JsonClass(generateAdapter = true)
data class RedElementDetail(
    @Json(name = "CocaFacing")
    val cocaFacing: Int,
    @Json(name = "CocaFacingColor")
    val cocaFacingColor: String,
    @Json(name = "CocaFacingPercentage")
    val cocaFacingPercentage: Int,
    @Json(name = "EmptyFacing")
    val emptyFacing: Int,
    @Json(name = "EmptyFacingColor")
    val emptyFacingColor: String,
    @Json(name = "EmptyFacingPercentage")
    val emptyFacingPercentage: Int,
    @Json(name = "ForeginFacing")
    val foreginFacing: Int,
    @Json(name = "ForeginFacingColor")
    val foreginFacingColor: String,
    @Json(name = "ForeginFacingPercentage")
    val foreginFacingPercentage: Int,
    @Json(name = "NcbFacing")
    val ncbFacing: Int,
    @Json(name = "NonComplaintFacing")
    val nonComplaintFacing: Int,
    @Json(name = "NonComplaintFacingColor")
    val nonComplaintFacingColor: String,
    @Json(name = "NonComplaintFacingPercentage")
    val nonComplaintFacingPercentage: Int,
    @Json(name = "OosSku")
    val oosSku: Int,
    @Json(name = "OosSkuColor")
    val oosSkuColor: String,
    @Json(name = "OosSkuPercentage")
    val oosSkuPercentage: Int,
    @Json(name = "RealgramFacing")
    val realgramFacing: Int,
    @Json(name = "RealgramFacingColor")
    val realgramFacingColor: String,
    @Json(name = "RealgramFacingPercentage")
    val realgramFacingPercentage: Int,
    @Json(name = "RealgramSku")
    val realgramSku: Int,
    @Json(name = "SsdFacingPercentage")
    val ssdFacingPercentage: Int,
)
