/*
 * Loads outlet lists and asset details from OutletRepository in viewModelScope and exposes each as
 * a read-only StateFlow of UiState. downloadOutlet wraps each emitted list in Success and turns an
 * upstream exception into Error plus a log entry. getAssetDetails forwards the repository's
 * UiState values unchanged. Each call launches a new coroutine, so repeated calls can run
 * collectors at the same time that write to the same flow.
 */
package com.galdero.cooleranalytics.ui.outlet.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bugfender.sdk.MyBugfender
import com.galdero.cooleranalytics.base.UiState
import com.galdero.cooleranalytics.data.model.StoreResponse
import com.galdero.cooleranalytics.data.repository.OutletRepository
import com.galdero.cooleranalytics.ui.coolerdetail.model.planogram.AssetDetails
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch

class OutletViewModel @Inject constructor(private val outletRepository: OutletRepository) :
    ViewModel() {

    /**
     * Starts as Loading, so collectors see Loading until the first result or error arrives.
     */
    private val _outletData = MutableStateFlow<UiState<List<StoreResponse>>>(UiState.Loading)
    val outletData: StateFlow<UiState<List<StoreResponse>>> = _outletData

    private val _assetData = MutableStateFlow<UiState<AssetDetails>>(UiState.Loading)
    val assetData: StateFlow<UiState<AssetDetails>> = _assetData

    fun downloadOutlet(token: String, username: String) {
        viewModelScope.launch {
            outletRepository.getOutlets(token, username, 1)
                .catch { cause: Throwable ->
                    _outletData.value = UiState.Error(cause.toString())
                    // cause.message can be null, while the UI state above uses toString, which
                    // includes the exception class.
                    MyBugfender.Log.e(TAG, cause.message)
                }
                .collect { list ->
                    _outletData.value = UiState.Success(list)
                }
        }
    }

    fun getAssetDetails(storeId: String, token: String, username: String) {
        viewModelScope.launch {
            // There is no catch here, so this flow's values reach _assetData exactly as the
            // repository emits them.
            outletRepository.getAssetDetails(storeId, token, username)
                    .collect { state ->
                        _assetData.emit(state)
                    }
            }
    }


    companion object{
        private const val TAG = "OutletViewModel"
    }
}
