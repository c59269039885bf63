package com.dravalix.scs.scscommunicationsdk

/**
 * Interface containing details of a parameter that has been requested from a cooler.  The parameter response is a read only object
 */
interface SCSParameterResponse : SCSDataItemResponse {

    /**
     * Method to read the status of the parameter
     * <br></br><br></br>
     * This is to identify if this parameter is available for use
     *
     * @return the status of the parameter
     */
    fun getAvailable(): Boolean


    /**
     * Method to read the minimum value for this parameter
     *
     * @return the minimum value for this parameter
     */
    fun getMinValue(): Float

    /**
     * Method to read the maximum value for this parameter
     *
     * @return the maximum value for this parameter
     */
    fun getMaxValue(): Float
}
