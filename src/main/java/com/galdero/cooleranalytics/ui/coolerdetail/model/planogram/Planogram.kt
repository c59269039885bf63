/*
 * Holds a planogram's integer tallies (facings, empty, stock, competitor, foreign, cola and
 * flavour totals) together with per-product summaries and a shelf list. Each @Json name matches
 * its property, so the JSON keys carry the same spelling.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Planogram(
    @Json(name = "columns") val columns:Int,
    @Json(name = "competitorCount")  val competitorCount:Int,
    @Json(name = "empty") val empty:Int,
    @Json(name = "facings") val facings:Int,
    @Json(name = "foreign") val foreign:Int,
    @Json(name = "foreignCola") val foreignCola:Int,
    @Json(name = "foreignFlavours") val foreignFlavours:Int,
    @Json(name = "productSummary") val productSummary:List<ProductSummary>,
    @Json(name = "shelves") val shelves:List<ShelveX>,
    @Json(name = "stock") val stock:Int,
    @Json(name = "totalCola") val totalCola:Int,
    @Json(name = "totalFlavours") val totalFlavours:Int
)
