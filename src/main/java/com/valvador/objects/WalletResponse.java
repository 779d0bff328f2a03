/*
 * Gson model of a wallet response. A success code and message wrap WalletData, which holds the
 * overall balances, a currency, a formatted total and lists of wallets, payments, transactions and
 * top-ups. Each UserWallet repeats the balance fields and lists for one wallet with its own
 * currency and country, while WalletPayment and WalletTransaction each describe a single entry.
 * Every amount is a string that callers must parse. All nested classes are static, so Gson creates
 * them without an enclosing instance, and a missing key leaves its field null.
 */
package com.valvador.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WalletResponse {

    /**
     * A primitive int, so a missing key reads as 0, unlike the boxed Integer in FoodBankResponse.
     */
    @SerializedName("success")
    @Expose
    private int success;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private WalletData data;

    public WalletData getData() {
        return data;
    }



    public static class WalletData {

        /**
         * The active, pending and available balances and the active amount arrive as separate
         * strings. This class never derives one from another, so they are only as consistent as
         * the server sends them.
         */
        @SerializedName("active_balance")
        @Expose
        private String activeBalance;
        @SerializedName("pending_balance")
        @Expose
        private String pendingBalance;
        @SerializedName("available_balance")
        @Expose
        private String availableBalance;
        @SerializedName("active_amount")
        @Expose
        private String activeAmount;
        @SerializedName("balance")
        @Expose
        private String balance;
        @SerializedName("currency")
        @Expose
        private String currency;
        /** The total with its currency symbol in front, e.g. "$12.5". */
        @SerializedName("total_amount")
        @Expose
        private String totalAmount;

        public String getBalance() {
            return balance;
        }

        public String getCurrency() {
            return currency;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getActiveBalance() {
            return activeBalance;
        }

        public String getPendingBalance() {
            return pendingBalance;
        }


        /**
         * Public as well as returned by getUserWallets, so any holder of the WalletData can read
         * or replace the list without the getter.
         */
        @SerializedName("user_wallets")
        @Expose
        public List<UserWallet> userWallets = null;
        /**
         * The payments, transactions and top-up lists at this level are separate from the lists of
         * the same names inside each UserWallet, and Gson fills each from the key at its own
         * nesting level. None of the three has a getter at this level.
         */
        @SerializedName("payments")
        @Expose
        private List<WalletPayment> payments = null;
        @SerializedName("transactions")
        @Expose
        private List<WalletTransaction> transactions = null;
        /**
         * Untyped, so entries become String, Double, Boolean or map values as Gson reads them.
         */
        @SerializedName("topup_transactions")
        @Expose
        private List<Object> topupTransactions = null;

        /**
         * It is null, not empty, when the key is missing.
         */
        public List<UserWallet> getUserWallets() {
            return userWallets;
        }


        /**
         * One wallet with its own currency, country, default flag and balances, plus its own
         * payments, transactions and top-ups.
         */
        public static class UserWallet {

            @SerializedName("id")
            @Expose
            private String id;
            @SerializedName("available_balance")
            @Expose
            private String availableBalance;

            public String getCountryName() {
                return countryName;
            }

            @SerializedName("currency_code")
            @Expose
            private String currencyCode;
            @SerializedName("currency_symbol")
            @Expose
            private String currencySymbol;
            @SerializedName("country_id")
            @Expose
            private String countryId;
            /**
             * Kept as the raw string; nothing here turns it into a boolean, so callers must
             * compare the text themselves.
             */
            @SerializedName("is_default")
            @Expose
            private String isDefault;
            @SerializedName("pending_balance")
            @Expose
            private String pendingBalance;
            @SerializedName("active_balance")
            @Expose
            private String activeBalance;
            @SerializedName("active_amount")
            @Expose
            private String activeAmount;
            @SerializedName("country_name")
            @Expose
            private String countryName;
            @SerializedName("transactions")
            @Expose
            private List<WalletTransaction> transactions = null;
            @SerializedName("payments")
            @Expose
            private List<WalletPayment> payments = null;
            /**
             * Like the outer top-up list, this one has no getter.
             */
            @SerializedName("topup_transactions")
            @Expose
            private List<Object> topupTransactions = null;

            public String getAvailableBalance() {
                return availableBalance;
            }

            public String getCurrencyCode() {
                return currencyCode;
            }

            public String getCurrencySymbol() {
                return currencySymbol;
            }

            public String getCountryId() {
                return countryId;
            }

            public String getIsDefault() {
                return isDefault;
            }

            public String getPendingBalance() {
                return pendingBalance;
            }

            public String getActiveBalance() {
                return activeBalance;
            }

            public String getActiveAmount() {
                return activeAmount;
            }

            /**
             * Both list getters return raw Lists, so a caller must cast elements to
             * WalletTransaction or WalletPayment; each is null when its key is missing.
             */
            public List getTransactions() {
                return transactions;
            }

            public List getPayments() {
                return payments;
            }

            public String getId() {
                return id;
            }

        }

        /**
         * One payment entry tied to an order, with an amount, notes, a creation time, and an
         * availability time and flag; id, user id, notes and creation time have no getter.
         */
        public static class WalletPayment {

            @SerializedName("id")
            @Expose
            private String id;
            @SerializedName("user_id")
            @Expose
            private String userId;
            @SerializedName("order_id")
            @Expose
            private String orderId;
            @SerializedName("amount")
            @Expose
            private String amount;
            @SerializedName("notes")
            @Expose
            private String notes;
            /**
             * Both availability values stay strings; this class never compares availableAt with
             * the current time.
             */
            @SerializedName("available_at")
            @Expose
            private String availableAt;
            @SerializedName("available")
            @Expose
            private String available;
            @SerializedName("created_at")
            @Expose
            private String createdAt;
            public String getAmount() {
                return amount;
            }

            public String getOrderId() {
                return orderId;
            }

            public String getAvailableAt() {
                return availableAt;
            }

            public String getAvailable() {
                return available;
            }

        }

        /**
         * One wallet transaction with an amount, direction, dates, type, reference, status and
         * payment details; only amount, date and status have getters.
         */
        public static class WalletTransaction {
            @SerializedName("id")
            @Expose
            private String id;
            @SerializedName("uid")
            @Expose
            private String uid;
            @SerializedName("amount")
            @Expose
            private String amount;
            @SerializedName("direction")
            @Expose
            private String direction;
            @SerializedName("date")
            @Expose
            private String date;
            @SerializedName("last_modified")
            @Expose
            private String lastModified;
            @SerializedName("description")
            @Expose
            private String description;
            @SerializedName("transaction_type")
            @Expose
            private String transactionType;
            @SerializedName("transaction_reference")
            @Expose
            private String transactionReference;
            @SerializedName("status")
            @Expose
            private String status;
            @SerializedName("payment_method")
            @Expose
            private String paymentMethod;
            @SerializedName("payment_status")
            @Expose
            private String paymentStatus;
            /**
             * A second amount field beside amount, each read from its own key; only amount has a
             * getter.
             */
            @SerializedName("transaction_amount")
            @Expose
            private String transactionAmount;
            @SerializedName("payment_date")
            @Expose
            private String paymentDate;
            @SerializedName("transaction_id")
            @Expose
            private String transactionId;
            @SerializedName("part_of_transaction")
            @Expose
            private String partOfTransaction;

            public String getAmount() {
                return amount;
            }

            public String getDate() {
                return date;
            }

            public String getStatus() {
                return status;
            }

        }


    }
}
