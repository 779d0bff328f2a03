/*
 * Reads and writes the "valvador" SharedPreferences file: login state and profile fields, raw JSON
 * server data such as categories, common values and currencies, and the selected currency and
 * Stripe keys. Setters write a string under a fixed key and commit at once; typed getters parse
 * stored JSON back and return null or "no_data" instead of throwing. clearSession and
 * saveRegistration set the isRegister flag and the id that isRegistered and getUserId read.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvador.AppController;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Thin wrapper around {@link SharedPreferences} (file "valvador") holding the
 * user's session, profile and cached server data.
 */
public class PreferenceStore {

    Context context;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    public ArrayList cardTypes;

    public PreferenceStore(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("valvador", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    // ---- Reset / session helpers -------------------------------------------

    /** Clears the in-memory items and marks the user as logged out. */
    public void clearSession() {
        // Besides resetting the stored id and flag, this also nulls the items field of the
        // AppController instance.
        AppController.getInstance().items = null;
        editor.putString("id", null);
        editor.putBoolean("isRegister", false);
        // Unlike the other writers, this uses apply, so the change shows in memory at once while
        // the disk write happens asynchronously.
        editor.apply();
    }

    public void saveCardTypes(ArrayList cardTypes) {
        this.cardTypes = cardTypes;
        Gson gson = new Gson();
        // The list is kept in the public cardTypes field and written to the "cardType" key as Gson
        // JSON.
        editor.putString("cardType", gson.toJson(cardTypes));
        editor.commit();
    }

    // ---- Generic SharedPreferences accessors (by key name) -----------------

    public String getStoredString(String key) {
        return preferences.getString(key, null);
    }

    // ---- Typed getters -----------------------------------------------------

    public JSONArray getCategories() {
        // Every Exception is caught here, as in getCurrencies.
        try {
            // A missing key passes null to JSONArray, which fails just as malformed text does; the
            // catch turns both into a null result.
            return new JSONArray(preferences.getString("category", null));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Searches the stored "common" JSON array for a record whose data_type
     * matches {@code dataType} and returns the associated values string.
     */
    public String getCommonValue(String dataType) {
        try {
            JSONArray array = new JSONArray(preferences.getString("common", null));
            // Scans in order and returns the first element whose data_type matches ignoring case:
            // with [{"data_type":"Fee","values":"5"}], getCommonValue("fee") returns "5". An
            // element without data_type throws, which ends the scan with null.
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                if (obj.getString("data_type").equalsIgnoreCase(dataType)) {
                    return obj.getString("values");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public JSONArray getCurrencies() {
        try {
            return new JSONArray(preferences.getString("currencies", null));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getSelectedCurrency() {
        return preferences.getString("currencySelected", null);
    }

    public String getStripeKeyCa() {
        return preferences.getString("stripe_key_ca", null);
    }

    public String getStripeKeyUsa() {
        return preferences.getString("stripe_key_usa", null);
    }

    public String getStoredValue(String key) {
        return preferences.getString(key, null);
    }

    /** The device's push token, which LoginActivity also sends as device_id; null before it is fetched. */
    public String getUserToken() {
        return AppConstants.sessionToken;
    }

    public String getUserId() {
        return preferences.getString("id", null);
    }

    public String getUserInfo() {
        return preferences.getString("user_info", null);
    }

    // ---- Registration helpers ----------------------------------------------

    public boolean isRegistered() {
        return preferences.getBoolean("isRegister", false);
    }

    public void saveRegistration(String firstName, String lastName, String id, String name,
            String mobile, String photo, String email, String creditCardType, String username,
            String totalReferral) {
        // Each profile value goes under its own key (firstName to "fname", lastName to "lname",
        // name to "name"), and commit writes them all with isRegister true in one synchronous
        // step.
        editor.putBoolean("isRegister", true);
        editor.putString("id", id);
        editor.putString("name", name);
        editor.putString("username", username);
        editor.putString("email", email);
        editor.putString("creditcardtype", creditCardType);
        editor.putString("mobile", mobile);
        editor.putString("photo", photo);
        editor.putString("fname", firstName);
        editor.putString("lname", lastName);
        editor.putString("total_referral", totalReferral);
        editor.commit();
    }

    /** Reads a field of the "data" object in the stored user info, or "no_data". */
    public String getUserInfoField(String field) {
        try {
            String userInfo = getUserInfo();
            if (userInfo == null) return "no_data";
            // Expects user info shaped {"data":{...}}: with {"data":{"city":"X"}}, field "city"
            // gives "X", while a missing object or field falls into the catch.
            return new JSONObject(userInfo).getJSONObject("data").getString(field);
        } catch (Exception e) {
            e.printStackTrace();
            return "no_data";
        }
    }

    // ---- Typed setters -----------------------------------------------------

    public void savePolicy(String data)           { editor.putString("policy", data);           editor.commit(); }
    public void saveCategories(String data)       { editor.putString("category", data);         editor.commit(); }
    public void saveCommon(String data)           { editor.putString("common", data);           editor.commit(); }
    public void saveCountry(String data)          { editor.putString("country", data);          editor.commit(); }
    public void saveCountryBank(String data)      { editor.putString("countryBank", data);      editor.commit(); }
    public void saveCurrencies(String data)       { editor.putString("currencies", data);       editor.commit(); }
    public void saveSelectedCurrency(String data) { editor.putString("currencySelected", data); editor.commit(); }
    public void saveCountryIban(String data)      { editor.putString("countryIban", data);      editor.commit(); }
    public void savePhoto(String photo)           { editor.putString("photo", photo);           editor.commit(); }
    public void saveStripeKeyCa(String key)       { editor.putString("stripe_key_ca", key);     editor.commit(); }
    public void saveStripeKeyUsa(String key)      { editor.putString("stripe_key_usa", key);    editor.commit(); }
    public void saveUserInfo(String data)         { editor.putString("user_info", data);        editor.commit(); }
}
