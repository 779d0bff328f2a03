/*
 * Gson reply with a message and the LocationItem list. getLocations returns null when the
 * "locations" key is absent.
 */
package locationdata;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationListResponse {

    @SerializedName("message")
    private String message;

    @SerializedName("locations")
    private List<LocationItem> locations;

    public String getMessage() {
        return message;
    }

    public List<LocationItem> getLocations() {
        return locations;
    }
}
