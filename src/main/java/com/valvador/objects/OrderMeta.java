/*
 * One key-value row attached to an order, parsed by Gson. Callers read the pair through getMetaKey
 * and getMetaValue, and a missing key gives null.
 */
package com.valvador.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderMeta implements Serializable {

    @SerializedName("meta_value")
    @Expose
    private String metaValue;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("order_id")
    @Expose
    private String orderId;
    @SerializedName("meta_key")
    @Expose
    private String metaKey;

    public String getMetaKey() {
        return metaKey;
    }
    public String getMetaValue() {
        return metaValue;
    }

}
