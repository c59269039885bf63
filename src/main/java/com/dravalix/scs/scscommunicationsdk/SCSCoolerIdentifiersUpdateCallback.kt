package com.dravalix.scs.scscommunicationsdk

/**
 * The Callback used to inform the application when the identifiers within a given cooler have been updated.
 */
interface SCSCoolerIdentifiersUpdateCallback : SCSCoolerCallback {

    /**
     * When successful this callback will provide the SCSCoolerName for the cooler that received the request to update its identifiers.
     *
     * @param scsCoolerName        The name of the cooler for which this callback applies.
     * @param updatedScsCoolerName The name of the cooler that contains the updated identifiers, that should be used in any ongoing communications
     * @param success              A flag indicating if the update of the identifiers was successful.
     */
    fun onSCSCoolerIdentifiersUpdateRequestComplete (scsCoolerName: String, updatedScsCoolerName: String, success: Boolean)

}
