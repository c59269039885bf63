package com.dravalix.scs.scscommunicationsdk

/**
 * Interface that must be implemented to apply a beacon configuration to a cooler.
 */
interface SCSWriteBeaconConfigurationRequest : SCSRequest {
    /**
     * The configuration that this request writes to the cooler.
     */
    val beaconConfiguration: SCSBeaconConfiguration
}
