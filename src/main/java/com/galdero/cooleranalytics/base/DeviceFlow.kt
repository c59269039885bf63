/*
 * Models two states, loading or success carrying data, with no error state.
 */
package com.galdero.cooleranalytics.base

sealed interface DeviceFlow<out J> {
    data object Loading : DeviceFlow<Nothing>
    data class Success<J>(val data: J) : DeviceFlow<J>
}
