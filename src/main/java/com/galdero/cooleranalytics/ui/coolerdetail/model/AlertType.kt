/*
 * Closed set of the categories that an AlertModel's alertType can take.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model

enum class AlertType {
    POWER,
    LIGHT,
    OOS
}
