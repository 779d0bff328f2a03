package variations;

import com.google.gson.annotations.SerializedName;

/**
 * One option of a variation group; quantity, selected and surcharge hold the user's choice.
 */
public class VariationSubItem {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("price")
    private String price;

    @SerializedName("extra_price")
    private String extraPrice;

    public int quantity;

    public boolean selected;

    public double surcharge;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getExtraPrice() {
        return extraPrice;
    }
}
