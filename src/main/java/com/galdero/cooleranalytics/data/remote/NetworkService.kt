/*
 * Retrofit interface declaring the app's POST endpoints. Each endpoint sends a form-encoded body
 * built from a String map whose keys come from ApiConstant. Every call is a suspend function, so
 * callers must run it inside a coroutine.
 */
package com.galdero.cooleranalytics.data.remote

import com.galdero.cooleranalytics.data.model.ChartHistoryResponse
import com.galdero.cooleranalytics.data.model.LoginResponse
import com.galdero.cooleranalytics.data.model.OutletStoreResponse
import com.galdero.cooleranalytics.ui.coolerdetail.model.planogram.AssetDetails
import com.galdero.cooleranalytics.ui.coolerdetail.model.planogram.Root
import com.galdero.cooleranalytics.ui.coolerdetail.model.redelements.Dashboard
import com.galdero.cooleranalytics.ui.coolerdetail.model.telemetry.Telemetry

import javax.inject.Singleton

import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@Singleton
interface NetworkService {

    /**
     * A function returning a bare model throws Retrofit's HttpException on a non-2xx status. A
     * function returning Response<T> instead hands back the status and leaves the body null on
     * failure, so the caller must check isSuccessful.
     */
    @FormUrlEncoded
    @POST(ApiConstant.URL.LOGIN)
    suspend fun login(
        @FieldMap params: Map<String, String>
    ): LoginResponse

    @FormUrlEncoded
    @POST(ApiConstant.URL.PLANOGRAM)
    suspend fun getPlanogram(
        @FieldMap params: Map<String, String>
    ): Response<Root>

    @FormUrlEncoded
    @POST(ApiConstant.URL.INFO_BD_URL)
    suspend fun getOutlets(
        @FieldMap params: Map<String, String>
    ): OutletStoreResponse

    @FormUrlEncoded
    @POST(ApiConstant.URL.ASSET_DETAIL)
    suspend fun getAssetDetail(
        @FieldMap params: Map<String, String>
    ): Response<AssetDetails>

    @FormUrlEncoded
    @POST(ApiConstant.URL.COOLER_HISTORY_V2)
    suspend fun getChartHourDailyData(
        @FieldMap params: Map<String, String>
    ): Response<ChartHistoryResponse>

    @FormUrlEncoded
    @POST(ApiConstant.URL.DASHBOARD)
    suspend fun getRedElementData(
        @FieldMap params: Map<String, String>
    ): Dashboard

    /**
     * The reply from the cooler image endpoint is decoded into the Telemetry model.
     */
    @FormUrlEncoded
    @POST(ApiConstant.URL.COOLER_IMAGE)
    suspend fun getLiveCoolerImage(
        @FieldMap params: Map<String, String>
    ): Response<Telemetry>

}
