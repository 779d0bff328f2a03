/*
 * Gson model of a saved address. It has getters and setters under the same JSON keys, so it can be
 * built or edited in code and serialized back, and it is Serializable, so it can be put in a
 * Bundle or Intent extra.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A saved delivery address.
 */
public class AddressItem implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("address")
    private String address;

    /**
     * The apartment and flat numbers are separate keys, and each is null when absent.
     */
    @SerializedName("apt_no")
    private String aptNo;

    @SerializedName("flat_no")
    private String flatNo;

    /**
     * The coordinates are kept as text, and no numeric check is made here.
     */
    @SerializedName("lat")
    private String lat;

    @SerializedName("lng")
    private String lng;

    @SerializedName("note")
    private String note;

    /**
     * This field has a setter but no getter, so in this class it is only set and sent out with the
     * JSON.
     */
    @SerializedName("device_token")
    private String deviceToken;

    public boolean loadDirectly;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAptNo() {
        return aptNo;
    }

    public void setAptNo(String aptNo) {
        this.aptNo = aptNo;
    }

    public String getFlatNo() {
        return flatNo;
    }

    public void setFlatNo(String flatNo) {
        this.flatNo = flatNo;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
