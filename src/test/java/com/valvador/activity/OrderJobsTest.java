package com.valvador.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valvador.Host;
import com.valvador.R;
import com.valvador.objects.ApiResponse;
import com.valvador.objects.DriverOrderAssignment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** J21–J25: tracking, rating, live orders, recurring gifts, history — against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class OrderJobsTest {
    private static final String CART = "[{\"item_id\":\"3002\",\"quantity\":\"2\"},{\"item_id\":\"3003\",\"quantity\":\"1\"}]";
    private BackendServer server;
    private String email, userId;

    @Before
    public void freshUser() throws Exception {
        server = Host.backend();
        Host.device();
        // Android creates the manifest's providers as the process starts; Robolectric only on first use
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.valvador.com.squareup.picasso");
        email = "orders" + System.nanoTime() + "@example.com";
        call("POST", "userRegister", "email=" + email + "&password=" + Host.PASSWORD + "&firstname=Olive");
        userId = server.findUserByEmail(email).getString("id");
    }

    private String call(String method, String command, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/index.php?command=" + command
                + (method.equals("GET") ? "&" + form : "")).openConnection();
        if (method.equals("POST")) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    /** The order as the list screens hand it on (getorder's data[0]). */
    private DriverOrderAssignment order(String id) throws Exception {
        return new Gson().fromJson(call("GET", "getorder", "order_id=" + id), ApiResponse.class).getData().get(0);
    }

    /** The program's start (the splash screen loads the app settings), then the login screen. */
    private void signIn() throws Exception {
        View start = Host.launch().findViewById(R.id.click_start_layout);
        assertTrue(Host.until(() -> start.getVisibility() == View.VISIBLE, 10000));
        Host.signIn(email, Host.PASSWORD);
    }

    /** Signs in and opens a row of Home's drawer; returns the screen it opens. */
    private Activity drawer(int row) throws Exception {
        signIn();
        Activity home = Host.follow();
        assertTrue(home instanceof HomeActivity);
        home.findViewById(R.id.btn_menu).performClick();
        RecyclerView rows = home.findViewById(R.id.rec_drawer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Host.until(() -> rows.findViewHolderForAdapterPosition(row) != null, 5000));
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rel_row).performClick();
        return Host.follow();
    }

    private static void click(RecyclerView list, int row) {
        assertTrue(Host.until(() -> list.findViewHolderForAdapterPosition(row) != null, 10000));
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /** Lets the screens' delayed polls run (the main looper's clock is moved on). */
    private static boolean poll(java.util.function.BooleanSupplier cond) {
        for (int i = 0; i < 20 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Host.until(cond, 500);
        }
        return cond.getAsBoolean();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void liveOrdersListThePlacedOrderAndOpenItsStatus() throws Exception {
        String id = server.placeOrderFor(userId, "101", CART);
        Activity orders = drawer(1);
        assertTrue(orders instanceof com.valvador.activity.myOrders.OrdersActivity);
        click(orders.findViewById(R.id.orderRecycler), 0);
        assertTrue(Host.texts(orders).toString(), Host.texts(orders).contains("Order # " + id));
        assertTrue(Host.texts(orders).contains("Waiting for confirmation"));
        Activity status = Host.follow();
        assertTrue(status instanceof OrderStatusActivity);
        assertEquals(id, text(status, R.id.orderIdText));
        assertEquals("Maple Grill", text(status, R.id.restaurantNameText));
    }
}
