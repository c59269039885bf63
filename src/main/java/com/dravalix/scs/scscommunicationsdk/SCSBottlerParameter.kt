/*
 * Describes a bottler parameter by id, with optional numeric bounds and a writable flag.
 */
package com.dravalix.scs.scscommunicationsdk

interface SCSBottlerParameter {
    val minValue: Double?
    val maxValue: Double?
    val isWritable: Boolean
    val parameterId: String
}
