/*
 * Drives the outlet list and cooler detail screens under Robolectric through AppSession helpers,
 * each test against a server that AppSession starts before it and stops after it. A test opens the
 * outlet screen, chooses an outlet by its name and then inspects the started activity, its pager
 * and fragments, its shared preferences or the queued activity starts. The main looper is idled
 * for set periods after clicks, so that posted work such as a page change or the pause between two
 * choices has run before the asserts.
 */
package com.galdero.cooleranalytics.ui.outlet

import com.galdero.cooleranalytics.AppSession
import com.galdero.cooleranalytics.R
import com.galdero.cooleranalytics.ui.coolerdetail.CoolerDetailActivity
import com.galdero.cooleranalytics.ui.coolerdetail.fragment.AlertFragment
import com.galdero.cooleranalytics.ui.coolerdetail.fragment.MapFragment
import com.galdero.cooleranalytics.ui.coolerdetail.fragment.OutOfStockFragment
import com.galdero.cooleranalytics.ui.login.LoginActivity
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class OutletActivityTest {

    /**
     * Runs before every test, so each test talks to a server started for it alone.
     */
    @Before
    fun startServer() = AppSession.startServer()

    @After
    fun stopServer() = AppSession.stopServer()

    @Test
    fun listsTheOutletsOfTheUser() {
        val texts = AppSession.outletTexts(AppSession.openOutlets())
        assertTrue(texts.containsAll(listOf("Corner Market", "Station Kiosk")))
        assertFalse(texts.contains("Harbour Deli"))
    }

    @Test
    fun choosingAnOutletWithCoolersOpensPageOneOfItsCooler() {
        val detail = AppSession.openDetail("Corner Market")
        assertEquals(0, detail.binding.viewPager.currentItem)
        val map = detail.supportFragmentManager.fragments.filterIsInstance<MapFragment>().single()
        assertEquals("Corner Market", map.requireArguments().getString("store_name"))
        // Once the detail screen is open, the chosen cooler's id and serial are expected in shared
        // preferences.
        assertEquals("5001", detail.sharedPrefManager.getCoolerId())
        assertEquals("100003", detail.sharedPrefManager.getVisionSerialNumber())
    }

    @Test
    fun nextAndPreviousMoveThePager() {
        val detail = AppSession.openDetail("Corner Market")
        val fragments = detail.supportFragmentManager.fragments
        // Clicking Next on the first page's AlertFragment is expected to move to page 1. Idling
        // the looper for one second lets the posted page change run.
        fragments.filterIsInstance<AlertFragment>().single().binding.btnNext.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(1, detail.binding.viewPager.currentItem)
        // The OutOfStockFragment's Next button is expected to bring the pager back to page 0.
        fragments.filterIsInstance<OutOfStockFragment>().single().binding.btnNext.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(0, detail.binding.viewPager.currentItem)
    }

    @Test
    fun outletWithoutCoolersShowsTheDialogAndAnotherOutletThenOpensOnce() {
        // Called after startServer has already run in @Before; the outlet list is then expected to
        // offer an outlet named Empty Corner.
        AppSession.startServerWithEmptyOutlet()
        val outlets = AppSession.openOutlets()
        AppSession.chooseOutlet(outlets, "Empty Corner")
        assertEquals(outlets.getString(R.string.no_assets_are_found_in_outlet), AppSession.alertMessage(outlets))
        // An outlet without coolers shows the no-assets alert and starts no activity.
        assertTrue(shadowOf(outlets).peekNextStartedActivity() == null)
        // Two seconds of looper time pass before the next choice, so anything the first choice
        // posted has run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        AppSession.chooseOutlet(outlets, "Corner Market")
        assertEquals(CoolerDetailActivity::class.java.name, AppSession.nextStarted(outlets).component?.className)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // After one more second nothing further is queued, so the second choice opened the detail
        // screen exactly once.
        assertTrue(shadowOf(outlets).peekNextStartedActivity() == null)
    }

    @Test
    fun logoutClearsTheSessionAndReturnsToLogin() {
        val outlets = AppSession.openOutlets()
        shadowOf(outlets).clickMenuItem(R.id.action_logout)
        // Logout is expected to leave getBdToken returning an empty string and to start
        // LoginActivity.
        assertEquals("", outlets.sharedPrefManager.getBdToken())
        assertEquals(LoginActivity::class.java.name, shadowOf(outlets).nextStartedActivity.component?.className)
    }
}
