/*
 * Holds the compliance figures for a planogram, read from JSON. The counts and percentages stay as
 * nullable strings, and only AssetPurityId is a number.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.telemetry

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlanogramSummary(
    @Json(name = "UniqueFacings") val uniqueFacings: String?,
    @Json(name = "PlanogramFacings") val planogramFacings: String?,
    @Json(name = "PlanogramCompliance") val planogramCompliance: String?,
    @Json(name = "PlanogramCompliancePercentage") val planogramCompliancePercentage: String?,
    @Json(name = "AssetPurityId") val assetPurityId: Long?,
)
