/*
 * Holds one need or location record as parsed by Gson from a JSON response. Each field is bound to
 * its JSON key by @SerializedName and marked @Expose, so it is kept when Gson is set to include
 * only exposed fields. Callers read the record mostly through getters, and a few setters let them
 * fill in the receiver address, time zone and following drives after parsing. getCurrency combines
 * the symbol and code into a cached Currency, and NeedListResponse wraps a list of these records
 * with a message and a success flag.
 */
package app.model;

import com.valvador.model.DonationDrive;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import payment.Tip;

public class NeedDetail implements Serializable {
    @SerializedName("Service Fee")
    @Expose
    private String Service_Fee;
    @SerializedName("Tax")
    @Expose
    private String Tax;

    /**
     * Tips is a nested JSON object, so Gson builds a Tip from it rather than reading a string.
     */
    @SerializedName("Tips")
    @Expose
    private Tip Tips;

    @SerializedName("Total")
    @Expose
    private String Total;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("country_name")
    @Expose
    private String countryName;
    /**
     * Parsed as an int, so a missing key leaves 0, and a value Gson cannot read as a number makes
     * parsing of the whole record fail.
     */
    @SerializedName("coupon")
    @Expose
    private int coupon;
    @SerializedName("currency_code")
    @Expose
    private String currencyCode;
    /**
     * The key is matched letter for letter, including its triple r, and this value is one of the
     * two inputs to getCurrency along with currency_code.
     */
    @SerializedName("currrency_symbol")
    @Expose
    private String currrencySymbol;
    @SerializedName("current_date_time")
    @Expose
    private String currentDateTime;
    @SerializedName("delivery_charges")
    @Expose
    private String delivery_charges;
    @SerializedName("Delivery Fee")
    @Expose
    private String Delivery_Fee;
    @SerializedName("delivery_time")
    @Expose
    private String deliveryTime;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("distance")
    @Expose
    private String distance;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("image_1")
    @Expose
    private String image1;
    /**
     * Coordinates are kept as the strings sent, so a caller that needs numbers must parse them and
     * handle null when the key is absent.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("location_delivery_info")
    @Expose
    private String location_delivery_info;
    @SerializedName("location_orders")
    @Expose
    private String locationOrders;
    /**
     * The elements have no declared type, so Gson fills them with its generic forms (maps, lists,
     * strings, doubles) rather than with model objects.
     */
    @SerializedName("location_schedule")
    @Expose
    private List<Object> locationSchedule;
    @SerializedName("location_type")
    @Expose
    private String locationType;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("mobile_number")
    @Expose
    private String mobileNumber;
    @SerializedName("my_need_id")
    @Expose
    private String myNeedId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Gson builds a DonationDrive for each element, and setNextNeed can later replace the whole
     * list.
     */
    @SerializedName("next_need")
    @Expose
    private List<DonationDrive> nextNeed;
    @SerializedName("open_close_type")
    @Expose
    private String openCloseType;
    /**
     * The nested owner object is parsed into a UserProfile and stays null if the key is absent.
     */
    @SerializedName("owner_detail")
    @Expose
    private UserProfile ownerDetail;
    @SerializedName("owner_id")
    @Expose
    private String ownerId;
    @SerializedName("phone_number")
    @Expose
    private String phone_number;
    @SerializedName("receiver_address")
    @Expose
    private String receiverAddress;
    @SerializedName("required_items")
    @Expose
    private String requiredItems;
    @SerializedName("room_service_additional_fee")
    @Expose
    private String roomServiceAdditionalFee;
    @SerializedName("schedule")
    @Expose
    private String schedule;
    @SerializedName("Sub Total")
    @Expose
    private String SubTotal;
    @SerializedName("tag")
    @Expose
    private String tag;
    @SerializedName("time_zone")
    @Expose
    private String timeZone;
    @SerializedName("video_url")
    @Expose
    private String videoUrl;
    /**
     * transient keeps this field out of both Java serialization and Gson. After a serialized copy
     * is read back, the field is null again, so getCurrency rebuilds it from the parsed fields,
     * and any symbol set through setSymbol on the old object does not carry over.
     */
    private transient Currency currency;

    public String getAddress(){
        return address;
    }

    public void setReceiverAddress(String address) {
        this.receiverAddress = address;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }


    public String getImage1() {
        return image1;
    }

    public int getCoupon() {
        return coupon;
    }

    public String getCurrencySymbol() {
        return currrencySymbol;
    }

    /**
     * The location's currency (symbol and code) as one object. It is made once from
     * currrency_symbol and currency_code, so a symbol set on it stays for this instance.
     */
    public Currency getCurrency() {
        if (currency == null) {
            currency = new Currency(currrencySymbol, currencyCode);
        }
        return currency;
    }

    public String getDescription() {
        return description;
    }


    public String getDistance() {
        return distance;
    }

    public String getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLocationDeliveryInfo() {
        return location_delivery_info;
    }

    public String getLocationOrders() {
        return locationOrders;
    }

    public String getLocationType() {
        return locationType;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMyNeedId() {
        return myNeedId;
    }

    public String getName() {
        return name;
    }

    public List<DonationDrive> getNextNeed() {
        return nextNeed;
    }


    public String getOpenCloseType() {
        return openCloseType;
    }


    public UserProfile getOwnerDetail() {
        return ownerDetail;
    }


    public String getOwnerId() {
        return ownerId;
    }


    public String getReceiverAddress() {
        return receiverAddress;
    }

    public String getRequiredItems() {
        return requiredItems;
    }


    public String getSchedule() {
        return schedule;
    }


    public String getTag() {
        return tag;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getVideoUrl() {
        return videoUrl;
    }



    /**
     * Accepts a raw List, so the element type is not checked here, and getNextNeed hands back
     * whatever list was set.
     */
    public void setNextNeed(List nextNeed) {
        this.nextNeed = nextNeed;
    }

    /**
     * Pairs the location's currency symbol with its code. The code is fixed at construction while
     * the symbol can be replaced, and the package-private constructor means only code in app.model
     * can create one.
     */
    public static class Currency implements Serializable {
        private String symbol;
        private final String code;

        Currency(String symbol, String code) {
            this.symbol = symbol;
            this.code = code;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * Top-level shape of a list response: the records under data, a text message under msg and an
     * integer success flag.
     */
    public static class NeedListResponse {

        @SerializedName("data")
        @Expose
        private List<NeedDetail> data = null;
        @SerializedName("msg")
        @Expose
        private String message;
        @SerializedName("success")
        @Expose
        private int success;

        /**
         * Returns the field itself as a raw List, so callers cast its elements to NeedDetail
         * themselves.
         */
        public List getData() {
            return data;
        }



        /**
         * Returns the flag exactly as sent, and a missing key reads as 0.
         */
        public int getSuccess() {
            return success;
        }


    }

}
