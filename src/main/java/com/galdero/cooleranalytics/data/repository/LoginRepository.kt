/*
 * Sends a login request and returns the result as a cold flow. The request runs once, on
 * collection, and its single LoginResponse is emitted. Exceptions are not caught here, so they
 * reach the collector.
 */
package com.galdero.cooleranalytics.data.repository

import com.galdero.cooleranalytics.data.model.LoginResponse
import com.galdero.cooleranalytics.data.remote.NetworkService
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class LoginRepository @Inject constructor(

	private val networkService: NetworkService
) {
	
	fun login(
		username: String,
		password: String,
		gatewayMac: String,
		appInfo: String,
		limit: String,
		gwFlag: String
	): Flow<LoginResponse> {
		// The username is sent under the key "bdId", and gwFlag under "gwRegFlag".
		val params: HashMap<String, String> = hashMapOf(
			"bdId" to username,
			"password" to password,
			"gwMAC" to gatewayMac,
			"gwRegFlag" to gwFlag,
			"limit" to limit,
			"AppInfo" to appInfo
		)
		return flow {
			emit(networkService.login(params))
		}
	}
}
