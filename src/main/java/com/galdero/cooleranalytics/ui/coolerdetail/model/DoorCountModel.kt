/*
 * Pairs an average door count with its date, both as nullable, unparsed text.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model

data class DoorCountModel(
    val averageDoorCount: String?,
    val doorCountDate: String?
)
