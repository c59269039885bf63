/*
 * Holds one hour's numeric readings, identified by hourOfDay, and applies no range checks to any
 * value.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model

data class ChartModel(
    val doorOpenCount: Int,
    val hourOfDay: Int,
    val tempOfHour: Double,
    val powerStatusOfHour: Int,
    val lightStatusOfHour: Int,
    val displacementOfHour: Int
)
