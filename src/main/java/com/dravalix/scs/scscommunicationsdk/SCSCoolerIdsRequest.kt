/*
 * Marks a cooler-ids request as one kind of SCSRequest, adding nothing.
 */
package com.dravalix.scs.scscommunicationsdk

interface SCSCoolerIdsRequest : SCSRequest
