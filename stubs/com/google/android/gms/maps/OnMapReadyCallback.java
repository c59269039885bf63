/*
 * Stand-in for Google Maps (play-services-maps): the served library needs Google Play services,
 * which a Robolectric host lacks. A plain map that records the markers and the camera the app sets
 * and lists them as text; only the members that the app's MapFragment calls.
 */
package com.google.android.gms.maps;

/** Receives the map once it can be used. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
