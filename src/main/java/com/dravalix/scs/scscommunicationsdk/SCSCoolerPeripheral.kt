/*
 * A marker interface with no members that types cooler peripherals.
 */
package com.dravalix.scs.scscommunicationsdk

interface SCSCoolerPeripheral
