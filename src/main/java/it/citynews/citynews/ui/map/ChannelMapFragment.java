package it.citynews.citynews.ui.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/** The live map of the channel's items around the user. */
public class ChannelMapFragment extends MapViewFragment {
    public GoogleMap googleMap;
    public LatLng userLocation;

    public ChannelMapFragment() {
        super(6);
    }
}
