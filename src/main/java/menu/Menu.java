/*
 * Gson model of a menu section. Every field is read from JSON, except that the constructor can set
 * id and code for a Menu built in code.
 */
package menu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A section of a location's menu with its shipping options.
 */
public class Menu implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    @SerializedName("image")
    private String image;

    @SerializedName("description")
    private String description;

    @SerializedName("shipping_options")
    private List<ShippingOption> shippingOptions;

    /**
     * A Menu built this way keeps a null name, image, description and shipping option list,
     * because the class has no setters.
     */
    public Menu(String id, String code) {
        this.code = code;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the parsed list itself, or null when the JSON has no "shipping_options" key.
     */
    public List<ShippingOption> getShippingOptions() {
        return shippingOptions;
    }
}
