/*
 * Holds a single compile-time string constant for use as an action key.
 */
package com.galdero.cooleranalytics.base

object CoolerAction {
    const val ACTION_CHART_HOUR_DAILY = "chartHourlyDaily"
}
