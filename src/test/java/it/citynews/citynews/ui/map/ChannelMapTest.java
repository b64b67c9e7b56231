/*
 * Checks, under Robolectric with mocked Google Maps objects, how the channel map fragment,
 * MapReadyCallback and ChannelMapEventListener work together. The first test runs onMapReady and
 * checks the map setup, and whether a stored position becomes userLocation depending on the
 * session token. The second test feeds the listener location fixes, a my-location tap, a
 * camera-idle fetch from the local ApiServer and a marker tap. The listener is built with a
 * different number for each of these events. CameraUpdateFactory stays statically mocked for every
 * test and is released in tearDown.
 */
package it.citynews.citynews.ui.map;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.*;
import com.google.android.gms.tasks.Task;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.ApiServer;
import stubs.AppHost;
import ui.mapcallbacks.MapReadyCallback;

@RunWith(RobolectricTestRunner.class)
public class ChannelMapTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ChannelMapFragment fragment = new ChannelMapFragment();
    private final GoogleMap map = mock(GoogleMap.class);
    /**
     * Mockito allows one static mock of a class per thread, and JUnit makes a new instance for
     * each test, so each test registers this mock again.
     */
    private final MockedStatic<CameraUpdateFactory> cameras = mockStatic(CameraUpdateFactory.class);

    @After
    public void tearDown() {
        // Without this close, the next test's field initializer would fail when it registers the
        // same static mock.
        cameras.close();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void setUpStartsFromTheStoredPositionOfALoggedInUserOnly() {
        // Attaches the fragment to the activity, so the stubbed LocationServices call below
        // matches on this exact activity.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // A mock returns null for getUiSettings by default, so a mock settings object is returned
        // instead.
        when(map.getUiSettings()).thenReturn(mock(UiSettings.class));
        FusedLocationProviderClient client = mock(FusedLocationProviderClient.class);
        // This Task never completes; the test only checks which listener gets registered on it.
        Task<Location> lastLocation = mock(Task.class);
        when(client.getLastLocation()).thenReturn(lastLocation);
        SharedPreferences session = activity.getSharedPreferences("citynews_session", 0);
        // commit is synchronous, so the token and the coordinate strings are stored before
        // onMapReady reads them; "41.6" and "13.3" become the expected LatLng(41.6, 13.3).
        session.edit().putString("token", "t").putString("latitude", "41.6").putString("longitude", "13.3").commit();
        try (MockedStatic<LocationServices> services = mockStatic(LocationServices.class)) {
            services.when(() -> LocationServices.getFusedLocationProviderClient(activity)).thenReturn(client);
            new MapReadyCallback(fragment, 6).onMapReady(map);
            assertEquals(new LatLng(41.6, 13.3), fragment.userLocation);
            verify(map).setPadding(8, 8, 8, 8);
            verify(map).setOnCameraIdleListener(any(ChannelMapEventListener.class));
            verify(map).setOnMarkerClickListener(any(ChannelMapEventListener.class));
            verify(lastLocation).addOnSuccessListener(eq(activity), any(ChannelMapEventListener.class));

            // The stored coordinates stay in place. With the token gone, the second run must reset
            // userLocation to null, even though the first run set it.
            session.edit().remove("token").commit();
            new MapReadyCallback(fragment, 6).onMapReady(map);
            assertNull(fragment.userLocation);
        }
    }

    @Test
    public void eventsFollowTheUserAndShowAndOpenTheItemsInView() throws Exception {
        // The fragment is not attached yet; the location and button events only need googleMap.
        fragment.googleMap = map;
        ChannelMapEventListener button = new ChannelMapEventListener(fragment, 2);
        // There is no userLocation yet, so the button returns false, which leaves the map's
        // default my-location behaviour in place.
        assertFalse(button.onMyLocationButtonClick());
        Location here = new Location("gps");
        here.setLatitude(41.64);
        here.setLongitude(13.35);
        new ChannelMapEventListener(fragment, 5).onSuccess(here);
        // A new Location has latitude and longitude 0.0, and this fix must not replace the earlier
        // one, so userLocation stays at 41.64, 13.35.
        new ChannelMapEventListener(fragment, 5).onSuccess(new Location("gps"));
        assertEquals(new LatLng(41.64, 13.35), fragment.userLocation);
        assertTrue(button.onMyLocationButtonClick());
        // Zoom 14 is requested twice: once for the real fix and once for the button, and none for
        // the 0,0 fix.
        cameras.verify(() -> CameraUpdateFactory.newLatLngZoom(fragment.userLocation, 14.0F), times(2));

        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Projection projection = mock(Projection.class);
        LatLng corner = new LatLng(41.6, 13.3);
        when(map.getProjection()).thenReturn(projection);
        // The query window has southwest corner 41.6, 13.3 and northeast corner 41.7, 13.4.
        // ApiServer returns only the items inside these bounds, edges included.
        when(projection.getVisibleRegion()).thenReturn(new VisibleRegion(corner, corner, corner, corner, new LatLngBounds(corner, new LatLng(41.7, 13.4))));
        Marker marker = mock(Marker.class);
        when(map.addMarker(any())).thenReturn(marker);
        ApiServer server = ApiServer.start();
        new ChannelMapEventListener(fragment, 3).onCameraIdle();
        // The fetch finishes on the main looper, so the looper is idled until the marker mock
        // records its first call, for at most ten seconds.
        AppHost.idleUntil(() -> !mockingDetails(marker).getInvocations().isEmpty());
        server.stop();
        ArgumentCaptor<MarkerOptions> shown = ArgumentCaptor.forClass(MarkerOptions.class);
        // Each addMarker call gets the same mock marker back. The server data must hold two items
        // in the window, and the second must be titled Stazione.
        verify(map, times(2)).addMarker(shown.capture());
        assertEquals("Stazione", shown.getAllValues().get(1).getTitle());
        verify(marker).setTag("https://www.localnews.example/news/2");

        // A mock's getTag gives null by default, so it is stubbed to the link that was set as the
        // tag.
        when(marker.getTag()).thenReturn("https://www.localnews.example/news/2");
        // The click must consume the event and start a VIEW intent whose data is the tag.
        assertTrue(new ChannelMapEventListener(fragment, 4).onMarkerClick(marker));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.intent.action.VIEW https://www.localnews.example/news/2", intent.getAction() + " " + intent.getDataString());
    }
}
