/*
 * Holds one alert as Gson reads it, with explicit JSON keys so that the Kotlin name
 * alertDateAndTime still binds to "dateAndTime".
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model

import com.google.gson.annotations.SerializedName

data class AlertModel(
    @SerializedName("alertTitle")
    val alertTitle: String,
    @SerializedName("alertMessage")
    val alertMessage: String,
    @SerializedName("isItemSoldOut")
    val isItemSoldOut: Boolean,
    @SerializedName("alertType")
    val alertType: AlertType,
    @SerializedName("dateAndTime")
    val alertDateAndTime: String
)
