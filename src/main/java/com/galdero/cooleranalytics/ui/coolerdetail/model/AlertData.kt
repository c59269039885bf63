/*
 * Gson wrapper that binds the JSON "alerts" array onto a mutable list of AlertModel.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model

import com.google.gson.annotations.SerializedName

data class AlertData(
    @SerializedName("alerts")
    val alertList: MutableList<AlertModel>
)
