/*
 * One entry of a Menu's "shipping_options" array: an id, a name and a count.
 */
package menu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShippingOption implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    /**
     * The count is 0 when the key is missing, because an int field keeps its default.
     */
    @SerializedName("count")
    private int count;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
