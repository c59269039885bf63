package com.dravalix.scs.scscommunicationsdk

/**
 * A register of a controller definition: where it lies, its value maps and its type.
 */
class ControllerRegister(
    val registerId: String,
    val address: Int,
    val registerMap: List<ControllerRegisterMap>,
    val registerType: RegisterType?
) {
    class RegisterType(val id: String, val registerTypeMap: List<RegisterTypeMap>)

    class RegisterTypeMap(val offset: Int, val length: Int)
}
