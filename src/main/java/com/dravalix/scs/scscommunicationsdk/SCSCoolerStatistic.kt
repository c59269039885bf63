package com.dravalix.scs.scscommunicationsdk

/**
 * Contains details of a statistic that can be gathered from a controller
 */
interface SCSCoolerStatistic {

    /**
     * Gets the name of the specific statistic that can be retrieved from the controller
     *
     * @return the name of the specific statistic that can be retrieved from the controller
     */
    fun getStatisticName(): String

    /**
     * The value of the statistic
     *
     * @return the value of the statistic
     */
    fun getStatisticValue(): Double

}
