package variations;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VariationResponse {

    @SerializedName("status")
    private int status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<VariationGroup> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<VariationGroup> getData() {
        return data;
    }
}
