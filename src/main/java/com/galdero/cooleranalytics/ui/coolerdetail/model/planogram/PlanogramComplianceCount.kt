/*
 * Carries three integer compliance tallies (brand, category and overall), each bound by @Json to a
 * JSON key with exactly the property's spelling.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlanogramComplianceCount(
    @Json(name = "brandComplientCount") val brandComplientCount:Int,
    @Json(name = "categoryComplientCount") val categoryComplientCount:Int,
    @Json(name = "compliantCount") val compliantCount:Int
)
