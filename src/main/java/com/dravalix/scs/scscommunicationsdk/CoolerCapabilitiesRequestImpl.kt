/*
 * Builds a capabilities request as a ReadDataItemRequestImpl named "CoolerCapabilitiesRequest",
 * with builder settings and a null data item list.
 */
package com.dravalix.scs.scscommunicationsdk

internal class CoolerCapabilitiesRequestImpl(builder: SCSCoolerCapabilitiesRequestBuilder) : ReadDataItemRequestImpl(
    builder.authorisation,
    builder.keepConnectionAlive,
    builder.resetRetryCount,
    builder.currentTimeInMs,
    builder.timeOffsetBetweenSystemTimeAndProvidedTime,
    "CoolerCapabilitiesRequest",
    null
), SCSCoolerCapabilitiesRequest
