package it.citynews.network.rest;

import it.citynews.network.CoreController;

import org.json.JSONException;

/**
 * Receives one parsed answer of the API. Errors go to the ParsedResponse given to the constructor.
 */
public abstract class CoreDefaultErrorResponseListener {
    public final CoreController.ParsedResponse parsedResponse;

    public CoreDefaultErrorResponseListener(CoreController.ParsedResponse parsedResponse) {
        this.parsedResponse = parsedResponse;
    }

    public abstract void onSuccess(Object response) throws JSONException;

    public void onError(String error) {
        parsedResponse.onError(error);
    }
}
