/*
 * Models a JSON object with three required string values: assetTypeUrl, coolerHeight and
 * coolerWidth. The height and width are kept as raw strings, not parsed numbers.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AssetSpecs(
    @Json(name = "assetTypeUrl")
    val assetTypeUrl: String,
    @Json(name = "coolerHeight")
    val coolerHeight: String,
    @Json(name = "coolerWidth")
    val coolerWidth: String
)
