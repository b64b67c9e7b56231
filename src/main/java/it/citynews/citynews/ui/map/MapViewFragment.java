/*
 * Makes a MapView the fragment's whole view and forwards the lifecycle to it. onCreateView creates
 * the MapView, passes it the saved state and asks for the map with a MapReadyCallback of the
 * subclass's type. onStart and onResume call the map after the fragment, while onPause and onStop
 * call it before. onDestroyView destroys it.
 */
package it.citynews.citynews.ui.map;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.MapView;

import ui.mapcallbacks.MapReadyCallback;

/** A Fragment whose view is a MapView, kept in step with the fragment and handed a MapReadyCallback of the given type. */
public abstract class MapViewFragment extends Fragment {
    private final int mapType;
    /**
     * Set only in onCreateView, so onStart and every later callback need that method to have run
     * first.
     */
    private MapView mapView;

    protected MapViewFragment(int mapType) {
        this.mapType = mapType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new MapView(getActivity());
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(new MapReadyCallback(this, mapType));
        return mapView;
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        super.onDestroyView();
    }
}
