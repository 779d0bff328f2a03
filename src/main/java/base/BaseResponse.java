package base;

import com.google.gson.annotations.SerializedName;

/**
 * Status, message and data of a Retrofit answer.
 */
public class BaseResponse<T> {

    @SerializedName("status")
    private int status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
