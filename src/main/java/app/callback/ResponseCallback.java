package app.callback;

import org.json.JSONException;

/**
 * Receives the raw text answer of VolleyController.postRequest.
 */
public interface ResponseCallback {

    void onResponse(String response) throws JSONException;
}
