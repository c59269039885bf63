package com.dravalix.scs.scscommunicationsdk

/**
 * A request that SCSCooler.submitRequest accepts; each builder's build gives one.
 */
interface SCSRequest
