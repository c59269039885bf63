/*
 * Marks a parameter write as one kind of SCSRequest, adding nothing.
 */
package com.dravalix.scs.scscommunicationsdk

interface SCSWriteParameterRequest : SCSRequest
