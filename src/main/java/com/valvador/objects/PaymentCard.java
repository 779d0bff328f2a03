/*
 * Gson model of a saved payment card. It holds the last four digits, card type, status, id,
 * fingerprint and the owning user and customer ids, all as strings. Only id, last4, type and
 * status have getters.
 */
package com.valvador.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentCard implements Serializable {

    @SerializedName("fingerprint")
    @Expose
    private String fingerprint;
    @SerializedName("last4")
    @Expose
    private String last4;
    @SerializedName("stripe_customer_id")
    @Expose
    private String stripeCustomerId;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Filled from the key userid, which has no underscore.
     */
    @SerializedName("userid")
    @Expose
    private String userId;
    @SerializedName("creditcardtype")
    @Expose
    private String creditCardType;

    public String getCreditCardType() {
        return creditCardType;
    }

    public String getId() {
        return id;
    }

    public String getLast4() {
        return last4;
    }

    public String getStatus() {
        return status;
    }
}
