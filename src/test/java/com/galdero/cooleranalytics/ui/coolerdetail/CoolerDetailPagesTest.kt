/*
 * Opens the cooler detail screen for an outlet in the same way a user would, then checks each
 * fragment on its two ViewPager pages against what the server returns for the same request.
 * Expected values are fetched directly with post, using the token the login saved under
 * "user.bd.token" in "MyPrefs". Because the server data is not repeated here, the checks follow it
 * if the data changes. Several tests edit the server data or stop the server to drive the empty,
 * missing and failed cases. Each one waits with idleUntil for answers that arrive on network
 * threads.
 */
package com.galdero.cooleranalytics.ui.coolerdetail

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import com.galdero.cooleranalytics.AppSession
import com.galdero.cooleranalytics.AppSession.idleUntil
import com.galdero.cooleranalytics.AppSession.openDetail
import com.galdero.cooleranalytics.AppSession.post
import com.galdero.cooleranalytics.AppSession.rows
import com.galdero.cooleranalytics.R
import com.galdero.cooleranalytics.databinding.ItemActivityAlertBinding
import com.galdero.cooleranalytics.databinding.ItemOutOfStockBinding
import com.galdero.cooleranalytics.databinding.ItemRedElementBinding
import com.galdero.cooleranalytics.databinding.TableListItemBinding
import com.galdero.cooleranalytics.ui.coolerdetail.fragment.AlertFragment
import com.galdero.cooleranalytics.ui.coolerdetail.fragment.ChartFragment
import com.galdero.cooleranalytics.ui.coolerdetail.fragment.MapFragment
import com.galdero.cooleranalytics.ui.coolerdetail.fragment.OutOfStockFragment
import com.galdero.cooleranalytics.ui.coolerdetail.fragment.PlanogramFragment
import com.galdero.cooleranalytics.ui.coolerdetail.fragment.RedElementFragment
import com.galdero.cooleranalytics.ui.coolerdetail.fragment.TableFragment
import com.google.android.gms.maps.SupportMapFragment
import com.google.gson.JsonArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.util.Locale

/**
 * The two cooler-detail pages, opened from the outlet list after the login, against the
 * replacement server.
 */
@RunWith(RobolectricTestRunner::class)
class CoolerDetailPagesTest {
    /**
     * Runs after every test so the next test's startServer begins from a stopped server with no
     * data property set.
     */
    @After
    fun stopServer() = AppSession.stopServer()

    /**
     * Looks across all fragments the activity holds, from both pages. TableFragment appears twice:
     * first is page one's table and last is page two's.
     */
    private inline fun <reified T> CoolerDetailActivity.page(): List<T> = supportFragmentManager.fragments.filterIsInstance<T>()

    private fun history(coolerId: String): JsonArray {
        // Reads the token the login stored, so the direct request asks for the same data the
        // screen requested.
        val token = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("user.bd.token", "")!!
        return post("controllers/mobile/info/coolerhistoryV2", "bdToken" to token, "action" to "chartHourlyDaily",
            "date" to LocalDate.now().toString(), "coolerId" to coolerId, "Hourly" to "1")["history"].asJsonObject["chartHourlyDaily"].asJsonArray
    }

    @Test
    fun pageOneShowsMapHourlyRowsChartAndAlerts() {
        Locale.setDefault(Locale.GERMANY) // a comma-decimal locale: the chart parses what the table formats
        AppSession.startServer()
        val app = RuntimeEnvironment.getApplication()
        val activity = openDetail("Corner Market")

        // The Google map is a child of MapFragment, registered under R.id.map.
        val map = activity.page<MapFragment>().single().childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // These checks run inside the map callback, so they apply to the map as it is handed back
        // there.
        map.getMapAsync { googleMap ->
            val marker = googleMap.markers.single()
            assertEquals("Corner Market", marker.title)
            assertEquals(51.5072, marker.position.latitude, 1e-9)
            assertEquals(-0.1276, marker.position.longitude, 1e-9)
            assertEquals(18f, googleMap.cameraPosition.zoom)
        }

        val expected = history("5001")
        val table = activity.page<TableFragment>().first()
        // The table is ready once its adapter holds as many rows as the server returned for cooler
        // 5001.
        idleUntil("hourly rows") { table.binding.recyclerViewMovieList.adapter?.itemCount == expected.size() }
        assertTrue(expected.size() > 0)
        val rows = table.binding.recyclerViewMovieList.rows<TableListItemBinding>()
        val first = expected[0].asJsonObject
        // Characters 11 to 16 of a date such as "<day> 07:00:00" are "07:00", the hour shown in
        // the row.
        assertEquals(first["date"].asString.substring(11, 16), rows[0].txtHour.text.toString())
        assertEquals(first["doorCount"].asString, rows[0].txtDoorCount.text.toString())
        // Under the German locale, a temperatureAvg of 4.5 is formatted as "4,50", followed by a
        // space and the celsius string.
        assertEquals(String.format(Locale.GERMANY, "%.2f", first["temperatureAvg"].asDouble) + " " + app.getString(R.string.celsius), rows[0].txtTemp.text.toString())
        val green = shadowOf(rows[0].txtPowerStatus.compoundDrawables[0]).createdFromResId
        // The power icon is checked by the drawable resource it came from: green when the row's
        // power is "On", red otherwise.
        assertEquals(if (first["power"].asString == "On") R.drawable.ic_green_round else R.drawable.ic_red_round, green)

        val chart = activity.page<ChartFragment>().single().binding.chartViewLayout
        assertEquals(View.VISIBLE, chart.visibility)
        val bars = chart.data.barData.dataSets.single()
        val line = chart.data.lineData.dataSets.single()
        // Matching the server values here, under a comma-decimal locale, shows the chart did not
        // lose values by re-parsing the table's formatted text.
        assertEquals(expected.map { it.asJsonObject["doorCount"].asFloat }, bars.values.map { it.y })
        assertEquals(expected.map { it.asJsonObject["temperatureAvg"].asFloat }, line.values.map { it.y })
        chart.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        chart.layout(0, 0, 800, 400)
        // Drawing into a bitmap runs the chart's renderers and axis formatters. An exception there
        // fails the test.
        chart.draw(Canvas(Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888)))

        // The alert list: its empty text; Next turns the page.
        val alerts = activity.page<AlertFragment>().single().binding
        assertEquals(app.getString(R.string.no_alerts), alerts.txtNoAlertData.text.toString())

        alerts.btnNext.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Page index 1 is the second page.
        assertEquals(1, activity.binding.viewPager.currentItem)
    }

    @Test
    fun emptyHistoryShowsNoRowsAndAnEmptyChart() {
        // Every cooler gets an empty readings array, so the history answer has no rows.
        AppSession.startServer { data -> data["coolers"].asJsonArray.forEach { it.asJsonObject.add("readings", JsonArray()) } }
        val activity = openDetail("Corner Market")

        val table = activity.page<TableFragment>().first()
        // Setting an adapter marks that the answer has arrived. Waiting for a row count would
        // never end here.
        idleUntil("history answer") { table.binding.recyclerViewMovieList.adapter != null }
        assertEquals(0, table.binding.recyclerViewMovieList.adapter!!.itemCount)
        val chart = activity.page<ChartFragment>().single().binding.chartViewLayout
        assertEquals(0, chart.data.barData.dataSets.single().entryCount)
        chart.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        chart.layout(0, 0, 800, 400)
        chart.draw(Canvas(Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888)))
        // With no entries, the x-axis label for position 0 is an empty string.
        assertEquals("", chart.xAxis.valueFormatter.getFormattedValue(0f, chart.xAxis))
    }

    @Test
    fun pageTwoShowsShelvesOutOfStockLiveImagesAndRedElements() {
        AppSession.startServer()
        val activity = openDetail("Corner Market")
        val token = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("user.bd.token", "")!!
        // Reads the vision object of the first cooler of the first store, from the same endpoint
        // the screen uses.
        val vision = post("controllers/mobile/info/bdV3", "bdToken" to token, "limit" to "1")["stores"].asJsonArray[0]
            .asJsonObject["coolersv3"].asJsonArray[0].asJsonObject["vision"].asJsonObject
        val outOfStock = vision["outOfStock"].asJsonArray

        val planogram = activity.page<PlanogramFragment>().single().binding
        idleUntil("shelves") { planogram.planogramLayout.childCount > 0 }
        // The planogram view holds one child per planogram shelf. The realogram view holds one
        // child per facings shelf.
        assertEquals(vision["planogram"].asJsonObject["shelves"].asJsonArray.size(), planogram.planogramLayout.childCount)
        assertEquals(vision["facings"].asJsonObject["shelves"].asJsonArray.size(), planogram.realogramLayout.childCount)
        val strip = planogram.outOfStock.rvOutOfStock.rows<ItemOutOfStockBinding>()
        assertEquals(outOfStock.map { it.asJsonObject["product"].asJsonObject["name"].asString }, strip.map { it.txtOutOfStockProductName.text.toString() })

        // The purity and compliance broadcast reaches the step-two table.
        val stepTwoTable = activity.page<TableFragment>().last().binding.planogramPurityLayout
        // Purity and compliance arrive on page two's table, not in PlanogramFragment, so the wait
        // watches that table's text.
        idleUntil("purity") { stepTwoTable.txtPurityMain.text.toString() == "Purity ${vision["purityPercent"].asInt}%" }
        assertEquals("Planogram ${vision["planogramCompliance"].asInt}%", stepTwoTable.txtPlanogramMain.text.toString())

        // Both images count as loaded only once their progress views are gone and each shows a
        // decoded bitmap.
        idleUntil("live images drawn") {
            planogram.imageOneProgress.visibility == View.GONE && planogram.imgFirstImage.drawable is BitmapDrawable &&
                planogram.imageTwoProgress.visibility == View.GONE && planogram.imgSecondImage.drawable is BitmapDrawable
        }

        val oos = activity.page<OutOfStockFragment>().single().binding
        idleUntil("out-of-stock alerts") { oos.rvOutOfStockAlert.adapter?.itemCount == outOfStock.size() }
        val alerts = oos.rvOutOfStockAlert.rows<ItemActivityAlertBinding>()
        assertEquals("Out Of Stock", alerts[0].txtAlertTitle.text.toString())
        assertEquals(outOfStock[0].asJsonObject["product"].asJsonObject["name"].asString, alerts[0].txtAlertMessage.text.toString())

        val dashboard = post("controllers/mobile/info/dashboardV2", "bdToken" to token, "coolerId" to "5001")["coolerData"].asJsonArray[0]
            .asJsonObject["chartData"].asJsonArray
        val red = activity.page<RedElementFragment>().single().binding
        // The red-element list shows at most 10 rows. For example, 14 dashboard entries give 10
        // rows, and 3 entries give 3.
        idleUntil("red elements") { red.rvRedElement.adapter?.itemCount == minOf(10, dashboard.size()) }
        val cell = red.rvRedElement.rows<ItemRedElementBinding>()[0]
        val detail = dashboard[0].asJsonObject["redElementDetail"].asJsonObject
        // For OosSku 3 and OosSkuPercentage 25, the cell reads "3/25%".
        assertEquals("${detail["OosSku"].asInt}/${detail["OosSkuPercentage"].asInt}%", cell.txtOsaSKU.text.toString())
        assertEquals(android.graphics.Color.parseColor(detail["OosSkuColor"].asString), (cell.txtOsaSKU.background as ColorDrawable).color)
        assertEquals("${detail["SsdFacingPercentage"].asInt}%", cell.txtSSD.text.toString())
        assertEquals(View.VISIBLE, red.tableTitleLayout.root.visibility)

        oos.btnNext.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Next on the out-of-stock page goes back to page index 0.
        assertEquals(0, activity.binding.viewPager.currentItem)
    }

    @Test
    fun coolerWithoutVisionDataShowsNoDataMessages() {
        AppSession.startServer()
        // northbd's Harbour Deli cooler has no vision data, so the screen reports that no store
        // was found.
        val activity = openDetail("Harbour Deli", "northbd", "North#2024")
        idleUntil("no stores toast") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.no_stores_found) }
        val red = activity.page<RedElementFragment>().single().binding
        // As with the empty history, the adapter being set marks the answer, and the list stays
        // empty.
        idleUntil("empty red elements") { red.rvRedElement.adapter != null }
        assertEquals(0, red.rvRedElement.adapter!!.itemCount)
        val oos = activity.page<OutOfStockFragment>().single().binding
        assertNotNull(oos.txtNoAlertData.text)
        assertEquals(activity.getString(R.string.no_alerts), oos.txtNoAlertData.text.toString())
    }

    @Test
    fun failedVisionLoadTakesThePlanogramAndRedElementSpinnersDown() {
        AppSession.startServer()
        // Goes through the login and the outlet list while the server is up, so the saved session
        // and the detail intent are real.
        val outlets = AppSession.openOutlets()
        AppSession.chooseOutlet(outlets, "Corner Market")
        val intent = AppSession.nextStarted(outlets)
        AppSession.stopServer() // the network fails between the outlet list and the detail screen
        val activity = Robolectric.buildActivity(CoolerDetailActivity::class.java, intent).setup().get()
        val planogram = activity.page<PlanogramFragment>().single().binding
        // The comparison is == false, so a null isLoading keeps the wait going until the spinner
        // is actually turned off.
        idleUntil("the planogram spinner to go") { planogram.isLoading == false }
        val red = activity.page<RedElementFragment>().single().binding
        idleUntil("the red-element spinner to go") { red.isLoading == false }
    }
}
