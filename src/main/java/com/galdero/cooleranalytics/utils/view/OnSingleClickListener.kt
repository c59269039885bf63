package com.galdero.cooleranalytics.utils.view

import android.os.SystemClock
import android.view.View

/**
 * Passes a click on only when the previous one is at least a second old, so a double tap acts once.
 */
class OnSingleClickListener(private val onSingleClick: (View) -> Unit) : View.OnClickListener {

    private var lastClickTime = -MIN_CLICK_INTERVAL

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < MIN_CLICK_INTERVAL) return
        lastClickTime = now
        onSingleClick(view)
    }

    companion object {
        private const val MIN_CLICK_INTERVAL = 1000L
    }
}
