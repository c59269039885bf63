/*
 * Represents a store-hours read as a data-item read request, passing the builder's authorisation,
 * keep-alive setting and a fixed request name to ReadDataItemRequestImpl. It allows data-item
 * reads and exposes the parent's time offset through a method.
 */
package com.dravalix.scs.scscommunicationsdk

internal class ReadStoreHoursRequestImpl(builder: SCSReadStoreHoursRequestBuilder) :
    ReadDataItemRequestImpl(
        builder.authorisation,
        builder.keepConnectionAlive,
        "ReadStoreHoursRequest"
    ),
    SCSReadStoreHoursRequest,
    InternalRequest {

    override fun timeOffsetBetweenSystemTimeAndProvidedTime(): Long {
        return super.timeOffsetBetweenSystemTimeAndProvidedTime
    }

    override fun allowDataItemReads(): Boolean {
        return true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so a subclass or another ReadDataItemRequestImpl type
        // never equals this request, even with the same data items.
        if (other == null || ReadStoreHoursRequestImpl::class.java != other.javaClass) return false
        if (!super.equals(other)) return false
        other as ReadDataItemRequestImpl
        return this.dataItems == other.dataItems
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 89 * result + this.dataItems!!.hashCode()
        return result
    }

    companion object
}
