package com.dravalix.scs.scscommunicationsdk

/**
 * The lists may contain null elements, so callers must skip or handle them.
 */
interface SCSCoolerCapabilities {
    /**
     * @return the set of commands that this cooler supports
     */
    val commands: List<SCSCoolerCommand?>

    /**
     * Return the list of peripheral devices attached to this cooler
     * @return List<SCSCoolerPeripheral>
     */
    val peripherals: List<SCSCoolerPeripheral?>

    /**
     * Return the list of parameters for the cooler
     * @param writableOnly - if true, return only the writable parameters
     * else return all parameters
     * @return List<SCSCoolerParameter>
     */
    fun getParameters(writableOnly: Boolean): List<SCSCoolerParameter?>
    /**
     * Non-null here, whereas the capabilities passed to onSCSGetCapabilitiesRequestComplete may be
     * null.
     */
    val scsCoolerName: String
}
