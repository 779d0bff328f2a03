/*
 * Serializable price line made of a name, description, category and double amount, set once by the
 * constructor and read through getters.
 */
package com.valvador.objects;

import java.io.Serializable;

public class PriceLine implements Serializable {
    String name;
    String description;
    String category;
    /**
     * A double, so sums can pick up rounding error; for example, 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    double price;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public double getPrice() {
        return price;
    }

    public String getCategory() {
        return category;
    }

    public PriceLine(String name, String description, String category, double price) {
        this.name = name;
        this.description = description;
        this.category = category;
        this.price = price;
    }
}
