/*
 * Serializable summary of an order or order line, filled by one constructor from eighteen
 * positional arguments. It carries display text, a status, the price as a string alongside a
 * numeric unit price and quantity, and a raw list of options. Getters expose most fields; label
 * and remark are set but have no getter.
 */
package com.valvador.objects;

import java.io.Serializable;
import java.util.List;

public class OrderSummary implements Serializable {
    String id;
    String name;
    String description;
    String status;
    String type;
    String price;
    String date;
    String note;
    String code;
    String imageUrl;
    String category;
    String label;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    String title;
    String subtitle;
    public String getStatus() {
        return status;
    }

    /**
     * Returns the List passed to the constructor itself, with no element type, so callers must
     * cast each element. Since no copy is made, changes made by either side are seen by the other.
     */
    public List getOptions() {
        return options;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDate() {
        return date;
    }

    public String getCategory() {
        return category;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    int quantity;
    double unitPrice;
    List options;

    /**
     * The arguments are positional and mostly String, so swapping two of them, for example price
     * and date, still compiles and quietly stores each value in the other's field; check every
     * call against the parameter order.
     */
    public OrderSummary(String id,
                        String name,
                        String description,
                        String status,
                        String type,
                        String price,
                        String date,
                        String note,
                        String code,
                        String imageUrl,
                        String category,
                        String label,
                        String title,
                        String subtitle,
                        int quantity,
                        double unitPrice,
                        List options,
                        String remark) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.status = status;
        this.type = type;
        this.price = price;
        this.date = date;
        this.note = note;
        this.code = code;
        this.imageUrl = imageUrl;
        this.category = category;
        this.label = label;
        this.title = title;
        this.subtitle = subtitle;
        this.quantity = quantity;
        this.unitPrice = unitPrice;
        this.options = options;
        this.remark = remark;
    }

    String remark;
}
