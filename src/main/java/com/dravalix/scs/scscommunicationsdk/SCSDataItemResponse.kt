package com.dravalix.scs.scscommunicationsdk

/**
 * Interface containing details of a data item that has been requested from a cooler.
 */
interface SCSDataItemResponse {

    /**
     * Method to retrieve the id for the specific value requested
     *
     * @return the id for the specific parameter of statistic requested
     */
    val dataItemId: String

    /**
     * Method to retrieve the name for the specific value requested
     *
     * @return the name for the specific parameter or statistic requested
     */
    val dataItemDisplayName: String

    /**
     * Method to retrieve the units for the specific value requested
     *
     * @return the units for the specific parameter or statistic requested
     */
    val units: String

    /**
     * Method to get the raw value returned from the cooler
     *
     * @return the raw value returned from the cooler
     */
    val rawValue: Int

    /**
     * Method to read the precision for the specific value requested
     * <br></br><br></br>
     * The precision value should be used to determine the displayed value to
     * the user.
     *
     * @return the precision for the specific parameter or statistic requested
     */
    val precision: Double

    /**
     * Method to read the scale used to change the value currently being displayed.
     *
     * @return The scale value
     */
    val scale: Double

    /**
     * Method to retrieve the displayed value requested
     *
     * @return the displayed value requested
     */
    val displayValue: String

}
