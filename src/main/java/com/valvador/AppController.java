/*
 * Application subclass that stores itself in a static field in onCreate, so getInstance returns
 * null until then. It builds one Volley request queue on first use and tags each request it
 * queues, so cancelPendingRequests can drop them by tag. It also holds a public RestaurantList
 * field and a list of OrderSummary items that is created on the first add.
 */
package com.valvador;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.valvador.objects.OrderSummary;
import com.valvador.objects.RestaurantList;

import java.util.ArrayList;
import java.util.List;

public class AppController extends Application {

    public static ArrayList<String> requestList = new ArrayList<>();
    /**
     * Default tag for queued requests, also used when a caller passes a null or empty tag.
     */
    public static final String TAG = AppController.class
            .getSimpleName();
    private static AppController instance;
    public RestaurantList appData;
    public List items;


    private RequestQueue requestQueue;



    public static synchronized AppController getInstance() {
        return instance;
    }

    public void addItem(OrderSummary item) {
        // getItems returns null until the first addItem call creates the list.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.add(item);
    }

    public void addToRequestQueue(Request req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public void addToRequestQueue(Request req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // When no request was ever queued the queue does not exist, and this call does nothing
        // rather than create one.
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }


    public List getItems() {
        return items;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Built from the application context, so the queue is not tied to any one activity.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }



}
