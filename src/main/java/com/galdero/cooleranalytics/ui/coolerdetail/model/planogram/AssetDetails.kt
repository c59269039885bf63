/*
 * Models a JSON object holding a list of Cooler entries and two integer counts, pageCount and
 * recordCount; Moshi codegen pairs it with AssetDetailsJsonAdapter, which requires all three keys.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AssetDetails(
    @field:Json(name = "coolers")
    val coolers: List<Cooler>,
    @field:Json(name = "pageCount")
    val pageCount: Int,
    @field:Json(name = "recordCount")
    val recordCount: Int
)
