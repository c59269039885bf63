/*
 * Holds one graph record of six nullable strings, including the counts, each keyed by its
 * PascalCase JSON name.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.telemetry

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Graph(
    @Json(name = "Id")
    val id: String?,
    @Json(name = "Hourly")
    val hourly: String?,
    @Json(name = "TemperatureCount")
    val temperatureCount: String?,
    @Json(name = "DoorCount")
    val doorCount: String?,
    @Json(name = "LightCount")
    val lightCount: String?,
    @Json(name = "SerialNumber")
    val serialNumber: String?
)
