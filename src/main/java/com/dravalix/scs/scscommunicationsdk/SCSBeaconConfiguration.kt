/*
 * Read-only view of a beacon configuration, as produced by SCSBeaconConfigurationBuilder.build.
 * The UUID is non-null by type, while the Eddystone and name fields may be null.
 */
package com.dravalix.scs.scscommunicationsdk

interface SCSBeaconConfiguration {
    val beaconAdvInterval: Int
    val beaconEddystoneInstance: String?
    val beaconEddystoneNamespace: String?
    val beaconEddystoneUrl: String?
    val beaconFlags: Int
    val beaconMajor: Int
    val beaconMinor: Int
    val beaconRotationInterval: Int
    val beaconTxPower: Byte
    val beaconUuid: String
    val bottlerAssetName: String?
    val scsCoolerName: String?

    override fun toString(): String
}
