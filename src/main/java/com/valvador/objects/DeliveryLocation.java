/*
 * Describes a delivery spot by street, city, region, landmark, zone and coordinates, all strings
 * fixed at construction and read through getters. Two more fields, discount and expiry, have
 * getters but no setter and no constructor parameter.
 */
package com.valvador.objects;

import java.io.Serializable;

public class DeliveryLocation implements Serializable {
    String id;
    String street;
    String city;
    String region;
    /**
     * Stored, but it has no getter, so only code in this package can read it.
     */
    String landmark;
    String latitude;
    String longitude;
    String zone;
    /**
     * The constructor never assigns this field or expiry, so on an object it builds both
     * getDiscount and getExpiry return null.
     */
    String discount;
    String expiry;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getZone() {
        return zone;
    }

    public String getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public String getId() {
        return id;
    }

    public String getDiscount() {
        return discount;
    }

    public String getExpiry() {
        return expiry;
    }

    public DeliveryLocation(String id,
                            String street,
                            String city,
                            String region,
                            String landmark,
                            String latitude,
                            String longitude,
                            String zone) {
        this.id = id;
        this.street = street;
        this.city = city;
        this.region = region;
        this.landmark = landmark;
        this.latitude = latitude;
        this.longitude = longitude;
        this.zone = zone;
    }
}
