package com.dravalix.scs.scscommunicationsdk

/**
 * The Callback used to inform the application when the store hours within a cooler has been updated or retrieved
 */
interface SCSCoolerStoreHoursCallback : SCSCoolerCallback {

    /**
     * This callback will be received once the update of store hours is complete
     *
     * @param scsCoolerName The name of the cooler for which this callback applies.
     */
    fun onSCSCoolerWriteStoreHoursComplete(scsCoolerName: String)

    /**
     * This callback will be received with the store hours from a cooler
     *
     * @param scsCoolerName The name of the cooler for which this callback applies.
     * @param scsStoreHours The list of store hours for a given cooler
     */
    fun onSCSGetStoreHoursRequestComplete(scsCoolerName: String, scsStoreHours: List<SCSStoreHours>)

}
