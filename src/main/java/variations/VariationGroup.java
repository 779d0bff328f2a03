/*
 * Gson model of one option group of a menu item. Its id, name, selection rules and sub-items are
 * read from JSON under the keys named in the annotations. Its selected ids can come from JSON or
 * be appended with addSelectedId. The limits and flags stay as strings, so callers must parse them
 * before comparing.
 */
package variations;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of options of a menu item, with its selection rules ("0"/"1" flags, minimum and maximum
 * counts as text) and the ids picked so far.
 */
public class VariationGroup {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("minimum")
    private String minimum;

    @SerializedName("maximum")
    private String maximum;

    @SerializedName("required_flag")
    private String requiredFlag;

    @SerializedName("radio_flag")
    private String radioFlag;

    @SerializedName("extra_fee_flag")
    private String extraFeeFlag;

    @SerializedName("range_flag")
    private String rangeFlag;

    @SerializedName("sub_items")
    private List<VariationSubItem> subItems;

    /**
     * Starts as an empty list, so addSelectedId can append even when the JSON carried no
     * "selected_ids" key.
     */
    @SerializedName("selected_ids")
    private List<String> selectedIds = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMinimum() {
        return minimum;
    }

    public String getMaximum() {
        return maximum;
    }

    public String getRequiredFlag() {
        return requiredFlag;
    }

    public String getRadioFlag() {
        return radioFlag;
    }

    public String getExtraFeeFlag() {
        return extraFeeFlag;
    }

    public String getRangeFlag() {
        return rangeFlag;
    }

    public List<VariationSubItem> getSubItems() {
        return subItems;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it also change this group.
     */
    public List<String> getSelectedIds() {
        return selectedIds;
    }

    public void addSelectedId(String id) {
        selectedIds.add(id);
    }
}
