package it.citynews.citynews.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import helpers.ToastHelper;
import it.citynews.citynews.R;
import it.citynews.citynews.core.controllers.AppStartCtrl;
import it.citynews.citynews.core.controllers.CitiesCtrl;
import it.citynews.citynews.core.models.Channel;
import it.citynews.citynews.core.rest.APICtrl;
import it.citynews.citynews.utils.CityNewsSession;
import it.citynews.network.CoreController;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: looks up this city app, starts the session with the API, then lists the channels by
 * name. A tap on a channel lists its sub-channels. A failed step shows the retry message.
 */
public class StartActivity extends Activity implements CoreController.ParsedResponse, AdapterView.OnItemClickListener {
    private final APICtrl apiCtrl = new APICtrl();
    private ListView listView;
    private List<Channel> channels;
    private int step;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        listView.setOnItemClickListener(this);
        setContentView(listView);
        new CitiesCtrl().lookupCurrentCityApp(this);
    }

    /** Each answer moves the start one step on: city app found, session started, then channel lists. */
    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object response) {
        switch (step++) {
            case 0:
                CityNewsSession session = CityNewsSession.getInstance(this);
                new AppStartCtrl(listView).start(session.getToken(), session.getCityId(), this);
                break;
            case 1:
                apiCtrl.getChannels(this, false, this);
                break;
            default:
                channels = (List<Channel>) response;
                List<String> names = new ArrayList<>();
                for (Channel channel : channels) {
                    names.add(channel.name);
                }
                listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        }
    }

    @Override
    public void onError(String error) {
        ToastHelper.show(this, R.string.all_failed_try_again_msg, Toast.LENGTH_LONG);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        apiCtrl.getSubChannels(this, channels.get(position), false, this);
    }
}
