/*
 * Stand-in for Google Maps (play-services-maps): the served library needs Google Play services,
 * which a Robolectric host lacks. A plain map that records the markers and the camera the app sets
 * and lists them as text; only the members that the app's MapFragment calls.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The map: its markers and its camera, shown as text on the map's view. */
public final class GoogleMap {
    private final TextView view;
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f);

    GoogleMap(TextView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), options.getTitle());
        markers.add(marker);
        show();
        return marker;
    }

    /** Moves the camera at once; this stand-in does not animate. */
    public void animateCamera(CameraUpdate update) {
        cameraPosition = update.position;
        show();
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** The markers added so far, oldest first (this stand-in's record of them). */
    public List<Marker> getMarkers() {
        return markers;
    }

    private void show() {
        StringBuilder text = new StringBuilder();
        for (Marker m : markers) {
            text.append(String.format(Locale.US, "%s (%.6f, %.6f)%n", m.getTitle(), m.getPosition().latitude, m.getPosition().longitude));
        }
        text.append(String.format(Locale.US, "Camera (%.6f, %.6f) zoom %.1f", cameraPosition.target.latitude, cameraPosition.target.longitude, cameraPosition.zoom));
        view.setText(text);
    }
}
