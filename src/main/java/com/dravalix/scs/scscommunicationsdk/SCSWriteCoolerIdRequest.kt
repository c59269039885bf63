package com.dravalix.scs.scscommunicationsdk

/**
 * Interface that must be implemented to write a new cooler identifier. The callback (if defined)
 * will inform of success or failure
 */
interface SCSWriteCoolerIdRequest : SCSRequest {
    /**
     * Which identifier is written; identifierValue holds the new text for it.
     */
    val identifierName: SCSCoolerIdentifier
    val identifierValue: String
}
