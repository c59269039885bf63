package com.dravalix.scs.scscommunicationsdk

/**
 * The Callback used to inform the application when the identifiers within a given cooler have been read
 */
interface SCSReadCoolerIdentifiersCallback : SCSCoolerCallback {

    /**
     * When successful this callback will provide the SCSCoolerName for the cooler that has been read.
     *
     * @param scsCoolerName        The name of the cooler for which this callback applies.
     * @param oemSerial    The serial number assigned to the controller
     * @param bottlerAssetName   The bottler asset name that was last assigned
     * @param model The model number for the controller attached to the cooler
     * @param productId The product id used by the controller attached to the cooler
     * @param controllerCodeRevision The controller code revision used by the controller attached to the cooler
     */
    fun onSCSCoolerReadIdentifierRequestComplete(scsCoolerName: String, oemSerial: String?, bottlerAssetName: String?, model: String?, productId: Int, controllerCodeRevision: Int)

}
