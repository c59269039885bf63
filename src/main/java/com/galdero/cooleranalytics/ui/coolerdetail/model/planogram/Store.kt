/*
 * Describes one store: its address, country, contact details, Double coordinates, identifiers and
 * outlet code, a red score kept as a String, and lists of coolersv3 and summary entries. Each
 * property maps to a JSON key of the same name. All thirteen properties are non-nullable with no
 * default, so every Store carries all of them.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Store(
        @Json(name = "address")
        val address: String,
        @Json(name = "coolersv3")
        val coolersv3: List<Coolersv3>,
        @Json(name = "country")
        val country: String,
        @Json(name = "email")
        val email: String,
        @Json(name = "latitude")
        val latitude: Double,
        @Json(name = "longitude")
        val longitude: Double,
        @Json(name = "mobile")
        val mobile: String,
        @Json(name = "phone")
        val phone: String,
        @Json(name = "redScoreForOutlet")
        val redScoreForOutlet: String,
        @Json(name = "storeId")
        val storeId: String,
        @Json(name = "storeName")
        val storeName: String,
        @Json(name = "storeOutletCode")
        val storeOutletCode: String,
        @Json(name = "summary")
        val summary: List<Summary>
)
