/*
 * Holds one entry of an order's price list as Gson maps it: a meta key, its string value and a
 * coupon string, with getters for the key and value.
 */
package com.valvador.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PriceDetail implements Serializable {

    @SerializedName("meta_key")
    @Expose
    private String metaKey;

    @SerializedName("meta_value")
    @Expose
    private String metaValue;

    @SerializedName("coupon")
    @Expose
    private String coupon;

    public String getMetaKey() {

        return metaKey;
    }

    public String getMetaValue() {
        return metaValue;
    }

}
