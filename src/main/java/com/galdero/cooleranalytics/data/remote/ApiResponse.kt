/*
 * Generic holder pairing a decoded body with its HTTP status and optional error text.
 */
package com.galdero.cooleranalytics.data.remote

data class ApiResponse<T>(
    val httpStatusCode: Int,
    val data: T,
    val error: String?
)
