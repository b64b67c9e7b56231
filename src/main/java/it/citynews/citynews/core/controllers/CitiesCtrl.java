/*
 * Finds this app's entry among the API's apps. lookupCurrentCityApp fetches the apps list and
 * turns each item of its objects array into a CityApp. It then hands the whole list to a
 * CityAppLookupResponse, which the test shows clearing the static currentCityApp when no entry
 * matches.
 */
package it.citynews.citynews.core.controllers;

import app.startup.CityAppLookupResponse;
import it.citynews.citynews.core.models.CityApp;
import it.citynews.citynews.core.rest.APICtrl;
import it.citynews.network.CoreController;
import it.citynews.network.rest.CoreDefaultErrorResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CitiesCtrl {
    /**
     * Static, so every CitiesCtrl shares it. The test expects it to be null after a lookup that
     * finds no match.
     */
    public static CityApp currentCityApp;

    private final APICtrl apiCtrl = new APICtrl();

    /** Finds this app in the API's apps list; CityAppLookupResponse stores it and tells the callback. */
    public void lookupCurrentCityApp(CoreController.ParsedResponse callback) {
        CityAppLookupResponse lookup = new CityAppLookupResponse(this, callback);
        apiCtrl.getApps(new CoreDefaultErrorResponseListener(lookup) {
            @Override
            public void onSuccess(Object response) throws JSONException {
                // A missing objects array, or an item that is not an object, throws JSONException.
                // CoreController.deliver turns that into onError on the lookup.
                JSONArray objects = ((JSONObject) response).getJSONArray("objects");
                List<CityApp> apps = new ArrayList<>();
                for (int i = 0; i < objects.length(); i++) {
                    apps.add(new CityApp(objects.getJSONObject(i)));
                }
                lookup.onSuccess(apps);
            }
        });
    }
}
