/*
 * Gson model of one line of a placed order. It holds the item and menu ids, name, category,
 * quantity, unit price, an extra note and any chosen sub-items, which are parsed as CartItem
 * entries. Every value is a string except subitemTotal, a double. A missing key leaves a string or
 * list null and leaves subitemTotal at 0.0.
 */
package com.valvador.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderItem implements Serializable {

    @SerializedName("vendor_id")
    @Expose
    private String vendorId;
    @SerializedName("item_type")
    @Expose
    private String itemType;
    @SerializedName("qty")
    @Expose
    private String qty;
    @SerializedName("unit_price")
    @Expose
    private String unitPrice;
    @SerializedName("order_id")
    @Expose
    private String orderId;
    @SerializedName("date_added")
    @Expose
    private String dateAdded;
    /**
     * A string here, unlike the int read from the same key in MenuItem2, so callers compare or
     * parse it as text.
     */
    @SerializedName("has_subitem")
    @Expose
    private String hasSubitem;
    @SerializedName("extra_note")
    @Expose
    private String extraNote;

    public String getCategory() {
        return category;
    }

    public String getExtraNote() {
        return extraNote;
    }

    public String getHasSubitem() {
        return hasSubitem;
    }

    public String getItemId() {
        return itemId;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getName() {
        return name;
    }

    public String getQty() {
        return qty;
    }

    public List<CartItem> getSubitems() {
        return subitems;
    }

    public double getSubitemTotal() {
        return subitemTotal;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    @SerializedName("menu_name")
    @Expose
    private String menuName;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("category")
    @Expose
    private String category;
    /**
     * Read straight from the response; nothing here sums the sub-item list, so this total matches
     * that list only as far as the server keeps them in step.
     */
    @SerializedName("subitem_total")
    @Expose
    private double subitemTotal;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("item_id")
    @Expose
    private String itemId;
    @SerializedName("menu_id")
    @Expose
    private String menuId;
    @SerializedName("subitem")
    @Expose
    private List<CartItem> subitems = null;

}
