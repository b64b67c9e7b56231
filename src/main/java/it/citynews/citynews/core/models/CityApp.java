package it.citynews.citynews.core.models;

import org.json.JSONException;
import org.json.JSONObject;

/** One app of the API's apps list. */
public class CityApp {
    public String id;

    public CityApp(JSONObject json) throws JSONException {
        this.id = json.getString("id");
    }
}
