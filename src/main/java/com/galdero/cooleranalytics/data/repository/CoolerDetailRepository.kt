/*
 * Fetches chart history and planogram data through NetworkService, wrapping each call in a cold
 * Flow of UiState. Each method builds a string parameter map, then on collection makes one request
 * and emits Success with the body, or Error for an unsuccessful status or a thrown exception,
 * logging failures to Bugfender. Chart history emits Loading first and runs in the collector's
 * context. Planogram data skips Loading and runs its request on the IO dispatcher.
 */
package com.galdero.cooleranalytics.data.repository

import com.bugfender.sdk.MyBugfender
import com.galdero.cooleranalytics.base.UiState
import com.galdero.cooleranalytics.data.model.ChartHistoryResponse
import com.galdero.cooleranalytics.data.remote.NetworkService
import com.galdero.cooleranalytics.extensions.showException
import com.galdero.cooleranalytics.ui.coolerdetail.model.planogram.Root
import java.net.SocketTimeoutException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class CoolerDetailRepository @Inject constructor(
    private val networkService: NetworkService
) {

    /**
     * The map is built when this is called, but no request is made until the returned flow is
     * collected, and each new collection repeats the request.
     */
    suspend fun getChartHistory(
        token: String,
        coolerId: String,
        date: String,
    ): Flow<UiState<ChartHistoryResponse>> {
        val map = hashMapOf<String, String>().apply {
            put("bdToken", token)
            put("action","chartHourlyDaily")
            put("date",date)
            put("coolerId",coolerId)
            put("Hourly", "1")
        }

        return flow {
            // Emitted before the request so collectors can show progress; getPlanogramData has no
            // matching step.
            emit(UiState.Loading)

            try {
                val response = networkService.getChartHourDailyData(map)
                if (response.isSuccessful) {
                    // A null body throws here, and the catch below turns it into an Error carrying
                    // the exception's message.
                    val chartHistoryResponse = response.body()!!

                    emit(UiState.Success(chartHistoryResponse))

                } else {
                    MyBugfender.Log.e(
                        TAG,
                        "Response Code => " + response.code() + " Message => " + response.message()
                    )

                    emit(UiState.Error("Error in fetching chart data"))
                }

            } catch (e: Exception) {
                e.showException()

                // A timeout gets a fixed retry message; any other exception passes its own
                // message, which becomes the text "null" when the message is missing.
                if (e is SocketTimeoutException) {
                    emit(UiState.Error("Socket time out please try again"))
                } else {
                    emit(UiState.Error(e.message.toString()))
                }
            }
        }.catch { e ->
            MyBugfender.Log.e(TAG, "Exception Message => " + e.message)
            // Reached only by exceptions that escape the inner try; the trace is printed before an
            // Error is emitted in their place.
            e.printStackTrace()
            emit(UiState.Error("Exception: " + e.message))
        }
    }

    suspend fun getPlanogramData(
        token : String
    ) : Flow<UiState<Root>> {

        val map = hashMapOf<String, String>().apply {
            put("bdToken", token)
            put("limit","1")
        }

        // The flowOn below moves this block, including the network call, to Dispatchers.IO, while
        // the catch after it runs in the collector's context.
        return flow {
            try {
                val response = networkService.getPlanogram(map)
                if (response.isSuccessful) {
                    val planogramResponse = response.body()!!

                    emit(UiState.Success(planogramResponse))

                } else {
                    MyBugfender.Log.e(
                        TAG,
                        "Response Code => " + response.code() + " Message => " + response.message()
                    )

                    emit(UiState.Error("Error in fetching planogram data "))
                }

            } catch (e: java.lang.Exception) {
                MyBugfender.Log.e(TAG, e)
                emit(UiState.Error("Exception: " + e.message))
            }
        }.flowOn(Dispatchers.IO).catch { e ->
            MyBugfender.Log.e(TAG, "Exception Message => " + e.message)
            e.printStackTrace()
            emit(UiState.Error("Exception: " + e.message))
        }
    }

    companion object {
        private const val TAG = "CoolerDetailRepository"
    }

}
