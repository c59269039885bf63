/*
 * Fetches telemetry for one cooler and wraps it in a UiState flow. The request parameters are
 * built and logged, minus the auth token, when the function is called, but the network call runs
 * only when the returned cold flow is collected. A successful response emits Success. An exception
 * inside the flow block emits Error with the exception message.
 */
package com.galdero.cooleranalytics.data.repository

import android.util.Log
import com.bugfender.sdk.MyBugfender
import com.galdero.cooleranalytics.base.UiState
import com.galdero.cooleranalytics.data.remote.NetworkService
import com.galdero.cooleranalytics.ui.coolerdetail.model.telemetry.Telemetry
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class LiveImageRepository @Inject constructor(

	private val networkService: NetworkService
) {
	
	companion object {
		private const val TAG = "LiveImageRepository"
	}
	
	suspend fun getLiveCoolerImage(
		token: String?,
		serialNumber: String?,
		deviceType: String?
	): Flow<UiState<Telemetry>> {
		
		val params: HashMap<String, String?> = hashMapOf(
			"apiauthToken" to token,
			"action" to "getExecutiveDetails",
			"serialNumber" to serialNumber,
			"DeviceType" to deviceType
		)
		
		// The auth token is left out of the log
		Log.d(TAG, "getLiveCoolerImage: ${params - "apiauthToken"}")
		
		return flow {
			try {
				// The service takes non-null values, so each null argument is sent as an empty
				// string; for example, a null serialNumber goes out as "".
				val response = networkService.getLiveCoolerImage(params.mapValues { it.value.orEmpty() })
				if (response.isSuccessful) {
					// A null body throws here and is caught below, which emits an Error.
					emit(UiState.Success(response.body()!!))
				} else {
					// A non-success HTTP code is only logged here, so the flow completes without
					// emitting any state.
					MyBugfender.Log.e(
						TAG, "Response Code => ${response.code()} Message => ${
							response.message()
						}"
					)
				}
			} catch (ex: Exception) {
				MyBugfender.Log.e(TAG, ex)
				emit(UiState.Error("Exception: " + ex.message))
			}
		}.catch {
			// This logs exceptions that reach the operator and emits nothing further.
			MyBugfender.Log.e(TAG, "Exception Message => ${it.message}")
		}
	}
}
