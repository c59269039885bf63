package com.dravalix.scs.scscommunicationsdk

/**
 * Contains details of a parameter that can be read from or written to an attached controller
 */
interface SCSCoolerParameter : SCSCoolerDataItem {

    /**
     * Returns a list of the available discrete values, or an empty list if there is no set values
     *
     * @return a list of the available discrete values
     */
    val discreteValues: List<String>

    /**
     * Returns the minimum value for this parameter
     *
     * @return the minimum value for this parameter
     */
    val minValue: Float

    /**
     * Returns the maximum value for this parameter
     *
     * @return the maximum value for this parameter
     */
    val maxValue: Float

    /**
     * Returns if this parameter can be written to
     *
     * @return true if this parameter can be written to
     */
    val isWritable: Boolean

    /**
     * These four members are restated from SCSCoolerDataItem, so an implementation must still
     * supply each of them. Note that precision is a Double while the limits above are Float.
     */
    override val displayName: String

    override val id: String

    override val precision: Double

    override val units: String

}
