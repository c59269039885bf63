/*
 * Pairs an average temperature with its date, both as nullable, unparsed strings.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model

data class TemperatureModel(
    val averageTemperature: String?,
    val averageTemperatureDate: String?
)
