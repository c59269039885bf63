package com.dravalix.scs.scscommunicationsdk

import java.util.EnumSet

/**
 * Enum class representing the various types of identifiers for controllers attached to coolers.
 */
enum class SCSCoolerIdentifier (val value: String) {

    /**
     * Identifies a cooler by its serial number
     */
    SERIAL("serial"),

    /**
     * Identifies a cooler by its asset number
     */
    ASSET("asset");

    companion object {

        /**
         * Lookup of the identifiers by their value.
         */
        private val identifiersByValue = HashMap<String, SCSCoolerIdentifier>()

        init {
            // Filled once, when the companion object is first initialised. Keys are the exact
            // strings given to each entry, so lookup is case-sensitive. If two entries ever shared
            // a value, the later one would overwrite the earlier in this map.
            for (id in EnumSet.allOf(SCSCoolerIdentifier::class.java)) identifiersByValue.put(id.value, id)
        }

        /**
         * Returns the matching enum for the specified value
         *
         * @param code the value you want the enumeration for
         * @return the matching identifier type, or null if there is none
         */
        fun get(code: String): SCSCoolerIdentifier? {
            // Returns null rather than throwing for any unknown code: "serial" gives SERIAL, while
            // "Serial" or "" gives null.
            return identifiersByValue[code]
        }
    }
}
