/*
 * Gson model of a menu item with its price, description and images, and, when it has options, a
 * list of SubitemGroup entries parsed from the subitems key. Prices and other values stay strings,
 * and has_subitem is the only integer. A missing key leaves an object field null and has_subitem
 * 0.
 */
package com.valvador.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MenuItem2 implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("item_name")
    @Expose
    private String itemName;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("inventory")
    @Expose
    private String inventory;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("schedule")
    @Expose
    private String schedule;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("thumb")
    @Expose
    private String thumb;

    @SerializedName("subitem_id")
    @Expose
    private String subitemId;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("owner")
    @Expose
    private String owner;
    @SerializedName("menu")
    @Expose
    private String menu;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    /**
     * Declared as List<Object>, so Gson fills it with generic values: JSON strings become String,
     * numbers become Double and objects become maps.
     */
    @SerializedName("images")
    @Expose
    private List<Object> images = null;

    public String getDescription() {
        return description;
    }

    public int getHasSubitem() {
        return hasSubitem;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getItemName() {
        return itemName;
    }

    public String getPrice() {
        return price;
    }

    public List<SubitemGroup> getSubitems() {
        return subitems;
    }

    /**
     * An int, so a missing key reads as 0, the same as an explicit 0.
     */
    @SerializedName("has_subitem")
    @Expose
    private int hasSubitem;
    @SerializedName("subitems")
    @Expose
    private List<SubitemGroup> subitems = null;

}
