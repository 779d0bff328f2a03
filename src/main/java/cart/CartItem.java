package cart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A menu product as the menu screens list it and the cart stores it (sub-menu rows, the options
 * screen's item, a reordered order line). It travels between screens as the "data" extra.
 */
public class CartItem implements Serializable {

    @SerializedName("item_id")
    @Expose
    private String itemId;
    @SerializedName("item_code")
    @Expose
    private String itemCode;
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("subcategory_id")
    @Expose
    private String subcategoryId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("large_image")
    @Expose
    private String largeImage;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("discount_price")
    @Expose
    private String discountPrice;
    @SerializedName("unit_value")
    @Expose
    private String unitValue;
    @SerializedName("unit_name")
    @Expose
    private String unitName;
    /** 1 when the product has options (sub items) to choose on the options screen. */
    @SerializedName("has_subitem")
    @Expose
    private int hasSubItem;
    @SerializedName("required_quantity")
    @Expose
    private int requiredQuantity;
    @SerializedName("note")
    @Expose
    private String note;

    public String getId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategory(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getSubcategoryId() {
        return subcategoryId;
    }

    public void setMenuId(String subcategoryId) {
        this.subcategoryId = subcategoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImageUrl(String image) {
        this.image = image;
    }

    public String getLargeImage() {
        return largeImage;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getUnitValue() {
        return unitValue;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnit(String unitName) {
        this.unitName = unitName;
    }

    public int getHasOptions() {
        return hasSubItem;
    }

    public void setHasSubItem(int hasSubItem) {
        this.hasSubItem = hasSubItem;
    }

    public int getRequiredQuantity() {
        return requiredQuantity;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
