// Stand-in for com.google.android.libraries.places.api.Places (Google Places SDK), which can't be
// used here (its closure needs newer AndroidX than the build links) and would call Google's servers.
// Only the members the app calls. The client answers autocomplete queries from a small place list
// of its own (Toronto, matching the backend stand-in's seed city).
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Places {

    /** placeId, name, address, country code, latitude, longitude. */
    static final String[][] PLACE_LIST = {
            {"toronto-cn-tower", "CN Tower", "290 Bremner Blvd, Toronto, ON, Canada", "CA", "43.6426", "-79.3871"},
            {"toronto-union-station", "Union Station", "65 Front St W, Toronto, ON, Canada", "CA", "43.6453", "-79.3806"},
            {"toronto-st-lawrence-market", "St. Lawrence Market", "93 Front St E, Toronto, ON, Canada", "CA", "43.6487", "-79.3716"},
            {"toronto-city-hall", "Toronto City Hall", "100 Queen St W, Toronto, ON, Canada", "CA", "43.6534", "-79.3841"},
            {"toronto-kensington-market", "Kensington Market", "Kensington Ave, Toronto, ON, Canada", "CA", "43.6547", "-79.4005"},
            {"toronto-royal-ontario-museum", "Royal Ontario Museum", "100 Queens Park, Toronto, ON, Canada", "CA", "43.6677", "-79.3948"},
    };

    private static boolean initialized;

    private Places() {
    }

    /**
     * Only sets a flag and ignores context and apiKey, whereas the SDK refuses an empty key and
     * uses the key to call Google's service.
     */
    public static void initialize(Context context, String apiKey) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static PlacesClient createClient(Context context) {
        if (!initialized) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return Places::findPredictions;
    }

    private static Task<FindAutocompletePredictionsResponse> findPredictions(FindAutocompletePredictionsRequest request) {
        String query = request.getQuery() == null ? "" : request.getQuery().trim().toLowerCase(Locale.ROOT);
        if (query.isEmpty()) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR, "Query is empty")));
        }
        List<String> countries = new ArrayList<>();
        for (String c : request.getCountries()) {
            if (c != null && !c.trim().isEmpty()) {
                countries.add(c.trim().toUpperCase(Locale.ROOT));
            }
        }
        List<AutocompletePrediction> found = new ArrayList<>();
        for (String[] p : PLACE_LIST) {
            boolean countryOk = countries.isEmpty() || countries.contains(p[3]);
            // Matches by a case-insensitive substring of name plus address, so "front st" finds
            // Union Station and St. Lawrence Market; the SDK ranks results from Google's service,
            // and this stub ignores the session token.
            if (countryOk && (p[1] + " " + p[2]).toLowerCase(Locale.ROOT).contains(query)) {
                found.add(new AutocompletePrediction(p[0], p[1], p[2]));
            }
        }
        return Tasks.forResult(new FindAutocompletePredictionsResponse(found));
    }
}
