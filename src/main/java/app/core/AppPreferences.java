package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.model.NeedDetail;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * SharedPreferences wrapper for the "myPrefs" file
 * (foodBankId, isAppDialogAccepted, isType3, restaurantModel).
 */
public class AppPreferences {

    /**
     * This field is static, so every new instance repoints the shared reference. Each instance
     * keeps its own editor.
     */
    private static SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private String prefsName = "myPrefs";
    private Gson gson;

    public AppPreferences(Context context) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
        gson = new Gson();
    }

    /**
     * Called at app start: writes the defaults of the keys not stored yet, so a first start finds
     * no food bank, the welcome dialog not accepted and type 3 off.
     */
    public void init() {
        if (!prefs.contains("foodBankId")) editor.putString("foodBankId", "");
        if (!prefs.contains("isAppDialogAccepted")) editor.putBoolean("isAppDialogAccepted", false);
        if (!prefs.contains("isType3")) editor.putBoolean("isType3", false);
        editor.commit();
    }

    // ---- Getters ----------------------------------------------------------

    public String getFoodBankId() {
        // Returns "" rather than null when the id has never been set.
        return prefs.getString("foodBankId", "");
    }

    public boolean isAppDialogAccepted() {
        return prefs.getBoolean("isAppDialogAccepted", false);
    }

    /**
     * Deserialises a {@link NeedDetail} from the "restaurantModel" pref.
     * Returns null if the preference is absent or the JSON is malformed.
     */
    public NeedDetail getRestaurantModel() {
        String json = prefs.getString("restaurantModel", null);
        // An empty string is treated like an absent value and gives null.
        if (json == null || json.isEmpty()) return null;
        try {
            return gson.fromJson(json, NeedDetail.class);
        } catch (JsonSyntaxException e) {
            Log.e("UtilSharePref", "JsonSyntaxException: " + e.getMessage());
            return null;
        }
    }

    // ---- Setters ----------------------------------------------------------

    public void setAppDialogAccepted(boolean value) {
        editor.putBoolean("isAppDialogAccepted", value);
        editor.commit();
    }

    public void setFoodBankId(String id) {
        editor.putString("foodBankId", id);
        editor.commit();
    }

    public void setType3(boolean value) {
        editor.putBoolean("isType3", value);
        editor.commit();
    }

    public void saveRestaurantModel(NeedDetail model) {
        // Overwrites any earlier model. Passing null stores Gson's output for null, and the getter
        // reads that output back.
        String json = gson.toJson(model);
        editor.putString("restaurantModel", json);
        editor.commit();
    }
}
