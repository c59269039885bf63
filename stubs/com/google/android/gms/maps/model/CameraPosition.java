/*
 * Stand-in for Google Maps (play-services-maps): the served library needs Google Play services,
 * which a Robolectric host lacks. A plain map that records the markers and the camera the app sets
 * and lists them as text; only the members that the app's MapFragment calls.
 */
package com.google.android.gms.maps.model;

/** Where the camera looks and how far it is zoomed in. */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
