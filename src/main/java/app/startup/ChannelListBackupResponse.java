/*
 * Parses a channel list response: each entry of the "objects" array becomes a Channel on the fixed
 * shared API base URL with the flag false. The list goes to the callback in response order. Error
 * handling is inherited from the parent listener built from the first constructor argument.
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

public final class ChannelListBackupResponse extends CoreDefaultErrorResponseListener {

    public final CoreController.ParsedResponse callback;

    public ChannelListBackupResponse(CoreController.ParsedResponse parsedResponse, CoreController.ParsedResponse callback) {
        super(parsedResponse);
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object response) throws JSONException {
        // A missing "objects" key throws JSONException before the callback is reached.
        JSONArray jsonArray = ((JSONObject) response).getJSONArray("objects");
        List<Channel> channelList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Channel channel = new Channel("https://www.localnews.example/~shared/do/api/mobile-app/", jsonArray.getJSONObject(i), false);
            channelList.add(channel);
        }
        callback.onSuccess(channelList);
    }
}
