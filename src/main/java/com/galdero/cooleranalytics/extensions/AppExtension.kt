/*
 * Shared helpers used across the app: error logging, toasts, date reformatting, reading streams
 * and assets as text, JSON parsing, connectivity checks, screen metrics and number formatting.
 * Many of the helpers catch their own exceptions and return a fallback of "", null or false. Some
 * send the error to showException, which logs it through MyBugfender under the app name and prints
 * the stack trace. Others only print the stack trace. Formatter instances are created per call,
 * and no helper keeps state between calls.
 */
package com.galdero.cooleranalytics.extensions

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.bugfender.sdk.MyBugfender
import com.google.gson.Gson
import com.galdero.cooleranalytics.ApplicationClass
import com.galdero.cooleranalytics.R
import com.galdero.cooleranalytics.utils.view.OnSingleClickListener
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.math.BigDecimal
import java.math.RoundingMode
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

fun Exception.showException() {
    try {
        // Logs to MyBugfender only when a message exists, while the stack trace is printed either
        // way. Any failure during logging is caught here, so reporting an error never throws.
        if (this.message != null)
            MyBugfender.Log.e(ApplicationClass.getInstance().getString(R.string.app_name), this)
        this.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    }

}

/**
 * Unlike the Exception overload, this always logs and sends only the message, which may be null,
 * rather than the throwable itself.
 */
fun Throwable.showException() {
    try {
        MyBugfender.Log.e(ApplicationClass.getInstance().getString(R.string.app_name), this.message)
        this.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Only this overload skips empty strings; the Context and Fragment String overloads still show an
 * empty toast.
 */
fun Activity.showToast(message: String) {
    try {
        if (message.isNotEmpty())
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    } catch (e: Exception) {
        e.showException()
    }
}

/**
 * message is a string resource id, not a number to display.
 */
fun Activity.showToast(message: Int) {
    try {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    } catch (e: Exception) {
        e.showException()
    }
}

fun Context.showToast(message: String) {
    try {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    } catch (e: Exception) {
        e.showException()
    }
}

fun Context.showToast(message: Int) {
    try {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    } catch (e: java.lang.Exception) {
        e.showException()
    }
}

fun Fragment.showToast(message: String) {
    try {
        Toast.makeText(this.context, message, Toast.LENGTH_LONG).show()
    } catch (e: java.lang.Exception) {
        e.showException()
    }
}

fun Fragment.showToast(message: Int) {
    try {
        Toast.makeText(this.context, message, Toast.LENGTH_LONG).show()
    } catch (e: java.lang.Exception) {
        e.showException()
    }
}


/**
 * Parses oldDate with oldDateFormat in the US locale, in UTC when isOldInUTC is set, then formats
 * it with newDateFormat and newDateLocale in the device's default time zone. Null or empty input
 * returns "" before any parsing.
 */
fun getDateInFormat(
    oldDate: String?,
    oldDateFormat: String,
    newDateFormat: String,
    isOldInUTC: Boolean = true,
    newDateLocale: Locale = Locale.US
): String {
    if (TextUtils.isEmpty(oldDate)) {
        return ""
    }
    var resultDate: String = ""
    val fromSdf = SimpleDateFormat(oldDateFormat, Locale.US)
    if (isOldInUTC) {
        fromSdf.timeZone = TimeZone.getTimeZone("UTC")
    }
    try {
        // A ParseException is caught below and leaves resultDate as "", so callers cannot tell a
        // bad date from an empty one.
        resultDate = fromSdf.parse(oldDate).run {
            SimpleDateFormat(newDateFormat, newDateLocale).format(this)
        }
    } catch (e: Exception) {
        e.showException()
    }
    return resultDate
}


/**
 * The trailing slash lets callers append file names directly.
 */
fun getLanguageBaseFolderPath(context: Context): String {
    return "${context.getExternalFilesDir(null)}/" + "Language/"
}

/**
 * Lines are joined with no separator, so line breaks are lost, and bytes are decoded with the
 * platform default charset. On a read error it returns whatever text was read so far. The use
 * block closes the reader and, through it, the stream.
 */
fun convertInputStreamToString(inputStream: InputStream): String {
    val sb: StringBuilder = java.lang.StringBuilder()
    var line: String?
    try {
        BufferedReader(InputStreamReader(inputStream)).use { br ->
            while (br.readLine().also { line = it } != null) {
                sb.append(line)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return sb.toString()
}


/**
 * Returns true only when an active network exists and reports itself connected. A missing service
 * or any other exception gives false.
 */
fun Context.isNetworkAvailable(): Boolean {
    try {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE)
        val activeNetworkInfo = (connectivityManager as ConnectivityManager).activeNetworkInfo
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
            return true
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}

fun View.setOnSingleClickListener(onSingleClick: (View) -> Unit) {
    val onSingleClickListener = OnSingleClickListener {
        onSingleClick(it)
    }
    setOnClickListener(onSingleClickListener)
}

/**
 * Returns null when Gson throws, for example on malformed JSON, so a null result means the text
 * could not be parsed.
 */
fun <K : Any> String.jsonToPOJO(type: Class<K>): K? {
    var data: K? = null
    try {
        data = Gson().fromJson(this, type)
    } catch (e: Exception) {
        e.showException()
    }
    return data
}

/**
 * Treats value as the end hour of a one-hour bucket: 5 gives "4 : 00 - 5 : 00", with a line break
 * after the dash when isNewLineCharNeeded is set. Null, zero or negative values come back as plain
 * text, such as "null" or "0".
 */
fun getHourRange(value: Long?, isNewLineCharNeeded: Boolean): String {
    return if (value != null && value > 0) {
        if (isNewLineCharNeeded)
            "${value.toInt() - 1} : 00 - \n${value.toInt()} : 00"
        else
            "${value.toInt() - 1} : 00 - ${value.toInt()} : 00"
    } else value.toString()
}


/**
 * Read InputStream as UTF-8 text
 */
fun readFromStream(cIn: InputStream?): String {
    // Unlike convertInputStreamToString, this decodes UTF-8 and appends "\n" after every line,
    // including the last. A read error returns the text read so far.
    val sb = java.lang.StringBuilder()
    var line: String?
    try {
        BufferedReader(InputStreamReader(cIn, Charset.forName("utf-8"))).use { br ->
            while (br.readLine().also { line = it } != null) sb.append(line).append("\n")
        }
    } catch (e: Exception) {
        e.showException()
    }

    return sb.toString()
}

/**
 * It will return the screen width in pixels
 */
fun getScreenWidth() = Resources.getSystem().displayMetrics.widthPixels

/**
 * Reads the same system display metrics as getScreenWidth, in pixels.
 */
fun getScreenHeight() = Resources.getSystem().displayMetrics.heightPixels

/**
 * It will return the action bar height
 */
@Suppress("DEPRECATION")
fun AppCompatActivity.getActionbarHeight(): Int {
    var actionBarHeight = 0
    val tv = TypedValue()
    // Returns 0 when the theme does not define actionBarSize. Otherwise the theme dimension is
    // converted to pixels for this activity's display.
    if (theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
        actionBarHeight = TypedValue.complexToDimensionPixelSize(
            tv.data,
            resources.displayMetrics
        )
    }
    return actionBarHeight
}

/**
 * It will return the content String of a file in the asset folder.
 */
fun getTextFromAssets(context: Context, fileName: String): String {
    // A blank fileName returns "" without opening assets, and a missing or unreadable asset is
    // caught and also yields "".
    return if (TextUtils.isEmpty(fileName).not()) {
        try {
            val inputStream = context.assets.open(fileName)
            readStringFromStream(inputStream)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            ""
        }
    } else ""
}

/**
 * Closes the stream itself after reading, so callers must not reuse it. Each line keeps a trailing
 * newline.
 */
@Throws(IOException::class)
fun readStringFromStream(stream: InputStream): String {
    val sb = java.lang.StringBuilder()
    var line: String?
    try {
        val inputStreamReader = InputStreamReader(stream, StandardCharsets.UTF_8)
        val br = BufferedReader(inputStreamReader)
        while (br.readLine().also { line = it } != null) sb.append(line).append("\n")
        try {
            stream.close()
            inputStreamReader.close()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
    return sb.toString()
}


/**
 * The scale is the count of digits after the point in precision's text, so 0.01 gives "01" and
 * scale 2, and 3.14159 becomes "3.14". HALF_EVEN rounds exact ties to the even digit. Converting
 * back to Double drops trailing zeros, so 2.5 prints as "2.5", not "2.50".
 */
fun Double.getDesiredPrecision(precision: Double = 0.01): String {
    val numberOfZeroes = (precision.toString().split(".")[1]).length
    return BigDecimal(this).setScale(numberOfZeroes, RoundingMode.HALF_EVEN).toDouble()
        .toString()
}

/**
 * Uses the same scale rule, but a Long has no fraction to round, so 7 simply becomes 7.0.
 */
fun Long.getDesiredPrecision(precision: Double = 0.01): Double {
    val numberOfZeroes = (precision.toString().split(".")[1]).length
    return BigDecimal(this).setScale(numberOfZeroes, RoundingMode.HALF_EVEN).toDouble()
}

/**
 * RoundingMode.DOWN truncates toward zero, so 23.459 gives "23.45" and -1.239 gives "-1.23".
 * DecimalFormat uses the default locale, so the decimal separator can vary by device.
 */
@Synchronized
fun Double.getTemperature(): String {
    val df = DecimalFormat("0.00")
    df.roundingMode = RoundingMode.DOWN
    return df.format(this).toString()
}
