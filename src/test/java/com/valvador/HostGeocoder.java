package com.valvador;

import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's geocoder service, as the host gives it (robolectric.properties): the device's own fix
 * gets the address Host.device() sets; every other point or name is looked up in Google's Geocoding
 * web API, here the backend stand-in's (/maps/api/geocode/json).
 */
@Implements(Geocoder.class)
public class HostGeocoder {
    /**
     * Stays null until Host.device() runs; until then every lookup goes to the web query.
     */
    static Address own;
    /** How many points were looked up on the device's main thread, where the lookup blocks the screen. */
    public static int onMainThread;

    @Implementation
    protected static boolean isPresent() {
        // Reports a geocoder as available, so code that checks isPresent() before geocoding goes
        // on to geocode.
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        // Only reverse lookups are counted; name lookups do not touch the counter.
        if (Looper.getMainLooper().isCurrentThread()) onMainThread++;
        // Coordinates are compared with exact double equality, so only Host.LATITUDE/LONGITUDE
        // themselves match; a point a tiny distance away goes to the web query.
        if (own != null && own.getLatitude() == latitude && own.getLongitude() == longitude) {
            // Wraps the address in a new mutable list, since List.of alone would reject any change
            // the caller makes to the result.
            return new ArrayList<>(List.of(own));
        }
        return lookUp("latlng=" + latitude + "," + longitude, maxResults);
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
        // Case and commas are ignored: "King St W" becomes "king st w", which appears inside "100
        // king st w toronto", so it matches; "Toronto, King St" becomes "toronto king st", which
        // does not.
        if (own != null && words(own.getAddressLine(0)).contains(words(locationName))) {
            return new ArrayList<>(List.of(own));
        }
        return lookUp("address=" + URLEncoder.encode(locationName, "UTF-8"), maxResults);
    }

    private static String words(String s) {
        // Only commas are removed; other punctuation and inner spacing must match exactly.
        return s.toLowerCase(Locale.ROOT).replace(",", "").trim();
    }

    /** Google's geocoding results for the query, as the device's addresses. */
    private static List<Address> lookUp(String query, int maxResults) throws IOException {
        // If maxResults is 0 or less, the loop never adds anything, and an empty list is returned.
        List<Address> out = new ArrayList<>();
        try (Scanner in = new Scanner(new URL(Host.backend().baseUrl() + "/maps/api/geocode/json?" + query).openStream(), "UTF-8")) {
            JSONArray results = new JSONObject(in.useDelimiter("\\A").next()).getJSONArray("results");
            for (int i = 0; i < results.length() && out.size() < maxResults; i++) {
                JSONObject result = results.getJSONObject(i), at = result.getJSONObject("geometry").getJSONObject("location");
                Address address = new Address(Locale.getDefault());
                address.setAddressLine(0, result.getString("formatted_address"));
                address.setLatitude(at.getDouble("lat"));
                address.setLongitude(at.getDouble("lng"));
                JSONArray parts = result.getJSONArray("address_components");
                for (int j = 0; j < parts.length(); j++) {
                    String name = parts.getJSONObject(j).getString("long_name");
                    // Only the first entry of each component's "types" array picks the field, and
                    // unknown types are ignored.
                    switch (parts.getJSONObject(j).getJSONArray("types").getString(0)) {
                        case "street_number": address.setSubThoroughfare(name); break;
                        case "route": address.setThoroughfare(name); break;
                        case "sublocality": address.setSubLocality(name); break;
                        case "locality": address.setLocality(name); break;
                        case "administrative_area_level_1": address.setAdminArea(name); break;
                        case "postal_code": address.setPostalCode(name); break;
                        case "country":
                            address.setCountryName(name);
                            address.setCountryCode(parts.getJSONObject(j).getString("short_name"));
                            break;
                        default:
                    }
                }
                out.add(address);
            }
        } catch (JSONException e) {
            // JSON errors are rethrown as IOException, the same checked failure a geocoder lookup
            // already declares.
            throw new IOException(e);
        }
        return out;
    }
}
