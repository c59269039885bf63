package com.dravalix.scs.scscommunicationsdk

/**
 * Callback that must be implemented to receive responses from a requested
 * SCSWriteCoolerIdRequest
 */
interface SCSWriteCoolerIdentifiersCallback : SCSCoolerCallback {
    /**
     * Callback for responding to a request to write to cooler information that requires a
     * callback.
     * @param scsCoolerName The name of the cooler to which an identifier update has been attempted
     * @param identifierName The identifier type (from @SCSCoolerIdentifier) of the item being
     * modified
     * @param success True if the write has been successful
     */
    fun onSCSCoolerWriteIdentifierRequestComplete(scsCoolerName: String,
                                                  identifierName: SCSCoolerIdentifier,
                                                  success: Boolean)
}
