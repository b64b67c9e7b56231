/*
 * Exercises the start flow against ApiServer. It covers the launcher's full path from app lookup
 * to channels and a sub-channel tap, and the start request's query values. It also covers a failed
 * install request, an unmatched lookup, channel and sub-channel parsing, and a JSON error that
 * reaches the first listener's ParsedResponse.
 */
package app.startup;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import it.citynews.citynews.R;
import it.citynews.citynews.core.controllers.AppStartCtrl;
import it.citynews.citynews.core.controllers.CitiesCtrl;
import it.citynews.citynews.core.models.Channel;
import it.citynews.citynews.core.models.CityApp;
import it.citynews.citynews.core.rest.APICtrl;
import it.citynews.citynews.ui.StartActivity;
import it.citynews.network.CoreController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.ApiServer;
import stubs.AppHost;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Two separate mocks let the tests tell a listener's error target, errors, apart from the
     * callback that receives results.
     */
    private final CoreController.ParsedResponse errors = mock(CoreController.ParsedResponse.class);
    private final CoreController.ParsedResponse callback = mock(CoreController.ParsedResponse.class);
    private final View view = new View(Robolectric.buildActivity(Activity.class).get());
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startFindsTheAppListsItsChannelsAndATapListsSubChannels() throws Exception {
        // StartActivity answers in steps: lookup, start, then channels. The adapter appears only
        // after the channel list arrives.
        ListView list = AppHost.listOf(Robolectric.buildActivity(StartActivity.class).setup().get());
        AppHost.idleUntil(() -> list.getAdapter() != null);
        assertEquals("CityNews-FrosinoneToday", CitiesCtrl.currentCityApp.id);
        assertEquals(Arrays.asList("Cronaca", "Sport", "Eventi"), items(list.getAdapter()));
        ListAdapter channels = list.getAdapter();
        // Position 1 is Sport. The sub-channel answer falls into the default step and replaces the
        // adapter, so the wait compares against the old adapter.
        list.performItemClick(null, 1, 1);
        AppHost.idleUntil(() -> list.getAdapter() != channels);
        assertEquals(Arrays.asList("Calcio"), items(list.getAdapter()));
    }

    @Test
    public void startSendsTheTokenCityVersionAndPackage() throws Exception {
        new AppStartCtrl(view).start("token-1", "42", callback);
        JSONObject start = (JSONObject) answer();
        assertEquals("token-1 42 7.5.4 it.citynews.frosinonetoday", start.getString("token") + " " + start.getString("city") + " "
                + start.getString("version") + " " + start.getString("package"));
    }

    @Test
    public void aFailedInstallRequestShowsTheRetryMessageAndTellsTheCallback() throws Exception {
        // Must be set before AppStartCtrl is built, because APICtrl reads the property when its
        // field is initialised. The install GET to port 1 is expected to fail.
        System.setProperty("citynews.api.url", "http://127.0.0.1:1/");
        new AppStartCtrl(view).start("token-1", "42", callback);
        AppHost.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(view.getContext().getString(R.string.all_failed_try_again_msg), ShadowToast.getTextOfLatestToast());
        verify(callback).onError(anyString());
    }

    @Test
    public void lookupWithoutAMatchClearsTheCurrentApp() throws Exception {
        // Seeded with an app so the test can see the unmatched lookup clear it.
        CitiesCtrl.currentCityApp = new CityApp(new JSONObject("{\"id\":\"citynews-frosinonetoday\"}"));
        new CityAppLookupResponse(new CitiesCtrl(), callback).onSuccess(Arrays.asList(new CityApp(new JSONObject("{\"id\":\"citynews-other\"}"))));
        assertNull(CitiesCtrl.currentCityApp);
        verify(callback).onError("No application found");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void channelListsCarryNamesBaseUrlAndFlag() throws Exception {
        new APICtrl().getChannels(errors, true, callback);
        Channel channel = ((List<Channel>) answer()).get(0);
        // The flagged list's channels carry APICtrl's base URL and a flag of true.
        assertEquals("Cronaca https://www.localnews.example/~shared/do/api/mobile-app/ true", channel.name + " " + channel.getBaseUrl() + " " + channel.flagged);

        Channel parent = new Channel("https://parent.example/", new JSONObject("{\"id\":\"1\",\"name\":\"Cronaca\"}"), false);
        new APICtrl().getSubChannels(errors, parent, false, callback);
        // Sub-channels take the parent's base URL, not the API's.
        Channel child = ((List<Channel>) answer()).get(1);
        assertEquals("Sicurezza https://parent.example/", child.name + " " + child.getBaseUrl());
    }

    @Test
    public void anAnswerWithoutObjectsReachesTheFirstListenersError() throws Exception {
        // The install answer has no objects array, so parsing it as a channel list fails.
        // CoreController.deliver sends the JSONException to onError, which reaches errors, the
        // ParsedResponse given first.
        new APICtrl().get(new APICtrl().baseUrl + "install", new ChannelListResponse(errors, callback));
        AppHost.idleUntil(() -> !mockingDetails(errors).getInvocations().isEmpty());
        verify(errors).onError(anyString());
        verifyNoInteractions(callback);
    }

    /**
     * Waits for the callback's first call, returns its onSuccess argument, and clears the record.
     * A second call in the same test then waits for a new answer; without clearing, verify would
     * see two onSuccess calls and fail.
     */
    private Object answer() throws InterruptedException {
        AppHost.idleUntil(() -> !mockingDetails(callback).getInvocations().isEmpty());
        ArgumentCaptor<Object> answer = ArgumentCaptor.forClass(Object.class);
        verify(callback).onSuccess(answer.capture());
        clearInvocations(callback);
        return answer.getValue();
    }

    /**
     * Reads every adapter item in order, here the channel names shown.
     */
    private static List<Object> items(ListAdapter adapter) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }
}
