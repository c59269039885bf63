/*
 * Holds a cooler's OEM, bottler, brand, controller, serial, beacon, cooler and asset identifiers
 * as one data class value.
 */
package com.dravalix.scs.scscommunicationsdk

internal data class CoolerIdentifierUpdate(
    val oemId: Int,
    val bottlerId: Int,
    val brandId: Int,
    val controllerId: String,
    val oemSerial: String,
    val beaconUuid: String,
    val coolerId: String,
    val assetNumberHex: Int,
    val assetNumberDecimal: Int
)
