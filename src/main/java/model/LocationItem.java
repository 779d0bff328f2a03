/*
 * An immutable row value: all four fields are final and set only in the constructor. Unlike
 * locationdata.LocationItem, it holds its coordinates as doubles, not as strings.
 */
package model;

/**
 * One row of the location picker: a place's primary and secondary text with its coordinates.
 */
public class LocationItem {

    private final String primaryText;
    private final String secondaryText;
    private final double latitude;
    private final double longitude;

    public LocationItem(String primaryText, String secondaryText, double latitude, double longitude) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getPrimaryText() {
        return primaryText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
