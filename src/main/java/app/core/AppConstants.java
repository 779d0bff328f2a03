/*
 * Holds app-wide settings as public static, non-final fields: server URLs, endpoint names, and
 * mutable shared state such as coordinates, the selected order and location, and the session
 * token. Any class can read or reassign them, so they act as process-wide variables. Derived URLs
 * are computed once when the class loads, from the values their source fields hold at that moment.
 * The class is abstract and has no instance members, so it is used only through its static fields.
 */
package app.core;

/**
 * App-wide URLs, API endpoint names and shared values.
 */
public abstract class AppConstants {

    // -------------------------------------------------------------------------
    // URLs & base endpoints
    // -------------------------------------------------------------------------
    public static String baseUrl        = "https://www.mealservice.example";
    /**
     * Points at the host without the www prefix, unlike siteContactUrl below, which is built from
     * baseUrl and so resolves to the www host.
     */
    public static String contactUrl     = "https://mealservice.example/#contact";
    /**
     * Static initializers run once in textual order, so apiUrl, apiBaseUrl and siteContactUrl copy
     * baseUrl at class load; reassigning baseUrl later leaves them unchanged. apiUrl ends in '?',
     * so text appended to it forms a query string.
     */
    public static String apiUrl         = baseUrl + "/api/index.php?";
    public static String apiBaseUrl     = baseUrl + "/api/";
    /**
     * These two upload URLs use a different host from baseUrl.
     */
    public static String userUploadUrl  = "https://trip.userservice.example/app/upload/users/";
    public static String insertUserUploadUrl = "https://userservice.example/api/users/insertuser";
    /**
     * Google Maps web services (Directions, Geocoding); a setting, so a run can point it at a local
     * stand-in.
     */
    public static String mapsApiUrl     = "https://maps.googleapis.com/maps/api/";

    // -------------------------------------------------------------------------
    // Misc
    // -------------------------------------------------------------------------
    public static String siteContactUrl = baseUrl + "/#contact";
    public static String appVersion     = "7";
    public static String roleId         = "7";

    // -------------------------------------------------------------------------
    // Shared state
    // -------------------------------------------------------------------------
    public static String selectedOrderId;
    public static String countryName         = "";
    public static String selectedLocationId  = "";
    /**
     * Returned by PreferenceStore.getUserToken, which reads this field rather than
     * SharedPreferences, so the value lives only in memory for the life of the process.
     */
    public static String sessionToken;
    public static String selectedPlaceText;

    /**
     * Uninitialised double fields default to 0.0, the same value pickupLatitude and
     * pickupLongitude set explicitly, so every coordinate pair here starts at 0.0, 0.0 until code
     * assigns it.
     */
    public static double latitude, longitude;
    public static double savedLatitude, savedLongitude;
    public static double pickupLatitude  = 0.0;
    public static double pickupLongitude = 0.0;
    public static double deliveryLatitude, deliveryLongitude;

    // -------------------------------------------------------------------------
    // API endpoint names
    // -------------------------------------------------------------------------
    public static String addBankAccountEndpoint              = "addBankAccount";
    public static String addXPeatsOrderEndpoint              = "addXPeatsorder";
    public static String changeStatusBankAccountEndpoint     = "changeStatusBankAccount";
    public static String clientLoginWithPasswordEndpoint     = "client_login_with_password";
    public static String creditCardActiveEndpoint            = "creditcard_active";
    public static String creditCardDeleteEndpoint            = "creditcard_delete";
    public static String createStripeCustomerEndpoint        = "create_stripe_customer";
    public static String dictionaryEndpoint                  = "dictionry";
    public static String displayRecurringOrderEndpoint       = "displayRecurringOrder";
    public static String getOrdersEndpoint                   = "getorders";
    /**
     * Copies the string held by getOrdersEndpoint at class load, so both read "getorders";
     * reassigning getOrdersEndpoint later does not change this tag.
     */
    public static String pendingRequestTag                   = getOrdersEndpoint;
    public static String getProfileEndpoint                  = "getProfile";
    public static String getUserByEmailEndpoint              = "getUserByEmail";
    public static String getUserByPhoneEndpoint              = "getUserByPhone";
    /**
     * Holds the same text as getXPeatsOrderSecondEndpoint, so either field names the same
     * endpoint.
     */
    public static String getXPeatsOrderEndpoint              = "getXPeatsorder";
    public static String insertUserEndpoint                  = "insertuser";
    public static String link2feedIdVerificationEndpoint     = "link2feedIdVerification";
    public static String locationsEndpoint                   = "locations";
    public static String myAccountEndpoint                   = "my_account";
    public static String payoutEndpoint                      = "payout";
    public static String ratingAndReviewEndpoint             = "ratingAndReview";
    public static String registerStripeEndpoint              = "register_stripe";
    public static String tokenEndpoint                       = "token";
    public static String updateOrderStatusEndpoint           = "updateorderstatus";
    public static String updateUserProfileEndpoint           = "updateUserProfile";
    public static String userLoginEndpoint                   = "userLogin";
    public static String userRegisterEndpoint                = "userRegister";
    public static String vehicleInfoEndpoint                 = "vehicle_info";
    public static String getUserFoodBankIdsEndpoint          = "getUserFoodBankIds";
    public static String cancelOrderEndpoint                 = "cancelOrder";
    public static String addDebitCardBankAccountEndpoint     = "addDebitCardBankAccount";
    public static String getWeeklyTabsEndpoint               = "getWeeklyTabs";
    public static String editFoodBankIdNameEndpoint          = "editFoodBankIdName";
    public static String deleteFoodBankIdEndpoint            = "deleteFoodBankId";
    public static String parkingVehicleInfoEndpoint          = "parking_vehicle_info";
    public static String seatingsAndNotesEndpoint            = "seatings_and_notes";
    public static String makeWalletDefaultEndpoint           = "makeWalletDefault";
    public static String getLocationDeliveryScheduleEndpoint = "getLocationDeliverySchedule";
    public static String getDonationLocationIdEndpoint       = "GetDonationLocationID";
    public static String getPendingFirstOrderEndpoint        = "getPendingFirstOrder";
    public static String getLocationDeliveryScheduleSlotsEndpoint = "getLocationDeliveryScheduleSlots";
    public static String getCompletedOrdersEndpoint          = "getcompletedorders";
    public static String getXPeatsOrderSecondEndpoint        = "getXPeatsorder";
    public static String allCountriesListEndpoint            = "allCountriesList";
    public static String updateUserCurrencyEndpoint          = "updateUserCurrency";

    // -------------------------------------------------------------------------
    // String / misc constants
    // -------------------------------------------------------------------------
    public static String pickupAddress    = null;
    public static String emptyString      = "";
    public static boolean loggingEnabled  = true;
    public static String defaultNote      = "";
    public static String noneValue        = "none";

    public static String currentAddress;
}
