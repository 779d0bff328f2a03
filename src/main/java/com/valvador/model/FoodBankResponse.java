/*
 * Gson model of a checkout-options reply. Its data holds a list of payment methods plus two field
 * descriptors, one for a food bank id and one for a family member count. Each descriptor gives a
 * value, an active flag, a field name and a required flag, all as strings, so any flag check
 * compares strings.
 */
package com.valvador.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FoodBankResponse {
  @SerializedName("msg")
  private String msg;

  @SerializedName("data")
  private CheckoutOptions data;

  @SerializedName("success")
  private int success;

  public CheckoutOptions getData() {
    return data;
  }

  public static class CheckoutOptions {
    @SerializedName("payment_methods")
    private List<PaymentMethod> paymentMethods;

    @SerializedName("food_bank_detail")
    private FoodBankDetail foodBankDetail;

    /**
     * The JSON key is family_members_number_detail, while the getter is getFamilyMembersDetail.
     */
    @SerializedName("family_members_number_detail")
    private FamilyMembersDetail familyMembersNumberDetail;

    public FamilyMembersDetail getFamilyMembersDetail() {
      return familyMembersNumberDetail;
    }

    public FoodBankDetail getFoodBankDetail() {
      return foodBankDetail;
    }

    /**
     * Raw List; its elements are PaymentMethod and need a cast.
     */
    public List getPaymentMethods() {
      return paymentMethods;
    }
  }

  public static class FoodBankDetail {
    @SerializedName("food_bank_id")
    private String id;

    /**
     * Kept as a string, not a boolean, so its exact values come from the backend.
     */
    @SerializedName("food_bank_id_active")
    private String active;

    @SerializedName("food_bank_field_name")
    private String fieldName;

    @SerializedName("food_bank_id_required")
    private String required;

    public String getFieldName() {
      return fieldName;
    }

    public String getId() {
      return id;
    }

    public String getActive() {
      return active;
    }

    public String getRequired() {
      return required;
    }
  }

  public static class FamilyMembersDetail {
    @SerializedName("family_members_number")
    private String number;

    @SerializedName("family_members_number_active")
    private String active;

    @SerializedName("family_members_number_field_name")
    private String fieldName;

    @SerializedName("family_members_number_required")
    private String required;

    public String getNumber() {
      return number;
    }

    public String getActive() {
      return active;
    }

    public String getFieldName() {
      return fieldName;
    }

    public String getRequired() {
      return required;
    }
  }

  /**
   * Only name and slug have getters; id and status are filled by Gson but not read here.
   */
  public static class PaymentMethod {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("slug")
    private String slug;

    @SerializedName("status")
    private String status;

    public String getName() {
      return name;
    }

    public String getSlug() {
      return slug;
    }
  }
}
