/*
 * Fetches red-element chart data for one cooler as a cold flow and wraps the result in
 * UiState.Success.
 */
package com.galdero.cooleranalytics.data.repository

import com.galdero.cooleranalytics.base.UiState
import com.galdero.cooleranalytics.data.remote.NetworkService
import com.galdero.cooleranalytics.ui.coolerdetail.model.redelements.ChartData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class RedElementRepository @Inject constructor(
    private val networkService: NetworkService
) {

    suspend fun getRedElementData(token: String, coolerId: String): Flow<UiState<List<ChartData>>> {
        val query: HashMap<String, String> = HashMap()
        query["bdToken"] = token
        query["coolerId"] = coolerId

        val dashboardFlow = flow {
            emit(networkService.getRedElementData(query))
        }

        return dashboardFlow.map {
            // Only the first coolerData entry is used. An empty list throws
            // IndexOutOfBoundsException, which reaches the collector because this flow emits no
            // Loading or Error states.
            val coolerData = it.coolerData[0].chartData

            UiState.Success(coolerData)
        }
    }

    companion object {
        private const val TAG = "RedElementRepository"
    }
}
