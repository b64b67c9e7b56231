/*
 * Wraps the stored position, which CityNewsSession builds from its saved latitude and longitude.
 */
package it.citynews.citynews.dataModels;

public class User {
    private final Gps gps;

    public User(Gps gps) {
        this.gps = gps;
    }

    public Gps getGps() {
        return gps;
    }
}
