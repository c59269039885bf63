package com.galdero.cooleranalytics.utils.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager whose swiping can be turned off: then touch events don't page, and only
 * setCurrentItem moves it.
 */
class CustomViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    private var isSwipePagingEnabled = true

    fun setSwipePagingEnabled(enabled: Boolean) {
        isSwipePagingEnabled = enabled
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean =
        isSwipePagingEnabled && super.onTouchEvent(ev)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        isSwipePagingEnabled && super.onInterceptTouchEvent(ev)
}
