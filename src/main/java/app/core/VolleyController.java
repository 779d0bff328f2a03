/*
 * Keeps one Volley request queue for the process and sends form-encoded POST requests through it.
 * getInstance(Context) must run once before the no-argument getInstance, which otherwise throws
 * IllegalStateException.
 */
package app.core;

import android.content.Context;

import app.callback.ResponseCallback;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

import org.json.JSONException;

public class VolleyController {

    public RequestQueue requestQueue;
    private static VolleyController instance;

    private VolleyController(Context context) {
        // Uses the application context so the queue does not hold onto the activity that first
        // created it.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized VolleyController getInstance() {
        if (instance == null) {
            throw new IllegalStateException(VolleyController.class.getSimpleName() +
                    " is not initialized, call getInstance(...) first");
        }
        return instance;
    }

    public static synchronized VolleyController getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyController(context);
        }
        return instance;
    }

    public void postRequest(final Map parms, String url, final ResponseCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST, url,
                response -> {
                    try {
                        callback.onResponse(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    try {
                        // A failed request reaches the same onResponse with the text "null", so
                        // the caller tells errors apart only by that string.
                        callback.onResponse("null");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }) {
            @Override
            protected Map getParams() {
                // The map given to postRequest is sent as the POST form fields.
                return parms;
            }
        };
        requestQueue.add(request);
    }

}
