/*
 * Handles the install-id step of app start and chains the next request. On success it asks the API
 * controller for start data, passing the install id, the stored token and city id, and fixed
 * version and package strings, along with an AppStartListener that wraps the same callback. On
 * error it shows a retry toast and forwards the error.
 */
package app.startup;

import android.widget.Toast;

import helpers.ToastHelper;
import it.citynews.citynews.R;
import it.citynews.citynews.core.controllers.AppStartCtrl;
import it.citynews.network.CoreController;

public final class AppStartResponse implements CoreController.ParsedResponse {
    public final AppStartCtrl appCtrl;
    public final String token;
    public final String cityId;
    public final CoreController.ParsedResponse callback;

    public AppStartResponse(AppStartCtrl appStartCtrl, String token, String cityId, CoreController.ParsedResponse parsedResponse) {
        this.appCtrl = appStartCtrl;
        this.token = token;
        this.cityId = cityId;
        this.callback = parsedResponse;
    }

    /**
     * The user sees the fixed retry message, and the callback is told of the error, so the start
     * flow ends.
     */
    @Override
    public final void onError(String error) {
        ToastHelper.show(this.appCtrl.getView().getContext(), R.string.all_failed_try_again_msg, Toast.LENGTH_LONG);
        this.callback.onError(error);
    }

    @Override
    public final void onSuccess(Object installId) {
        // The cast requires a String install id; any other value throws here before any request is
        // made.
        this.appCtrl.getApiCtrl().getStart((String) installId, this.token, "7.5.4", this.cityId, "it.citynews.frosinonetoday", new AppStartListener(this, this.callback));
    }
}
