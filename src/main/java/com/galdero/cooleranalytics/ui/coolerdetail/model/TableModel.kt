/*
 * Holds one mutable row of display strings and on/off flags, with var fields so that a row can be
 * edited in place.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model

data class TableModel(
    var hour: String?,
    var doorCount: String?,
    var temp: String?,
    var power: Boolean,
    var light: Boolean,
    var displacement: Boolean,
    var planogram: Boolean,
    var purity: Boolean
)
