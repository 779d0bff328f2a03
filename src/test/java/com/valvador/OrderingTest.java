package com.valvador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.valvador.activity.OrderStatusActivity;
import com.valvador.activity.PaymentMethodActivity;
import com.valvador.activity.ScheduleOrderDeliveryCustomActivity;
import com.valvador.activity.cart.CartActivity;
import com.valvador.fragments.CartFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import cart.CartItem;
import storage.AppPreferences;

/** A restaurant's menu, its items and options, the cart, schedule, cards, placing an order. */
@RunWith(RobolectricTestRunner.class)
public class OrderingTest {

    /** Signed in, the app started from its launcher: Home with its restaurant list. */
    private static Activity home() throws Exception {
        Host.backend();
        Host.device();
        Robolectric.setupContentProvider(PicassoProvider.class); // Robolectric creates manifest providers lazily
        // signIn returns only once PreferenceStore reports a stored session, or after its 10 s
        // wait runs out.
        Host.signIn(Host.EMAIL, Host.PASSWORD);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ; // the login's own Home
        Host.launch(); // a signed-in user: the splash screen opens Home once the settings arrive
        // next() waits up to 10 s for the splash screen to ask for Home, then starts it.
        return next();
    }

    /** Home, a restaurant, its menu's first entry: the section screen. */
    private static Activity section(String restaurant) throws Exception {
        // Each step waits for its list to fill and for the screen that the click starts.
        row(list(home(), R.id.rv_restaurants), restaurant).performClick();
        Activity menu = next();
        row(list(menu, R.id.itemList), "Main Menu").performClick();
        return next();
    }

    /** The burger with its options: a required size (one of) and up to two extras. */
    /** Maple Grill's burger (with options) and veggie burger in the cart, and the cart opened. */
    private static Activity pricedCart() throws Exception {
        Activity section = section("Maple Grill");
        // The burger goes in first, so the cart's first line is the one with options.
        addBurger(section);
        addVeggie(section);
        section.findViewById(R.id.relative_cart_view).performClick();
        // The items come to 25.75, from the burger at 16.25 plus the veggie burger at 9.50.
        Activity cart = next();
        // 25.75 items + 3.99 delivery + 1.50 service + 3.35 tax
        assertTrue(shows(cart, "$34.59 CAD"));
        return cart;
    }

    /**
     * Covers the required-size check first, then picks Large and Bacon and adds. It returns the
     * options screen so callers can read its confirmation.
     */
    private static Activity addBurger(Activity section) throws Exception {
        row(list(section, R.id.subItemList), "Classic Burger").performClick();
        Activity options = next();
        RecyclerView groups = list(options, R.id.rec_variation);
        options.findViewById(R.id.btn_add).performClick();
        // Clicking Add before any size is picked must be refused with this message, which is the
        // app's own spelling.
        assertTrue(shows(options, "Select atleast 1 item from Size"));
        // Adapter position 0 of the groups list is the Size group; row() is not used here because
        // it searches by text across groups.
        RecyclerView sizes = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rec_var_option);
        ((ViewGroup) row(sizes, "Large").findViewById(R.id.radio_img_check)).getChildAt(2).performClick(); // its "+"
        RecyclerView extras = row(groups, "Extras").findViewById(R.id.rec_var_option);
        row(extras, "Bacon").findViewById(R.id.rel_row).performClick();
        // This is the burger's own price with Large and Bacon, against 12.00 for the plain burger
        // on the section screen.
        assertTrue(shows(options, "$16.25 CAD"));
        options.findViewById(R.id.btn_add).performClick();
        // Gives the add time to be stored before the caller moves on.
        Host.idle(300);
        return options;
    }

    /** The veggie burger, which has no options. */
    private static void addVeggie(Activity section) throws Exception {
        row(list(section, R.id.subItemList), "Veggie Burger").performClick();
        Activity options = next();
        // Gives the options screen a second to load before Add is clicked.
        Host.idle(1000);
        options.findViewById(R.id.btn_add).performClick();
        Host.idle(300);
    }

    @Test
    public void menuAndRestaurantInfo() throws Exception {
        Activity home = home();
        home.findViewById(R.id.btn_pickup).performClick(); // the info screen shows its map for pickups
        row(list(home, R.id.rv_restaurants), "Maple Grill").performClick();
        Activity menu = next();
        RecyclerView menus = list(menu, R.id.itemList);
        assertTrue(shows(menu, "Burgers and bowls"));
        assertTrue(shows(menu, "burgers,bowls,halal")); // its tags
        // Each failing text is named in the assertion message.
        for (String text : new String[]{"Main Menu", "3 items"}) assertTrue(text, shows(menu, text));
        assertEquals(View.GONE, menu.findViewById(R.id.relative_cart_view).getVisibility()); // the cart is empty
        // A non-null drawable is taken to mean the info icon is shown.
        assertNotNull(((android.widget.ImageView) row(menus, "Main Menu").findViewById(R.id.icon_info)).getDrawable()); // the info control shows
        row(menus, "Main Menu").findViewById(R.id.icon_info).performClick();
        assertTrue(shows(next(), "Main Menu"));
        app.core.AppConstants.latitude = Host.LATITUDE; // browsing from the device's spot, north-west of the place
        app.core.AppConstants.longitude = Host.LONGITUDE;
        menu.findViewById(R.id.cart_detail).performClick();
        Activity info = next();
        assertTrue(shows(info, "Maple Grill"));
        // The first marker is the restaurant's, at 43.6487, which differs from the device's
        // 43.6532.
        assertEquals(43.6487, Host.map(info, R.id.map1).getMarkers().get(0).getPosition().latitude, 1e-6); // the place's marker
        // This holds only with at least two markers, each inside the map view and at least 12 dp
        // from the others.
        assertTrue(Host.showsMarkersApart(info, R.id.map1)); // the camera around the place and the browsing spot
    }

    @Test
    public void sectionItemsWithPricesAndImage() throws Exception {
        Activity section = section("Maple Grill");
        list(section, R.id.subItemList);
        // The section writes prices as "CAD $12.00", not as "$12.00 CAD" like the cart.
        assertTrue(Host.texts(section).containsAll(java.util.Arrays.asList("Classic Burger", "CAD $12.00", "Veggie Burger", "CAD $9.50")));
        row(section.findViewById(R.id.subItemList), "Veggie Burger").findViewById(R.id.menu_image).performClick();
        Activity image = next();
        assertEquals("com.valvador.activity.ViewImageActivity", image.getClass().getName());
    }

    @Test
    public void addAnItemWithOptions() throws Exception {
        Activity section = section("Maple Grill");
        Activity options = addBurger(section);
        assertTrue(shows(options, "Classic Burger\nAdded To Cart"));
        // The cart is read back from AppPreferences, not from the screen.
        ArrayList<com.valvador.model.CartItem> lines = new AppPreferences(section).getCartItems();
        assertEquals(1, lines.size());
        // The single stored line's sku field holds the unit price with options: 16.25.
        assertEquals(16.25, Double.parseDouble(lines.get(0).sku), 0.001);

        CartItem loaf = new CartItem();
        loaf.setItemId("3011");
        loaf.setName("Sourdough Loaf");
        loaf.setPrice("6.00");
        // Stores a line from restaurant 111, so the next add from Maple Grill has to deal with a
        // second place's cart.
        new AppPreferences(section).addToCart("{\"id\":\"111\",\"name\":\"Corner Bakery\"}", loaf, "111", "", 0); // another place's cart
        row(list(section, R.id.subItemList), "Veggie Burger").performClick();
        Activity veggie = next();
        Host.idle(1000);
        veggie.findViewById(R.id.btn_add).performClick();
        // The two dialogs come one after the other, and getLatestDialog returns the newest one, so
        // each is confirmed before the next is checked.
        for (String asked : new String[]{"Sorry, you can't order from multiple locations at the same time", "Are you sure you want to clear cart?"}) {
            assertTrue(shows(veggie, asked));
            ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
        assertTrue(shows(veggie, "Veggie Burger\nAdded To Cart"));
        assertEquals("Veggie Burger", new AppPreferences(section).getCartItems().get(0).currency); // it replaced the other place's cart
    }

    @Test
    public void pricedCartWithTipAndCoupon() throws Exception {
        Activity cart = pricedCart();
        cart.findViewById(R.id.ten_perc_layout).performClick();
        // 10% of 25.75 is 2.575, rounded to 2.58; 34.59 + 2.58 = 37.17.
        assertTrue(shows(cart, "$37.17 CAD")); // + a 10% tip of 2.58
        ((TextView) cart.findViewById(R.id.et_coupon)).setText("SAVE10");
        cart.findViewById(R.id.btn_coupon).performClick();
        // The coupon takes 10% of the items, 25.75 again, so the discount equals the tip.
        assertTrue(shows(cart, "-$2.58")); // 10% off the items
        RecyclerView lines = list(cart, R.id.rv_cart);
        row(lines, "Classic Burger").findViewById(R.id.btn_plus).performClick();
        // 2 × 16.25 + 9.50 = 42.00.
        assertTrue(shows(cart, "$42.00")); // priced again: two burgers and the veggie burger
        assertTrue(shows(cart, "Large+Bacon")); // its options kept
        row(lines, "Classic Burger").findViewById(R.id.relative_cart).performClick(); // edit its options
        // Editing shows the options inside the cart screen rather than starting an activity, so
        // the test waits for the view instead of calling next().
        assertTrue(Host.until(() -> cart.findViewById(R.id.rec_variation) != null, 5000));
        RecyclerView sizes = list(cart, R.id.rec_variation).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rec_var_option);
        ((ViewGroup) row(sizes, "Large").findViewById(R.id.radio_img_check)).getChildAt(0).performClick(); // its "-"
        ((ViewGroup) row(sizes, "Regular").findViewById(R.id.radio_img_check)).getChildAt(2).performClick();
        cart.findViewById(R.id.btn_add).performClick(); // "Update Item"
        assertTrue(shows(cart, "$37.00")); // 2 x 13.75 + 9.50
        assertTrue(shows(cart, "27.5")); // the burgers' line, from their own unit price
    }

    @Test
    public void pickDaySlotAndAddress() throws Exception {
        home();
        Activity schedule = Host.start(new Intent(RuntimeEnvironment.getApplication(), ScheduleOrderDeliveryCustomActivity.class)
                .putExtra("user_id", "1").putExtra("location_id", "102").putExtra("location_type", "2"));
        RecyclerView days = list(schedule, R.id.daysList);
        // Position 1 is scrolled into view first, because findViewHolderForAdapterPosition returns
        // null for a row that has not been laid out.
        days.scrollToPosition(1);
        Host.idle(100);
        days.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.date_container).performClick();
        RecyclerView slots = list(schedule, R.id.timeList);
        row(slots, "02:00 PM - 04:00 PM").findViewById(R.id.slot_container).performClick();
        // After confirming, the address list appears on the same screen.
        schedule.findViewById(R.id.button_confirm).performClick();
        Host.idle(300);
        RecyclerView addresses = list(schedule, R.id.rv_address);
        row(addresses, "Work").performClick();
        Host.idle(300);
        // Picking an address closes the picker and leaves the choice in CartFragment's static
        // fields.
        assertTrue(schedule.isFinishing());
        assertEquals("02:00 PM - 04:00 PM", CartFragment.scheduledTime);
        assertEquals(1, CartFragment.selectedPosition);
        assertEquals(43.6426, app.core.AppConstants.latitude, 1e-6); // the order is sent from Work's point
    }

    @Test
    public void aStoredDayIsFoundInTheDaysLoadedLater() throws Exception {
        home();
        Intent asked = new Intent(RuntimeEnvironment.getApplication(), ScheduleOrderDeliveryCustomActivity.class)
                .putExtra("user_id", "1").putExtra("location_id", "102").putExtra("location_type", "2");
        Activity first = Host.start(asked);
        // Reads the label of the second day straight from the adapter, so the test does not depend
        // on today's date.
        String stored = ((com.valvador.model.NameLabelPair) ((app.adapters.DateSelectAdapter) list(first, R.id.daysList).getAdapter()).items.get(1)).getLabel();
        first.finish();
        // the cart's schedule, picked when the list held more days: its stored index is past the list now
        CartFragment.scheduledDate = stored;
        CartFragment.scheduledTime = "02:00 PM - 04:00 PM";
        // Index 7 lies past the loaded days, so the screen must find the day by its label and
        // settle on index 1.
        CartFragment.selectedPosition = 7;
        CartFragment.lastPosition = 0;
        // The finally block resets the schedule statics whether or not the assertions pass.
        try {
            Activity schedule = Host.start(asked);
            list(schedule, R.id.daysList);
            schedule.findViewById(R.id.button_confirm).performClick();
            Host.idle(300);
            row(list(schedule, R.id.rv_address), "Work").performClick();
            Host.idle(300);
            assertEquals(stored, CartFragment.scheduledDate);
            assertEquals(1, CartFragment.selectedPosition);
        } finally {
            CartFragment.scheduledDate = "";
            CartFragment.scheduledTime = "";
            CartFragment.selectedPosition = 0;
            CartFragment.lastPosition = -1;
        }
    }

    @Test
    public void makeActiveAddAndRemoveACard() throws Exception {
        home();
        Activity pay = Host.start(new Intent(RuntimeEnvironment.getApplication(), PaymentMethodActivity.class));
        ((PaymentMethodActivity) pay).onAddPaymentCard(null); // its "Add Payment Card" button
        Activity stripe = next();
        com.stripe.android.view.CardMultilineWidget card = stripe.findViewById(R.id.card_multiline_widget);
        // Any number ending in 4444 works here, since later steps find the card by its last four
        // digits.
        card.setCardNumber("5555555555554444");
        card.setExpiryDate(12, 2030);
        card.setCvcCode("123");
        stripe.findViewById(R.id.pay_button).performClick();
        assertTrue(Host.until(() -> String.join("|", Host.texts(stripe)).contains("your card details have been submitted"), 5000));
        // The seeded user's one card plus the new one make two.
        assertEquals(2, Host.backend().findUserByEmail(Host.EMAIL).getJSONArray("cards").length());
        // A fresh card screen is started so that its list is loaded from the backend again.
        pay = Host.start(new Intent(RuntimeEnvironment.getApplication(), PaymentMethodActivity.class)); // back to the card list
        RecyclerView cards = list(pay, R.id.cardsRecyclerView);
        row(cards, "****4444").performClick();
        // Clicking a row makes that card active, which the backend records as status "1"; this
        // wait is not asserted.
        Host.until(() -> "1".equals(card("4444")), 5000);
        row(cards, "****4444").findViewById(R.id.removeButton).performClick();
        assertTrue(shows(pay, "Are you sure you want to remove card ****4444"));
        // The remove dialog is the app's own layout, so its yes button is found by id rather than
        // as an AlertDialog button.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(Host.until(() -> card("4444") == null, 5000));
    }

    @Test
    public void theCardMadeActiveStaysTheOneCheckedWhenAnotherIsRemoved() throws Exception {
        Host.backend();
        Host.device();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // nanoTime makes the email new on every run, even against a backend that lives for the
        // whole JVM.
        String email = "cards" + System.nanoTime() + "@example.com";
        Host.post("index.php?command=userRegister", "email=" + email + "&password=" + Host.PASSWORD + "&firstname=Cara");
        String id = Host.backend().findUserByEmail(email).getString("id");
        for (String last4 : new String[]{"1111", "2222", "3333"}) // each card added becomes the active one
            Host.post("index.php?command=register_stripe", "user_id=" + id + "&stripe_token=tok_" + last4 + "&last4=" + last4 + "&brand=Visa");
        // Launches as a guest and waits for the start layout before signing in.
        View start = Host.launch().findViewById(R.id.click_start_layout);
        assertTrue(Host.until(() -> start.getVisibility() == View.VISIBLE, 10000));
        Host.signIn(email, Host.PASSWORD);
        Activity pay = Host.start(new Intent(RuntimeEnvironment.getApplication(), PaymentMethodActivity.class));
        RecyclerView cards = list(pay, R.id.cardsRecyclerView);
        // Makes 2222 active, then removes 1111, so the active card is neither the first card nor
        // the one added last.
        row(cards, "****2222").performClick();
        row(cards, "****1111").findViewById(R.id.removeButton).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        // Two cards remain once the removal has reached the list.
        assertTrue(Host.until(() -> cards.getAdapter().getItemCount() == 2, 5000));
        Host.idle(300);
        // the rows are bound again: the card made active keeps the check, the one added last has none
        assertTrue(((RadioButton) row(cards, "****2222").findViewById(R.id.selectRadio)).isChecked());
        assertFalse(((RadioButton) row(cards, "****3333").findViewById(R.id.selectRadio)).isChecked());
    }

    @Test
    public void placeAnOrder() throws Exception {
        Activity cart = pricedCart();
        // a direct order: the cart opens the day/slot picker by itself
        assertEquals(ScheduleOrderDeliveryCustomActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Opens the card list so that 4242 can be made the active card.
        cart.findViewById(R.id.edit_card).performClick();
        Activity pay = next();
        row(list(pay, R.id.cardsRecyclerView), "****4242").performClick(); // make it the active card
        assertTrue(Host.until(() -> "1".equals(card("4242")), 5000));
        // Finishing the card screen brings the cart back as the screen in use.
        pay.finish();
        cart.findViewById(R.id.layout_promo).performClick(); // pay by card
        ((TextView) cart.findViewById(R.id.et_vehicle_info)).setText("Red car");
        // Orders are counted for user "1" before placing, so the new order is found at index
        // `before`.
        int before = Host.backend().ordersOf("1").size();
        cart.findViewById(R.id.btn_place_order).performClick();
        assertTrue(Host.until(() -> Host.backend().ordersOf("1").size() == before + 1, 10000));
        JSONObject order = Host.backend().ordersOf("1").get(before);
        // The order's total is the cart's 34.59, with no tip or coupon.
        assertEquals(34.59, order.getDouble("total"), 0.001);
        assertEquals("4242", order.getString("card_last4"));
        // One line for the burger and one for the veggie burger.
        assertEquals(2, order.getJSONArray("items").length());
        Activity status = next();
        assertTrue(status instanceof OrderStatusActivity);
        assertTrue(shows(status, "Maple Grill"));
        // The cart is emptied once the order is placed.
        assertEquals(0, new AppPreferences(status).getCartCount());
    }

    @Test
    public void aGuestIsAskedToSignInBeforeOrdering() throws Exception {
        // No sign-in happens and no session is stored, so the app treats the user as a guest.
        Host.backend();
        Robolectric.setupContentProvider(PicassoProvider.class);
        CartItem lemonade = new CartItem();
        lemonade.setItemId("3003");
        lemonade.setName("Lemonade");
        lemonade.setPrice("3.00");
        AppPreferences cart = new AppPreferences(RuntimeEnvironment.getApplication());
        // Writes the cart straight into AppPreferences, with enough of the restaurant's JSON for
        // CartActivity to show it.
        cart.addToCart("{\"id\":\"101\",\"name\":\"Maple Grill\",\"address\":\"100 King St W\",\"location_type\":\"1\",\"currency\":{\"symbol\":\"$\",\"code\":\"CAD\"}}", lemonade, "101", "", 1);
        Activity screen = Host.start(new Intent(RuntimeEnvironment.getApplication(), CartActivity.class).putExtra("back", true));
        screen.findViewById(R.id.btn_place_order).performClick();
        assertTrue(shows(screen, "To order your food you need to login first"));
    }

    /**
     * Returns the status of the seeded user's card that ends with last4, or null once that card is
     * gone.
     */
    private static String card(String last4) {
        try {
            org.json.JSONArray cards = Host.backend().findUserByEmail(Host.EMAIL).getJSONArray("cards");
            for (int i = 0; i < cards.length(); i++)
                if (cards.getJSONObject(i).getString("last4").equals(last4)) return cards.getJSONObject(i).optString("status");
            return null;
        } catch (org.json.JSONException e) {
            // A malformed backend record fails the test instead of reading as a missing card.
            throw new AssertionError(e);
        }
    }


    /**
     * Waits up to 5 s for the view to exist, then up to 10 s for an adapter with at least one
     * item; if either wait runs out, the test fails.
     */
    private static RecyclerView list(Activity a, int id) {
        assertTrue(Host.until(() -> a.findViewById(id) != null, 5000));
        RecyclerView r = a.findViewById(id);
        assertTrue(Host.until(() -> r.getAdapter() != null && r.getAdapter().getItemCount() > 0, 10000));
        return r;
    }

    /**
     * Each position is scrolled to and given 50 ms to bind before its view is read.
     * findViewsWithText matches any part of a text and ignores case, and the first row that
     * matches is returned.
     */
    private static View row(RecyclerView r, String text) {
        for (int i = 0; i < r.getAdapter().getItemCount(); i++) {
            r.scrollToPosition(i);
            Host.idle(50);
            View v = r.findViewHolderForAdapterPosition(i).itemView;
            ArrayList<View> found = new ArrayList<>();
            v.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return v;
        }
        // The list is exhausted without a match, so the test fails with the text that was looked
        // for.
        throw new AssertionError("no row " + text);
    }

    private static Activity next() throws Exception {
        // peek does not consume the request, so Host.follow() still finds it.
        Host.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        Activity a = Host.follow();
        // If the wait runs out with nothing started, the test fails here.
        assertNotNull(a);
        return a;
    }

    private static boolean shows(Activity a, String text) {
        // The text must equal one whole visible text, on the screen or on its top dialog, within
        // 10 s.
        return Host.until(() -> Host.texts(a).contains(text), 10000);
    }
}
