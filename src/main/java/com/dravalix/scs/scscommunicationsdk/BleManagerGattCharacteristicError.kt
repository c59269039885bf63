/*
 * Outcome codes for a failed GATT characteristic access; their order sets each ordinal.
 */
package com.dravalix.scs.scscommunicationsdk

enum class BleManagerGattCharacteristicError {
    ERROR_CHARACTERISTIC_NULL,
    ERROR_READ_CHARACTERISTIC,
    WRITE_ERROR,
    MISSING_WRITE_PROPERTY_ERROR
}
