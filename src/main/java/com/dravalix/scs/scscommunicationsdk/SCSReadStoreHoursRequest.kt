/*
 * Marks a store-hours read as one kind of SCSRequest, adding nothing.
 */
package com.dravalix.scs.scscommunicationsdk

interface SCSReadStoreHoursRequest : SCSRequest
