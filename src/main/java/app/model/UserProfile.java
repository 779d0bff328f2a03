/*
 * Holds a user's profile as parsed by Gson from JSON, with each field bound to its key and exposed
 * for Gson. It is Serializable so it can travel inside a NeedDetail as the owner details. Of its
 * fields, only the currency, the currency symbol and the phone have accessors.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserProfile implements Serializable {
    @SerializedName("currency")
    @Expose
    private String currency;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("phone")
    private String phone;

    /**
     * This symbol is the one field here that can be replaced after parsing, through
     * setCurrencySymbol.
     */
    @Expose
    @SerializedName("currency_symbol")
    private String currency_symbol;
    @Expose
    @SerializedName("friends")
    private String friends;
    @Expose
    @SerializedName("followers")
    private String followers;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    @SerializedName("profile_thumb")
    @Expose
    private String profileThumb;
    @SerializedName("userType")
    @Expose
    private String userType;
    @SerializedName("mobile_number")
    @Expose
    private String mobileNumber;

    public String getCurrencySymbol() {
        return currency_symbol;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currency_symbol = currencySymbol;
    }

    public String getPhone() {
        return phone;
    }
}
