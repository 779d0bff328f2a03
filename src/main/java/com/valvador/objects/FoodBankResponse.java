/*
 * Gson model of a food-bank lookup response. A success code and message wrap a data object holding
 * the food-bank settings and the user's saved food-bank entries. Callers go through getData and
 * then getFoodBankDetail or getUserFoodBankIds. The nested classes are static, so Gson can create
 * them without an enclosing FoodBankResponse instance.
 */
package com.valvador.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FoodBankResponse {

    /**
     * A boxed Integer, so a missing key leaves null rather than 0; unboxing that null into an int
     * would throw NullPointerException.
     */
    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private FoodBankData data;

    public FoodBankData getData() {
        return data;
    }

    public static class FoodBankData {

        @SerializedName("food_bank_detail")
        @Expose
        private FoodBankDetail foodBankDetail;
        /**
         * Null, not empty, when the key is absent.
         */
        @SerializedName("user_food_bank_ids")
        @Expose
        private List<UserFoodBank> userFoodBankIds = null;

        public FoodBankDetail getFoodBankDetail() {
            return foodBankDetail;
        }

        public List<UserFoodBank> getUserFoodBankIds() {
            return userFoodBankIds;
        }

    }

    /**
     * Only the field name has a getter; the id and the required and active flags stay as raw
     * strings.
     */
    public static class FoodBankDetail {

        @SerializedName("food_bank_id")
        @Expose
        private String foodBankId;
        @SerializedName("food_bank_id_required")
        @Expose
        private String foodBankIdRequired;
        @SerializedName("food_bank_id_active")
        @Expose
        private String foodBankIdActive;
        @SerializedName("food_bank_field_name")
        @Expose
        private String foodBankFieldName;

        public String getFoodBankFieldName() {
            return foodBankFieldName;
        }

    }

    /**
     * One saved entry; its getters return the raw strings, and null for any key the server left
     * out.
     */
    public static class UserFoodBank {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("food_bank_id")
        @Expose
        private String foodBankId;
        @SerializedName("user_id")
        @Expose
        private String userId;
        @SerializedName("obscured_food_bank_id")
        @Expose
        private String obscuredFoodBankId;

        public String getFoodBankId() {
            return foodBankId;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getObscuredFoodBankId() {
            return obscuredFoodBankId;
        }

        public String getUserId() {
            return userId;
        }
    }


}
