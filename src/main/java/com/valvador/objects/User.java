/*
 * Holds a user profile as Gson maps it from JSON: contact details, names, image paths, license
 * fields, payment cards, bank info, currency and referral count. It declares no methods, so
 * reflection-based tools such as Gson or Java serialization are what read or write its fields.
 */
package com.valvador.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class User  implements Serializable {

    @SerializedName("id")
    @Expose
    private String userId;
    @SerializedName("mobile_number")
    @Expose
    private String mobileNumber;
    /**
     * Object fields receive whatever JSON type the server sends, so a reader checks the runtime
     * type first.
     */
    @SerializedName("address")
    @Expose
    private Object address;
    @SerializedName("country")
    @Expose
    private String country;
    /**
     * These keys are camelCase while most others are snake_case; each annotation must match its
     * key exactly.
     */
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("profile")
    @Expose
    private String profile;
    @SerializedName("dob")
    @Expose
    private Object dob;
    @SerializedName("NID")
    @Expose
    private Object nid;
    @SerializedName("license_number")
    @Expose
    private Object licenseNumber;
    @SerializedName("license_expiry")
    @Expose
    private Object licenseExpiry;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("userType")
    @Expose
    private String userType;
    @SerializedName("userForApp")
    @Expose
    private String userForApp;
    @SerializedName("dateAdded")
    @Expose
    private String dateAdded;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * name is kept apart from firstName and lastName; nothing here derives one from the others.
     */
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The list fields stay null when their key is missing.
     */
    @SerializedName("credit_cards")
    @Expose
    private List<PaymentCard> creditCards = null;
    @SerializedName("bank_info")
    @Expose
    private List<Object> bankInfo = null;
    @SerializedName("road_status")
    @Expose
    private String roadStatus;
    @SerializedName("total_referral")
    @Expose
    private String totalReferral;
    @SerializedName("user_currency")
    @Expose
    private List<Object> userCurrency = null;
    @SerializedName("profile_thumb")
    @Expose
    private String profileThumb;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;

}
