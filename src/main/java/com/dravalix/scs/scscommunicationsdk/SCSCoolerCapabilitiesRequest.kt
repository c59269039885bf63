/*
 * Marks a capabilities request as one kind of SCSRequest, adding nothing.
 */
package com.dravalix.scs.scscommunicationsdk

interface SCSCoolerCapabilitiesRequest : SCSRequest
