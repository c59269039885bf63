/*
 * Fetches a cooler's live image telemetry through the repository and republishes every result it
 * yields as a UiState in a StateFlow that the UI observes, which reads Loading until the first
 * result arrives.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdero.cooleranalytics.base.UiState
import com.galdero.cooleranalytics.data.repository.LiveImageRepository
import com.galdero.cooleranalytics.ui.coolerdetail.model.telemetry.Telemetry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class LiveImageViewModel(
    private val liveImageRepository: LiveImageRepository
) : ViewModel() {

    /**
     * The state starts as Loading and is not reset by later calls, so a second request keeps
     * showing the previous result until the repository emits again.
     */
    private val _coolerLiveImageFlow = MutableStateFlow<UiState<Telemetry?>>(UiState.Loading)
    val coolerLiveImageFlow: StateFlow<UiState<Telemetry?>> = _coolerLiveImageFlow

    fun getLiveCoolerImages(token: String, serialNumber: String, deviceType: String) {

        viewModelScope.launch(Dispatchers.IO) {
            liveImageRepository.getLiveCoolerImage(
                token = token,
                serialNumber = serialNumber,
                deviceType = deviceType
            ).collect{ result ->
                _coolerLiveImageFlow.emit(result)
            }
        }
    }

}
