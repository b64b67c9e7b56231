/*
 * Checks that MapReadyCallback gives each kind of target a fixed, non-interactive map with one
 * pin, and that tapping the pin or the map opens a geo: VIEW intent. Four adapter view holders and
 * two profile fragments run through one loop. The loop index is also the number passed to the
 * callback. A second test passes a null map and expects the GPS alert toast.
 */
package ui.mapcallbacks;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.*;

import it.citynews.citynews.R;
import it.citynews.citynews.dataAdapters.*;
import it.citynews.citynews.ui.fragments.SignUpProfileFragment;
import it.citynews.citynews.ui.fragments.UserProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StaticMapTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * One MapView stands in for both constructor arguments of every holder.
     */
    private final MapView row = new MapView(activity);

    @Test
    public void eachTargetGetsAStillMapWhoseTapsOpenTheMapsApp() {
        SignUpProfileFragment signUp = new SignUpProfileFragment();
        UserProfileFragment profile = new UserProfileFragment();
        // Both fragments are attached, so the intents they start are recorded on this activity's
        // shadow.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, signUp).add(android.R.id.content, profile).commitNow();
        // The array order fixes the number each target gets: 0 to 3 for the holders, 4 for signUp
        // and 5 for profile.
        Object[] targets = {new NewContentAdapter.ContentMapHolder(row, row), new NewDiscussionAdapter.ContentMapHolder(row, row),
                new NewEventAdapter.ContentMapHolder(row, row), new NewProductAdapter.ContentMapHolder(row, row), signUp, profile};
        LatLng position = new LatLng(41.6401, 13.3519);
        // These static mocks live across the whole loop, so their call counts add up from target
        // to target.
        try (MockedStatic<BitmapDescriptorFactory> icons = mockStatic(BitmapDescriptorFactory.class);
             MockedStatic<CameraUpdateFactory> cameras = mockStatic(CameraUpdateFactory.class)) {
            for (int type = 0; type < targets.length; type++) {
                // Each target gets a fresh map and settings mock, so verify(map) only counts that
                // target's calls.
                GoogleMap map = mock(GoogleMap.class);
                UiSettings settings = mock(UiSettings.class);
                when(map.getUiSettings()).thenReturn(settings);
                new MapReadyCallback(targets[type], type).onMapReady(map);

                ArgumentCaptor<MarkerOptions> marker = ArgumentCaptor.forClass(MarkerOptions.class);
                verify(map).addMarker(marker.capture());
                assertEquals(position, marker.getValue().getPosition());
                verify(settings).setAllGesturesEnabled(false);
                // The count is cumulative: after the target with number 3, the factory must have
                // been called four times with the same camera position, at zoom 14.
                cameras.verify(() -> CameraUpdateFactory.newCameraPosition(new CameraPosition(position, 14.0F, 0, 0)), times(type + 1));
                icons.verify(() -> BitmapDescriptorFactory.fromResource(R.drawable.pin), times(type + 1));

                ArgumentCaptor<GoogleMap.OnMarkerClickListener> markerTaps = ArgumentCaptor.forClass(GoogleMap.OnMarkerClickListener.class);
                ArgumentCaptor<GoogleMap.OnMapClickListener> mapTaps = ArgumentCaptor.forClass(GoogleMap.OnMapClickListener.class);
                verify(map).setOnMarkerClickListener(markerTaps.capture());
                verify(map).setOnMapClickListener(mapTaps.capture());
                // The marker listener is handed null and must still return true and start an
                // intent.
                assertTrue(markerTaps.getValue().onMarkerClick(null));
                mapTaps.getValue().onMapClick(position);
                // getNextStartedActivity removes the intent it returns, so this loop checks the
                // marker tap's intent and then the map tap's intent. Both put the position in the
                // geo URI, before and after "q=".
                for (int tap = 0; tap < 2; tap++) {
                    Intent intent = shadowOf(activity).getNextStartedActivity();
                    assertEquals("android.intent.action.VIEW geo:41.6401,13.3519?q=41.6401,13.3519", intent.getAction() + " " + intent.getDataString());
                }
            }
        }
    }

    @Test
    public void aMissingMapShowsTheGpsAlert() {
        // A null map must not throw; the callback is expected to show the GPS alert as a toast.
        new MapReadyCallback(new NewContentAdapter.ContentMapHolder(row, row), 0).onMapReady(null);
        assertEquals(activity.getString(R.string.gps_dialog_alert), ShadowToast.getTextOfLatestToast());
    }
}
