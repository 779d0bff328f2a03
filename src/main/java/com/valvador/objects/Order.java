/*
 * Holds one order as Gson maps it from JSON: ids, dates, money amounts, payment and payout
 * details, restaurant fields, and nested objects for the items, detail options, restaurant,
 * customer, price lines, tracking and driver. Money and minute values stay strings, and keys whose
 * JSON type varies land in Object fields. The getters hand back the stored values as they are, and
 * setProcessingMinutes is the only way to change one after parsing. Being Serializable, an Order
 * can be written out whole together with its nested objects.
 */
package com.valvador.objects;

import app.model.NeedDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Order   implements Serializable {

@SerializedName("id")
@Expose
private String orderId;
@SerializedName("user_id")
@Expose
private String userId;
@SerializedName("menu_id")
@Expose
private String menuId;
@SerializedName("location_id")
@Expose
private String locationId;
@SerializedName("CouponAmount")
@Expose
private String couponAmount;
@SerializedName("date_ordered")
@Expose
private String dateOrdered;
/**
 * Gson fills each Object field with whatever JSON type arrives, such as a String, a Double, a map
 * or a list, or null for JSON null, so a reader must test the runtime type before casting.
 */
@SerializedName("delivery_date")
@Expose
private Object deliveryDate;
@SerializedName("delivery_time")
@Expose
private Object deliveryTime;
@SerializedName("qr_code")
@Expose
private Object qrCode;
@SerializedName("sub_total")
@Expose
private String subTotal;
@SerializedName("tax")
@Expose
private String tax;
@SerializedName("delivery_charge")
@Expose
private String deliveryCharge;
@SerializedName("tip_amount")
@Expose
private String tipAmount;
@SerializedName("total_amount")
@Expose
private String totalAmount;
@SerializedName("payment_method")
@Expose
private String paymentMethod;
@SerializedName("payment_status")
@Expose
private String paymentStatus;
@SerializedName("payment_id")
@Expose
private String paymentId;
@SerializedName("buyer_note")
@Expose
private String buyerNote;
@SerializedName("note")
@Expose
private Object note;
@SerializedName("service_fee")
@Expose
private String serviceFee;
@SerializedName("bill_to_room")
@Expose
private Object billToRoom;
@SerializedName("cc_last_4_digit")
@Expose
private Object ccLast4Digit;
@SerializedName("cc_expiry")
@Expose
private Object ccExpiry;
@SerializedName("room_number")
@Expose
private Object roomNumber;
@SerializedName("date_delivered")
@Expose
private Object dateDelivered;
@SerializedName("status")
@Expose
private String status;
@SerializedName("vendor_id")
@Expose
private String vendorId;
@SerializedName("additional_fee")
@Expose
private Object additionalFee;
@SerializedName("ave_time")
@Expose
private String aveTime;
@SerializedName("processing_minutes")
@Expose
private String processingMinutes;
@SerializedName("delivery_minutes")
@Expose
private String deliveryMinutes;
@SerializedName("processing_start_at")
@Expose
private Object processingStartAt;
@SerializedName("timezone")
@Expose
private String timezone;
@SerializedName("picked_or_deliverd")
@Expose
private String pickedOrDelivered;
@SerializedName("reason")
@Expose
private Object reason;
@SerializedName("driver_commision")
@Expose
private Object driverCommission;
@SerializedName("owner_commision")
@Expose
private Object ownerCommission;
@SerializedName("driver_payout")
@Expose
private String driverPayout;
@SerializedName("owner_payout")
@Expose
private  String ownerPayout;
@SerializedName("driver_payout_id")
@Expose
private Object driverPayoutId;
@SerializedName("owner_payout_id")
@Expose
private Object ownerPayoutId;
@SerializedName("resturant_name")
@Expose
private String restaurantName;
@SerializedName("resturant_address")
@Expose
private String restaurantAddress;
@SerializedName("resturant_contact")
@Expose
private String restaurantContact;
@SerializedName("resturant_cooridnate")
@Expose
private String restaurantCoordinate;
@SerializedName("status_name")
@Expose
private String statusName;
/**
 * The list fields start null and stay null when their key is missing, so callers null-check before
 * iterating.
 */
@SerializedName("items")
@Expose
private List<OrderItem> items = null;
@SerializedName("detail_option")
@Expose
private List<OrderMeta> detailOptions = null;
/**
 * The nested restaurant uses NeedDetail from another package, apart from the flat resturant_
 * string fields above it.
 */
@SerializedName("resturant")
@Expose
private NeedDetail restaurant;
@SerializedName("user")
@Expose
private User user;
@SerializedName("price")
@Expose
private List<PriceDetail> prices = null;
@SerializedName("image_1")
@Expose
private String image1;

@SerializedName("charity_location_id")
@Expose
private String charityLocationId;
@SerializedName("currrency_symbol")
@Expose
private String currencySymbol;
@SerializedName("order_tracking")
@Expose
private OrderTracking orderTracking;

@SerializedName("currency_code")
@Expose
private String currencyCode;

/**
 * Java serialization of an Order also writes every non-null nested object, so each nested type
 * here must itself be Serializable for writeObject to succeed.
 */
@SerializedName("driver")
@Expose
private Driver driver;

/**
 * Elements are whatever Gson builds for untyped JSON, such as maps, strings or doubles.
 */
@SerializedName("driver_price")
@Expose
private List<Object> driverPrices = null;

    public String getBuyerNote() {
        return buyerNote;
    }

    public String getCharityLocationId() {
        return charityLocationId;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getDateOrdered() {
        return dateOrdered;
    }

    /**
     * Returns Object, so callers check the runtime type before using the value.
     */
    public Object getDeliveryDate() {
        return deliveryDate;
    }

    public String getDeliveryMinutes() {
        return deliveryMinutes;
    }

    public Object getDeliveryTime() {
        return deliveryTime;
    }

    /**
     * Null if "detail_option" was absent.
     */
    public List<OrderMeta> getDetailOptions() {
        return detailOptions;
    }

    public Driver getDriver() {
        return  driver;
    }

    public String getImage1() {
        return image1;
    }

     /**
      * Returns the stored list itself, so changes a caller makes to it show through this Order.
      */
     public List<OrderItem> getItems() {
         return items;
     }

    public OrderTracking getOrderTracking() {
        return  orderTracking;
    }

    /**
     * Returns the raw string from the picked_or_deliverd key; this class does not interpret its
     * values.
     */
    public String getPickedOrDelivered() {
        return  pickedOrDelivered;
    }

    public List<PriceDetail> getPrices() {
        return  prices;
    }

    public String getProcessingMinutes() {
        return  processingMinutes;
    }

    public NeedDetail getRestaurant() {
        return restaurant;
    }

     public String getRestaurantAddress() {
         return restaurantAddress;
     }

    public String getRestaurantContact() {
        return  restaurantContact;
    }

    public String getRestaurantCoordinate() {
        return restaurantCoordinate;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getTotalAmount() {
        return  totalAmount;
    }

     /**
      * Replaces the parsed processing minutes; later calls to getProcessingMinutes return the new
      * string.
      */
     public void setProcessingMinutes(String per_minute_time) {
         processingMinutes = per_minute_time;
     }

}
