/*
 * Maps cellular signal readings to a traffic-light colour for display: each method returns orange
 * for a middle band, red below it and green otherwise.
 */
package com.zendeto.androidlelibrary.sdk.utils;

import android.graphics.Color;

public final class CellularFilter {

    public static synchronized int getCellularRSRPColor(int rsrp) {
        // Both bounds are inclusive: -103 and -111 give orange, -112 gives red and -102 gives
        // green.
        if (rsrp <= -103 && rsrp >= -111)
            return Color.parseColor("#FCA510");
        if (rsrp < -111)
            return Color.parseColor("#FF0000");
        return Color.parseColor("#03AC13");
    }

    public static synchronized int getCellularRSRQColor(int rsrq) {
        if (rsrq <= -9 && rsrq >= -12)
            return Color.parseColor("#FCA510");
        if (rsrq < -12)
            return Color.parseColor("#FF0000");
        return Color.parseColor("#03AC13");
    }

    public static synchronized int getCellularRSSIColor(int rssi) {
        if (rssi <= -75 && rssi >= -85)
            return Color.parseColor("#FCA510");
        if (rssi < -85)
            return Color.parseColor("#FF0000");
        return Color.parseColor("#03AC13");
    }

    /**
     * SINR uses positive bands: 7 through 10 is orange, 6 or less is red, and 11 or more is green.
     */
    public static synchronized int getCellularSINRColor(int sinr) {
        if (sinr >= 7 && sinr <= 10)
            return Color.parseColor("#FCA510");
        if (sinr < 7)
            return Color.parseColor("#FF0000");
        return Color.parseColor("#03AC13");
    }
}
