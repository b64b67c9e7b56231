/*
 * An event row with a still map, started through MapRowHolder with map type 2.
 */
package it.citynews.citynews.dataAdapters;

import android.view.View;

import com.google.android.gms.maps.MapView;

public class NewEventAdapter {

    public static class ContentMapHolder extends MapRowHolder {
        public ContentMapHolder(View rootView, MapView mapView) {
            super(rootView, mapView, 2);
        }
    }
}
