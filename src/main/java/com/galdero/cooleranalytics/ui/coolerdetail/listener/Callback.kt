/*
 * Single-method listener that hands a discovered SmartDevice to its implementer together with a
 * Context.
 */
package com.galdero.cooleranalytics.ui.coolerdetail.listener

import android.content.Context
import com.zendeto.androidlelibrary.ble.SmartDevice

interface Callback {
    fun onDeviceFound(context: Context, smartDevice: SmartDevice)
}
