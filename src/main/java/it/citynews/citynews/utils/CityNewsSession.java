package it.citynews.citynews.utils;

import android.content.Context;
import android.content.SharedPreferences;

import it.citynews.citynews.dataModels.Gps;
import it.citynews.citynews.dataModels.User;

/**
 * The signed-in user's token, city id and position, kept in SharedPreferences. The sign-in that
 * writes them is not part of this code.
 */
public class CityNewsSession {
    private final SharedPreferences preferences;

    private CityNewsSession(Context context) {
        this.preferences = context.getSharedPreferences("citynews_session", Context.MODE_PRIVATE);
    }

    public static CityNewsSession getInstance(Context context) {
        return new CityNewsSession(context);
    }

    public String getToken() {
        return preferences.getString("token", null);
    }

    public String getCityId() {
        return preferences.getString("city_id", null);
    }

    public boolean isLoggedIn() {
        return getToken() != null;
    }

    public User getUser() {
        return new User(new Gps(preferences.getString("latitude", null), preferences.getString("longitude", null)));
    }
}
