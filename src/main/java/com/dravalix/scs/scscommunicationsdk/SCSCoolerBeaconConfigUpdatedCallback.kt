/*
 * Cooler callback that adds a notification for when the beacon configuration has been updated.
 */
package com.dravalix.scs.scscommunicationsdk

interface SCSCoolerBeaconConfigUpdatedCallback : SCSCoolerCallback {
    fun onBeaconConfigurationUpdated()
}
