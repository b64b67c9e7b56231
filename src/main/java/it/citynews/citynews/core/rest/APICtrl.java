package it.citynews.citynews.core.rest;

import android.net.Uri;

import app.startup.AppStartListener;
import app.startup.ChannelListFlaggedResponse;
import app.startup.ChannelListResponse;
import app.startup.SubChannelListFlaggedResponse;
import app.startup.SubChannelListResponse;
import it.citynews.citynews.core.models.Channel;
import it.citynews.network.CoreController;
import it.citynews.network.rest.CoreDefaultErrorResponseListener;

import com.google.android.gms.maps.model.LatLngBounds;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's requests: each a GET under one base URL, with its values as encoded query parameters.
 * The base URL is the system property "citynews.api.url", or the shared one when that is not set.
 */
public class APICtrl extends CoreController {
    public final String baseUrl = System.getProperty("citynews.api.url", "https://www.localnews.example/~shared/do/api/mobile-app/");

    /** Asks for this install's id, the String that the start request needs first. */
    public void getInstallId(CoreController.ParsedResponse parsedResponse) {
        get(url("install"), new CoreDefaultErrorResponseListener(parsedResponse) {
            @Override
            public void onSuccess(Object response) throws JSONException {
                parsedResponse.onSuccess(((JSONObject) response).getString("id"));
            }
        });
    }

    public void getStart(String installId, String token, String version, String cityId, String packageName, AppStartListener listener) {
        get(url("start", "install", installId, "token", token, "version", version, "city", cityId, "package", packageName), listener);
    }

    public void getApps(CoreDefaultErrorResponseListener listener) {
        get(url("apps"), listener);
    }

    public void getChannels(CoreController.ParsedResponse parsedResponse, boolean flagged, CoreController.ParsedResponse callback) {
        get(url("channels"), flagged ? new ChannelListFlaggedResponse(parsedResponse, callback) : new ChannelListResponse(parsedResponse, callback));
    }

    public void getSubChannels(CoreController.ParsedResponse parsedResponse, Channel parent, boolean flagged, CoreController.ParsedResponse callback) {
        get(url("subchannels", "parent", parent.id), flagged ? new SubChannelListFlaggedResponse(parsedResponse, parent, callback)
                : new SubChannelListResponse(parsedResponse, parent, callback));
    }

    public void getMapItems(LatLngBounds bounds, CoreDefaultErrorResponseListener listener) {
        get(url("map-items", "south", String.valueOf(bounds.southwest.latitude), "west", String.valueOf(bounds.southwest.longitude),
                "north", String.valueOf(bounds.northeast.latitude), "east", String.valueOf(bounds.northeast.longitude)), listener);
    }

    /** The path under the base URL, with each given name and value pair whose value is not null. */
    private String url(String path, String... namesAndValues) {
        Uri.Builder builder = Uri.parse(baseUrl + path).buildUpon();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) {
                builder.appendQueryParameter(namesAndValues[i], namesAndValues[i + 1]);
            }
        }
        return builder.build().toString();
    }
}
