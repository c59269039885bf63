/*
 * Result of setting up the BLE manager: success or the failing step.
 */
package com.dravalix.scs.scscommunicationsdk

enum class BleManagerInitialisationResult {
    SUCCESS,
    FAILED,
    GATT_NULL,
    CHARACTERISTIC_NULL,
    DESCRIPTOR_NULL,
    PROPERTY_MISSING
}
