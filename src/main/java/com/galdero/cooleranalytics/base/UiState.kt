/*
 * Models loading, success with data, and failure with a message.
 */
package com.galdero.cooleranalytics.base

sealed interface UiState<out J>{
    data object Loading : UiState<Nothing>
    data class Success<J>(val data: J) : UiState<J>
    data class Error(val message: String) : UiState<Nothing>

}
