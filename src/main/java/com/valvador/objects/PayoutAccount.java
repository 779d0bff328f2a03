/*
 * Gson model of a payout account: number, bank name, account and payout types, currency and
 * status, all strings that stay null when their key is missing. Every field except the payout type
 * has a getter.
 */
package com.valvador.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayoutAccount implements Serializable {

    /**
     * Returned exactly as the server sends it; this class does no masking or formatting.
     */
    @SerializedName("account_number")
    @Expose
    private String accountNumber;
    @SerializedName("payout_type")
    @Expose
    private String payoutType;
    @SerializedName("user_currency")
    @Expose
    private String userCurrency;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("account_type")
    @Expose
    private String accountType;
    @SerializedName("bank_name")
    @Expose
    private String bankName;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getBankName() {
        return bankName;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getUserCurrency() {
        return userCurrency;
    }

}
