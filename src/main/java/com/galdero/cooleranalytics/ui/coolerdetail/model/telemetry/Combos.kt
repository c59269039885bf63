/*
 * Declares an empty Moshi-annotated type with no properties to read or write.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.telemetry

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Combos(

)
