package com.dravalix.scs.scscommunicationsdk

/**
 * A data item value as read from a controller register.
 */
interface DataItemResponse : SCSDataItemResponse {
    var rawBytes: ByteArray?
    override var rawValue: Int
    val dataItemValue: String
    var errorCode: String
    val address: Int
    val offset: Int
    val length: Int
    fun setDataItemValue(value: String)
}
