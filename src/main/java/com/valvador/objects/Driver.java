/*
 * Gson model of a driver record. Each field is filled from the JSON key named in its annotation,
 * and a key missing from the response leaves that field null. Only name, mobile, photo, car model,
 * car number and coordinate have getters; the other fields have no accessor.
 */
package com.valvador.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Driver implements Serializable {

    @SerializedName("device_id")
    @Expose
    private String deviceId;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("car_number")
    @Expose
    private String carNumber;
    @SerializedName("car_model")
    @Expose
    private String carModel;

    public String getCarModel() {
        return carModel;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    @SerializedName("car_id")
    @Expose
    private String carId;
    @SerializedName("vehicle_img_name")
    @Expose
    private String vehicleImgName;
    /**
     * One string rather than a latitude and longitude pair, so any caller that wants numbers must
     * split and parse it.
     */
    @SerializedName("coordinate")
    @Expose
    private String coordinate;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("distance")
    @Expose
    private String distance;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;

}
