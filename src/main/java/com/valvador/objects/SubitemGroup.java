/*
 * Gson model of one group of sub-item choices for a menu item: a title, mandatory and
 * single-selection flags kept as strings, and the MenuOption entries parsed from options.
 */
package com.valvador.objects;

import menu.MenuOption;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SubitemGroup implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("menu_id")
    @Expose
    private String menuId;
    @SerializedName("subitems_group_id")
    @Expose
    private String subitemsGroupId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("is_mandatory")
    @Expose
    private String isMandatory;
    @SerializedName("is_selection_one")
    @Expose
    private String isSelectionOne;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Package-private rather than private, so other classes in this package can read or replace
     * the list directly; it is null when the key is missing.
     */
    @SerializedName("options")
    @Expose
    List<MenuOption> options = null;

    public String getId() {
        return id;
    }

    public List<MenuOption> getOptions() {
        return options;
    }

    public String getTitle() {
        return title;
    }

}
