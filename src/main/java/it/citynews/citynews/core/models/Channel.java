package it.citynews.citynews.core.models;

import org.json.JSONException;
import org.json.JSONObject;

/** A news channel, read from the API's JSON; its base URL is the API's address for it. */
public class Channel {
    public final String id;
    public final String name;
    public final boolean flagged;
    private final String baseUrl;

    public Channel(String baseUrl, JSONObject json, boolean flagged) throws JSONException {
        this.baseUrl = baseUrl;
        this.id = json.getString("id");
        this.name = json.getString("name");
        this.flagged = flagged;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
