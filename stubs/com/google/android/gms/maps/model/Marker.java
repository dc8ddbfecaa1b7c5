// Stand-in for Google Maps' Marker: a marker the stand-in GoogleMap keeps (see GoogleMap.getMarkers).
package com.google.android.gms.maps.model;

public final class Marker {

    /** What a Marker asks of the map that holds it. */
    public interface Host {
        void onMarkerRemoved(Marker marker);
    }

    private final Host host;
    private final String id;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private BitmapDescriptor icon;
    private boolean removed;

    /** Made by the stand-in GoogleMap's addMarker. */
    public Marker(Host host, String id, MarkerOptions options) {
        this.host = host;
        this.id = id;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    /** Stand-in only: the icon last given to the options or setIcon (null: the default pin). */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            host.onMarkerRemoved(this);
        }
    }

    @Override public String toString() {
        return "Marker{" + id + ", " + title + " at " + position + "}";
    }
}
