package app.startup;

import it.citynews.network.CoreController;
import it.citynews.network.rest.CoreDefaultErrorResponseListener;

/** Receives the start request's answer: it, or a failure, goes to the callback of the start. */
public final class AppStartListener extends CoreDefaultErrorResponseListener {

    public AppStartListener(AppStartResponse appStartResponse, CoreController.ParsedResponse callback) {
        super(callback);
    }

    @Override
    public void onSuccess(Object response) {
        parsedResponse.onSuccess(response);
    }
}
