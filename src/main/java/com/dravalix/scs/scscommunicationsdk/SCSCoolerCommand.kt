/*
 * A marker interface with no members that types cooler commands.
 */
package com.dravalix.scs.scscommunicationsdk

interface SCSCoolerCommand
