package com.galdero.cooleranalytics.utils.view

import android.view.View

/**
 * Row click callback of BaseRecyclerViewAdapter; the holder gives the clicked position.
 */
interface OnItemClickListener<T> {
    fun onItemClick(view: View, holder: T)
}
