/*
 * The start command's driver (not part of the app): starts the replacement server of stubs/, points
 * the app's base URL at it, boots the app in Robolectric from its manifest, opens the launcher
 * activity, keeps it on screen briefly, prints the visible texts and saves a PNG screenshot under
 * target/. Run from Maven through src/test/java/start/StartAppRun.kt (see the README).
 */
package start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import server.ReplacementServer

object StartApp {

    @JvmStatic
    fun run(outDir: File, onScreenMillis: Long = 3000) {
        val port = ReplacementServer.start(0)
        System.setProperty("cooler.server.url", "http://localhost:$port/")
        try {
            val app = RuntimeEnvironment.getApplication()
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: error("the manifest declares no launcher activity")
            val activityClass = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
            val controller = Robolectric.buildActivity(activityClass, launch).setup()
            val end = System.currentTimeMillis() + onScreenMillis
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                Thread.sleep(50)
            }
            val root = controller.get().window.decorView
            println("Launcher activity: ${activityClass.name}")
            println("Visible texts:")
            visibleTexts(root).forEach { println("  $it") }
            outDir.mkdirs()
            val png = File(outDir, "start-screen.png")
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${png.absolutePath} (${root.width}x${root.height})")
            controller.pause().stop().destroy()
        } finally {
            ReplacementServer.stop()
        }
    }

    /** The texts and field hints shown in a view tree, in layout order. */
    fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextInputLayout -> listOfNotNull(view.hint?.toString()) + view.editText?.let { visibleTexts(it) }.orEmpty()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
