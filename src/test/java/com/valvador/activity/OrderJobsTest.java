/*
 * Drives the order screens end to end against the backend from Host.backend(). Before each test,
 * freshUser registers a new user. The tests then place that user's orders straight on the server,
 * move them through stages with setOrderStage, and check what the list, status, tracking, rating,
 * history and recurring screens show. The helpers build on each other: signIn launches the app and
 * logs in, drawer opens a row of Home's drawer and returns the next screen, and status starts the
 * status screen with the order as getorder returns it. poll moves the main looper's clock on so
 * delayed refreshes run, and asked peeks at the next started screen without consuming it, so
 * Host.follow() can still open it.
 */
package com.valvador.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valvador.Host;
import com.valvador.R;
import com.valvador.objects.ApiResponse;
import com.valvador.objects.DriverOrderAssignment;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import android.app.Dialog;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.tabs.TabLayout;
import app.core.AppConstants;
import storage.AppPreferences;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;

/** Tracking, rating, live orders, recurring gifts, history — against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * Two cart entries for items 3002 (quantity 2) and 3003 (quantity 1), passed to placeOrderFor
     * as a JSON string; the reorder test expects a cart count of 2 and restaurant 101 from it.
     */
    private static final String CART = "[{\"item_id\":\"3002\",\"quantity\":\"2\"},{\"item_id\":\"3003\",\"quantity\":\"1\"}]";
    private BackendServer server;
    /**
     * Set anew by freshUser before each test; every order placed on the server is tied to userId.
     */
    private String email, userId;

    @Before
    public void freshUser() throws Exception {
        server = Host.backend();
        Host.device();
        // The nanoTime suffix gives each test an address not registered before, so the account and
        // its order list are new and ordersOf(userId) indexes only this test's orders.
        email = "orders" + System.nanoTime() + "@example.com";
        call("userRegister", "email=" + email + "&password=" + Host.PASSWORD + "&firstname=Olive");
        // The id is read back from the server's own record rather than from the registration
        // reply.
        userId = server.findUserByEmail(email).getString("id");
    }

    private String call(String command, String form) throws Exception {
        // Posts the form to the given index.php command through Host and returns the whole reply
        // as a string, which callers parse or search for text.
        return Host.post("index.php?command=" + command, form).toString();
    }

    /** The order as the list screens hand it on (getorder's data[0]). */
    private DriverOrderAssignment order(String id) throws Exception {
        // Parsing through the app's ApiResponse model yields the same DriverOrderAssignment type
        // the screens receive as an extra.
        return new Gson().fromJson(call("getorder", "order_id=" + id), ApiResponse.class).getData().get(0);
    }

    /** The program's start (the splash screen loads the app settings), then the login screen. */
    private void signIn() throws Exception {
        View start = Host.launch().findViewById(R.id.click_start_layout);
        // The start layout becomes visible only once the splash screen has loaded the settings, so
        // signing in waits up to 10 s for it.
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
        // Moving the main looper on by one second lets the opened drawer lay out its rows; until
        // then findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Host.until(() -> rows.findViewHolderForAdapterPosition(row) != null, 5000));
        // Clicks the row's rel_row child, not itemView as click() does.
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rel_row).performClick();
        return Host.follow();
    }

    private static void click(RecyclerView list, int row) {
        // A view holder exists only once the row is laid out, so the click waits for it; a row
        // that never gets laid out fails the assert after 10 s.
        assertTrue(Host.until(() -> list.findViewHolderForAdapterPosition(row) != null, 10000));
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /** Lets the screens' delayed polls run (the main looper's clock is moved on). */
    private static boolean poll(java.util.function.BooleanSupplier cond) {
        // Each round moves the looper clock 3 s so delayed polls due in that span run, then waits
        // up to 500 ms for their replies; 20 rounds cover 60 s of screen time, and the final check
        // is returned for the caller to assert.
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
        // Eleven orders in all: first, nine more, then id. Row 0 is expected to show id and the
        // second page to hold first, so with a first page of 10 the second page holds one order.
        String first = server.placeOrderFor(userId, "101", CART);
        for (int i = 0; i < 9; i++) server.placeOrderFor(userId, "101", CART);
        String id = server.placeOrderFor(userId, "101", CART);
        Activity orders = drawer(1);
        assertTrue(orders instanceof com.valvador.activity.myOrders.OrdersActivity);
        RecyclerView list = orders.findViewById(R.id.orderRecycler);
        assertTrue(Host.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10, 10000)); // the first page
        // An unreachable apiUrl makes the next page's request fail while the first page stays on
        // screen.
        AppConstants.apiUrl = Host.nowhere(); // the connection drops
        list.smoothScrollToPosition(9);
        assertTrue(Host.until(() -> Host.texts(orders).contains("Network Error: please check your internet connection"), 10000));
        Host.backend(); // and comes back
        // The error dialog's OK is pressed once the backend URL is restored, so the next load can
        // succeed.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        Host.idle(100);
        // Scrolling to 0 and back to 9 triggers the end-of-list load again; the count going from
        // 10 to 11 shows the failed page was asked for again rather than skipped.
        list.smoothScrollToPosition(0);
        Host.idle(300);
        list.smoothScrollToPosition(9);
        assertTrue(Host.until(() -> list.getAdapter().getItemCount() == 11, 10000)); // the page that failed, asked for again at the end
        list.smoothScrollToPosition(10);
        // The one order on the second page is the earliest placed.
        assertTrue(Host.until(() -> Host.texts(orders).contains("Order # " + first), 10000));
        list.scrollToPosition(0);
        // Row 0 holds the newest order, whose number and "Waiting for confirmation" state are
        // checked before its status screen is followed.
        click(list, 0);
        assertTrue(Host.texts(orders).toString(), Host.texts(orders).contains("Order # " + id));
        assertTrue(Host.texts(orders).contains("Waiting for confirmation"));
        Activity status = Host.follow();
        assertTrue(status instanceof OrderStatusActivity);
        assertEquals(id, text(status, R.id.orderIdText));
        assertEquals("Maple Grill", text(status, R.id.restaurantNameText));
    }
    /** The status screen as the live list and Home's badge start it. */
    private Activity status(String id) throws Exception {
        // Starts the screen directly with "back" set and the order from getorder, skipping the
        // list.
        return Host.start(new Intent(RuntimeEnvironment.getApplication(), OrderStatusActivity.class)
                .putExtra("back", true).putExtra("order", order(id)));
    }

    private static boolean asked(Class<?> screen) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // peekNextStartedActivity leaves the intent queued, so a later Host.follow() still opens
        // that screen; null means nothing has been started since the queue was last cleared.
        return next != null && next.getComponent().getClassName().equals(screen.getName());
    }

    private static void menu(int item) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the listener of the popup shown last with the item found by id, as a tap on that
        // entry would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    @Test
    public void statusScreenFollowsTheStandInFromReceivedToCompleted() throws Exception {
        // The extra order_date_time pair sets a scheduled slot, checked below by the date text
        // ending in " 12:00 PM".
        String id = server.placeOrderFor(userId, "101", CART, "order_date_time", "2026-12-18 12:00 PM");
        signIn();
        Activity status = status(id);
        assertEquals("45-55 minutes", text(status, R.id.etaText));
        assertTrue(text(status, R.id.dateText), text(status, R.id.dateText).endsWith(" 12:00 PM")); // the noon slot
        // A new order has only step 1's time; step 2's empty text shows the accepted stage has not
        // been reached.
        assertTrue(!text(status, R.id.step1Time).isEmpty() && text(status, R.id.step2Time).isEmpty());
        status.findViewById(R.id.menuButton).performClick();
        menu(R.id.menu_contactus);
        Activity support = Host.follow();
        assertTrue(support instanceof WebViewActivity);
        assertEquals(AppConstants.siteContactUrl, support.getIntent().getStringExtra("url"));
        java.util.ArrayList<View> receipt = new java.util.ArrayList<>();
        // The receipt control is found by its visible text "Receipt", and the first match is
        // clicked.
        status.getWindow().getDecorView().findViewsWithText(receipt, "Receipt", View.FIND_VIEWS_WITH_TEXT);
        receipt.get(0).performClick();
        Host.idle(300);
        // The receipt shows as a DialogFragment tagged "dialog"; Host.idle lets the fragment
        // transaction run before the lookup.
        androidx.fragment.app.DialogFragment shown = (androidx.fragment.app.DialogFragment) ((AppCompatActivity) status).getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull(shown); // the order's receipt
        shown.dismiss();

        // Each stage set on the server must fill the next step's time (accepted to step 2,
        // preparing to step 3, on_the_way to step 4), and poll gives the screen's refresh the time
        // to pick it up.
        String[] stages = {"accepted", "preparing", "on_the_way"};
        int[] times = {R.id.step2Time, R.id.step3Time, R.id.step4Time};
        for (int i = 0; i < stages.length; i++) {
            server.setOrderStage(id, stages[i]);
            int time = times[i];
            assertTrue(stages[i], poll(() -> !text(status, time).isEmpty()));
        }
        assertEquals(View.VISIBLE, status.findViewById(R.id.navigateButton).getVisibility());
        // Marker 0 is checked against the restaurant's latitude 43.6487.
        assertEquals(43.6487, Host.map(status, R.id.map).getMarkers().get(0).getPosition().latitude, 1e-6); // the place's marker
        status.findViewById(R.id.navigateButton).performClick();
        Activity track = Host.follow();
        assertTrue(track instanceof TrackOrderActivity);
        assertEquals(Host.LATITUDE, Host.map(track, R.id.map).getCameraPosition().target.latitude, 1e-6); // on the device's fix
        assertEquals("Sam Driver", text(track, R.id.name_text));
        assertEquals("Plate: CAFE 123", text(track, R.id.plate_text));
        // Finishing the screen, clearing the log and idling 500 ms means any later request for
        // this order would come from a closed screen.
        track.finish();
        ShadowLog.clear();
        Host.idle(500);
        assertTrue(!fetched(id)); // a closed tracking screen stops fetching

        server.setOrderStage(id, "completed");
        // Completing the order on the server makes the status screen start FareActivity on its
        // next poll.
        assertTrue(poll(() -> asked(FareActivity.class)));
        Activity fare = Host.follow();
        assertEquals("Your Order #" + id, text(fare, R.id.txt_your_order));
        assertEquals("100 King St W, Toronto", text(fare, R.id.drop));
        ShadowLog.clear();
        // Three seconds of looper time over a cleared log: a status screen still polling would log
        // a request for the order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(!fetched(id)); // the status screen, closed for the rating, stops polling
    }

    @Test
    public void theTrackingMapMovesTheDriverMarker() throws Exception {
        String id = server.placeOrderFor(userId, "101", CART);
        server.setOrderStage(id, "on_the_way");
        // Started directly with the order's extra, without signing in.
        Activity track = Host.start(new Intent(RuntimeEnvironment.getApplication(), TrackOrderActivity.class).putExtra("order", order(id)));
        com.google.android.gms.maps.GoogleMap map = Host.map(track, R.id.map);
        // Two markers appear once the tracking data has loaded.
        assertTrue(Host.until(() -> map.getMarkers().size() == 2, 10000)); // the driver and the drop
        server.setOrderStage(id, "completed"); // the driver reached the drop
        // The drop coordinate is a "lat,lng" string; the part before the comma is parsed and
        // marker 0 must reach exactly that latitude, compared with ==.
        double dropLat = Double.parseDouble(order(id).getDetails().getOrderTracking().getDropCoordinate().split(",")[0]);
        assertTrue(Host.until(() -> map.getMarkers().get(0).getPosition().latitude == dropLat, 10000));
        track.finish();
    }

    /** Whether the app asked for the order since the log was cleared (ApiClient2 logs each request's URL). */
    private static boolean fetched(String id) {
        return ShadowLog.getLogsForTag("Request").stream().anyMatch(l -> l.msg.contains("order_id=" + id));
    }

    @Test
    public void aCompletedOrderIsRatedThenTheHistoryOpens() throws Exception {
        String id = server.placeOrderFor(userId, "102", "[{\"item_id\":\"3005\",\"quantity\":\"1\"}]");
        server.setOrderStage(id, "completed");
        signIn();
        DriverOrderAssignment o = order(id);
        // Rebuilds the extras the status screen hands FareActivity from getorder's reply; the
        // prices travel as a Gson JSON string.
        Intent asStatusDoes = new Intent(RuntimeEnvironment.getApplication(), FareActivity.class).putExtra("order_id", id)
                .putExtra("date", o.getDetails().getDateOrdered()).putExtra("drop", o.getDetails().getOrderTracking().getDropAddress())
                .putExtra("pickup", o.getDetails().getRestaurant().getAddress()).putExtra("price", new Gson().toJson(o.getDetails().getPrices()))
                .putExtra("pickuptime", o.getPickedTime()).putExtra("dropime", o.getDeliveredTime());
        Activity fare = Host.start(asStatusDoes);
        assertTrue(Host.texts(fare).containsAll(List.of("Your Order #" + id, "Total", o.getDetails().getTotalAmount())));
        ((RatingBar) fare.findViewById(R.id.ratbar)).setRating(4);
        ((TextView) fare.findViewById(R.id.ed_feedback)).setText("Warm and on time");
        fare.findViewById(R.id.button_ratingsbar).performClick();
        // A rating that the server accepts leads on to the history screen.
        assertTrue(Host.until(() -> asked(OrdersHistoryActivity.class), 10000));

        // The same order is rated a second time, and the server's refusal must show as text on the
        // screen.
        Activity again = Host.start(asStatusDoes);
        ((RatingBar) again.findViewById(R.id.ratbar)).setRating(5);
        again.findViewById(R.id.button_ratingsbar).performClick();
        assertTrue(Host.until(() -> Host.texts(again).contains("This order is already rated"), 10000));
    }

    @Test
    public void recurringGiftIsListedAndCancelled() throws Exception {
        // The extra pairs make this order a recurring gift to need 301; frequency "2" is expected
        // to show as "Weekly".
        server.placeOrderFor(userId, "101", CART, "need_id", "301", "is_recurring_accepted", "1", "frequency", "2");
        Activity orders = drawer(1);
        // the screen's own tab row (below the list's frame, whose fragments hold a tab view of that id too)
        ViewGroup screen = (ViewGroup) orders.findViewById(R.id.frame_orders).getParent();
        ((TabLayout) screen.getChildAt(1)).getTabAt(1).select();
        // Lets the tab switch swap in the recurring list before its recycler is read.
        Host.idle(300);
        click(orders.findViewById(R.id.orderRecycler), 0);
        Activity gift = Host.follow();
        assertTrue(gift instanceof com.valvador.activity.myOrders.CancelRecurringOrderActivity);
        assertTrue(Host.texts(gift).toString(), Host.texts(gift).contains("Gifting Type: Weekly "));
        assertEquals("Maple Grill", text(gift, R.id.yStatus));
        assertEquals("Community Fridge Drive", text(gift, R.id.productTitle)); // the drive given to
        gift.findViewById(R.id.cancelBtn).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.dialog_ok).performClick();
        assertTrue(!sure.isShowing()); // "Are you sure?" closes on Yes
        assertTrue(Host.until(() -> Host.texts(gift).contains("Order cancelled"), 10000));
        // After the cancel, the server's recurring list for this user is empty.
        assertTrue(call("displayRecurringOrder", "user_id=" + userId).contains("No recurring orders"));
    }

    @Test
    public void switchingTabsWhileTheListsAreLoadingKeepsTheScreenWhenTheirLoadsFail() throws Exception {
        signIn();
        AppCompatActivity orders;
        // Port 0 binds a free local port; connections wait on it but no reply ever comes, so
        // requests hang until the socket closes at the end of the try.
        try (java.net.ServerSocket silent = new java.net.ServerSocket(0)) { // takes the connection, never answers
            AppConstants.apiUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/api/index.php?";
            // Built directly with Robolectric so the screen's first load goes to the silent port.
            orders = Robolectric.buildActivity(com.valvador.activity.myOrders.OrdersActivity.class).setup().get();
            // the screen's own tabs, after the list's frame (whose layout has a tabLayout id too)
            TabLayout tabs = (TabLayout) ((ViewGroup) orders.findViewById(R.id.frame_orders).getParent()).getChildAt(1);
            tabs.getTabAt(1).select(); // while the live orders are still coming
            // Running pending transactions now makes each tab's fragment start its load while the
            // request is still hanging.
            orders.getSupportFragmentManager().executePendingTransactions();
            // Restores apiUrl between the two switches.
            Host.backend();
            tabs.getTabAt(0).select(); // and back, while the recurring ones are still coming
            orders.getSupportFragmentManager().executePendingTransactions();
        } // then both requests fail
        // After both failures, the live tab must show its empty text.
        assertTrue(Host.until(() -> Host.texts(orders).contains("No live orders"), 10000));
        Host.idle(500);
        // A further 500 ms leaves time for a late error dialog to appear before checking that none
        // did.
        assertTrue(Host.texts(orders).toString(), !Host.texts(orders).contains("Network Error: please check your internet connection"));
    }

    @Test
    public void weekHistoryListsTheOrderWithItsReceiptAndReorderFillsTheCart() throws Exception {
        String id = server.placeOrderFor(userId, "101", CART);
        server.setOrderStage(id, "completed");
        Activity history = drawer(2);
        assertTrue(history instanceof OrdersHistoryActivity);
        RecyclerView weeks = history.findViewById(R.id.optionsRecyclerView);
        // More than one child means several week labels are laid out.
        assertTrue(Host.until(() -> weeks.getAdapter() != null && weeks.getChildCount() > 1, 10000)); // several weeks side by side
        assertNotNull(((android.widget.ImageView) history.findViewById(R.id.btnPrevious)).getDrawable()); // its arrow shows
        // Clicking the first week's label loads that week's orders into ordersRecyclerView.
        weeks.getChildAt(0).findViewById(R.id.label).performClick();
        RecyclerView list = history.findViewById(R.id.ordersRecyclerView);
        assertTrue(Host.until(() -> list.getChildCount() > 0, 10000));
        // "$30.35" is the total asserted for CART at restaurant 101.
        assertTrue(Host.texts(history).toString(), Host.texts(history).containsAll(List.of("Order # " + id, "Delivered", "Maple Grill", "$30.35")));

        list.getChildAt(0).findViewById(R.id.btnViewReceipt).performClick();
        Host.idle(300);
        assertNotNull(((AppCompatActivity) history).getSupportFragmentManager().findFragmentByTag("dialog"));
        // Reorder must start the cart screen and store the items in AppPreferences, read back here
        // with the history screen as context.
        list.getChildAt(0).findViewById(R.id.btnReorder).performClick();
        assertTrue(asked(com.valvador.activity.cart.CartActivity.class));
        AppPreferences cart = new AppPreferences(history);
        assertEquals(2, cart.getCartCount());
        assertTrue(cart.isSameRestaurant("101"));
        // Position 1 is the week before, whose list is expected to be empty.
        weeks.scrollToPosition(1); // the week before: no orders
        assertTrue(Host.until(() -> weeks.findViewHolderForAdapterPosition(1) != null, 5000));
        weeks.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.label).performClick();
        assertTrue(Host.until(() -> Host.texts(history).contains("No past orders"), 10000));
    }

    @Test
    public void cancellingIsTakenUntilTheKitchenStartsAndRefusedAfter() throws Exception {
        // Both orders come from the same restaurant; the first is moved to accepted and the second
        // to preparing.
        String early = server.placeOrderFor(userId, "101", CART), late = server.placeOrderFor(userId, "101", CART);
        server.setOrderStage(early, "accepted");
        server.setOrderStage(late, "preparing");
        signIn();
        for (String id : new String[]{early, late}) {
            Activity status = status(id);
            status.findViewById(R.id.menuButton).performClick();
            menu(R.id.menu_cancel);
            Dialog reason = ShadowDialog.getLatestDialog();
            ((TextView) reason.findViewById(R.id.editText)).setText("It's too far & cold, \"sorry\"");
            // The reason's ampersand, quotes and apostrophe are checked verbatim on the server
            // afterwards, so the form must carry them unchanged.
            reason.findViewById(R.id.confirmButton).performClick();
            if (id.equals(early)) {
                assertTrue(Host.until(() -> asked(OrdersHistoryActivity.class), 10000));
                // Clears the queued intents so the history screen started for the first order
                // stays out of later checks.
                shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            } else {
                assertTrue(Host.until(() -> Host.texts(status).contains("This order can no longer be cancelled"), 10000));
            }
        }
        // Index 0 is the order placed first (accepted, so cancelled), and index 1 the one already
        // preparing.
        assertEquals("canceled", server.ordersOf(userId).get(0).getString("stage"));
        assertEquals("It's too far & cold, \"sorry\"", server.ordersOf(userId).get(0).getString("reason"));
        assertEquals("preparing", server.ordersOf(userId).get(1).getString("stage"));
    }

    @Test
    public void aReadyPickupChimesAndConfirmingThePickupCompletesItForRating() throws Exception {
        // Every media source reports a 1000 ms duration and no prepare delay, so the ready chime
        // can play under Robolectric's media player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Placed for restaurant 111 with the extra for_pickup pair; the checks below expect the
        // pickup flow.
        String id = server.placeOrderFor(userId, "111", "[{\"item_id\":\"3011\",\"quantity\":\"1\"}]", "for_pickup", "0");
        signIn();
        Activity status = status(id);
        assertEquals("10 minutes", text(status, R.id.etaText));
        assertTrue(Host.until(() -> Host.showsMarkersApart(status, R.id.map), 5000)); // Corner Bakery and the customer, south-east of it
        assertTrue(status.findViewById(R.id.menuButton).isShown()); // Contact Support and Cancel for pickups too
        server.setOrderStage(id, "ready");
        // The ready stage fills step4AltTime, and the navigate button then leads to the
        // restaurant.
        assertTrue(poll(() -> !text(status, R.id.step4AltTime).isEmpty()));
        assertEquals("Navigate to Restaurant", text(status, R.id.navigateButton));
        Dialog ready = ShadowDialog.getLatestDialog();
        assertEquals("Your order " + id + " is ready for pickup", ((TextView) ready.findViewById(R.id.orderDescriptionTextView)).getText().toString());
        // Confirming in the ready dialog must complete the order on the server and start the
        // rating screen.
        ready.findViewById(R.id.confirmButton).performClick();
        assertTrue(Host.until(() -> asked(FareActivity.class), 10000));
        assertEquals("completed", server.ordersOf(userId).get(0).getString("stage"));
    }
}
