/*
 * An event block exposes an integer status and can render itself as a JSON object.
 */
package com.dravalix.scs.scscommunicationsdk

import org.json.JSONObject

interface SCSEventBlock {
    val status: Int
    fun toJsonObject(): JSONObject
}
