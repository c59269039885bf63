/*
 * Holds one vision analysis result for a cooler as a Moshi model, combining compliance counts and
 * percentages with nested specs, facings, images, out-of-stock entries, the planogram and
 * realogram details. Each JSON key is bound explicitly through @Json, so Kotlin property names can
 * change without altering the wire format.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter builds this class through its constructor, and no property is nullable
 * or has a default, so a missing or null key for any of them makes parsing fail with
 * JsonDataException. Only the brand and category percentages are Double; the Int ones, such as
 * stockPercent, reject fractional JSON values like 42.5.
 */
@JsonClass(generateAdapter = true)
data class Vision(
    @Json(name = "assetSpecs")
    val assetSpecs: AssetSpecs,
    @Json(name = "brandComplientCount")
    val brandComplientCount: Int,
    @Json(name = "brandComplientPercentage")
    val brandComplientPercentage: Double,
    @Json(name = "categoryComplientCount")
    val categoryComplientCount: Int,
    @Json(name = "categoryComplientPercentage")
    val categoryComplientPercentage: Double,
    @Json(name = "competitorCount")
    val competitorCount: Int,
    @Json(name = "competitorPercentage")
    val competitorPercentage: Int,
    @Json(name = "compliantFacings")
    val compliantFacings: Int,
    @Json(name = "facings")
    val facings: Facings,
    @Json(name = "filledProductFacings")
    val filledProductFacings: Int,
    @Json(name = "foreignProductFacings")
    val foreignProductFacings: Int,
    @Json(name = "images")
    val images: List<Image>,
    @Json(name = "latestImages")
    val latestImages: List<LatestImage>,
    @Json(name = "max15SKUCheck")
    val max15SKUCheck: Boolean,
    @Json(name = "outOfStock")
    val outOfStock: List<OutOfStock>,
    @Json(name = "planogram")
    val planogram: Planogram,
    @Json(name = "planogramCompliance")
    val planogramCompliance: Int,
    @Json(name = "planogramComplianceCount")
    val planogramComplianceCount: PlanogramComplianceCount,
    @Json(name = "purityPercent")
    val purityPercent: Int,
    @Json(name = "realogramDetails")
    val realogramDetails: RealogramDetails,
    @Json(name = "stockPercent")
    val stockPercent: Int,
    @Json(name = "totalFacings")
    val totalFacings: Int,
    @Json(name = "totalNCBProducts")
    val totalNCBProducts: Int,
    @Json(name = "totalPlanogramNCBProducts")
    val totalPlanogramNCBProducts: Int,
    @Json(name = "totalPlanogramSSDProducts")
    val totalPlanogramSSDProducts: Int,
    @Json(name = "totalSSDProducts")
    val totalSSDProducts: Int
)
