package cities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityListResponse {

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<CityItem> data;

    public String getMessage() {
        return message;
    }

    public List<CityItem> getData() {
        return data;
    }
}
