/*
 * Stand-in for Google Maps (play-services-maps): the served library needs Google Play services,
 * which a Robolectric host lacks. A plain map that records the markers and the camera the app sets
 * and lists them as text; only the members that the app's MapFragment calls.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** A camera move: where the camera goes to. */
public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
