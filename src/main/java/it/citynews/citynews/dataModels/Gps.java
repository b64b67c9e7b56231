package it.citynews.citynews.dataModels;

/** A stored position; either part may be missing (null). */
public class Gps {
    private final String latitude;
    private final String longitude;

    public Gps(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
