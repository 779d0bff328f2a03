/*
 * Gson reply for the saved address list. A missing status reads as 0, and a missing "addresses"
 * key leaves the list null.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddressListResponse {

    @SerializedName("status")
    private int status;

    @SerializedName("message")
    private String message;

    @SerializedName("addresses")
    private List<AddressItem> addresses;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<AddressItem> getAddresses() {
        return addresses;
    }
}
