/*
 * Configures a Google map once it is ready, choosing the setup by the integer type given at
 * construction and casting the stored target to the matching holder or fragment. Types 0 to 5 each
 * place a pin at fixed coordinates on a non-interactive map at zoom 14 and route marker and map
 * taps to a listener for that target. Any other type sets up the channel map fragment with camera,
 * marker and my-location listeners and a last-location request. In every case a null map only
 * shows a toast and stops.
 */
package ui.mapcallbacks;

import android.widget.Toast;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import helpers.ToastHelper;
import it.citynews.citynews.R;
import it.citynews.citynews.dataAdapters.NewContentAdapter;
import it.citynews.citynews.dataAdapters.NewDiscussionAdapter;
import it.citynews.citynews.dataAdapters.NewEventAdapter;
import it.citynews.citynews.dataAdapters.NewProductAdapter;
import it.citynews.citynews.dataModels.Gps;
import it.citynews.citynews.ui.fragments.SignUpProfileFragment;
import it.citynews.citynews.ui.fragments.UserProfileFragment;
import it.citynews.citynews.ui.map.ChannelMapFragment;
import it.citynews.citynews.ui.map.ChannelMapEventListener;
import it.citynews.citynews.utils.CityNewsSession;
import it.citynews.citynews.utils.DisplayUtil;

import listeners.SignUpMapListener;
import listeners.UserProfileMapListener;

/**
 * The target and type must agree: a type paired with the wrong object fails with
 * ClassCastException when the map becomes ready, not when this callback is built.
 */
public final class MapReadyCallback implements OnMapReadyCallback {
    /**
     * The values are 0 content, 1 discussion, 2 event and 3 product holder, 4 sign-up fragment and
     * 5 user-profile fragment; every other value, negatives included, selects the channel map
     * fragment.
     */
    public final int type;
    public final Object target;

    public MapReadyCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        // Each case ends in its own return, so no case falls through into the next.
        switch (this.type) {
            case 0:
                NewContentAdapter.ContentMapHolder contentMapHolder = (NewContentAdapter.ContentMapHolder) this.target;
                // A null map leaves the holder untouched: no marker, camera move or listener is
                // set, and only a short toast is shown using the root view's context.
                if (googleMap == null) {
                    ToastHelper.show(contentMapHolder.rootView.getContext(), R.string.gps_dialog_alert, Toast.LENGTH_SHORT);
                    return;
                } else {
                    // The pin position comes from two fixed string constants, so every holder of
                    // this kind shows the same spot rather than anything from its own content.
                    LatLng position = new LatLng(Double.parseDouble("41.6401"), Double.parseDouble("13.3519"));
                    MarkerOptions markerOptions = contentMapHolder.markerOptions;
                    // The holder's own MarkerOptions is changed in place; its position and icon
                    // are overwritten on every call, and each call adds one more marker built from
                    // it.
                    markerOptions.position(position);
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin));
                    googleMap.addMarker(markerOptions);
                    UiSettings uiSettings = googleMap.getUiSettings();
                    // With all gestures and on-map controls off, the map cannot be panned, zoomed
                    // or rotated, and touches reach only the two click listeners set below.
                    uiSettings.setAllGesturesEnabled(false);
                    uiSettings.setMyLocationButtonEnabled(false);
                    uiSettings.setMapToolbarEnabled(false);
                    uiSettings.setZoomControlsEnabled(false);
                    uiSettings.setCompassEnabled(false);
                    // moveCamera jumps without animation, centring the fixed position at zoom 14.
                    googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(position)
                            .zoom(14.0F).build()));
                    // Two separate listener objects are built from the same holder, so a tap on
                    // the pin and a tap elsewhere on the map go to the same handler class.
                    googleMap.setOnMarkerClickListener(new ContentMapClickListener(contentMapHolder));
                    googleMap.setOnMapClickListener(new ContentMapClickListener(contentMapHolder));
                    return;
                }
            // Discussion holders get the same setup as case 0, differing only in holder class and
            // click listener type.
            case 1:
                NewDiscussionAdapter.ContentMapHolder contentMapHolder2 = (NewDiscussionAdapter.ContentMapHolder) this.target;
                if (googleMap == null) {
                    ToastHelper.show(contentMapHolder2.rootView.getContext(), R.string.gps_dialog_alert, Toast.LENGTH_SHORT);
                    return;
                } else {
                    LatLng position = new LatLng(Double.parseDouble("41.6401"), Double.parseDouble("13.3519"));
                    MarkerOptions markerOptions = contentMapHolder2.markerOptions;
                    markerOptions.position(position);
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin));
                    googleMap.addMarker(markerOptions);
                    UiSettings uiSettings = googleMap.getUiSettings();
                    uiSettings.setAllGesturesEnabled(false);
                    uiSettings.setMyLocationButtonEnabled(false);
                    uiSettings.setMapToolbarEnabled(false);
                    uiSettings.setZoomControlsEnabled(false);
                    uiSettings.setCompassEnabled(false);
                    googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(position)
                            .zoom(14.0F).build()));
                    googleMap.setOnMarkerClickListener(new DiscussionMapClickListener(contentMapHolder2));
                    googleMap.setOnMapClickListener(new DiscussionMapClickListener(contentMapHolder2));
                    return;
                }
            // Event holders get the same setup as case 0, with an event click listener.
            case 2:
                NewEventAdapter.ContentMapHolder contentMapHolder3 = (NewEventAdapter.ContentMapHolder) this.target;
                if (googleMap == null) {
                    ToastHelper.show(contentMapHolder3.rootView.getContext(), R.string.gps_dialog_alert, Toast.LENGTH_SHORT);
                    return;
                } else {
                    LatLng position = new LatLng(Double.parseDouble("41.6401"), Double.parseDouble("13.3519"));
                    MarkerOptions markerOptions = contentMapHolder3.markerOptions;
                    markerOptions.position(position);
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin));
                    googleMap.addMarker(markerOptions);
                    UiSettings uiSettings = googleMap.getUiSettings();
                    uiSettings.setAllGesturesEnabled(false);
                    uiSettings.setMyLocationButtonEnabled(false);
                    uiSettings.setMapToolbarEnabled(false);
                    uiSettings.setZoomControlsEnabled(false);
                    uiSettings.setCompassEnabled(false);
                    googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(position)
                            .zoom(14.0F).build()));
                    googleMap.setOnMarkerClickListener(new EventMapClickListener(contentMapHolder3));
                    googleMap.setOnMapClickListener(new EventMapClickListener(contentMapHolder3));
                    return;
                }
            // Product holders get the same setup as case 0, with a product click listener.
            case 3:
                NewProductAdapter.ContentMapHolder contentMapHolder4 = (NewProductAdapter.ContentMapHolder) this.target;
                if (googleMap == null) {
                    ToastHelper.show(contentMapHolder4.rootView.getContext(), R.string.gps_dialog_alert, Toast.LENGTH_SHORT);
                    return;
                } else {
                    LatLng position = new LatLng(Double.parseDouble("41.6401"), Double.parseDouble("13.3519"));
                    MarkerOptions markerOptions = contentMapHolder4.markerOptions;
                    markerOptions.position(position);
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin));
                    googleMap.addMarker(markerOptions);
                    UiSettings uiSettings = googleMap.getUiSettings();
                    uiSettings.setAllGesturesEnabled(false);
                    uiSettings.setMyLocationButtonEnabled(false);
                    uiSettings.setMapToolbarEnabled(false);
                    uiSettings.setZoomControlsEnabled(false);
                    uiSettings.setCompassEnabled(false);
                    googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(position)
                            .zoom(14.0F).build()));
                    googleMap.setOnMarkerClickListener(new ProductMapClickListener(contentMapHolder4));
                    googleMap.setOnMapClickListener(new ProductMapClickListener(contentMapHolder4));
                    return;
                }
            // The sign-up fragment keeps its MarkerOptions in a field and supplies its own
            // context, rather than a root view's.
            case 4:
                SignUpProfileFragment signUpProfileFragment = (SignUpProfileFragment) this.target;
                if (googleMap == null) {
                    ToastHelper.show(signUpProfileFragment.getContext(), R.string.gps_dialog_alert, Toast.LENGTH_SHORT);
                    return;
                } else {
                    LatLng position = new LatLng(Double.parseDouble("41.6401"), Double.parseDouble("13.3519"));
                    signUpProfileFragment.markerOptions.position(position);
                    signUpProfileFragment.markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin));
                    googleMap.addMarker(signUpProfileFragment.markerOptions);
                    UiSettings uiSettings = googleMap.getUiSettings();
                    uiSettings.setAllGesturesEnabled(false);
                    uiSettings.setMyLocationButtonEnabled(false);
                    uiSettings.setMapToolbarEnabled(false);
                    uiSettings.setZoomControlsEnabled(false);
                    uiSettings.setCompassEnabled(false);
                    googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(position)
                            .zoom(14.0F).build()));
                    // The same listener class receives code 3 for marker taps and code 4 for map
                    // taps, so one class can tell the two events apart.
                    googleMap.setOnMarkerClickListener(new SignUpMapListener(signUpProfileFragment, 3));
                    googleMap.setOnMapClickListener(new SignUpMapListener(signUpProfileFragment, 4));
                    return;
                }
            // The user-profile fragment gets the same pin setup as case 4, but a listener with no
            // code handles both kinds of tap.
            case 5:
                UserProfileFragment userProfileFragment = (UserProfileFragment) this.target;
                if (googleMap == null) {
                    ToastHelper.show(userProfileFragment.getContext(), R.string.gps_dialog_alert, Toast.LENGTH_SHORT);
                    return;
                } else {
                    LatLng position = new LatLng(Double.parseDouble("41.6401"), Double.parseDouble("13.3519"));
                    userProfileFragment.markerOptions.position(position);
                    userProfileFragment.markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin));
                    googleMap.addMarker(userProfileFragment.markerOptions);
                    UiSettings uiSettings = googleMap.getUiSettings();
                    uiSettings.setAllGesturesEnabled(false);
                    uiSettings.setMyLocationButtonEnabled(false);
                    uiSettings.setMapToolbarEnabled(false);
                    uiSettings.setZoomControlsEnabled(false);
                    uiSettings.setCompassEnabled(false);
                    googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(position)
                            .zoom(14.0F).build()));
                    googleMap.setOnMarkerClickListener(new UserProfileMapListener(userProfileFragment));
                    googleMap.setOnMapClickListener(new UserProfileMapListener(userProfileFragment));
                    return;
                }
            // Unlike the fixed-pin cases, gestures stay enabled here and no marker or camera move
            // is made; the map reacts to user and camera events instead.
            default:
                ChannelMapFragment channelMapFragment = (ChannelMapFragment) this.target;
                if (googleMap == null) {
                    ToastHelper.show(channelMapFragment.getContext(), R.string.gps_dialog_alert, Toast.LENGTH_SHORT);
                    return;
                } else {
                    // The map is stored on the fragment first, because the rest of this case
                    // reaches it through the fragment field, as the event listeners can.
                    channelMapFragment.googleMap = googleMap;
                    // Each ChannelMapEventListener gets a code naming the event it is attached to:
                    // 2 for the my-location button, 3 for camera idle, 4 for marker click and 5
                    // for last-location success.
                    googleMap.setOnMyLocationButtonClickListener(new ChannelMapEventListener(channelMapFragment, 2));
                    CityNewsSession session = CityNewsSession.getInstance(channelMapFragment.getActivity());
                    boolean loggedIn = session.isLoggedIn();
                    LatLng userLocation = null;
                    // Start from the logged-in user's stored position, if complete
                    if (loggedIn && session.getUser().getGps() != null) {
                        Gps gps = session.getUser().getGps();
                        if (gps.getLatitude() != null && gps.getLongitude() != null) {
                            userLocation = new LatLng(Double.parseDouble(gps.getLatitude()),
                                    Double.parseDouble(gps.getLongitude()));
                        }
                    }
                    // This is assigned even when null, so any earlier location on the fragment is
                    // replaced.
                    channelMapFragment.userLocation = userLocation;
                    // An 8 dp inset, converted to pixels for this display, is applied equally to
                    // all four sides of the map.
                    int padding = DisplayUtil.dpToPx(channelMapFragment.getContext(), 8);
                    channelMapFragment.googleMap.setPadding(padding, padding, padding, padding);
                    UiSettings uiSettings = channelMapFragment.googleMap.getUiSettings();
                    // Only the on-map controls are turned off here; gestures are left enabled.
                    uiSettings.setMyLocationButtonEnabled(false);
                    uiSettings.setMapToolbarEnabled(false);
                    uiSettings.setZoomControlsEnabled(false);
                    uiSettings.setCompassEnabled(false);
                    channelMapFragment.googleMap.setOnCameraIdleListener(new ChannelMapEventListener(channelMapFragment, 3));
                    channelMapFragment.googleMap.setOnMarkerClickListener(new ChannelMapEventListener(channelMapFragment, 4));
                    // The last-location request needs an Activity, so a detached fragment skips it
                    // and keeps only the stored location set above. Passing the activity to
                    // addOnSuccessListener ties the listener to that activity's lifecycle, so it
                    // is removed when the activity stops.
                    if (channelMapFragment.getActivity() != null) {
                        LocationServices.getFusedLocationProviderClient(channelMapFragment.getActivity()).getLastLocation()
                                .addOnSuccessListener(channelMapFragment.getActivity(),
                                new ChannelMapEventListener(channelMapFragment, 5));
                    }
                    return;
                }
        }
    }
}
