/*
 * Stand-in for Google Maps (play-services-maps): the served library needs Google Play services,
 * which a Robolectric host lacks. A plain map that records the markers and the camera the app sets
 * and lists them as text; only the members that the app's MapFragment calls.
 */
package com.google.android.gms.maps.model;

/** What a marker to add looks like: where it stands and its title. */
public final class MarkerOptions {
    private LatLng position;
    private String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
