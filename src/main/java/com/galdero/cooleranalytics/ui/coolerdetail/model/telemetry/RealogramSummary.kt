/*
 * Holds one realogram summary decoded from JSON, with six whole-number fields and three fractional
 * space fields. All are nullable, so absent keys decode to null, and ownFacings keeps its property
 * name as its JSON key.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.telemetry

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RealogramSummary(
    @Json(name = "RealogramSKU")
    val realogramSku: Long?,
    @Json(name = "RealogramAllFacings")
    val realogramAllFacings: Long?,
    val ownFacings: Long?,
    @Json(name = "ForeignFacings")
    val foreignFacings: Long?,
    @Json(name = "EmptyFacings")
    val emptyFacings: Long?,
    @Json(name = "OwnSpace")
    val ownSpace: Double?,
    @Json(name = "ForeignSpace")
    val foreignSpace: Double?,
    @Json(name = "EmptySpace")
    val emptySpace: Double?,
    @Json(name = "AssetPurityId")
    val assetPurityId: Long?
)
