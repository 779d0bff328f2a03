/*
 * Robolectric tests of HomeActivity after sign-in: nearest-first ordering, the delivery and pickup
 * lists, search, the header's name, wallet and order badge, the update dialog, failed requests,
 * the empty view, stored categories and the address picker across recreation. Most tests start
 * from homeScreen(), which launches the app, signs in, builds Home from the intent the sign-in
 * started and waits until rows are listed. rows() and column() read every position by binding a
 * fresh view holder, while click() scrolls to a row and taps it. Some tests change static
 * AppConstants fields (apiUrl, apiBaseUrl, countryName), which later code in the same process
 * reads.
 */
package com.valvador.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.Host;
import com.valvador.HostGeocoder;
import com.valvador.R;
import com.valvador.objects.DriverOrderAssignment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.core.AppConstants;
import app.core.AppPreferences;
import app.core.PreferenceStore;
import app.model.NeedDetail;

/** Browsing restaurants near the location (delivery or pickup, search) and Home's badges. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void signedInUserBrowsesRestaurantsNearestFirstAndOpensOne() throws Exception {
        Activity home = home(Host.EMAIL, Host.PASSWORD);
        // rows() binds every adapter position, so this is the whole list and not only the rows on
        // screen.
        List<String> rows = rows(home);
        assertEquals("Maple Grill", rows.get(0));
        assertTrue(rows.contains("Harbour Market") && rows.contains("Downtown Food Bank"));
        // Corner Bakery is missing from the default delivery list; it shows up only after
        // btn_pickup in the next test.
        assertFalse(rows.contains("Corner Bakery"));
        // Each distance has " KM" removed and must be at least the one before. For example "1.2
        // KM" then "3.4 KM" passes, while the reverse fails with the failing text as its message.
        double last = 0;
        for (String d : column(home, R.id.distance_txtview)) {
            assertTrue(d, Double.parseDouble(d.replace(" KM", "")) >= last);
            last = Double.parseDouble(d.replace(" KM", ""));
        }
        // The welcome dialog is the latest dialog right after the first Home opens.
        Dialog welcome = ShadowDialog.getLatestDialog(); // on the first Home
        assertTrue(welcome.isShowing());
        welcome.findViewById(R.id.txt_cancelBtn).performClick();
        Host.idle(100);
        // Closing it with its cancel button records it as accepted in AppPreferences.
        assertTrue(new AppPreferences(home).isAppDialogAccepted());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(home, 0);
        Intent menu = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RestaurantMenuActivity.class.getName(), menu.getComponent().getClassName());
        // The menu screen gets the tapped place as a serialized NeedDetail with id "101", and
        // for_pickup 1 from this delivery list (the pickup test expects 0).
        assertEquals("101", ((NeedDetail) menu.getSerializableExtra("data")).getId());
        assertEquals(1, menu.getIntExtra("for_pickup", -1));
        Host.start(new Intent(home, HomeActivity.class)); // a later Home does not welcome again
        // All dialogs with a txt_cancelBtn are counted across both Homes; exactly one means the
        // second Home did not show it.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.txt_cancelBtn) != null).count());
    }

    @Test
    public void pickupAlsoListsPickupOnlyPlacesAndDeliveryDoesNot() throws Exception {
        Activity home = home(Host.EMAIL, Host.PASSWORD);
        EditText search = home.findViewById(R.id.searchview);
        // The search is set before switching to pickup, so the pickup list must still apply it.
        search.setText("bakery"); // no delivery place matches
        home.findViewById(R.id.btn_pickup).performClick();
        assertTrue(Host.until(() -> rows(home).equals(List.of("Corner Bakery")), 10000)); // still filtered by the search
        click(home, rows(home).indexOf("Corner Bakery"));
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("for_pickup", -1));
        home.findViewById(R.id.btn_deliver).performClick();
        // Back in delivery mode the same search matches nothing, so the list is empty.
        assertTrue(Host.until(() -> rows(home).isEmpty(), 10000));
        search.setText("");
        assertTrue(Host.until(() -> !rows(home).contains("Corner Bakery") && rows(home).contains("Maple Grill"), 10000));
    }

    @Test
    public void searchFiltersByNameTagOrAddress() throws Exception {
        Activity home = home(Host.EMAIL, Host.PASSWORD);
        // The full count is kept so that clearing the search can be checked against it.
        int all = rows(home).size();
        EditText search = home.findViewById(R.id.searchview);
        // Upper case still matches "Harbour Market", so the match ignores case; the next two terms
        // match a tag and an address.
        search.setText("MARKET");
        assertTrue(Host.until(() -> rows(home).equals(List.of("Harbour Market")), 5000));
        search.setText("halal");
        assertTrue(Host.until(() -> rows(home).equals(List.of("Maple Grill")), 5000));
        search.setText("bathurst");
        assertTrue(Host.until(() -> rows(home).equals(List.of("Downtown Food Bank")), 5000));
        search.setText("");
        assertTrue(Host.until(() -> rows(home).size() == all, 5000));
    }

    @Test
    public void signedInUserSeesNameWalletAndPendingOrderThenLogsOutToTheGuestHeader() throws Exception {
        // A new email gives a user whose only order is the one placed below.
        String email = "badges" + System.nanoTime() + "@example.com";
        JSONObject user = post("index.php", "command=userRegister&email=" + email + "&password=secret123&firstname=Bea&lastname=Badge&currency=CAD").getJSONObject("data");
        // Places one order through the backend and keeps the orderId from data[0] to compare with
        // what the badge passes on.
        String orderId = post("placeOrder", "user_id=" + user.getString("id") + "&location_id=101&for_pickup=0&payment_type=2"
                + "&cart=[{\"item_id\":\"3002\",\"quantity\":1,\"price\":\"11.00\"}]").getJSONArray("data").getJSONObject(0).getString("orderId");
        Activity home = home(email, "secret123");
        View badge = home.findViewById(R.id.latestorder);
        TextView wallet = home.findViewById(R.id.walletTxt);
        // The badge and the wallet are filled asynchronously, so the test waits until both are
        // there.
        assertTrue(Host.until(() -> badge.getVisibility() == View.VISIBLE && wallet.getText().length() > 0, 10000));
        assertEquals("$0.00", wallet.getText().toString());
        assertEquals("Bea Badge", ((TextView) home.findViewById(R.id.txt_name)).getText().toString());
        PreferenceStore store = new PreferenceStore(home);
        assertEquals("CAD", store.getSelectedCurrency());
        // The stored user info is the login JSON, whose data.id must be the registered user's id.
        assertEquals(user.getString("id"), new JSONObject(store.getUserInfo()).getJSONObject("data").getString("id"));
        assertEquals("LOG OUT", ((TextView) home.findViewById(R.id.txt_login_logout)).getText().toString());

        badge.performClick();
        Intent status = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderStatusActivity.class.getName(), status.getComponent().getClassName());
        // The badge opens OrderStatusActivity with back=true and a DriverOrderAssignment holding
        // the placed order's id.
        assertTrue(status.getBooleanExtra("back", false));
        assertEquals(orderId, ((DriverOrderAssignment) status.getSerializableExtra("order")).getOrderId());

        // While signed in, btn_login logs out, and the header switches to the guest views at once.
        home.findViewById(R.id.btn_login).performClick();
        assertEquals("LOG IN", ((TextView) home.findViewById(R.id.txt_login_logout)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.lin_after_login).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.img_before_login).getVisibility());
        // Advances the main looper 5 seconds to the badge's next poll, after which it must hide
        // for the signed-out user.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the badge's next poll
        assertTrue(Host.until(() -> badge.getVisibility() == View.GONE, 5000));
    }

    @Test
    public void anOutdatedAppGetsAnUpdateDialogThatOnlyLeadsToTheStore() throws Exception {
        // The version name is changed before Home is created, so Home compares its check against
        // "0.9".
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.9";
        Activity home = home(Host.EMAIL, Host.PASSWORD);
        assertTrue(Host.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog update = ShadowDialog.getLatestDialog();
        // The dialog cannot be cancelled, so its update button is the only way out.
        assertFalse(shadowOf(update).isCancelable());
        update.findViewById(R.id.btn_update_app).performClick();
        assertFalse(update.isShowing());
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The button closes the dialog and opens the store page for the package through a market:
        // URI.
        assertEquals("market://details?id=com.valvador", store.getDataString());
    }

    @Test
    public void whenTheServerGoesAwayEachFailedRequestShowsOneErrorThatOkCloses() throws Exception {
        ActivityController<HomeActivity> home = homeScreen(Host.EMAIL, Host.PASSWORD);
        // Dialogs are counted first, so only those shown after the failure are checked.
        int before = ShadowDialog.getShownDialogs().size();
        // apiUrl is static, so every request built after this uses the Host.nowhere() address.
        AppConstants.apiUrl = Host.nowhere();
        home.pause().resume(); // covered for a moment; on resume Home asks for the profile and the wallet again
        assertTrue(Host.until(() -> ShadowDialog.getShownDialogs().size() > before, 10000));
        // The extra idle gives the remaining requests time to fail and show their dialogs.
        Host.idle(1500);
        List<Dialog> errors = ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size());
        // One dialog per failed request, so at most three.
        assertTrue(errors.size() + " dialogs", errors.size() <= 3); // the profile's, the wallet's, perhaps the order badge's
        for (Dialog error : errors) {
            assertTrue(error.isShowing());
            assertEquals("Network Error: please check your internet connection",
                    ((TextView) error.findViewById(R.id.tv_txt_message)).getText().toString());
            error.findViewById(R.id.btn_ok).performClick();
            Host.idle(100);
            assertFalse(error.isShowing());
        }
        Host.backend();
    }

    @Test
    public void anErrorStatusForTheListShowsTheEmptyView() throws Exception {
        Host.backend();
        Host.device();
        // The same steps as homeScreen(), split so that apiBaseUrl can be changed after sign-in
        // and before Home is created.
        Host.launch();
        Host.signIn(Host.EMAIL, Host.PASSWORD);
        AppConstants.apiBaseUrl = Host.backend().baseUrl() + "/uploads/"; // 404, no body
        // Host.follow() starts the Home that the sign-in asked for.
        Activity home = Host.follow();
        View empty = home.findViewById(R.id.layoutEmpty);
        assertTrue(Host.until(() -> empty.getVisibility() == View.VISIBLE, 10000));
        assertTrue(Host.texts(home).contains("Nothing found here"));
        // rows() returns nothing while the list is not VISIBLE, as it is when the empty view
        // shows.
        assertTrue(rows(home).isEmpty());
        Host.backend();
    }

    @Test
    public void withASingleStoredCategoryHomeStillOpensAndListsPlaces() throws Exception {
        Host.backend();
        Host.device();
        Host.launch();
        PreferenceStore store = new PreferenceStore(RuntimeEnvironment.getApplication());
        // Waits until the splash has stored categories, then overwrites them with a single entry
        // before sign-in, so Home starts with only one.
        assertTrue(Host.until(() -> store.getCategories() != null, 10000)); // the splash has stored the stand-in's three
        store.saveCategories("[{\"id\":\"1\",\"name\":\"Eats\"}]");
        Host.signIn(Host.EMAIL, Host.PASSWORD);
        Activity home = Host.follow();
        assertTrue(Host.until(() -> rows(home).contains("Maple Grill"), 10000));
    }

    @Test
    public void tabsAndReloadsLeaveNoWaitDialogAndLookTheCountryUpOffTheScreensThread() throws Exception {
        Activity home = home(Host.EMAIL, Host.PASSWORD);
        // Both are reset so that the checks at the end reflect only the clicks below.
        HostGeocoder.onMainThread = 0;
        AppConstants.countryName = "";
        home.findViewById(R.id.catThreeLayout).performClick(); // Events asks for no list
        home.findViewById(R.id.catTwoLayout).performClick();
        // The pickup load starts while the tab's load may still be running, so two loads overlap.
        home.findViewById(R.id.btn_pickup).performClick(); // a second load while the first is out
        home.findViewById(R.id.btn_deliver).performClick();
        // Every ProgressDialog shown at any point must be closed by the end.
        assertTrue(Host.until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()), 10000));
        assertTrue(rows(home).contains("Maple Grill") && !rows(home).contains("Corner Bakery"));
        // The counter stays 0, so no country lookup ran on the main thread, and countryName was
        // filled again with "Canada".
        assertEquals(0, HostGeocoder.onMainThread);
        assertEquals("Canada", AppConstants.countryName);
    }

    @Test
    public void theAddressPickerComesBackWithItsRowsWhenHomeIsRecreated() throws Exception {
        // The controller is kept so that recreate() can be called on it.
        ActivityController<HomeActivity> home = homeScreen(Host.EMAIL, Host.PASSWORD);
        home.get().findViewById(R.id.linear_address).performClick();
        assertTrue(Host.until(() -> addresses(home.get()).contains("Work"), 10000));
        // recreate() replaces the activity, so each poll reads from home.get() and not from a
        // saved reference.
        home.recreate(); // as after a rotation
        assertTrue(Host.until(() -> addresses(home.get()).contains("Work"), 10000));
        assertEquals("Current", addresses(home.get()).get(0));
    }

    /** Launcher, then sign in as the login screen does, then the Home screen it opens, with its list loaded. */
    static Activity home(String email, String password) throws Exception {
        // Returns only the activity, for tests that do not drive Home's lifecycle.
        return homeScreen(email, password).get();
    }

    /** As home(), kept in hand so a test can take Home through what the system does to it. */
    static ActivityController<HomeActivity> homeScreen(String email, String password) throws Exception {
        Host.backend();
        Host.device();
        Host.launch();
        Host.signIn(email, password);
        // signIn() leaves Home as a started intent; taking it here lets Robolectric build Home
        // with that intent and its extras.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // as Host.follow() takes it
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // setup() creates, starts and resumes the activity, and visible() attaches its window so
        // the views are laid out.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup().visible();
        // Returns only once the first list has rows, so callers can read them right away.
        assertTrue(Host.until(() -> !rows(home.get()).isEmpty(), 10000));
        return home;
    }

    /** The names the address picker on Home lists, if it is there. */
    static List<String> addresses(HomeActivity home) {
        Fragment picker = home.getSupportFragmentManager().findFragmentByTag("HomeAddressFragment");
        List<String> out = new ArrayList<>();
        // Empty when the picker is not shown or its view is not created yet.
        if (picker == null || picker.getView() == null) return out;
        RecyclerView list = picker.getView().findViewById(R.id.rv_address);
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // Only holders the RecyclerView has laid out are read, so the list can be shorter than
            // the item count.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null) out.add(((TextView) holder.itemView.findViewById(R.id.txt_name)).getText().toString());
        }
        return out;
    }

    static List<String> rows(Activity home) {
        // The name column of every row.
        return column(home, R.id.tile_name_txtview);
    }

    /** A text of every row of the list, as each row shows it when scrolled to. */
    @SuppressWarnings("unchecked")
    static List<String> column(Activity home, int id) {
        RecyclerView list = home.findViewById(R.id.rv_restaurants);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        // Returns an empty list while the RecyclerView is not VISIBLE. Otherwise each position is
        // bound into a new holder of view type 0, so rows off screen are read as well.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            out.add(((TextView) holder.itemView.findViewById(id)).getText().toString());
        }
        return out;
    }

    static void click(Activity home, int position) {
        RecyclerView list = home.findViewById(R.id.rv_restaurants);
        // Scrolls first so the position has a laid-out holder, then idles for the layout before
        // asserting that the holder exists.
        list.scrollToPosition(position);
        Host.idle(100);
        assertNotNull(list.findViewHolderForAdapterPosition(position));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A request to the backend stand-in that must succeed. */
    static JSONObject post(String path, String form) throws Exception {
        JSONObject answer = Host.post(path, form);
        // The backend's answer must have success equal to 1; on failure the whole answer is the
        // assertion message.
        assertEquals(answer.toString(), 1, answer.getInt("success"));
        return answer;
    }
}
