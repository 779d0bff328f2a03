/*
 * Gson reply with an integer success flag and a message. A missing "success" key reads as 0.
 */
package responses;

import com.google.gson.annotations.SerializedName;

public class StatusResponse {

    @SerializedName("success")
    private int success;

    @SerializedName("message")
    private String message;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
