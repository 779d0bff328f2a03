/*
 * Checks screens by starting them directly with the extras their code reads. One flow customizes
 * an item and adds it to the cart held by the AppController singleton. Another checks out that
 * cart and inspects the map route and the stored order's fee, position and time. A third picks a
 * scheduled slot, which lands in CartFragment's static fields. customize() builds the restaurant
 * and item from JSON for the first two tests, and each test first prepares the device through
 * Host.
 */
package com.valvador.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valvador.AppController;
import com.valvador.Host;
import com.valvador.R;
import com.valvador.activity.cart.CartActivity;
import com.valvador.fragments.CartFragment;
import com.valvador.objects.MenuItem2;
import com.valvador.objects.Restaurant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.core.AppConstants;

/** The screens nothing starts yet, started with the extras their code reads. */
@RunWith(RobolectricTestRunner.class)
public class OrphanScreensTest {
    /**
     * Used as the intent context and, through its shadow, to read which activities were started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void device() {
        Host.device();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lemonade (3.00) of Maple Grill (delivery 3.99), as the stand-in's seed has them. */
    private Activity customize() throws Exception {
        // Gson accepts the single-quoted, unquoted-key JSON and fills the same Restaurant model
        // the app passes between screens.
        Restaurant restaurant = new Gson().fromJson("{id:'101',name:'Maple Grill',address:'100 King St W, Toronto, ON',"
                + "latitude:'43.6487',longitude:'-79.3817',delivery_charges:'3.99',currency_code:'CAD',owner_id:'11',image_1:'maple.jpg',"
                + "owner_detail:{currency:'CAD',currency_symbol:'$'}}", Restaurant.class);
        MenuItem2 item = new Gson().fromJson("{id:'3003',item_name:'Lemonade',price:'3.00',description:'Fresh',has_subitem:0}", MenuItem2.class);
        return Host.start(new Intent(app, CustomizeFoodActivity.class).putExtra("restaurant", restaurant).putExtra("item", item));
    }

    @Test
    public void customizeFoodCountsAndAddsToTheCart() throws Exception {
        // Clears the cart held by the shared singleton so items left by another test don't change
        // the count.
        AppController.getInstance().items = null;
        Activity food = customize();
        assertEquals("Lemonade", text(food, R.id.tvMealTitle));
        // One Lemonade at 3.00 plus the 3.99 delivery charge gives 6.99, shown here with a space
        // after the symbol.
        assertEquals("$ 6.99", text(food, R.id.tvTotal));
        food.findViewById(R.id.btnPlus).performClick();
        food.findViewById(R.id.btnPlus).performClick();
        food.findViewById(R.id.btnMinus).performClick();
        assertEquals("2", text(food, R.id.tvQuantity));
        // Plus, plus, minus leaves a quantity of 2: 2 × 3.00 + 3.99 = 9.99.
        assertEquals("$9.99", text(food, R.id.tvTotal));
        food.findViewById(R.id.btnAddToCart).performClick();
        assertTrue(Host.texts(food).contains("Lemonade added to cart"));
        // One cart entry, whatever its quantity.
        assertEquals(1, AppController.getInstance().getItems().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnViewCart).performClick();
        // getNextStartedActivity consumes the queued intent.
        assertEquals(CartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkoutPlacesTheCartAsAnOrder() throws Exception {
        Host.backend();
        Host.signIn(Host.EMAIL, Host.PASSWORD);
        AppController.getInstance().items = null;
        Activity food = customize();
        food.findViewById(R.id.btnAddToCart).performClick();
        // Discards intents queued so far, so the one checked after placing is the one checkout
        // starts.
        shadowOf(app).clearNextStartedActivities();
        // The drop point checkout reads from these static fields.
        AppConstants.currentAddress = "100 King St W, Toronto";
        AppConstants.latitude = Host.LATITUDE;
        AppConstants.longitude = Host.LONGITUDE;
        // The count before placing tells where the new order sits in the list: at index before.
        int before = Host.backend().ordersOf("1").size();
        Activity checkout = Host.start(new Intent(app, CheckoutActivity.class).putExtra("picked_or_deliverd", "1")
                .putExtra("sub_total", 3.0).putExtra("delivery_charges", 3.99).putExtra("total", 6.99));
        assertEquals("Maple Grill", text(checkout, R.id.restaurantName));
        GoogleMap map = Host.map(checkout, R.id.map);
        assertEquals("Maple Grill", map.getMarkers().get(0).getTitle());
        // The route arrives asynchronously; its first point must be at the restaurant's latitude
        // and its last at the device's longitude.
        assertTrue(Host.until(() -> !map.getPolylines().isEmpty(), 10000));
        assertTrue(Host.showsMarkersApart(checkout, R.id.map)); // fitted once the map has its size
        List<LatLng> route = map.getPolylines().get(0).getPoints();
        assertEquals(43.6487, route.get(0).latitude, 1e-4);
        assertEquals(Host.LONGITUDE, route.get(route.size() - 1).longitude, 1e-4);
        checkout.findViewById(R.id.place_order).performClick();
        assertTrue(Host.until(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
        assertEquals(before + 1, Host.backend().ordersOf("1").size());
        // The stored fee equals the delivery_charges of 3.99 passed in the extras.
        assertEquals(3.99, Host.backend().ordersOf("1").get(before).getDouble("delivery_fee"), 0.001); // a delivery
        assertEquals(String.valueOf(Host.LATITUDE), Host.backend().ordersOf("1").get(before).getString("lat")); // to the drop point
        SimpleDateFormat toronto = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        toronto.setTimeZone(TimeZone.getTimeZone("America/Toronto"));
        // order_date is parsed as Toronto local time and must lie within 60 s of now.
        assertEquals((double) new Date().getTime(), toronto.parse(Host.backend().ordersOf("1").get(before).getString("order_date")).getTime(), 60000); // for now, in Maple Grill's time
        Intent status = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderStatusActivity.class.getName(), status.getComponent().getClassName());
        assertTrue(status.hasExtra("order"));
        // Placing the order leaves the cart null.
        assertEquals(null, AppController.getInstance().getItems());
    }

    @Test
    public void scheduleDeliverOrdersShowsTheDaysHoursAndKeepsTheChosenSlot() throws Exception {
        Host.backend();
        Activity schedule = Host.start(new Intent(app, ScheduleDeliverOrdersActivity.class).putExtra("location_id", "101"));
        // The end time reads 11:59 PM only once location 101's hours have loaded.
        assertTrue(Host.until(() -> text(schedule, R.id.time_end_txt).equals("11:59 PM"), 10000));
        String today = new SimpleDateFormat("EEEE dd MMMM, yyyy", Locale.ENGLISH).format(new Date());
        assertEquals(today, text(schedule, R.id.day_txt));
        // The earliest slot, 12:00 AM, is the one preselected.
        assertEquals("12:00 AM", text(schedule, R.id.time_text));
        assertEquals("Drivers Available", text(schedule, R.id.framal_txt));
        schedule.findViewById(R.id.confirm_btn).performClick();
        // Confirming writes the shown day and time into CartFragment's static fields and finishes
        // the screen.
        assertEquals(today, CartFragment.scheduledDate);
        assertEquals("12:00 AM", CartFragment.scheduledTime);
        assertTrue(schedule.isFinishing());
    }
}
