package api;

import java.util.ArrayList;

import org.json.JSONArray;

import app.model.NeedDetail;
import base.BaseResponse;
import cities.CityListResponse;
import com.valvador.activity.viewRefferedUsers.ReferralModel;
import com.valvador.model.ApiStatus;
import com.valvador.model.BannerListResponse;
import com.valvador.model.FoodBankResponse;
import com.valvador.model.OrderSummaryResponse;
import com.valvador.model.UploadResponse;
import locationdata.LocationListResponse;
import menu.MenuResponse;
import models.AddressItem;
import models.AddressListResponse;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import responses.StatusResponse;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import submenu.SubMenuResponse;
import variations.VariationResponse;

/**
 * The backend's Retrofit endpoints, relative to AppConstants.apiBaseUrl.
 */
public interface ApiService {

    @GET("getLocations")
    Call<NeedDetail.NeedListResponse> getLocations(@Query("date_time") String dateTime,
                                                   @Query("category_id") int categoryId,
                                                   @Query("min_items") int minItems,
                                                   @Query("offset") int offset,
                                                   @Query("latitude") double latitude,
                                                   @Query("longitude") double longitude,
                                                   @Query("take_away") int takeAway,
                                                   @Query("country_name") String countryName,
                                                   @Query("page") int page,
                                                   @Query("max_items") int maxItems,
                                                   @Query("language") String language);

    @GET("checkAppVersion")
    Call<ApiStatus> checkAppVersion(@Query("device_os") String deviceOs,
                                    @Query("merchant") String merchant,
                                    @Query("version_name") String versionName);

    @GET("getMenuList")
    Call<MenuResponse> getMenuList(@Query("take_away") int takeAway,
                                   @Query("location_id") String locationId,
                                   @Query("owner_id") String ownerId,
                                   @Query("my_need_id") int myNeedId);

    @GET("getSubMenuList")
    Call<SubMenuResponse> getSubMenuList(@Query("option_id") String optionId,
                                         @Query("section_id") String sectionId,
                                         @Query("section_code") String sectionCode,
                                         @Query("my_need_id") int myNeedId);

    @GET("getItemVariation")
    Call<VariationResponse> getItemVariation(@Query("item_id") String itemId,
                                             @Query("variation_item_id") String variationItemId);

    @GET("getAllOptionsForCheckout")
    Call<FoodBankResponse> getAllOptionsForCheckout(@Query("location_id") String locationId,
                                                    @Query("user_id") String userId,
                                                    @Query("food_bank_id") String foodBankId);

    @GET("getAllOptionsForCheckout")
    Call<FoodBankResponse> getAllOptionsForCheckout(@Query("location_id") String locationId,
                                                    @Query("user_id") String userId);

    @GET("getSingleRestaurantDetail")
    Call<OrderSummaryResponse> getSingleRestaurantDetail(@Query("location_id") String locationId,
                                                         @Query("lat") String lat,
                                                         @Query("lng") String lng,
                                                         @Query("cart") JSONArray cart,
                                                         @Query("for_pickup") int forPickup);

    @GET("getSingleRestaurantDetailWithCoupon")
    Call<OrderSummaryResponse> getSingleRestaurantDetailWithCoupon(@Query("location_id") String locationId,
                                                                   @Query("coupon_code") String couponCode,
                                                                   @Query("lat") String lat,
                                                                   @Query("lng") String lng,
                                                                   @Query("cart") JSONArray cart,
                                                                   @Query("for_pickup") int forPickup);

    @FormUrlEncoded
    @POST("placeOrder")
    Call<ResponseBody> placeOrder(@Field("order_date_time") String orderDateTime,
                                  @Field("user_id") String userId,
                                  @Field("order_type_label") String orderTypeLabel,
                                  @Field("restaurant_code") String restaurantCode,
                                  @Field("food_bank_id") String foodBankId,
                                  @Field("family_member_id") String familyMemberId,
                                  @Field("user_token") String userToken,
                                  @Field("total") String total,
                                  @Field("location_id") String locationId,
                                  @Field("need_id") String needId,
                                  @Field("brand_id") String brandId,
                                  @Field("for_pickup") String forPickup,
                                  @Field("delivery_address") String deliveryAddress,
                                  @Field("lat") String lat,
                                  @Field("lng") String lng,
                                  @Field("sub_total") String subTotal,
                                  @Field("tip") String tip,
                                  @Field("save_card") String saveCard,
                                  @Field("stripe_token") String stripeToken,
                                  @Field("tax") String tax,
                                  @Field("service_fee") String serviceFee,
                                  @Field("delivery_fee") String deliveryFee,
                                  @Field("room_note") String roomNote,
                                  @Field("vehicle_info_or_notes") String vehicleInfoOrNotes,
                                  @Field("parking_spot_or_seat") String parkingSpotOrSeat,
                                  @Field("payment_type") String paymentType,
                                  @Field("cart") String cart,
                                  @Field("is_recurring_accepted") String isRecurringAccepted,
                                  @Field("frequency") String frequency,
                                  @Field("total_quantity") String totalQuantity);

    @GET("getMyAddresses")
    Call<AddressListResponse> getMyAddresses(@Query("user_id") String userId);

    @FormUrlEncoded
    @POST("saveMyAddress")
    Call<BaseResponse<AddressItem>> saveMyAddress(@Field("address_id") String addressId,
                                                  @Field("user_id") String userId,
                                                  @Field("name") String name,
                                                  @Field("address") String address,
                                                  @Field("lat") String lat,
                                                  @Field("lng") String lng,
                                                  @Field("apt_no") String aptNo,
                                                  @Field("note") String note);

    @GET("deleteMyAddress")
    Call<BaseResponse> deleteMyAddress(@Query("address_id") String addressId,
                                       @Query("user_id") String userId);

    @GET("getInternationalLocations")
    Call<LocationListResponse> getInternationalLocations(@Query("city_id") String cityId);

    @GET("getInternationalCampaigns")
    Call<CityListResponse> getInternationalCampaigns();

    @GET("getSliderImages")
    Call<BannerListResponse> getSliderImages();

    @GET("getReferralUserByUserName")
    Call<BaseResponse<ArrayList<ReferralModel>>> getReferralUserByUserName(@Query("user_id") String userId,
                                                                          @Query("page") int page);

    @GET("cancelRecurringOrder")
    Call<StatusResponse> cancelRecurringOrder(@Query("recurring_id") String recurringId);

    @Multipart
    @POST("uploadImage")
    Call<UploadResponse> uploadImage(@Part MultipartBody.Part file);
}
