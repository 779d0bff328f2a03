/*
 * Holds one saved delivery address as strings that only the constructor sets and the getters read
 * back; it is Serializable, so it can be passed whole between components.
 */
package com.valvador.objects;

import java.io.Serializable;

public class DeliveryAddress implements Serializable {
    String id;
    String address;
    String label;
    /**
     * Coordinates stay as text, so a caller that needs numbers must parse them and handle null or
     * non-numeric input.
     */
    String latitude;
    String longitude;
    String zipCode;

    public DeliveryAddress(String id, String address, String label, String latitude, String longitude, String zipCode) {
        this.id = id;
        this.address = address;
        this.label = label;
        this.latitude = latitude;
        this.longitude = longitude;
        this.zipCode = zipCode;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getId() {
        return id;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getLabel() {
        return label;
    }
}
