/*
 * Holds one realogram summary decoded from JSON by Moshi: facing counts and percentages as
 * integers, each paired with a color string, plus the text fields max15 and redCompliance.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi codegen builds this type's adapter at compile time. Every property is non-null with no
 * default, so decoding throws JsonDataException when any key is absent or null. The JSON keys
 * match the property names except "TotalNCBProducts" and "TotalSSDProducts", whose capitalized
 * keys map to lowercase-first properties.
 */
@JsonClass(generateAdapter = true)
data class RealogramDetails(
    @Json(name = "cocaColaFacings")
    val cocaColaFacings: Int,
    @Json(name = "cocaColaFacingsColor")
    val cocaColaFacingsColor: String,
    @Json(name = "emptyFacings")
    val emptyFacings: Int,
    @Json(name = "emptyFacingsColor")
    val emptyFacingsColor: String,
    @Json(name = "emptyFacingsPercentage")
    val emptyFacingsPercentage: Int,
    @Json(name = "foreignFacings")
    val foreignFacings: Int,
    @Json(name = "foreignFacingsColor")
    val foreignFacingsColor: String,
    @Json(name = "foreignProductFacingsPercentage")
    val foreignProductFacingsPercentage: Int,
    @Json(name = "max15")
    val max15: String,
    @Json(name = "max15Color")
    val max15Color: String,
    @Json(name = "nonCompliantFacings")
    val nonCompliantFacings: Int,
    @Json(name = "nonCompliantFacingsColor")
    val nonCompliantFacingsColor: String,
    @Json(name = "nonCompliantFacingsPercentage")
    val nonCompliantFacingsPercentage: Int,
    @Json(name = "realogramSKU")
    val realogramSKU: Int,
    @Json(name = "realogramSKUOOSColor")
    val realogramSKUOOSColor: String,
    @Json(name = "realogramSKUOOSPercentage")
    val realogramSKUOOSPercentage: Int,
    @Json(name = "redCompliance")
    val redCompliance: String,
    @Json(name = "skuOOS")
    val skuOOS: Int,
    @Json(name = "totalFacings")
    val totalFacings: Int,
    @Json(name = "TotalNCBProducts")
    val totalNCBProducts: Int,
    @Json(name = "TotalSSDProducts")
    val totalSSDProducts: Int,
)
