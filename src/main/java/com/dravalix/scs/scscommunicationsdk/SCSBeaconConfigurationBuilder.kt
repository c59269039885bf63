/*
 * Collects beacon settings through chained setters and turns them into an SCSBeaconConfiguration
 * with build, which hands the builder itself to BeaconConfigurationImpl. Every field can be read
 * publicly but changed only through its setter. Numeric fields start at zero and optional strings
 * start as null, while coolerName has no starting value.
 */
package com.dravalix.scs.scscommunicationsdk

/**
 * The UUID is the only value the constructor requires; every other field has a setter.
 */
class SCSBeaconConfigurationBuilder(val beaconUuid: String) {
    var beaconAdvInterval = 0
        private set
    var beaconEddystoneInstance: String? = null
        private set
    var beaconEddystoneNamespace: String? = null
        private set
    var beaconEddystoneUrl: String? = null
        private set
    var beaconFlags = 0
        private set
    var beaconMajor = 0
        private set
    var beaconMinor = 0
        private set
    var beaconRotationInterval = 0
        private set
    /**
     * Because this is a Byte, transmit power is limited to -128..127.
     */
    var beaconTxPower: Byte = 0
        private set
    /**
     * This is lateinit, so any read before setCoolerName throws
     * UninitializedPropertyAccessException.
     */
    lateinit var coolerName: String
        private set
    var bottlerAssetName: String? = null
        private set

    /**
     * Passes the builder itself rather than separate values, so the configuration is built from
     * whatever the fields hold when build is called.
     */
    fun build(): SCSBeaconConfiguration {
        return BeaconConfigurationImpl(this)
    }

    /**
     * Each setter returns this builder so calls can be chained, e.g.
     * SCSBeaconConfigurationBuilder(uuid).setBeaconMajor(1).setBeaconMinor(2).build().
     */
    fun setBeaconAdvInterval(beaconAdvInterval: Int): SCSBeaconConfigurationBuilder {
        this.beaconAdvInterval = beaconAdvInterval
        return this
    }

    /**
     * The string setters take non-null values, so once an Eddystone field or name is set, this
     * builder cannot reset it to null.
     */
    fun setBeaconEddystoneInstance(
        eddystoneInstance: String
    ): SCSBeaconConfigurationBuilder {
        beaconEddystoneInstance = eddystoneInstance
        return this
    }

    fun setBeaconEddystoneNamespace(
        eddystoneNamespace: String
    ): SCSBeaconConfigurationBuilder {
        beaconEddystoneNamespace = eddystoneNamespace
        return this
    }

    fun setBeaconEddystoneUrl(eddystoneUrl: String): SCSBeaconConfigurationBuilder {
        beaconEddystoneUrl = eddystoneUrl
        return this
    }

    fun setBeaconFlags(beaconFlags: Int): SCSBeaconConfigurationBuilder {
        this.beaconFlags = beaconFlags
        return this
    }

    fun setBeaconMajor(beaconMajor: Int): SCSBeaconConfigurationBuilder {
        this.beaconMajor = beaconMajor
        return this
    }

    fun setBeaconMinor(beaconMinor: Int): SCSBeaconConfigurationBuilder {
        this.beaconMinor = beaconMinor
        return this
    }

    fun setBeaconRotationInterval(
        beaconRotationInterval: Int
    ): SCSBeaconConfigurationBuilder {
        this.beaconRotationInterval = beaconRotationInterval
        return this
    }

    fun setBeaconTxPower(beaconTxPower: Byte): SCSBeaconConfigurationBuilder {
        this.beaconTxPower = beaconTxPower
        return this
    }

    fun setBottlerAssetName(bottlerAssetName: String): SCSBeaconConfigurationBuilder {
        this.bottlerAssetName = bottlerAssetName
        return this
    }

    fun setCoolerName(coolerName: String): SCSBeaconConfigurationBuilder {
        this.coolerName = coolerName
        return this
    }
}
