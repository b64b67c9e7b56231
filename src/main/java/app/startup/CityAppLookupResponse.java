/*
 * Picks the current app out of a list of CityApp objects by matching each lowercased id against an
 * id derived from the package name. It stores the match in the static CitiesCtrl.currentCityApp,
 * then reports the match, or an error when nothing matches, to the optional callback.
 */
package app.startup;

import it.citynews.citynews.core.controllers.CitiesCtrl;
import it.citynews.citynews.core.models.CityApp;
import it.citynews.network.CoreController;

import java.util.List;

/**
 * Used for getting CityApp object
 */
public final class CityAppLookupResponse implements CoreController.ParsedResponse {

    public final CitiesCtrl citiesCtrl;
    public final CoreController.ParsedResponse callback;

    public CityAppLookupResponse(CitiesCtrl ctrl, CoreController.ParsedResponse parsedResponse) {
        this.citiesCtrl = ctrl;
        this.callback = parsedResponse;
    }

    @Override
    public final void onError(String error) {
        if (callback != null) {
            callback.onError(error);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onSuccess(Object obj) {
        List<CityApp> apps = (List<CityApp>) obj;
        // The app id is built from the last segment of the package name
        String[] packageParts = "it.citynews.frosinonetoday".split("\\.");
        // Only the text after the last dot is used; for a package a.b.news the id is the fixed
        // prefix followed by news.
        String appId = "citynews-" + packageParts[packageParts.length - 1];
        CityApp currentApp = null;
        for (CityApp app : apps) {
            // Only the list id is lowercased, so the derived id must already be lowercase to
            // match; the first match wins.
            if (appId.equals(app.id.toLowerCase())) {
                currentApp = app;
                break;
            }
        }
        // This is set even when no app matched, so a failed lookup clears any earlier value.
        CitiesCtrl.currentCityApp = currentApp;

        if (callback != null) {
            if (currentApp != null)
                callback.onSuccess(currentApp);
            else
                callback.onError("No application found");
        }
    }
}
