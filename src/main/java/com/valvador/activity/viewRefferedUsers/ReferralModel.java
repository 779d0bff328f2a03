/*
 * Gson fills the three private fields from the JSON keys named in the annotations, and the getters
 * only expose them. A key missing from the JSON leaves its getter returning null.
 */
package com.valvador.activity.viewRefferedUsers;

import com.google.gson.annotations.SerializedName;

/**
 * A user who signed up with the current user's referral.
 */
public class ReferralModel {

    @SerializedName("username")
    private String username;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    public String getUsername() {
        return username;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
