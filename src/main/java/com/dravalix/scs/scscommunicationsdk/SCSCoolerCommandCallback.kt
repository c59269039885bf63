package com.dravalix.scs.scscommunicationsdk

/**
 * commandId may be null here, even though executeCommand takes a non-null id.
 */
interface SCSCoolerCommandCallback : SCSCoolerCallback {

    /**
     * Called when the command has finished executing
     * @param commandId - the command that was executed
     * @param success - true if the command executed successfully
     * @param rescanRequired - denotes that a rescan is required
     */
    fun onCommandExecuted(commandId: String?, success: Boolean, rescanRequired: Boolean)
}
