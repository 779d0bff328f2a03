package app.callback;

import org.json.JSONObject;

/**
 * Receives the answers of ApiClient2's requests.
 */
public interface ApiCallback {

    void onSuccess(JSONObject obj, String command, String methodType);

    void onError(String msg);
}
