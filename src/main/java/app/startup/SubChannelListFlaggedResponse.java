/*
 * Parses a sub-channel list: each entry of the "objects" array becomes a Channel with the flag
 * true. Each child's base URL comes from the parent channel, or from the fixed shared API base URL
 * when the parent is null. The callback receives the list in response order, and errors go to the
 * parent listener.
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

public final class SubChannelListFlaggedResponse extends CoreDefaultErrorResponseListener {

    public final Channel channel;
    public final CoreController.ParsedResponse callback;

    public SubChannelListFlaggedResponse(CoreController.ParsedResponse parsedResponse, Channel channel, CoreController.ParsedResponse callback) {
        super(parsedResponse);
        this.callback = callback;
        this.channel = channel;
    }

    @Override
    public final void onSuccess(Object response) throws JSONException {
        JSONArray jsonArray = ((JSONObject) response).getJSONArray("objects");
        List<Channel> channelList = new ArrayList<>();
        // The base URL is chosen once before the loop, so every child shares it.
        String baseUrl = channel == null ? "https://www.localnews.example/~shared/do/api/mobile-app/" : channel.getBaseUrl();
        for (int i = 0; i < jsonArray.length(); i++) {
            // This local channel shadows the field, and true is the only difference from the
            // unflagged sub-channel parser.
            Channel channel = new Channel(baseUrl, jsonArray.getJSONObject(i), true);
            channelList.add(channel);
        }
        callback.onSuccess(channelList);
    }
}
