package it.citynews.citynews.dataAdapters;

import android.view.View;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.MarkerOptions;

import ui.mapcallbacks.MapReadyCallback;

/** A list row with a still map: starts the row's MapView and hands it a MapReadyCallback of the given type. */
public class MapRowHolder {
    public final View rootView;
    public final MarkerOptions markerOptions = new MarkerOptions();

    MapRowHolder(View rootView, MapView mapView, int mapType) {
        this.rootView = rootView;
        mapView.onCreate(null);
        mapView.getMapAsync(new MapReadyCallback(this, mapType));
    }
}
