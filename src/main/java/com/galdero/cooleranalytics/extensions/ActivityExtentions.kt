/*
 * Extension helpers for activities and fragments. They set up a toolbar as the support action bar,
 * launch or finish screens with a slide animation picked from Constants.ActivityTransition, color
 * the status bar, read the theme's action bar height, show or hide the soft keyboard, open a URL
 * or this app's settings page, and show an AppAlertDialog. Each transition helper calls the
 * platform start or finish method first and overridePendingTransition right after, because the
 * platform applies that override to the transition just requested. Fragment variants animate
 * through the host activity and treat every value other than RIGHT_OPEN as a slide-up.
 */
package com.galdero.cooleranalytics.extensions

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.bugfender.sdk.MyBugfender
import com.google.android.material.appbar.MaterialToolbar
import com.galdero.cooleranalytics.R
import com.galdero.cooleranalytics.base.BaseActivity
import com.galdero.cooleranalytics.base.BaseFragment
import com.galdero.cooleranalytics.dialogs.AppAlertDialog
import com.galdero.cooleranalytics.utils.Constants

/**
 * Binds the toolbar as the action bar, hides the home icon and the built-in title, and paints the
 * bar with a color resource resolved through ContextCompat. The up arrow is shown only when
 * hasBackNavg is true.
 */
fun BaseActivity<*>.setSupportActionBar(
    toolbar: MaterialToolbar, bgColorRes: Int, titleColorRes: Int, title: String, hasBackNavg: Boolean
) {
    // The calls below act on the action bar created from this toolbar, so this has to run first;
    // each later call is null-safe and does nothing if no bar exists.
    setSupportActionBar(toolbar)
    TextUtils.isEmpty(title)
    supportActionBar?.title = title
    supportActionBar?.setDisplayShowHomeEnabled(false)
    supportActionBar?.setDisplayShowTitleEnabled(false)
    supportActionBar?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this@setSupportActionBar, bgColorRes)))
    supportActionBar?.setDisplayHomeAsUpEnabled(hasBackNavg)
}

/**
 * This variant always shows the up arrow, drawn with the navIcon drawable resource instead of the
 * default arrow.
 */
fun BaseActivity<*>.setSupportActionBar(
    toolbar: MaterialToolbar,
    bgColorRes: Int,
    titleColorRes: Int,
    title: Int,
    navIcon: Int
) {
    setSupportActionBar(toolbar)
    // Checked once so that the !! accesses below cannot throw while the bar is present.
    if (supportActionBar != null) {
        supportActionBar!!.setDisplayShowHomeEnabled(false)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    this,
                    bgColorRes
                )
            )
        )
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        supportActionBar!!.setHomeAsUpIndicator(navIcon)


    }
}

/**
 * Starts the activity, then maps the transition to an enter/exit animation pair. NONE and any
 * unlisted value pass 0, 0, which turns the animation off. For RIGHT_OPEN, the new screen slides
 * in from the right while this one slides out to the left.
 */
fun BaseActivity<*>.startActivity(
    intent: Intent,
    transition: Constants.ActivityTransition
) {
    startActivity(intent)

    when (transition) {
        Constants.ActivityTransition.RIGHT_OPEN -> {
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
        }
        Constants.ActivityTransition.TOP_OPEN -> overridePendingTransition(
            R.anim.slide_in_up,
            R.anim.slide_out_up
        )
        Constants.ActivityTransition.NONE -> overridePendingTransition(0, 0)
        else -> {
            overridePendingTransition(0, 0)
        }
    }
}

/**
 * Same mapping as the BaseActivity overload, for activities that don't extend BaseActivity.
 */
fun AppCompatActivity.startActivity(
    intent: Intent,
    transition: Constants.ActivityTransition
) {
    startActivity(intent)

    when (transition) {
        Constants.ActivityTransition.RIGHT_OPEN -> {
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
        }
        Constants.ActivityTransition.TOP_OPEN -> overridePendingTransition(
            R.anim.slide_in_up,
            R.anim.slide_out_up
        )
        Constants.ActivityTransition.NONE -> overridePendingTransition(0, 0)
        else -> {
            overridePendingTransition(0, 0)
        }
    }
}


/**
 * Result-returning counterpart; the animation override follows the launch so that it applies to
 * this launch.
 */
fun BaseActivity<*>.startActivityForResult(
    intent: Intent,
    requestCode: Int,
    transition: Constants.ActivityTransition
) {
    startActivityForResult(intent, requestCode)

    when (transition) {
        Constants.ActivityTransition.RIGHT_OPEN -> {
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
        }
        Constants.ActivityTransition.TOP_OPEN -> overridePendingTransition(
            R.anim.slide_in_up,
            R.anim.slide_out_up
        )
        Constants.ActivityTransition.NONE -> overridePendingTransition(0, 0)
        else -> {
            overridePendingTransition(0, 0)
        }
    }
}

fun AppCompatActivity.startActivityForResult(
    intent: Intent,
    requestCode: Int,
    transition: Constants.ActivityTransition
) {
    startActivityForResult(intent, requestCode)

    when (transition) {
        Constants.ActivityTransition.RIGHT_OPEN -> {
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
        }
        Constants.ActivityTransition.TOP_OPEN -> overridePendingTransition(
            R.anim.slide_in_up,
            R.anim.slide_out_up
        )
        Constants.ActivityTransition.NONE -> overridePendingTransition(0, 0)
        else -> {
            overridePendingTransition(0, 0)
        }
    }
}

/**
 * Animations go through the host activity with a null-safe call. Any value other than RIGHT_OPEN,
 * NONE included, gives the slide-up pair.
 */
fun BaseFragment<*>.startActivity(
    intent: Intent,
    transition: Constants.ActivityTransition
) {
    startActivity(intent)

    if (transition == Constants.ActivityTransition.RIGHT_OPEN)
        activity?.overridePendingTransition(
            R.anim.slide_from_right,
            R.anim.slide_to_left
        ) else activity?.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
}

fun BaseFragment<*>.startActivityForResult(
    intent: Intent,
    requestCode: Int,
    transition: Constants.ActivityTransition
) {
    startActivityForResult(intent, requestCode)
    if (transition == Constants.ActivityTransition.RIGHT_OPEN)
        activity?.overridePendingTransition(
            R.anim.slide_from_right,
            R.anim.slide_to_left
        ) else activity?.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
}

/**
 * Finishes, then plays the close animation, which has to follow finish() to take effect.
 */
fun BaseActivity<*>.finish(transition: Constants.ActivityTransition) {
    finish()
    exitTransition(transition)
}

fun BaseActivity<*>.finish(
    transition: Constants.ActivityTransition,
    resultCode: Int
) {
    // The result must be set before finishing, otherwise it is not delivered
    setResult(resultCode)
    finish()
    exitTransition(transition)
}

/**
 * RIGHT_CLOSE slides this screen out to the right and brings the previous one in from the left;
 * every other value, NONE included, slides down.
 */
fun BaseActivity<*>.exitTransition(transition: Constants.ActivityTransition) {
    if (transition == Constants.ActivityTransition.RIGHT_CLOSE)
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right)
    else overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down)
}

/**
 * color is a color resource id resolved against this activity; the flag lets the window draw the
 * status bar background so that the color is shown.
 */
fun BaseActivity<*>.setStatusBarColor(color: Int) {
    window.apply {
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        statusBarColor = ContextCompat.getColor(this@setStatusBarColor, color)
    }


}

/**
 * Unlike setStatusBarColor, color here is an already resolved ARGB value, not a resource id.
 */
fun BaseActivity<*>.setStatusBarColorAsToolbar(color: Int) {
    window.apply {
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        statusBarColor = color
    }
}

fun AppCompatActivity.getActionBarHeight(): Int {
    // Reads the theme's actionBarSize attribute; index 0 is the only attribute requested, and 0 is
    // returned if the theme doesn't define it. getDimension gives pixels, which toInt truncates,
    // so 56.7 becomes 56.
    val arr = theme.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
    val actionBarHeight = arr.getDimension(0, 0f).toInt()
    // The TypedArray has to be recycled after use, so the value is copied out first.
    arr.recycle()
    return actionBarHeight
}

/**
 * Hide the keyboard for the given view, if any
 * */
fun Activity.hideKeyboard(view: View?) {
    // Does nothing for a null view; otherwise it hides the keyboard attached to that view's
    // window.
    if (view != null) {
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

fun Activity.hideSoftKeyboard() {
    // When nothing has focus, a new View is used in place of currentFocus so that the windowToken
    // access doesn't fail on null.
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm!!.hideSoftInputFromWindow(
        (if (currentFocus == null) View(this) else currentFocus)!!.windowToken, 0
    )
}

fun Activity.showSoftKeyboard() {
    // From API 30 the window insets controller shows the IME directly; older versions fall back to
    // InputMethodManager.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.show(WindowInsets.Type.ime())
    } else {
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (currentFocus == null) View(this)
        /*This toggles the keyboard*/
        inputMethodManager.toggleSoftInput(
            InputMethodManager.SHOW_FORCED,
            0
        )
    }
}

/**
 * A null url makes the whole expression null, and nothing opens.
 */
fun Activity.openWebPage(url: String?) = url?.let {
    val webpage = Uri.parse(url)
    val intent = Intent(Intent.ACTION_VIEW, webpage)
    // The activity is launched only when some app resolves the VIEW intent, which avoids
    // ActivityNotFoundException for URLs that no installed app handles.
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
    }
}

fun Activity.openApplicationSetting() {
    // Opens the system app-details screen; the package URI names this app. The flags start the
    // screen in its own task and keep it out of history and the recents list.
    val intent = Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        data = Uri.fromParts("package", packageName, null)
        addCategory(Intent.CATEGORY_DEFAULT)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
    }
    startActivity(intent)
}

/**
 * Builds and shows an AppAlertDialog tagged "alert" and returns it. It returns null when message
 * is empty, which is logged to Bugfender, or when building or showing the dialog throws, in which
 * case the exception goes to showException.
 */
fun AppCompatActivity.showAlertDialog(
    alertType: Int = AppAlertDialog.AlertTypeNormal,
    message: String,
    isCancelable: Boolean = true,
    positiveBtn: String? = "Okay",
    onPositiveClickListener: DialogInterface.OnClickListener? = null,
    onNegativeClickListener: DialogInterface.OnClickListener? = null,
    negativeBtn: String = "",
    isAutoDismiss: Boolean = false
): AppAlertDialog? {
    try {
        if (message.isNotEmpty()) {
            val alertDialog = AppAlertDialog()
            // A null positiveBtn leaves the positive button unset; negativeBtn is always passed
            // and defaults to an empty string.
            positiveBtn?.let {
                alertDialog.setOnPositiveClickListener(
                    it,
                    onPositiveClickListener
                )
            }
            alertDialog.setOnNegativeClickListener(negativeBtn, onNegativeClickListener)
            alertDialog.setMessage(message)
            alertDialog.setAutoDismissed(isAutoDismiss)
            alertDialog.isCancelable = isCancelable
            alertDialog.alertType = alertType
            alertDialog.show(supportFragmentManager, "alert")
            return alertDialog
        } else MyBugfender.Log.i("showAlertDialog", "Message should have value")
    } catch (e: Exception) {
        e.showException()
    }
    return null
}
