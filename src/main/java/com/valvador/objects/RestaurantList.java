/*
 * Gson wrapper for the restaurant list held under the data key.
 */
package com.valvador.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RestaurantList implements Serializable {

    @SerializedName("data")
    @Expose
    private List<Restaurant> data = null;

    /**
     * Returns a raw List, so each element must be cast to Restaurant; the result is null when data
     * was absent.
     */
    public List getData() {
        return data;
    }
}
