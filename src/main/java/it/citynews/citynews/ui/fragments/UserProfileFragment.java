/*
 * A map fragment of map type 5; UserProfileMapListener opens its markerOptions position on taps.
 */
package it.citynews.citynews.ui.fragments;

import com.google.android.gms.maps.model.MarkerOptions;

import it.citynews.citynews.ui.map.MapViewFragment;

public class UserProfileFragment extends MapViewFragment {
    public final MarkerOptions markerOptions = new MarkerOptions();

    public UserProfileFragment() {
        super(5);
    }
}
