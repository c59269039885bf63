/*
 * Calls the backend through the app's NetworkService interface, built here with Retrofit, OkHttp
 * and Moshi, against ReplacementServer on a free port. A single test follows one session. A wrong
 * password is refused with HTTP 401. The right password returns a user whose bdToken then opens
 * that user's outlet list and the hourly history of that user's cooler. A cooler outside the
 * user's data comes back as an unsuccessful response.
 */
package com.galdero.cooleranalytics.data.remote

import android.app.Application
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import server.ReplacementServer
import java.time.LocalDate

/** The app backend, through NetworkService and the checked-in Moshi adapters, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkServiceServerTest {

    /**
     * Runs once for each test instance, so every test starts its own server. The URL is also
     * stored in the system property.
     */
    private val service: NetworkService = run {
        System.setProperty("cooler.server.url", "http://localhost:${ReplacementServer.start(0)}/")
        Retrofit.Builder()
            .baseUrl(System.getProperty("cooler.server.url")!!)
            .client(OkHttpClient())
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
            .create(NetworkService::class.java)
    }

    private suspend fun login(password: String) =
        service.login(mapOf("bdId" to "fieldbd", "password" to password, "gwMAC" to "", "gwRegFlag" to "false", "limit" to "1", "AppInfo" to ""))

    @Test
    fun loginChecksThePasswordAndTheTokenOpensTheUsersData() = runBlocking {
        // login returns the parsed body, not a Response, so Retrofit throws HttpException on a
        // non-2xx status instead of returning.
        try {
            login("wrong")
            fail("a wrong password logs in")
        } catch (e: HttpException) {
            assertEquals(401, e.code())
        }
        val user = login("Cooler#2024")
        assertEquals("fieldbd", user.userName)
        assertTrue(user.permissionConfig[0].hasChangePassword)
        // The whitelist is expected to hold seven entries: 7 minus 1 is 6.
        assertEquals(6, user.whitelist.size - 1)

        val token = user.bdToken
        val outlets = service.getOutlets(mapOf("bdToken" to token, "userName" to "fieldbd", "pageNumber" to "1"))
        assertEquals(listOf("OUT-1001", "OUT-1002"), outlets.storeList.map { it.storeOutletCode })

        // The history is asked for yesterday's date. Each hourly row's date reads as that day plus
        // a time, such as "<day> 07:00:00".
        val day = LocalDate.now().minusDays(1).toString()
        suspend fun history(coolerId: String) =
            service.getChartHourDailyData(mapOf("bdToken" to token, "action" to "chartHourlyDaily", "date" to day, "coolerId" to coolerId, "Hourly" to "1"))
        val seven = history("5001").body()!!.history.chartHourlyDaily.single { it.date == "$day 07:00:00" }
        assertEquals(5, seven.doorCount)
        assertEquals("100001", seven.serialNumberForPower)
        // getChartHourDailyData returns a Response, so a refusal shows up as isSuccessful being
        // false rather than as a thrown error.
        assertFalse(history("6001").isSuccessful)
    }
}
