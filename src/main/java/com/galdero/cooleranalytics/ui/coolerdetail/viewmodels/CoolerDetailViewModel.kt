/*
 * Holds four StateFlows for a cooler detail screen: alert data, planogram, chart history and
 * out-of-stock alerts, each starting as Loading. Chart and planogram loads collect repository
 * flows on the IO dispatcher and push each result into their state. The alert methods read and
 * write one AlertData, stored as JSON through the given SharedPrefManager, and publish the updated
 * object as Success. Out-of-stock alerts are built in memory from the given list and are not
 * stored.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.viewmodels

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.galdero.cooleranalytics.base.UiState
import com.galdero.cooleranalytics.data.model.ChartHistoryResponse
import com.galdero.cooleranalytics.data.repository.CoolerDetailRepository
import com.galdero.cooleranalytics.sharedPref.prefs.SharedPrefManager
import com.galdero.cooleranalytics.ui.coolerdetail.model.AlertData
import com.galdero.cooleranalytics.ui.coolerdetail.model.AlertModel
import com.galdero.cooleranalytics.ui.coolerdetail.model.AlertType
import com.galdero.cooleranalytics.ui.coolerdetail.model.planogram.OutOfStock
import com.galdero.cooleranalytics.ui.coolerdetail.model.planogram.Root
import com.galdero.cooleranalytics.utils.Constants
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce

class CoolerDetailViewModel @Inject constructor(private val coolerDetailRepository: CoolerDetailRepository) : ViewModel() {
    /**
     * Shared by deleteAlert, generateAlert and checkIfAlertGenerated; it stays Loading until one
     * of them publishes.
     */
    private val _alertData = MutableStateFlow<UiState<AlertData>>(UiState.Loading)
    val alertDataStateFlow: StateFlow<UiState<AlertData>> = _alertData

    private val _planogramData: MutableStateFlow<UiState<Root>> =
        MutableStateFlow(UiState.Loading)
    val planogramData: StateFlow<UiState<Root>> = _planogramData
    private val _chartHourDailyData: MutableStateFlow<UiState<ChartHistoryResponse>> =
        MutableStateFlow(UiState.Loading)
    val chartHourDailyData: StateFlow<UiState<ChartHistoryResponse>> = _chartHourDailyData

    private val _outOfStockAlertData = MutableStateFlow<UiState<List<AlertModel>>>(UiState.Loading)
    val outOfStockAlertData: StateFlow<UiState<List<AlertModel>>> = _outOfStockAlertData

    companion object {
        private const val TAG ="CoolerDetailViewModel"
    }

    /**
     * Each call starts another collector and does not cancel earlier ones, so collectors for
     * different dates can all emit into the same state.
     */
    fun getChartHourDailyData(token: String, coolerId: String, date: String) {
        viewModelScope.launch(Dispatchers.IO) {
            coolerDetailRepository.getChartHistory(token, coolerId, date).collect {
                _chartHourDailyData.emit(it)
            }
        }
    }

    fun getPlanogramData(token: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // debounce passes a result on only after 10 seconds with no newer one, or at once when
            // the repository flow completes; any result followed by another within 10 seconds is
            // dropped.
            coolerDetailRepository.getPlanogramData(token).debounce(10000L).collect { result ->
                _planogramData.value = result
            }
        }

    }

    fun deleteAlert(alertType: AlertType, sharedPrefManager: SharedPrefManager) {
        val alertDataString =
            sharedPrefManager.getAlertData()
        // When parsing yields null, the let block is skipped, so neither the preference nor the
        // state changes.
        val storedAlertData = Gson().fromJson(alertDataString, AlertData::class.java)
        storedAlertData?.let { alertData ->
            if (alertData.alertList.isNotEmpty()) {
                // Removes only the first alert of the given type
                alertData.alertList.run {
                    // find returns the first match, so removing POWER from [POWER, OOS, POWER]
                    // leaves [OOS, POWER].
                    find { it.alertType == alertType }?.let {
                        remove(it)
                    }
                }
            }
            // The list is saved and published even when no alert of that type was found.
            sharedPrefManager.setAlertData(Gson().toJson(alertData))
            _alertData.value = UiState.Success(alertData)
        }
    }

    fun generateAlert(alertType: AlertType, sharedPrefManager: SharedPrefManager) {
        // LIGHT alerts are ignored; every other type is stored with the same "Power" and "Power
        // Off" text.
        if (alertType == AlertType.LIGHT) return
        val alertModel = AlertModel(
            "Power", "Power Off",
            false,
            alertType,
            Constants.formatDateAndTime(Date())
        )
        // The new alert goes to index 0, so the stored list runs newest first; with nothing
        // parsed, a one-element list is created instead.
        var previousAlertData: AlertData? = Gson().fromJson(sharedPrefManager.getAlertData(), AlertData::class.java)
        if (previousAlertData == null) {
            previousAlertData = AlertData(arrayListOf(alertModel))
        } else {
            previousAlertData.alertList.add(0,alertModel)
        }
        val powerAlertData = Gson().toJson(previousAlertData)
        Log.d(TAG, "generatePowerAlert: $powerAlertData")
        sharedPrefManager.setAlertData(powerAlertData)
        _alertData.value = UiState.Success(previousAlertData)

    }

    fun checkIfAlertGenerated(alertType: AlertType, sharedPrefManager: SharedPrefManager): Boolean {
        val alertDataString = sharedPrefManager.getAlertData()
        // An empty preference string returns false before Gson is called.
        if(alertDataString.isEmpty()) return false
        val storedAlertData = Gson().fromJson(alertDataString, AlertData::class.java)
        storedAlertData?.let {
            if (it.alertList.isEmpty()) return false
            for (alert in it.alertList) {
                if (alert.alertType == alertType) {
                    // The stored data is published only when a match is found, so the screen shows
                    // existing alerts without generating a new one.
                    _alertData.value = UiState.Success(storedAlertData)
                    return true
                }
            }
        }
        return false
    }


    /**
     * An empty list publishes Error("No Alerts") rather than an empty Success; otherwise each item
     * becomes one unread OOS alert with its product name and "at" time, in input order.
     */
    fun generateOutOfStockAlert(outOfStockList: List<OutOfStock>) {
        if (outOfStockList.isEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                _outOfStockAlertData.emit(UiState.Error("No Alerts"))
            }
            return
        }
        val generatedAlerts = arrayListOf<AlertModel>()

        for (outOfStock in outOfStockList) {
            val alert = AlertModel(
                "Out Of Stock",
                outOfStock.product.name,
                false,
                AlertType.OOS,
                outOfStock.at)
            generatedAlerts.add(alert)
        }
        viewModelScope.launch(Dispatchers.IO) {
            _outOfStockAlertData.emit(UiState.Success(generatedAlerts))
        }
    }

    /**
     * Puts the out-of-stock state back to the same Error that an empty list produces.
     */
    fun updateOOS() {
        viewModelScope.launch(Dispatchers.IO) {
            _outOfStockAlertData.emit(UiState.Error("No Alerts"))
        }
    }

}
