/*
 * Wraps the bottler list in a Settings; this never returns null.
 */
package com.dravalix.scs.scscommunicationsdk

internal object SettingsFactory {
    fun create(bottlers: List<SCSBottler>): Settings? = Settings(bottlers)
}
