package menu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One option of a sub-item group, with its price.
 */
public class MenuOption implements Serializable {

    @SerializedName("price")
    private String price;

    public String getPrice() {
        return price;
    }
}
