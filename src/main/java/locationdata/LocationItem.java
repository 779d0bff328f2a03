/*
 * Gson model of one location in a list reply. The id, name, address and coordinates are kept
 * exactly as the JSON text, and any missing key leaves its field null.
 */
package locationdata;

import com.google.gson.annotations.SerializedName;

public class LocationItem {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("address")
    private String address;

    /**
     * The coordinates stay strings here, so no number parsing or range check happens in this
     * class.
     */
    @SerializedName("lat")
    private String lat;

    @SerializedName("lng")
    private String lng;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
