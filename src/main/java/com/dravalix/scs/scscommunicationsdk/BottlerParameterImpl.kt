/*
 * A bottler parameter with optional bounds; the constructor's permission flag becomes isWritable
 * unchanged.
 */
package com.dravalix.scs.scscommunicationsdk

internal class BottlerParameterImpl(
    override val parameterId: String,
    override val minValue: Double?,
    override val maxValue: Double?,
    permission: Boolean
) : SCSBottlerParameter {
    override val isWritable: Boolean = permission
}
