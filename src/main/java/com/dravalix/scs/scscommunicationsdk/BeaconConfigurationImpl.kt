/*
 * Copies every beacon setting out of an SCSBeaconConfigurationBuilder once, at construction, into
 * read-only properties that implement SCSBeaconConfiguration, so later reassignments on the
 * builder do not reach this object. toString lists each setting on its own line, joined by the
 * platform line separator.
 */
package com.dravalix.scs.scscommunicationsdk

internal class BeaconConfigurationImpl(builder: SCSBeaconConfigurationBuilder) :
    SCSBeaconConfiguration {

    override val scsCoolerName: String = builder.coolerName

    override val bottlerAssetName: String? = builder.bottlerAssetName

    override val beaconUuid: String = builder.beaconUuid

    override val beaconFlags: Int = builder.beaconFlags

    /**
     * Stored as a signed Byte, so toString prints it as a decimal from -128 to 127.
     */
    override val beaconTxPower: Byte = builder.beaconTxPower

    override val beaconAdvInterval: Int = builder.beaconAdvInterval

    override val beaconRotationInterval: Int = builder.beaconRotationInterval

    override val beaconMajor: Int = builder.beaconMajor

    override val beaconMinor: Int = builder.beaconMinor

    /**
     * The three Eddystone fields and the bottler asset name are nullable; when unset, toString
     * shows them as the text "null".
     */
    override val beaconEddystoneNamespace: String? = builder.beaconEddystoneNamespace

    override val beaconEddystoneInstance: String? = builder.beaconEddystoneInstance

    override val beaconEddystoneUrl: String? = builder.beaconEddystoneUrl

    override fun toString(): String {
        val builder = StringBuilder()
        // Read on each call; the result has no separator after the last, Eddystone URL, line.
        val lineSeparator = System.getProperty("line.separator")
        builder.append("Beacon Uuid=").append(beaconUuid)
            .append(lineSeparator)
            .append("Cooler Namer=").append(scsCoolerName)
            .append(lineSeparator)
            .append("Bottler Asset Name=").append(bottlerAssetName)
            .append(lineSeparator)
            .append("Beacon Major=").append(beaconMajor)
            .append(lineSeparator)
            .append("Beacon Minor=").append(beaconMinor)
            .append(lineSeparator)
            .append("Beacon Flags=").append(beaconFlags)
            .append(lineSeparator)
            .append("Beacon Tx Power=").append(beaconTxPower)
            .append(lineSeparator)
            .append("Beacon Advertising Interval=").append(beaconAdvInterval)
            .append(lineSeparator)
            .append("Beacon Rotation Interval=").append(beaconRotationInterval)
            .append(lineSeparator)
            .append("Beacon Eddystone Namespace=").append(beaconEddystoneNamespace)
            .append(lineSeparator)
            .append("Beacon Eddystone Instance=").append(beaconEddystoneInstance)
            .append(lineSeparator)
            .append("Beacon Eddystone Url=").append(beaconEddystoneUrl)
        return builder.toString()

    }

}
