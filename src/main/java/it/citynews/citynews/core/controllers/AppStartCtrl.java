package it.citynews.citynews.core.controllers;

import android.view.View;

import app.startup.AppStartResponse;
import it.citynews.citynews.core.rest.APICtrl;
import it.citynews.network.CoreController;

/** Starts the app's session with the API, for the screen that holds the given view. */
public class AppStartCtrl {
    private final View view;
    private final APICtrl apiCtrl = new APICtrl();

    public AppStartCtrl(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public APICtrl getApiCtrl() {
        return apiCtrl;
    }

    /** Asks for the install id; AppStartResponse then sends the start request, whose answer reaches the callback. */
    public void start(String token, String cityId, CoreController.ParsedResponse callback) {
        apiCtrl.getInstallId(new AppStartResponse(this, token, cityId, callback));
    }
}
