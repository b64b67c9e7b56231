/*
 * A marker tap and a tap elsewhere on the map both send a geo URI for the shared MarkerOptions'
 * position. The position is read at tap time, so one set after construction is used.
 */
package ui.mapcallbacks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/** A tap on a still map opens its marker's position in the device's maps app; a marker tap is consumed. */
public class MapTapListener implements GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener {
    private final Context context;
    private final MarkerOptions markerOptions;

    public MapTapListener(Context context, MarkerOptions markerOptions) {
        this.context = context;
        this.markerOptions = markerOptions;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        openInMaps();
        // Returning true consumes the tap, so the map's own marker handling does not run.
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        openInMaps();
    }

    private void openInMaps() {
        LatLng latLng = markerOptions.getPosition();
        // For latitude 41.64 and longitude 13.34, the URI is geo:41.64,13.34?q=41.64,13.34; the q
        // part places a pin at that point.
        String position = latLng.latitude + "," + latLng.longitude;
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + position + "?q=" + position)));
    }
}
