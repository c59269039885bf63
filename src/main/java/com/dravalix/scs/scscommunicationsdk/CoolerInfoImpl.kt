/*
 * Carries the identifiers a track request read, and is passed to onCoolerInfoRetrieved; being a
 * data class gives it value equality.
 */
package com.dravalix.scs.scscommunicationsdk

internal data class CoolerInfoImpl(
    override val scsCoolerName: String,
    override val macAddress: String,
    override val oemSerialNumber: String,
    override val bottlerAssetName: String,
    override val coolerModel: String
) : SCSCoolerInfo
