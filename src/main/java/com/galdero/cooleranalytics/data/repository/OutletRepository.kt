/*
 * Turns NetworkService calls for outlet lists and asset details into cold flows, so no request is
 * made until a collector subscribes. Each method builds a query map from the token, user name and
 * paging values. The asset-detail flow reports progress through UiState: Loading comes first, then
 * Success or Error, and failures are logged to MyBugfender.
 */
package com.galdero.cooleranalytics.data.repository

import com.bugfender.sdk.MyBugfender
import com.galdero.cooleranalytics.base.UiState
import com.galdero.cooleranalytics.data.model.StoreResponse
import com.galdero.cooleranalytics.data.remote.NetworkService
import com.galdero.cooleranalytics.ui.coolerdetail.model.planogram.AssetDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class OutletRepository @Inject constructor(
    private val networkService: NetworkService
) {

    suspend fun getOutlets(token: String, username: String, pageNumber: Int): Flow<List<StoreResponse>> {
        val query: HashMap<String, String> = HashMap()
        query["bdToken"] = token
        query["userName"] = username
        query["pageNumber"] = pageNumber.toString()
        // The request runs only when the flow is collected, and map keeps only storeList; without
        // a catch here, network exceptions reach the collector.
        val outletResponseFlow = flow {
            emit(networkService.getOutlets(query))
        }

        return outletResponseFlow.map { it.storeList }
    }

    suspend fun getAssetDetails(storeId: String, token: String, username: String): Flow<UiState<AssetDetails>> {
        val query: HashMap<String, String> = HashMap()
        query["bdToken"] = token
        query["userName"] = username
        // Asset details always ask for the first page.
        query["pageNumber"] = "1"
        query["storeId"] = storeId

        return flow {
            emit(UiState.Loading)
            val detailResponse = networkService.getAssetDetail(query)
            if (detailResponse.isSuccessful) {
                // A successful response with a null body throws here, and the catch below turns
                // that into an Error state.
                val detail = detailResponse.body()!!
                emit(UiState.Success(detail))
            } else {
                MyBugfender.Log.e(TAG, "Response Code => ${detailResponse.code()} Message => ${detailResponse.message()}")
                emit(UiState.Error("Error in fetching data"))
            }
        }.catch {
            MyBugfender.Log.e(TAG, "Exception Message => ${it.message}")
            it.printStackTrace()
            emit(UiState.Error("Exception: $it"))
        }
    }

    companion object {
        private const val TAG: String = "OutletRepository"
    }
}
