/*
 * Builds HTTP requests against the API base URL in AppConstants, queues them on the shared Volley
 * queue from AppController, and reports each outcome to the ApiCallback given to the constructor.
 * Every public method follows one pattern: compose a URL, nearly always with a "command=" query
 * parameter, then build a StringRequest whose listener parses the reply body as JSON. It then
 * attaches a form Content-Type header and the constructor's parameter map, sets a 60-second
 * timeout with one retry, and enqueues. Methods differ in HTTP verb, query fields, queue tag and
 * how they choose between onSuccess and onError. Results arrive after the method has returned, and
 * every request made through one instance shares the same params map and callback.
 */
package app.api;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valvador.AppController;
import com.valvador.R;

import app.core.AppConstants;
import app.callback.ApiCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One instance holds a single context, parameter map and callback. Several calls on it may be in
 * flight at once, all reporting through that one callback, which gets the command and method type
 * back so it can tell the replies apart.
 */
public class ApiClient2 {
    /**
     * Read only to fetch the app_name string resource for the fallback error message (fetchData
     * does not use it), so it must be non-null whenever that branch can run.
     */
    private Context ctx;
    /**
     * Form parameters returned by every request's getParams. The constructor keeps the caller's
     * map itself rather than a copy, and every getParams except loginWithPassword's calls toString
     * on it, so it must be non-null.
     */
    private Map mParams;
    /**
     * Gets onSuccess with a JSONObject plus the command and method type, or onError with a message
     * string. See the listeners for when an exception thrown inside onSuccess also leads to
     * onError.
     */
    private ApiCallback callback;
    /**
     * Initial timeout per attempt in milliseconds. With one retry and Volley's default backoff
     * multiplier of 1, the retry waits 60000 + 60000 × 1 = 120000 ms, so a stalled call can take
     * about three minutes before the error listener runs.
     */
    private int timeoutMs = 60000;

    /**
     * Stores the three collaborators without any checks; nothing is sent until one of the request
     * methods runs.
     */
    public ApiClient2(Context ctx, Map params, ApiCallback callback) {
        this.ctx = ctx;
        this.mParams = params;
        this.callback = callback;
    }

    /**
     * Issues a GET whose URL is picked by comparing command against endpoint constants in order,
     * and the first match wins. command must be non-null, and value is spliced into the URL with
     * no encoding. methodtype is read only by the first five branches; the callback always gets it
     * back.
     */
    public void sendCommand(String command, String methodtype, String value) {
        String url = "";
        // An "order_id" method type fetches a single order instead of the user's list
        if (command.equalsIgnoreCase(AppConstants.locationsEndpoint)) {
            // Worked example: with methodtype "order_id" and value "42" the URL ends
            // "command=getorder&order_id=42". With any other methodtype and value "7" it ends
            // "command=<command>&user_id=7". A null methodtype throws NullPointerException here.
            if (methodtype.equals("order_id")) {
                url = AppConstants.apiUrl + "command=" + "getorder" + "&order_id=" + value;
            } else {
                url = AppConstants.apiUrl + "command=" + command + "&user_id=" + value;
            }
            Log.e("Base URL", url + "command: " + command);

        } else if (command.equalsIgnoreCase(AppConstants.addXPeatsOrderEndpoint)) {
            // Same order-or-user choice as the branch above, for another endpoint constant; the
            // next three branches repeat it unchanged.
            if (methodtype.equals("order_id")) {
                url = AppConstants.apiUrl + "command=" + "getorder" + "&order_id=" + value;
            } else {
                url = AppConstants.apiUrl + "command=" + command + "&user_id=" + value;
            }
            Log.e("Base URL", url + "command: " + command);

        } else if (command.equalsIgnoreCase(AppConstants.getOrdersEndpoint)) {
            if (methodtype.equals("order_id")) {
                url = AppConstants.apiUrl + "command=" + "getorder" + "&order_id=" + value;
            } else {
                url = AppConstants.apiUrl + "command=" + command + "&user_id=" + value;
            }
            Log.e("Base URL", url + "command: " + command);


        } else if (command.equalsIgnoreCase(AppConstants.getXPeatsOrderSecondEndpoint)) {
            if (methodtype.equals("order_id")) {
                url = AppConstants.apiUrl + "command=" + "getorder" + "&order_id=" + value;
            } else {
                url = AppConstants.apiUrl + "command=" + command + "&user_id=" + value;
            }
            Log.e("Base URL", url + "command: " + command);


        } else if (command.equalsIgnoreCase(AppConstants.myAccountEndpoint)) {
            if (methodtype.equals("order_id")) {
                url = AppConstants.apiUrl + "command=" + "getorder" + "&order_id=" + value;
            } else {
                url = AppConstants.apiUrl + "command=" + command + "&user_id=" + value;
            }
            Log.e("Base URL", url + "command: " + command);


        } else if (command.equals(AppConstants.insertUserEndpoint)) {
            // The only branch without the "command=" key: the URL is apiUrl followed directly by
            // the text of the endpoint constant, and value is not used.
            url = AppConstants.apiUrl + "" + command;

        } else if (command.equals(AppConstants.userRegisterEndpoint)) {
            // value is ignored for this command; only the command name goes into the query.
            url = AppConstants.apiUrl + "command=" + command;


        } else if (command.equals(AppConstants.registerStripeEndpoint)) {
            // value is appended with no separator. A value of "&user_id=7" yields
            // "command=<command>&user_id=7", while a bare "7" would run into the command name. The
            // branches down to addBankAccount build their URLs the same way.
            url = AppConstants.apiUrl + "command=" + command + value;

        } else if (command.equals(AppConstants.getCompletedOrdersEndpoint)) {
            url = AppConstants.apiUrl + "command=" + command + value;


        } else if (command.equals(AppConstants.getWeeklyTabsEndpoint)) {
            url = AppConstants.apiUrl + "command=" + command + value;

        } else if (command.equals(AppConstants.creditCardActiveEndpoint)) {
            url = AppConstants.apiUrl + "command=" + command + value;

        } else if (command.equals("updateUserProfile")) {
            // Matched by a literal command name rather than an AppConstants field, with the same
            // value splice as its neighbours.
            url = AppConstants.apiUrl + "command=" + command + value;

        } else if (command.equals(AppConstants.cancelOrderEndpoint) || command.equals(AppConstants.updateOrderStatusEndpoint)) {
            // Cancelling and updating an order share one URL shape; only this branch also logs the
            // URL under "cancel url".
            url = AppConstants.apiUrl + "command=" + command + value;

            Log.e("cancel url", url);

        } else if (command.equals(AppConstants.getPendingFirstOrderEndpoint)) {
            url = AppConstants.apiUrl + "command=" + command + value;

        } else if (command.equals(AppConstants.payoutEndpoint)) {
            // value is dropped for payout, so the URL carries only the command.
            url = AppConstants.apiUrl + "command=" + command;

        } else if (command.equalsIgnoreCase(AppConstants.addBankAccountEndpoint)) {
            // Compared without regard to case, unlike the equals checks just above it.
            url = AppConstants.apiUrl + "command=" + command + value;
        } else if (command.equalsIgnoreCase(AppConstants.dictionaryEndpoint)) {
            // Appends the country name and, under the key role_id, the app version from
            // AppConstants, then value as in the branches above. For example, countryName "X",
            // appVersion "2" and value "&lang=en" give "...&country_name=X&role_id=2&lang=en".
            url = AppConstants.apiUrl + "command=" + command + "&country_name="
                    + AppConstants.countryName + "&role_id=" + AppConstants.appVersion + value;
        } else if (command.contains(AppConstants.updateUserCurrencyEndpoint)) {
            // Uses contains rather than equality, so any command with this endpoint text inside it
            // lands here, unless an earlier branch already matched. value is dropped.
            url = AppConstants.apiUrl + "command=" + command;
        } else {
            // Fallback for every other command: the same country_name and role_id fields as the
            // dictionary branch, but value is not appended.
            url = AppConstants.apiUrl + "command=" + command + "&country_name="
                    + AppConstants.countryName + "&role_id=" + AppConstants.appVersion;
        }
        Log.e("Request", url);
        // Volley runs this listener on the main thread once the network call ends; sendCommand
        // itself returns as soon as the request is queued.
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("myPaymentResponse", "onResponse : " + response);
                Log.d("Response", response);
                try {

                    // Throws JSONException for a body that is not a JSON object. getInt on the
                    // next line also throws if "success" is missing or not numeric, and both cases
                    // land in the catch as onError with the exception text.
                    JSONObject obj_ = new JSONObject(response);
                    // Both branches hand the whole reply to onSuccess, so a reply whose success is
                    // not 1 still arrives as onSuccess. The callback has to read "success" itself;
                    // this test only chooses the log lines.
                    if (obj_.getInt("success") == 1) {
                        Log.i("myPaymentResponse", "Success 1 onResponse : " + response);
                        callback.onSuccess(obj_, command, methodtype);
                    } else {
                        Log.i("myPaymentResponse", "Else Success onResponse : " + response);
                        Log.d("NoDataFound", response);
                        callback.onSuccess(obj_, command, methodtype);

                    }
                } catch (Exception e) {
                    // The try also wraps the callback calls, so an exception thrown inside
                    // onSuccess is caught here and reported a second time through onError.
                    e.printStackTrace();
                    Log.i("myPaymentResponse", "ErrorREsponse : " + e.toString());
                    callback.onError(e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Maps the Volley error type to a fixed user-facing message. The checks run top to
                // bottom and the first instanceof match picks the text.
                if (error instanceof NetworkError) {
                    callback.onError("Network Error: please check your internet connection");
                } else if (error instanceof NoConnectionError) {
                    callback.onError("No Connection Error: please check your internet connection");
                } else if (error instanceof ServerError) {
                    callback.onError("Server Error: please try again. Server is not responding");
                } else if (error instanceof TimeoutError) {
                    callback.onError("Timeout Error: please change your internet connection");
                } else {
                    // Reached by any other VolleyError, such as an authentication or parse
                    // failure, and the only place in this method that reads ctx.
                    callback.onError("Error: please connect with " + ctx.getResources().getString(R.string.app_name) + " service or try again later");
                }
            }
        }) {
            // Replaces Volley's default headers with just a form Content-Type, matching the
            // key=value encoding that Volley applies to the params map when it builds a body.
            @Override
            public Map getHeaders() {
                // A new map per call, so headers never carry over between requests.
                Map params = new HashMap();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            // Volley's default getBody encodes the returned map as key=value pairs joined by "&"
            // in UTF-8. Each call here also writes the whole map to the debug log.
            @Override
            protected Map getParams() {
                Log.d("Params", mParams.toString());
                return mParams;
            }
        };
        // Allows at most two attempts, the first with a 60000 ms timeout, before the error
        // listener is called.
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tagged with the command string when queued through AppController.
        AppController.getInstance().addToRequestQueue(request, command);
    }


    /**
     * POSTs the params map as a form body to the command URL. Unlike sendCommand, a reply whose
     * success is not 1 becomes onError carrying the server's "msg" text, so onSuccess only sees
     * replies with success == 1.
     */
    public void addDebitCredit(String command, String methodtype) {
        String url = AppConstants.apiUrl + "command=" + command;
        Log.i("addDebitCredit", "" + url);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("addDebitCredit", response);
                try {
                    JSONObject obj_ = new JSONObject(response);
                    if (obj_.getInt("success") == 1) {
                        callback.onSuccess(obj_, command, methodtype);
                    } else {
                        // getString throws when "msg" is absent; the catch then reports the
                        // JSONException text instead.
                        callback.onError(obj_.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same mapping as sendCommand, except that NoConnectionError gets the NetworkError
                // wording and the server-error text is worded differently.
                if (error instanceof NetworkError) {
                    callback.onError("Network Error: please check your internet connection");
                } else if (error instanceof NoConnectionError) {
                    callback.onError("Network Error: please check your internet connection");
                } else if (error instanceof ServerError) {
                    callback.onError("Server Error: Server is not responding, please try again");
                } else if (error instanceof TimeoutError) {
                    callback.onError("Timeout Error: please change your internet connection");
                } else {
                    callback.onError("Error: please connect with " + ctx.getResources().getString(R.string.app_name) + " service or try again later");
                }

            }
        }) {
            @Override
            public Map getHeaders() {
                Map params = new HashMap();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            @Override
            protected Map getParams() {
                Log.d("Params", mParams.toString());
                return mParams;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued under the login endpoint constant as its tag, not under command.
        AppController.getInstance().addToRequestQueue(request, AppConstants.clientLoginWithPasswordEndpoint);
    }


    /**
     * POSTs the params map and unwraps the reply for the callback. The profile command gets the
     * full reply when "data" is a JSON object, and the server's "error" text through onError
     * otherwise. Every other command receives only the inner "data" object.
     */
    public void fetchData(String command, String methodtype) {
        String url = AppConstants.apiUrl + "command=" + command;
        Log.d("responses", url);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.d("ApiResponse", response);
                    JSONObject obj = new JSONObject(response);

                    // Compared without regard to case.
                    if (command.equalsIgnoreCase(AppConstants.getProfileEndpoint)) {
                        // optJSONObject returns null instead of throwing when "data" is missing or
                        // not an object, which routes a failed profile lookup to the else branch.
                        if (obj.optJSONObject("data") != null) {

                            callback.onSuccess(obj, command, methodtype);
                        } else {
                            // If "error" is missing as well, getString throws and the catch
                            // reports the exception text.
                            callback.onError(obj.getString("error"));
                        }
                    } else {
                        // getJSONObject throws JSONException when "data" is missing or not an
                        // object, so in that case the catch below calls onError with the exception
                        // text.
                        JSONObject data = obj.getJSONObject("data");
                        if (data != null) {

                            // Hands over only the inner object, so the callback for these commands
                            // cannot read the reply's top-level fields.
                            callback.onSuccess(data, command, methodtype);
                        } else {
                            callback.onError(obj.getString("error"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e.toString());
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NetworkError) {
                    callback.onError("Network Error: please check your internet connection");
                } else if (error instanceof NoConnectionError) {
                    callback.onError("Network Error: please check your internet connection");
                } else if (error instanceof ServerError) {
                    callback.onError("Server Error: please try again. Server is not responding");
                } else if (error instanceof TimeoutError) {
                    callback.onError("Timeout Error: please change your internet connection");
                } else {
                    // Unlike the other methods, the fallback text here is fixed and does not read
                    // ctx.
                    callback.onError("Error: please connect with ExampleApp or try again later");
                }

            }
        }) {
            @Override
            public Map getHeaders() {
                Map params = new HashMap();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            @Override
            protected Map getParams() {
                Log.d("Request", mParams.toString());
                return mParams;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued without a tag, unlike every other method in the class.
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * GETs with user_id and location_id added to the query, unencoded, and forwards the parsed
     * reply to onSuccess whatever its success value is.
     */
    public void loadFoodBank(String cmd, String methodType, String userId, String locationId ) {
        // Example: userId "7" and locationId "3" give "...command=<cmd>&user_id=7&location_id=3".
        String url = AppConstants.apiUrl + "command=" + cmd + "&user_id="+userId+"&location_id="+locationId;
        Log.i("loadFoodBankRequest", "url : " + url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("loadFoodBankRequest", "onResponse : " + response);
                try {

                    JSONObject obj_ = new JSONObject(response);
                    // Both branches call onSuccess; the comparison only selects the log line, so
                    // callers must check "success" in the object.
                    if (obj_.getInt("success") == 1) {
                        Log.i("loadFoodBankRequest", "Success 1 onResponse : " + response);
                        callback.onSuccess(obj_,cmd,methodType);
                    } else {
                        Log.i("loadFoodBankRequest", "Else Success onResponse : " + response);
                        callback.onSuccess(obj_,cmd,methodType);
                    }
                } catch (Exception e) {
                    // Reached on a body that is not a JSON object, on a missing or non-numeric
                    // "success", or on an exception thrown by onSuccess itself.
                    e.printStackTrace();
                    Log.i("loadFoodBankRequest", "ErrorREsponse : " + e.toString());
                    callback.onError(e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NetworkError) {
                    callback.onError("Network Error: please check your internet connection");
                } else if (error instanceof NoConnectionError) {
                    callback.onError("No Connection Error: please check your internet connection");
                } else if (error instanceof ServerError) {
                    callback.onError("Server Error: please try again. Server is not responding");
                } else if (error instanceof TimeoutError) {
                    callback.onError("Timeout Error: please change your internet connection");
                } else {
                    callback.onError("Error: please connect with " + ctx.getResources().getString(R.string.app_name) + " service or try again later");
                }
            }
        }) {
            @Override
            public Map getHeaders() {
                Map params = new HashMap();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
            @Override
            protected Map getParams() {
                Log.d("Params", mParams.toString());
                return mParams;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tagged with cmd, like the other food bank and location calls below.
        AppController.getInstance().addToRequestQueue(request, cmd);
    }

    /**
     * GETs the bare command URL with no extra query fields and forwards any parsed JSON object to
     * onSuccess.
     */
    public void fetchCountries(String cmd, String methodType) {
        String url = AppConstants.apiUrl + "command=" + cmd ;
        Log.i("loadAllCountriesList", "url : " + url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("loadAllCountriesList", "onResponse : " + response);
                try {

                    // The reply must be a JSON object; a top-level JSON array throws here and goes
                    // to onError through the catch.
                    JSONObject obj_ = new JSONObject(response);
                    // Only the log line depends on this test; both outcomes go to onSuccess with
                    // the full object.
                    if (obj_.getInt("success") == 1) {
                        Log.i("loadAllCountriesList", "Success 1 onResponse : " + response);
                        callback.onSuccess(obj_,cmd,methodType);
                    } else {
                        Log.i("loadAllCountriesList", "Else Success onResponse : " + response);
                        callback.onSuccess(obj_,cmd,methodType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("loadAllCountriesList", "ErrorREsponse : " + e.toString());
                    callback.onError(e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NetworkError) {
                    callback.onError("Network Error: please check your internet connection");
                } else if (error instanceof NoConnectionError) {
                    callback.onError("No Connection Error: please check your internet connection");
                } else if (error instanceof ServerError) {
                    callback.onError("Server Error: please try again. Server is not responding");
                } else if (error instanceof TimeoutError) {
                    callback.onError("Timeout Error: please change your internet connection");
                } else {
                    callback.onError("Error: please connect with " + ctx.getResources().getString(R.string.app_name) + " service or try again later");
                }
            }
        }) {
            @Override
            public Map getHeaders() {
                Map params = new HashMap();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
            @Override
            protected Map getParams() {
                Log.d("Params", mParams.toString());
                return mParams;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tagged with cmd.
        AppController.getInstance().addToRequestQueue(request, cmd);
    }


    /**
     * GET with id and food_bank_id_name (URL-encoded) in the query. Every parsed response goes to
     * onSuccess, so callers check "success".
     */
    public void editFoodBank(String cmd, String methodType, String id, String foodBankIdName) {
        // Uri.encode turns a space into %20 and "&" into %26, so the name cannot split into extra
        // query fields. id is inserted exactly as passed.
        String url = AppConstants.apiUrl + "command=" + cmd + "&id="+id+"&food_bank_id_name="+Uri.encode(foodBankIdName);
        Log.i("foodBankIdEdit", url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("foodBankIdEdit", "onResponse : " + response);
                try {

                    JSONObject obj_ = new JSONObject(response);
                    // As in the other GET helpers, both branches reach onSuccess; only the log
                    // text differs.
                    if (obj_.getInt("success") == 1) {
                        Log.i("foodBankIdEdit", "Success 1 onResponse : " + response);
                        callback.onSuccess(obj_,cmd,methodType);
                    } else {
                        Log.i("foodBankIdEdit", "Else Success onResponse : " + response);
                        callback.onSuccess(obj_,cmd,methodType);
                    }
                } catch (Exception e) {
                    // Covers unparsable bodies, a missing "success" field and exceptions thrown
                    // inside onSuccess.
                    e.printStackTrace();
                    Log.i("foodBankIdEdit", "ErrorREsponse : " + e.toString());
                    callback.onError(e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NetworkError) {
                    callback.onError("Network Error: please check your internet connection");
                } else if (error instanceof NoConnectionError) {
                    callback.onError("No Connection Error: please check your internet connection");
                } else if (error instanceof ServerError) {
                    callback.onError("Server Error: please try again. Server is not responding");
                } else if (error instanceof TimeoutError) {
                    callback.onError("Timeout Error: please change your internet connection");
                } else {
                    callback.onError("Error: please connect with " + ctx.getResources().getString(R.string.app_name) + " service or try again later");
                }
            }
        }) {
            @Override
            public Map getHeaders() {
                Map params = new HashMap();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
            @Override
            protected Map getParams() {
                Log.d("Params", mParams.toString());
                return mParams;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tagged with cmd.
        AppController.getInstance().addToRequestQueue(request, cmd);
    }

    /**
     * GETs with only the raw id in the query. As with editing, any parsed reply reaches onSuccess,
     * including one whose success is not 1.
     */
    public void deleteFoodBank(String cmd, String methodType, String id) {
        String url = AppConstants.apiUrl + "command=" + cmd + "&id="+id;
        Log.i("foodBankIdEdit", url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("deleteFoodBankId", "onResponse : " + response);
                try {

                    JSONObject obj_ = new JSONObject(response);
                    // The success test only affects logging, so the callback must read "success"
                    // itself to tell a failed deletion from a completed one.
                    if (obj_.getInt("success") == 1) {
                        Log.i("deleteFoodBankId", "Success 1 onResponse : " + response);
                        callback.onSuccess(obj_,cmd,methodType);
                    } else {
                        Log.i("deleteFoodBankId", "Else Success onResponse : " + response);
                        callback.onSuccess(obj_,cmd,methodType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("deleteFoodBankId", "ErrorREsponse : " + e.toString());
                    callback.onError(e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NetworkError) {
                    callback.onError("Network Error: please check your internet connection");
                } else if (error instanceof NoConnectionError) {
                    callback.onError("No Connection Error: please check your internet connection");
                } else if (error instanceof ServerError) {
                    callback.onError("Server Error: please try again. Server is not responding");
                } else if (error instanceof TimeoutError) {
                    callback.onError("Timeout Error: please change your internet connection");
                } else {
                    callback.onError("Error: please connect with " + ctx.getResources().getString(R.string.app_name) + " service or try again later");
                }
            }
        }) {
            @Override
            public Map getHeaders() {
                Map params = new HashMap();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
            @Override
            protected Map getParams() {
                Log.d("Params", mParams.toString());
                return mParams;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tagged with cmd.
        AppController.getInstance().addToRequestQueue(request, cmd);
    }

    /**
     * The id, date of birth and user id go into the query as given, the person's name URL-encoded
     * (a name has spaces). Every parsed response goes to onSuccess.
     */
    public void submitFoodBankInfo(String cmd, String methodType, String link2FeedUserId, String dob, String userId,  String foodBankIdName) {
        // The three plain fields are concatenated as passed, while the name goes through
        // Uri.encode, so only the name is protected against spaces or "&".
        String url = AppConstants.apiUrl + "command=" + cmd + "&link2feedId="+link2FeedUserId+"&dateOfBirth="+dob+"&user_id="+userId+
                "&food_bank_id_name="+Uri.encode(foodBankIdName);
        Log.i("submitFoodBankInfo", url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("submitFoodBankInfo", "onResponse : " + response);
                try {

                    JSONObject obj_ = new JSONObject(response);
                    // Any parsed reply goes to onSuccess regardless of this test.
                    if (obj_.getInt("success") == 1) {
                        Log.i("submitFoodBankInfo", "Success 1 onResponse : " + response);
                        callback.onSuccess(obj_,cmd,methodType);
                    } else {
                        Log.i("submitFoodBankInfo", "Else Success onResponse : " + response);
                        callback.onSuccess(obj_,cmd,methodType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("RequestWalletDefault", "ErrorREsponse : " + e.toString());
                    callback.onError(e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NetworkError) {
                    callback.onError("Network Error: please check your internet connection");
                } else if (error instanceof NoConnectionError) {
                    callback.onError("No Connection Error: please check your internet connection");
                } else if (error instanceof ServerError) {
                    callback.onError("Server Error: please try again. Server is not responding");
                } else if (error instanceof TimeoutError) {
                    callback.onError("Timeout Error: please change your internet connection");
                } else {
                    callback.onError("Error: please connect with " + ctx.getResources().getString(R.string.app_name) + " service or try again later");
                }
            }
        }) {
            @Override
            public Map getHeaders() {
                Map params = new HashMap();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
            @Override
            protected Map getParams() {
                Log.d("Params", mParams.toString());
                return mParams;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tagged with cmd.
        AppController.getInstance().addToRequestQueue(request, cmd);
    }


    /**
     * GETs with user_id and wallet_id in the query and forwards every parsed reply to onSuccess.
     * The callback decides from "success" whether the wallet change took effect.
     */
    public void setDefaultWallet(String cmd, String methodType, String userId, String walletId) {
        // Example: userId "7" and walletId "9" give "...command=<cmd>&user_id=7&wallet_id=9".
        String url = AppConstants.apiUrl + "command=" + cmd + "&user_id="+userId+"&wallet_id="+walletId;
        Log.i("RequestWalletDefault", url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("RequestWalletDefault", "onResponse : " + response);
                try {

                    JSONObject obj_ = new JSONObject(response);
                    // Both outcomes reach onSuccess with the full reply.
                    if (obj_.getInt("success") == 1) {
                        Log.i("RequestWalletDefault", "Success 1 onResponse : " + response);
                        callback.onSuccess(obj_,cmd,methodType);
                    } else {
                        Log.i("RequestWalletDefault", "Else Success onResponse : " + response);
                        callback.onSuccess(obj_,cmd,methodType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("RequestWalletDefault", "ErrorREsponse : " + e.toString());
                    callback.onError(e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NetworkError) {
                    callback.onError("Network Error: please check your internet connection");
                } else if (error instanceof NoConnectionError) {
                    callback.onError("No Connection Error: please check your internet connection");
                } else if (error instanceof ServerError) {
                    callback.onError("Server Error: please try again. Server is not responding");
                } else if (error instanceof TimeoutError) {
                    callback.onError("Timeout Error: please change your internet connection");
                } else {
                    callback.onError("Error: please connect with " + ctx.getResources().getString(R.string.app_name) + " service or try again later");
                }
            }
        }) {
            @Override
            public Map getHeaders() {
                Map params = new HashMap();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
            @Override
            protected Map getParams() {
                Log.d("Params", mParams.toString());
                return mParams;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tagged with cmd.
        AppController.getInstance().addToRequestQueue(request, cmd);
    }


    /**
     * Takes locationId before userId, the reverse of loadFoodBank's parameter order, so callers
     * moving between the two must swap the arguments. The query likewise puts location_id first.
     */
    public void setDeliveryLocation(String cmd, String methodType, String locationId, String userId ) {
        // Example: locationId "3" and userId "7" give "...command=<cmd>&location_id=3&user_id=7".
        String url = AppConstants.apiUrl + "command=" + cmd + "&location_id="+locationId+"&user_id="+userId;
        Log.i("locationDelvr", url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("locationDelvr", "onResponse : " + response);
                try {

                    JSONObject obj_ = new JSONObject(response);
                    // Only the log line depends on success; both branches call onSuccess.
                    if (obj_.getInt("success") == 1) {
                        Log.i("RequestWalletDefault", "Success 1 onResponse : " + response);
                        callback.onSuccess(obj_,cmd,methodType);
                    } else {
                        Log.i("RequestWalletDefault", "Else Success onResponse : " + response);
                        callback.onSuccess(obj_,cmd,methodType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("RequestWalletDefault", "ErrorREsponse : " + e.toString());
                    callback.onError(e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NetworkError) {
                    callback.onError("Network Error: please check your internet connection");
                } else if (error instanceof NoConnectionError) {
                    callback.onError("No Connection Error: please check your internet connection");
                } else if (error instanceof ServerError) {
                    callback.onError("Server Error: please try again. Server is not responding");
                } else if (error instanceof TimeoutError) {
                    callback.onError("Timeout Error: please change your internet connection");
                } else {
                    callback.onError("Error: please connect with " + ctx.getResources().getString(R.string.app_name) + " service or try again later");
                }
            }
        }) {
            @Override
            public Map getHeaders() {
                Map params = new HashMap();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
            @Override
            protected Map getParams() {
                Log.d("Params", mParams.toString());
                return mParams;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tagged with cmd.
        AppController.getInstance().addToRequestQueue(request, cmd);
    }


    /**
     * Same as setDeliveryLocation with food_bank_id appended. For example, locationId "3", userId
     * "7" and foodBankId "12" give "...&location_id=3&user_id=7&food_bank_id=12".
     */
    public void setDeliveryFoodBankLocation(String cmd, String methodType, String locationId, String userId, String foodBankId ) {
        String url = AppConstants.apiUrl + "command=" + cmd + "&location_id="+locationId+"&user_id="+userId+"&food_bank_id="+foodBankId;
        Log.i("locationDelvr", url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("locationDelvr", "onResponse : " + response);
                try {

                    JSONObject obj_ = new JSONObject(response);
                    // As in setDeliveryLocation, both outcomes reach onSuccess.
                    if (obj_.getInt("success") == 1) {
                        Log.i("RequestWalletDefault", "Success 1 onResponse : " + response);
                        callback.onSuccess(obj_,cmd,methodType);
                    } else {
                        Log.i("RequestWalletDefault", "Else Success onResponse : " + response);
                        callback.onSuccess(obj_,cmd,methodType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("RequestWalletDefault", "ErrorREsponse : " + e.toString());
                    callback.onError(e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NetworkError) {
                    callback.onError("Network Error: please check your internet connection");
                } else if (error instanceof NoConnectionError) {
                    callback.onError("No Connection Error: please check your internet connection");
                } else if (error instanceof ServerError) {
                    callback.onError("Server Error: please try again. Server is not responding");
                } else if (error instanceof TimeoutError) {
                    callback.onError("Timeout Error: please change your internet connection");
                } else {
                    callback.onError("Error: please connect with " + ctx.getResources().getString(R.string.app_name) + " service or try again later");
                }
            }
        }) {
            @Override
            public Map getHeaders() {
                Map params = new HashMap();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
            @Override
            protected Map getParams() {
                Log.d("Params", mParams.toString());
                return mParams;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tagged with cmd.
        AppController.getInstance().addToRequestQueue(request, cmd);
    }


    /**
     * POSTs the params map as a form body. A reply with success == 1 goes to onSuccess in full,
     * and anything else goes to onError with the server's "msg" text.
     */
    public void loginWithPassword(String command, String methodtype) {
        String url = AppConstants.apiUrl + "command=" + command;
        Log.e("requestForLoginWithPass", url);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject obj_ = new JSONObject(response);
                    if (obj_.getInt("success") == 1) {
                        callback.onSuccess(obj_, command, methodtype);
                    } else {
                        // A reply without "msg" makes getString throw, and the catch then reports
                        // the exception text instead.
                        callback.onError(obj_.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e.toString());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NetworkError) {
                    callback.onError("Network Error: please check your internet connection");
                } else if (error instanceof NoConnectionError) {
                    callback.onError("Network Error: please check your internet connection");
                } else if (error instanceof ServerError) {
                    callback.onError("Server Error: Server is not responding, please try again");
                } else if (error instanceof TimeoutError) {
                    callback.onError("Timeout Error: please change your internet connection");
                } else {
                    callback.onError("Error: please connect with " + ctx.getResources().getString(R.string.app_name) + " service or try again later");
                }
            }
        }) {
            @Override
            public Map getHeaders() {
                Map params = new HashMap();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            // The login parameters carry the password, so they are not logged
            @Override
            protected Map getParams() {
                return mParams;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued under the login endpoint constant as its tag, the same tag addDebitCredit uses.
        AppController.getInstance().addToRequestQueue(request, AppConstants.clientLoginWithPasswordEndpoint);
    }


    /**
     * General POST with the same split as loginWithPassword: onSuccess only for success == 1, and
     * otherwise onError with "msg". Unlike login, its params are logged.
     */
    public void sendPostRequest(String command, String methodtype) {
        String url = AppConstants.apiUrl + "command=" + command;
        Log.d("Request", url);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject obj_ = new JSONObject(response);
                    if (obj_.getInt("success") == 1) {
                        callback.onSuccess(obj_, command, methodtype);
                    } else {
                        // If "msg" is missing, getString throws and the catch passes the exception
                        // text to onError instead.
                        callback.onError(obj_.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e.toString());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NetworkError) {
                    callback.onError("Network Error: please check your internet connection");
                } else if (error instanceof NoConnectionError) {
                    callback.onError("Network Error: please check your internet connection");
                } else if (error instanceof ServerError) {
                    // Same wording as addDebitCredit and loginWithPassword for a server error,
                    // which differs from the GET helpers.
                    callback.onError("Server Error: Server is not responding, please try again");
                } else if (error instanceof TimeoutError) {
                    callback.onError("Timeout Error: please change your internet connection");
                } else {
                    callback.onError("Error: please connect with " + ctx.getResources().getString(R.string.app_name) + " service or try again later");
                }
            }
        }) {
            @Override
            public Map getHeaders() {
                Map params = new HashMap();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
            @Override
            protected Map getParams() {
                Log.d("Params", mParams.toString());
                return mParams;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued under the payout endpoint constant as its tag for every command, not under
        // command itself.
        AppController.getInstance().addToRequestQueue(request, AppConstants.payoutEndpoint);
    }
}
