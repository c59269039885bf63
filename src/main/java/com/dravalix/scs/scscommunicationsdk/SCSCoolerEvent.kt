/*
 * A marker interface with no members that types cooler events.
 */
package com.dravalix.scs.scscommunicationsdk

interface SCSCoolerEvent
