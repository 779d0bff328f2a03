package submenu;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import cart.CartItem;

public class SubMenuResponse {

    @SerializedName("status")
    private int status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<CartItem> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<CartItem> getData() {
        return data;
    }
}
