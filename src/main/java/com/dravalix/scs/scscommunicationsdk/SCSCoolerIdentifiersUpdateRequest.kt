/*
 * Marks an identifiers-update request as one kind of SCSRequest, adding nothing.
 */
package com.dravalix.scs.scscommunicationsdk

interface SCSCoolerIdentifiersUpdateRequest : SCSRequest
