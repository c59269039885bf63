/*
 * Models a request's state as success with data, an error message, or loading.
 */
package com.galdero.cooleranalytics.data.remote

sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val message: String) : Result<Nothing>()
    data object Loading : Result<Nothing>()
}
