package com.dravalix.scs.scscommunicationsdk

/**
 * The response map may be null, and so may its keys and values, so check each before reading it.
 */
interface SCSCoolerDataItemsCallback : SCSCoolerCallback {
    /**
     * Called back when a data items request completes
     * @param scsCoolerName - The name of the cooler that we got the info from
     * @param status  - The status that was retrieved from the request response
     * @param statusDescription - The message returned by the request response
     * @param scsDataItemsResponseMap - The data items that were returned by the request
     */
    fun onSCSCoolerDataItemsRequestComplete(
        scsCoolerName: String?,
        status: Int,
        statusDescription: String,
        scsDataItemsResponseMap: Map<String?, SCSDataItemResponse?>?
    )

    /**
     * Indicates that a WriteParameterDataItemsRequest has completed
     */
    fun onSCSCoolerWriteParameterRequestComplete(
        scsCoolerName: String?,
        parameterName: String?,
        success: Boolean
    )
}
