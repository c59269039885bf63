/*
 * Response body whose history object carries the chart data, alongside the fields inherited from
 * BaseResponse.
 */
package com.galdero.cooleranalytics.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.galdero.cooleranalytics.base.BaseResponse

@JsonClass(generateAdapter = true)
data class ChartHistoryResponse (
    @Json(name = "history") val history: ChartHistory
) : BaseResponse()
