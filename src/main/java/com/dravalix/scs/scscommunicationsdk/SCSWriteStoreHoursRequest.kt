/*
 * Marks a store-hours write as one kind of SCSRequest, adding nothing.
 */
package com.dravalix.scs.scscommunicationsdk

interface SCSWriteStoreHoursRequest : SCSRequest
