package com.dravalix.scs.scscommunicationsdk

/**
 * Callback that must be implemented to receive responses from a requested SCSTrackRequest
 */
interface SCSTrackCoolerCallback : SCSCoolerCallback {
    /**
     * Callback for responding to a request to read the beacon configuration
     *
     * @param scsBeaconConfiguration The beacon configuration settings of the connected cooler
     */
    fun onBeaconConfigurationRetrieved(scsBeaconConfiguration: SCSBeaconConfiguration)

    /**
     * Callback for responding to a request to write to cooler information that requires a
     * callback.
     *
     * @param scsCoolerInfo The SCSCoolerInfo object with associated values that the cooler was
     * updated with
     */
    fun onCoolerDetailsUpdated(scsCoolerInfo: SCSCoolerInfo)

    /**
     * Callback for responding to a request to read the general cooler information
     *
     * @param scsCoolerInfo The SCSCoolerInfo object with associated values retrieved
     */
    fun onCoolerInfoRetrieved(scsCoolerInfo: SCSCoolerInfo)

    /**
     * Callback for responding to a request to read the store hours information
     *
     * @param coolerName Name of the cooler the store hours were requested from
     * @param scsStoreHours List of store hours for each day of the week
     */
    fun onGetStoreHoursRetrieved(coolerName: String, scsStoreHours: List<SCSStoreHours>)

    /**
     * Callback for being informed that no new data has been found in the cooler
     *
     * @param scsCoolerEventsAndStatistics The SCSCoolerEventsAndStatistics object that was used
     * as the starting point for getting updated statistics
     */
    fun onNoNewStatAndEventsRetrieved(scsCoolerEventsAndStatistics: SCSCoolerEventsAndStatistics)

    /**
     * This callback will be used to provide information about the number of blocks that
     * will be downloaded from the cooler.
     * @param coolerName The name of the cooler from which the read is being performed
     * @param numberOfBlocksToDownload The total number of blocks to be downloaded
     */
    fun onSCSBlockCount(coolerName: String, numberOfBlocksToDownload: Int)

    /**
     * Indicates that the cooler has been pre-programmed by the manufacturer and the default name
     * has been replaced with the SIG code printed on the cooler label
     * @param coolerName The name of the cooler that is being connected for the first time
     * @param sig The SIG for the cooler
     */
    fun onSCSDefaultNameFixed(coolerName: String, sig: String)

    /**
     * Callback reporting the completion status of the request
     *
     * @param scsRequestStatus The status of the completed request
     */
    fun onSCSRequestComplete(scsRequestStatus: SCSRequestStatus)

    /**
     * Callback for responding to a request to read the cooler events / statistics information
     * with event information included
     *
     * @param scsCoolerEventsAndStatistics The SCSCoolerEventsAndStatistics object with associated
     * values retrieved
     */
    fun onStatAndEventsRetrieved(scsCoolerEventsAndStatistics: SCSCoolerEventsAndStatistics)
}
