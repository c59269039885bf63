/*
 * Runs the app's screens in order under Robolectric against ReplacementServer, which runs in the
 * same process. startServer picks the data the server uses and puts the server's base URL in the
 * "cooler.server.url" system property. post reads that same property to call the server directly.
 * The open helpers go from the login to the outlet list to the cooler detail screen, each building
 * the next activity from the intent the previous one started. idleUntil is the shared wait: it
 * advances the main looper while replies arrive on other threads. stopServer should follow every
 * startServer so the data property does not leak into the next test.
 */
package com.galdero.cooleranalytics

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.galdero.cooleranalytics.dialogs.AppAlertDialog
import com.galdero.cooleranalytics.ui.coolerdetail.CoolerDetailActivity
import com.galdero.cooleranalytics.ui.login.LoginActivity
import com.galdero.cooleranalytics.ui.outlet.OutletActivity
import java.io.File
import java.nio.file.Files
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.ReplacementServer
import start.StartApp

/**
 * Drives the screens as the program starts them, against the replacement server of stubs/ run
 * in-process (data: stubs/server/data.json).
 */
object AppSession {

    /** Serves stubs/server/data.json, as edit changes it where one is given. */
    fun startServer(edit: ((JsonObject) -> Unit)? = null) {
        // Without an edit, the server keeps whatever data it uses by default. With an edit, a
        // changed copy is written to a new temporary directory, with placeholder.png copied next
        // to it, and the property points the server there.
        if (edit != null) {
            val data = JsonParser.parseString(File("stubs/server/data.json").readText()).asJsonObject
            edit(data)
            val dir = Files.createTempDirectory("server").toFile()
            File("stubs/server/placeholder.png").copyTo(File(dir, "placeholder.png"))
            System.setProperty(ReplacementServer.DATA_PROPERTY, File(dir, "data.json").apply { writeText(data.toString()) }.path)
        }
        // Port 0 lets the system choose a free port. The URL is built from the port that start
        // returns.
        System.setProperty("cooler.server.url", "http://localhost:${ReplacementServer.start(0)}/")
    }

    fun stopServer() {
        ReplacementServer.stop()
        System.clearProperty(ReplacementServer.DATA_PROPERTY)
    }

    /** Serves stubs/server/data.json with one more outlet of fieldbd, "Empty Corner", without coolers. */
    fun startServerWithEmptyOutlet() {
        // Stops any running server and clears the data property first, so the restart reads the
        // edited copy.
        stopServer()
        startServer { data ->
            data.getAsJsonArray("outlets").add(JsonParser.parseString(
                """{"storeId":"1003","storeOutletCode":"OUT-1003","storeName":"Empty Corner","latitude":51.5,
                "longitude":-0.12,"address":"","country":"","email":"","phone":"","mobile":""}"""))
            // Adds the new store code to the first user's outlet list, so that user is allowed to
            // see the extra outlet.
            data.getAsJsonArray("users")[0].asJsonObject.getAsJsonArray("outlets").add("OUT-1003")
        }
    }

    /** Posts a form to the replacement server and returns its JSON answer. */
    fun post(path: String, vararg fields: Pair<String, String>): JsonObject {
        val form = FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()
        // use closes the response after the body is read. A non-JSON or empty body makes the parse
        // throw.
        OkHttpClient().newCall(Request.Builder().url(System.getProperty("cooler.server.url") + path).post(form).build()).execute().use {
            return JsonParser.parseString(it.body!!.string()).asJsonObject
        }
    }

    /** Runs the main looper, with its clock, until done() holds: replies come in on other threads. */
    fun idleUntil(what: String, done: () -> Boolean) {
        // Gives up after 20 seconds of wall-clock time. Each turn runs 50 ms of the main looper's
        // clock and then sleeps 10 ms, so network threads can post their results.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    fun openLogin(): LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    fun LoginActivity.logIn(user: String, password: String) {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS) // past the double-tap guard
        binding.etUsername.setText(user)
        binding.etPassword.setText(password)
        binding.btnLogin.performClick()
    }

    fun nextStarted(activity: Activity): Intent {
        // Peeks first so the wait does not consume the intent. nextStartedActivity then takes it
        // off the queue, so a second call waits for a later start.
        idleUntil("an activity to start") { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    fun openOutlets(user: String = "fieldbd", password: String = "Cooler#2024"): OutletActivity {
        val login = openLogin()
        login.logIn(user, password)
        // Building OutletActivity from the login's own intent passes on any extras the login put
        // in it.
        return Robolectric.buildActivity(OutletActivity::class.java, nextStarted(login)).setup().get()
    }

    /** The outlet list's visible texts, once the list is shown. */
    fun outletTexts(outlets: OutletActivity): List<String> {
        idleUntil("the outlet list") { outlets.binding.rvOutletList.childCount > 0 }
        return StartApp.visibleTexts(outlets.binding.rvOutletList)
    }

    fun chooseOutlet(outlets: OutletActivity, storeName: String) {
        // Called only for its wait, so the list has children before they are searched.
        outletTexts(outlets)
        val rv = outlets.binding.rvOutletList
        (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { storeName in StartApp.visibleTexts(it) }.performClick()
    }

    fun openDetail(storeName: String, user: String = "fieldbd", password: String = "Cooler#2024"): CoolerDetailActivity {
        val outlets = openOutlets(user, password)
        chooseOutlet(outlets, storeName)
        val detail = Robolectric.buildActivity(CoolerDetailActivity::class.java, nextStarted(outlets)).setup().get()
        // Runs one second of the main looper so the detail screen's posted start-up work has run
        // before the caller looks at its fragments.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return detail
    }

    /** The bound rows of a list, laid out as the screen would. */
    fun <T : ViewDataBinding> RecyclerView.rows(): List<T> {
        // An exact 4000 by 4000 size makes the RecyclerView create and bind its rows. Before
        // layout, childCount can be zero.
        measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 4000, 4000)
        // The !! fails the test if a child view was not inflated through data binding.
        return (0 until childCount).map { DataBindingUtil.getBinding<T>(getChildAt(it))!! }
    }

    fun alertMessage(activity: FragmentActivity): String {
        idleUntil("the alert dialog") { activity.supportFragmentManager.findFragmentByTag("alert") != null }
        // The dialog is found by its "alert" tag. The cast fails if another fragment type uses
        // that tag.
        val alert = activity.supportFragmentManager.findFragmentByTag("alert") as AppAlertDialog
        return alert.requireDialog().findViewById<TextView>(R.id.txtLabel)!!.text.toString()
    }
}
