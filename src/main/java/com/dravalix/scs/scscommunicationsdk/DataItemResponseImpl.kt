/*
 * Holds the value read for one controller register and turns it into display text using the
 * register's map and type entries. setDataItemValue stores the value string, and displayValue
 * derives the shown text on every read. It passes mode values through unchanged, otherwise prefers
 * a named value for the code, and falls back to multiplying by the display scale. Offset, length,
 * scale and precision are read from the register on each access rather than stored.
 */
package com.dravalix.scs.scscommunicationsdk

abstract class DataItemResponseImpl(
    val register: ControllerRegister
): DataItemResponse {
    override var rawBytes: ByteArray? = null
    override var rawValue: Int = 0
    override val dataItemValue: String = ""
    override val dataItemId: String
        get() = register.registerId
    override var errorCode: String = "NO_ERROR"
    override val address: Int
        get() = register.address
    /**
     * Fixed at construction from the first map entry, or "" when the register has no map entries.
     */
    final override val units: String = if (register.registerMap.isNotEmpty()) (register.registerMap[0].units) ?: "" else  ""
    var dataValue: String? = null; private set

    override val offset: Int
        get() = register.registerType!!.registerTypeMap[0].offset

    override val length: Int
        get() = register.registerType!!.registerTypeMap[0].length

    override val scale
        get() = if(register.registerMap != null && register.registerMap.isNotEmpty()) (register.registerMap[0])!!.displayScale else 1.0

    override val precision
        get() = if(register.registerMap != null && register.registerMap.isNotEmpty()) (register.registerMap[0])!!.precision else 1.0

    override val displayValue: String
        get() {
            val mapOffset = offset
            val displayDataItemValue: String?
            if(register.registerType!!.id == "CONTROLLERMODE" || register.registerId == "displayleds"){
                displayDataItemValue = dataValue!!
            } else {
                // Named values take precedence over the scaled numeric value
                displayDataItemValue =
                    if (register.registerMap[mapOffset]!!.namedValues.isNotEmpty()) {
                        if (dataValue == null) {
                            register.registerId
                            "0.0"
                        } else {
                            // The stored number is truncated for lookup, so "2.0" finds key 2; an
                            // unmapped code gives null and falls through to numeric formatting.
                            register.registerMap[mapOffset]!!.namedValues[dataValue!!.toFloat().toInt()]
                        }
                    } else {
                        null
                    }
            }

            if (displayDataItemValue == null) {
                if(register.registerType!!.id == "CONTROLLERMODE") {
                    return dataValue!!
                }
                // Temperatures above 30000 are shown unscaled
                if(register.registerMap[mapOffset]!!.units == "temp"){
                    // A missing value counts as 0 here, so it goes on to be scaled.
                    if((dataValue?.toFloat() ?: 0f) > 30000){
                        return dataValue!!
                    }
                }
                // BigDecimal over the decimal string of scale gives exact results: "215" times 0.1
                // yields "21.5" rather than a rounded double, and a missing value yields zero
                // times the scale.
                return (((dataValue ?: "0").toBigDecimal() * scale.toString().toBigDecimal()).toString())
            }
            else{
                return displayDataItemValue
            }
        }

    override fun setDataItemValue(value: String) {
        dataValue = value
    }
}
