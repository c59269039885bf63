package com.dravalix.scs.scscommunicationsdk

/**
 * The identifiers read from a cooler.
 */
interface SCSCoolerInfo {
    val scsCoolerName: String
    val macAddress: String
    val oemSerialNumber: String
    val bottlerAssetName: String
    val coolerModel: String
}
