/*
 * Describes the calling thread in one line: its name, id and priority.
 */
package com.dravalix.scs.scscommunicationsdk

internal object ThreadUtil {
    fun getThreadSignature(): String {
        val thread = Thread.currentThread()
        return "name=" + thread.name + ", id=" + thread.id + ", priority=" + thread.priority
    }
}
