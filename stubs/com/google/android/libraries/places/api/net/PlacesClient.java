// Stand-in for com.google.android.libraries.places.api.net.PlacesClient (Google Places SDK; see
// Places): only findAutocompletePredictions, answered from the stand-in's own place list.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

public interface PlacesClient {
    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);
}
