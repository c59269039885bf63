/*
 * Holds the top-level planogram response: seven required developer strings, a required list of
 * Store entries and a required vhEnabled flag. Each property uses the JSON key of the same name,
 * and RootJsonAdapter in this package reads and writes it.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.model.planogram

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Root(
    @Json(name = "developerAppURL")
    val developerAppURL: String,
    @Json(name = "developerAppVersion")
    val developerAppVersion: String,
    @Json(name = "developerEmail")
    val developerEmail: String,
    @Json(name = "developerId")
    val developerId: String,
    @Json(name = "developerName")
    val developerName: String,
    @Json(name = "developerPhone")
    val developerPhone: String,
    @Json(name = "developerRole")
    val developerRole: String,
    @Json(name = "stores")
    val stores: List<Store>,
    @Json(name = "vhEnabled")
    val vhEnabled: Boolean
)
