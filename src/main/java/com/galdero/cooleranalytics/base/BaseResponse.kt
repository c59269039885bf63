/*
 * Holds the common code, success, message and error fields of a server reply, with defaults of
 * zero, false and empty strings.
 */
package com.galdero.cooleranalytics.base

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)

open class BaseResponse {
    @Json(name = "code")
    var code: Int = 0

    @Json(name = "success")
    var success: Boolean = false

    @Json(name = "message")
    var message: String = ""

    @Json(name = "error")
    var error: String = ""


    fun isSuccess(): Boolean {
        return success
    }

    /**
     * Ignores its arguments and always returns an empty string unless a subclass overrides it.
     */
    open fun getMessage(vararg argument: String = arrayOf("")): String {
        return ""
    }
}
