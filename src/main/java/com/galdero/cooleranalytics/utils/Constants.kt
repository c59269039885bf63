package com.galdero.cooleranalytics.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import com.galdero.cooleranalytics.extensions.getDateInFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Constants {

    enum class ActivityTransition { RIGHT_OPEN, RIGHT_CLOSE, TOP_OPEN, TOP_CLOSE, NONE }

    /** Date format of the history request and of ChartHourlyDaily.date. */
    private const val SERVER_DATE = "yyyy-MM-dd"
    private const val SERVER_DATE_TIME = "yyyy-MM-dd HH:mm:ss"

    /** Today, as the history request asks for it. */
    val date: String
        get() = SimpleDateFormat(SERVER_DATE, Locale.US).format(Date())

    fun formatDate(date: Date): String = SimpleDateFormat("dd MMM yyyy", Locale.US).format(date)

    fun formatDateAndTime(date: Date): String =
        SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).format(date)

    /** The hour of a server date-time, e.g. "2024-05-01 14:00:00" gives "14:00". */
    fun getHoursFromDate(date: String): CharSequence =
        getDateInFormat(date, SERVER_DATE_TIME, "HH:mm", false)

    /**
     * True when the app is exempt from battery optimisation; otherwise asks the user for the
     * exemption, so that the live readings keep running with the screen off.
     */
    @SuppressLint("BatteryLife")
    fun isDozeWhiteListing(activity: Activity): Boolean {
        val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isIgnoringBatteryOptimizations(activity.packageName)) return true
        val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
        intent.data = Uri.parse("package:" + activity.packageName)
        if (intent.resolveActivity(activity.packageManager) != null) activity.startActivity(intent)
        return false
    }
}
