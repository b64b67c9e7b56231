/*
 * Parses a channel list response: each entry of "objects" becomes a Channel on the fixed shared
 * API base URL with the flag false. The callback receives the list in response order, and errors
 * go to the parent listener built from the first constructor argument.
 */
package app.startup;

import it.citynews.citynews.core.models.Channel;
import it.citynews.network.CoreController;
import it.citynews.network.rest.CoreDefaultErrorResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelListResponse extends CoreDefaultErrorResponseListener {
    public final CoreController.ParsedResponse callback;

    public ChannelListResponse(CoreController.ParsedResponse parsedResponse, CoreController.ParsedResponse callback) {
        super(parsedResponse);
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) throws JSONException {
        JSONArray jSONArray = ((JSONObject) obj).getJSONArray("objects");
        List<Channel> channelList = new ArrayList<>();
        for (int i = 0; i < jSONArray.length(); i++) {
            // An empty array still calls back, with an empty list.
            channelList.add(new Channel("https://www.localnews.example/~shared/do/api/mobile-app/", jSONArray.getJSONObject(i), false));
        }
        this.callback.onSuccess(channelList);
    }
}
