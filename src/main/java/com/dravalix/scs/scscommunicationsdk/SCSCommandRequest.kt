/*
 * An SCSRequest that also names the command to run by its id.
 */
package com.dravalix.scs.scscommunicationsdk

interface SCSCommandRequest : SCSRequest {
    val commandId: String
}
