/*
 * Parses a sub-channel list: each entry of "objects" becomes a Channel with the flag false. Its
 * base URL is taken from the parent channel, or from the fixed shared API base URL when no parent
 * is given. The list goes to the callback in response order, and errors go to the parent listener.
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

public final class SubChannelListResponse extends CoreDefaultErrorResponseListener {
    public final Channel channel;
    public final CoreController.ParsedResponse callback;

    public SubChannelListResponse(CoreController.ParsedResponse parsedResponse, Channel channel, CoreController.ParsedResponse callback) {
        super(parsedResponse);
        this.callback = callback;
        this.channel = channel;
    }

    @Override
    public final void onSuccess(Object obj) throws JSONException {
        JSONArray jSONArray = ((JSONObject) obj).getJSONArray("objects");
        List<Channel> channelList = new ArrayList<>();
        // The base URL is resolved once before the loop, so all children share it.
        String baseUrl = this.channel == null ? "https://www.localnews.example/~shared/do/api/mobile-app/" : this.channel.getBaseUrl();
        for (int i = 0; i < jSONArray.length(); i++) {
            channelList.add(new Channel(baseUrl, jSONArray.getJSONObject(i), false));
        }
        this.callback.onSuccess(channelList);
    }
}
