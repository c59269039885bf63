/*
 * Declares the facing counts, plus the product-summary and shelf lists, that Moshi reads from a
 * JSON object whose keys equal the property names.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * No property is nullable or has a default, so each of the twelve keys must be present and
 * non-null for Moshi to build an instance.
 */
@JsonClass(generateAdapter = true)
data class Facings(
    @Json(name = "columns")
    val columns: Int,
    @Json(name = "competitorCount")
    val competitorCount: Int,
    @Json(name = "empty")
    val empty: Int,
    @Json(name = "facings")
    val facings: Int,
    @Json(name = "foreign")
    val foreign: Int,
    @Json(name = "foreignCola")
    val foreignCola: Int,
    @Json(name = "foreignFlavours")
    val foreignFlavours: Int,
    @Json(name = "productSummary")
    val productSummary: List<ProductSummary>,
    @Json(name = "shelves")
    val shelves: List<Shelve>,
    @Json(name = "stock")
    val stock: Int,
    @Json(name = "totalCola")
    val totalCola: Int,
    @Json(name = "totalFlavours")
    val totalFlavours: Int
)
