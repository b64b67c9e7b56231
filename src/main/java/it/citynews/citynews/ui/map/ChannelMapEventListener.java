package it.citynews.citynews.ui.map;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;

import helpers.ToastHelper;
import it.citynews.citynews.R;
import it.citynews.citynews.core.rest.APICtrl;
import it.citynews.network.rest.CoreDefaultErrorResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel map's events, told apart by type: 2 the my-location button, 3 the camera coming to
 * rest, 4 a marker click, 5 the device's last known location.
 */
public final class ChannelMapEventListener implements GoogleMap.OnMyLocationButtonClickListener, GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMarkerClickListener, OnSuccessListener<Location> {
    public final ChannelMapFragment fragment;

    public ChannelMapEventListener(ChannelMapFragment fragment, int type) {
        this.fragment = fragment;
    }

    /** Goes to the user's position when it is known; else the map handles the click. */
    @Override
    public boolean onMyLocationButtonClick() {
        if (fragment.userLocation == null) {
            return false;
        }
        moveToUser();
        return true;
    }

    /** Shows the items inside the visible region, each a marker with its title and its URL as tag. */
    @Override
    public void onCameraIdle() {
        LatLngBounds bounds = fragment.googleMap.getProjection().getVisibleRegion().latLngBounds;
        new APICtrl().getMapItems(bounds, new CoreDefaultErrorResponseListener(null) {
            @Override
            public void onSuccess(Object response) throws JSONException {
                JSONArray items = ((JSONObject) response).getJSONArray("objects");
                fragment.googleMap.clear();
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    Marker marker = fragment.googleMap.addMarker(new MarkerOptions().title(item.getString("title"))
                            .position(new LatLng(item.getDouble("latitude"), item.getDouble("longitude"))));
                    marker.setTag(item.getString("url"));
                }
            }

            @Override
            public void onError(String error) {
                ToastHelper.show(fragment.getActivity(), R.string.all_failed_try_again_msg, Toast.LENGTH_SHORT);
            }
        });
    }

    /** Opens the item's page. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) marker.getTag())));
        return true;
    }

    /** The device's position becomes the user's when none is known yet, and the map goes there. */
    @Override
    public void onSuccess(Location location) {
        if (location != null && fragment.userLocation == null) {
            fragment.userLocation = new LatLng(location.getLatitude(), location.getLongitude());
            moveToUser();
        }
    }

    private void moveToUser() {
        fragment.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(fragment.userLocation, 14.0F));
    }
}
