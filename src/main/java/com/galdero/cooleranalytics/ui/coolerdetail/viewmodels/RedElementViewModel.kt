/*
 * Loads red-element chart data for one cooler and exposes it to the UI as a UiState StateFlow.
 * Each getRedElementData call runs on the IO dispatcher inside viewModelScope, so collection stops
 * when the ViewModel is cleared. The call first marks the state Loading, then copies each
 * repository result into the flow.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdero.cooleranalytics.base.UiState
import com.galdero.cooleranalytics.data.repository.RedElementRepository
import com.galdero.cooleranalytics.ui.coolerdetail.model.redelements.ChartData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch

class RedElementViewModel(
    private val redElementRepository: RedElementRepository
) : ViewModel() {

    companion object {
        private const val TAG = "RedElementViewModel"
    }

    private val _redElementFlow = MutableStateFlow<UiState<List<ChartData>?>>(UiState.Loading)
    val redElementFlow: StateFlow<UiState<List<ChartData>?>> = _redElementFlow

    fun getRedElementData(token: String, coolerId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Resetting here means a repeat request, such as one for another coolerId, shows
            // Loading instead of the previous cooler's charts or error.
            _redElementFlow.value = UiState.Loading
            // Collection ends at the first upstream exception, which becomes the Error state.
            redElementRepository.getRedElementData(
                token = token, coolerId = coolerId
            )
                .catch { e ->
                    _redElementFlow.value = UiState.Error(e.toString())
                }
                .collect { result ->
                    _redElementFlow.value = result

                }
        }

    }

}
