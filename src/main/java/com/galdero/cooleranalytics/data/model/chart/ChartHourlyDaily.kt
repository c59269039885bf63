/*
 * Moshi model for one hourly or daily cooler reading, parsed from the chartHourlyDaily list in
 * History.
 */
package com.galdero.cooleranalytics.data.model.chart

import com.squareup.moshi.Json

/**
 * Every field is nullable, so a JSON key missing from the reply becomes null and does not fail
 * parsing; power arrives as text while the averages are integers.
 */
data class ChartHourlyDaily(
    @Json(name = "date")
    val date: String?,
    @Json(name = "doorCount")
    val doorCount: Int?,
    @Json(name = "epochDate")
    val epochDate: Long?,
    @Json(name = "lightAvg")
    val lightAvg: Int?,
    @Json(name = "power")
    val power: String?,
    @Json(name = "serialNumberForHealthData")
    val serialNumberForHealthData: String?,
    @Json(name = "serialNumberForPower")
    val serialNumberForPower: String?,
    @Json(name = "smartDeviceTypeIdForHealth")
    val smartDeviceTypeIdForHealth: Int?,
    @Json(name = "smartDeviceTypeIdForPower")
    val smartDeviceTypeIdForPower: Int?,
    @Json(name = "temperatureAvg")
    val temperatureAvg: Int?
)
