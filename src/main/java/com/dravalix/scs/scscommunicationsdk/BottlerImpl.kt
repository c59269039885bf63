/*
 * A bottler's id and name with peripheral, parameter and command lists; bottlerEnabled starts true
 * and stays mutable.
 */
package com.dravalix.scs.scscommunicationsdk

internal class BottlerImpl(
    override val bottlerId: Int,
    override val bottlerName: String,
    val peripherals: List<String>,
    val parameters: List<BottlerParameterImpl>,
    val commands: List<String>
) : SCSBottler {
    override var bottlerEnabled: Boolean = true
}
