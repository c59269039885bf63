/*
 * Checks that page one's current-reading row and its alert list follow Bluetooth LE adverts from
 * SmartBleDevices for hub 100001 and tag 100002. These are picked up by the scan that
 * TableFragment starts itself. openCooler prepares Robolectric's Bluetooth state before the detail
 * screen opens: permissions, the LE feature, the SDK cache reset and the adapter's on/off state.
 * This order matters because the fragment checks that state when it starts. The tests then call
 * advertise on every wait step, so an advert is sent whenever the scan happens to be running.
 */
package com.galdero.cooleranalytics.ui.coolerdetail

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import com.galdero.cooleranalytics.AppSession
import com.galdero.cooleranalytics.AppSession.idleUntil
import com.galdero.cooleranalytics.AppSession.rows
import com.galdero.cooleranalytics.R
import com.galdero.cooleranalytics.databinding.ItemActivityAlertBinding
import com.galdero.cooleranalytics.ui.coolerdetail.fragment.AlertFragment
import com.galdero.cooleranalytics.ui.coolerdetail.fragment.TableFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.database.SmartCoolerDbHelper
import com.zendeto.androidlelibrary.ble.BluetoothHelper
import standin.SmartBleDevices
import java.util.Locale

/** Page one's current row and the power alert, fed by the stand-in hub and tag through TableFragment's own scan. */
@RunWith(RobolectricTestRunner::class)
class LiveBleRowTest {
    @After
    fun stopServer() = AppSession.stopServer()

    /** Logs fieldbd in and chooses Corner Market, whose cooler 5001 carries hub 100001 and tag 100002. */
    private fun openCooler(bluetoothOn: Boolean): CoolerDetailActivity {
        // US formatting makes temperatures read "-7.00" with a decimal point.
        Locale.setDefault(Locale.US)
        AppSession.startServer()
        // Clears the app database so readings from an earlier test do not show in the row.
        SmartCoolerDbHelper.reset()
        val app = RuntimeEnvironment.getApplication()
        // Grants the scan, connect and location permissions, so the scan is not blocked by a
        // permission check.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        BluetoothHelper.reset() // the SDK's adapter cache outlives Robolectric's reset between tests
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetoothOn)
        return AppSession.openDetail("Corner Market")
    }

    @Test
    fun currentRowAndPowerAlertFollowTheAdverts() {
        val activity = openCooler(bluetoothOn = true)
        val devices = SmartBleDevices(100001, 100002)

        val row = activity.supportFragmentManager.fragments.filterIsInstance<TableFragment>().first().binding.tableCurrentLayout
        val alerts = activity.supportFragmentManager.fragments.filterIsInstance<AlertFragment>().single().binding
        // Returns the resource id of the view's left compound drawable, or null if it has none.
        fun icon(v: android.widget.TextView) = v.compoundDrawables[0]?.let { shadowOf(it).createdFromResId }

        devices.setHubPower(false)
        devices.setTag(true, -7, 255)
        // Advertises again on every step, because the scan may start only after the first advert.
        // The tag arguments (true, -7, 255) are expected to show as an open door, -7.00 degrees
        // and a green light icon.
        idleUntil("power-off advert") {
            devices.advertise()
            row.txtCurrentDoor.text.toString() == "Open" && icon(row.txtCurrentPower) == R.drawable.ic_red_round &&
                alerts.rvActivityAlert.adapter?.itemCount == 1
        }
        assertEquals("-7.00 " + activity.getString(R.string.celsius), row.txtCurrentTemp.text.toString())
        assertEquals(R.drawable.ic_green_round, icon(row.txtCurrentLight))
        assertEquals(View.VISIBLE, alerts.rvActivityAlert.visibility)
        assertEquals("Power", alerts.rvActivityAlert.rows<ItemActivityAlertBinding>()[0].txtAlertTitle.text.toString())

        // The 60 s restart runs a fresh scan; the power coming back clears the alert.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61))
        devices.setHubPower(true)
        // Door closed, 4 degrees and light value 0 are expected to show as "Close", 4.00 and a red
        // light icon.
        devices.setTag(false, 4, 0)
        idleUntil("power-on advert") {
            devices.advertise()
            row.txtCurrentDoor.text.toString() == "Close" && icon(row.txtCurrentPower) == R.drawable.ic_green_round &&
                alerts.txtNoAlertData.visibility == View.VISIBLE
        }
        assertEquals("4.00 " + activity.getString(R.string.celsius), row.txtCurrentTemp.text.toString())
        assertEquals(R.drawable.ic_red_round, icon(row.txtCurrentLight))
        // With the power back, the alert list is hidden and the no-alerts text is shown.
        assertEquals(View.GONE, alerts.rvActivityAlert.visibility)
    }

    @Test
    fun bluetoothOffAsksToTurnItOnAndScansOnceOn() {
        val activity = openCooler(bluetoothOn = false)
        val devices = SmartBleDevices(100001, 100002)
        // With the adapter off, the screen asks for it to be turned on through a
        // started-for-result intent.
        val prompt = shadowOf(activity).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, prompt.intent.action)

        // The adapter is turned on before the result is delivered, so the screen finds Bluetooth
        // on when it handles RESULT_OK.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(activity).receiveResult(prompt.intent, android.app.Activity.RESULT_OK, null)
        val row = activity.supportFragmentManager.fragments.filterIsInstance<TableFragment>().first().binding.tableCurrentLayout
        devices.setTag(true, 3, 255)
        // An open-door advert read after the prompt shows that a scan started once the result was
        // handled.
        idleUntil("tag advert after the prompt") { devices.advertise(); row.txtCurrentDoor.text.toString() == "Open" }
    }
}
