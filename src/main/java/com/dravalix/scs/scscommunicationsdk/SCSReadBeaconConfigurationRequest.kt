/*
 * Marks a beacon-configuration read as one kind of SCSRequest, adding nothing.
 */
package com.dravalix.scs.scscommunicationsdk

interface SCSReadBeaconConfigurationRequest : SCSRequest
