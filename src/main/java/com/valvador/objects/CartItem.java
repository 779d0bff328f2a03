/*
 * Holds one cart line as Gson maps it from JSON (id, quantity, unit price, line total, date added
 * and name), and can go through Java serialization.
 */
package com.valvador.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartItem  implements Serializable {

    @SerializedName("id")
    @Expose
    private String itemId;

    /**
     * Quantity, price and total arrive as strings, so callers parse them before any arithmetic.
     */
    @SerializedName("qty")
    @Expose
    private String quantity;

    @SerializedName("price")
    @Expose
    private String price;

    @SerializedName("total")
    @Expose
    private String total;

    @SerializedName("date_added")
    @Expose
    private String dateAdded;

    @SerializedName("name")
    @Expose
    private String name;

    public String getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return  quantity;
    }
}
