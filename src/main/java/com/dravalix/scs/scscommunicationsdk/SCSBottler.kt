/*
 * Describes a bottler with a fixed id and name and an enabled flag that callers can change.
 */
package com.dravalix.scs.scscommunicationsdk

interface SCSBottler {
    val bottlerId: Int
    val bottlerName: String
    var bottlerEnabled: Boolean
}
