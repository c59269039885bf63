/*
 * Drives LoginActivity through AppSession against a fresh server per test. The tests cover four
 * cases: empty fields refused with a toast, a wrong password shown in the error dialog with no
 * token saved, a retry after a refusal that opens the outlet list exactly once, and right
 * credentials that save the token, username and user id. Each logIn call first runs two seconds of
 * the main looper, so repeated clicks in one test get past the click guard.
 */
package com.galdero.cooleranalytics.ui.login

import com.galdero.cooleranalytics.AppSession
import com.galdero.cooleranalytics.AppSession.logIn
import com.galdero.cooleranalytics.R
import com.galdero.cooleranalytics.ui.outlet.OutletActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @Before
    fun startServer() = AppSession.startServer()

    @After
    fun stopServer() = AppSession.stopServer()

    @Test
    fun emptyFieldsAreRefusedWithAToast() {
        val login = AppSession.openLogin()
        // The empty-username check fires before any request is made, so the toast is already there
        // when logIn returns.
        login.logIn("", "Cooler#2024")
        assertEquals(login.getString(R.string.please_enter_username), ShadowToast.getTextOfLatestToast())
        login.logIn("fieldbd", "")
        assertEquals(login.getString(R.string.please_enter_password), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun wrongPasswordShowsTheRefusalInTheErrorDialog() {
        val login = AppSession.openLogin()
        login.logIn("fieldbd", "wrong")
        assertTrue(AppSession.alertMessage(login).contains("401"))
        // A refused login leaves the saved token empty.
        assertEquals("", login.sharedPrefManager.getBdToken())
    }

    @Test
    fun retryAfterARefusalWaitsForItsOwnAnswerAndOpensTheOutletsOnce() {
        val login = AppSession.openLogin()
        login.logIn("fieldbd", "wrong")
        assertTrue(AppSession.alertMessage(login).contains("401"))
        login.logIn("fieldbd", "Cooler#2024")
        // Straight after the click the reply has not arrived yet, so the loading flag is still
        // set.
        assertEquals(true, login.binding.isLoading)
        assertEquals(OutletActivity::class.java.name, AppSession.nextStarted(login).component?.className)
        // One more second on the looper, with nothing else started, shows that the outlet list is
        // opened only once.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertNull(shadowOf(login).peekNextStartedActivity())
    }

    @Test
    fun rightCredentialsSaveTheSessionAndOpenTheOutlets() {
        val login = AppSession.openLogin()
        login.logIn("fieldbd", "Cooler#2024")
        assertEquals(OutletActivity::class.java.name, AppSession.nextStarted(login).component?.className)
        assertTrue(login.sharedPrefManager.getBdToken().isNotEmpty())
        assertEquals("fieldbd", login.sharedPrefManager.getUsername())
        // 101 is the id the server data gives fieldbd.
        assertEquals(101, login.sharedPrefManager.getUserId())
    }
}
