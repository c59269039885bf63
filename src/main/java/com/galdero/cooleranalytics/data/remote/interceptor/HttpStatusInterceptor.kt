/*
 * Passes each request down the OkHttp chain unchanged and returns the response as received,
 * without inspecting its status.
 */
package com.galdero.cooleranalytics.data.remote.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class HttpStatusInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val response = chain.proceed(original)

        return response
    }
}
