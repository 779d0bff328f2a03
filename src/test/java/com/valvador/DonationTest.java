/*
 * Drives the app under Robolectric from launch through sign-in to Home, then exercises the donate
 * tab and food-bank flows against the backend that Host serves. The tests cover the drive list and
 * its search, the campaign cities, and the chain from drive details to vendors, menu and cart that
 * ends in a placed weekly gift. They also cover vendor-list error handling, the how-it-works
 * screens, and adding, editing, deleting and picking food-bank client ids. Each test begins with
 * home(), which calls Host.backend() and Host.device() before launching. Helpers find rows by
 * visible text or take the latest dialog, and filled and need read a drive's counters over HTTP so
 * assertions compare against the server's current state.
 */
package com.valvador;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.valvador.activity.DonateDetailsActivity;
import com.valvador.activity.DonateRecyclerActivity;
import com.valvador.activity.RestaurantMenuActivity;
import com.valvador.activity.videoPlayer.VideoPlayerActivity;

import app.core.AppConstants;
import app.core.AppPreferences;
import app.model.NeedDetail;
import cart.CartItem;


import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Donation drives, donating, how it works, food-bank client ids. */
@RunWith(RobolectricTestRunner.class)
public class DonationTest {

    /** The app as a signed-in user reaches Home: launcher (location fix), sign-in, Home. */
    private static Activity home() throws Exception {
        // Delegates with the shared account Host.EMAIL; tests that need an account with no
        // food-bank ids pass their own email instead.
        return home(Host.EMAIL);
    }

    /**
     * Backend and device are set up before the launch, and sign-in happens only once the start
     * layout is visible. Host.follow then returns the activity opened after sign-in, which callers
     * treat as Home.
     */
    private static Activity home(String email) throws Exception {
        Host.backend();
        Host.device();
        Activity splash = Host.launch();
        // The result of Host.until is not asserted here, so a 10000 ms timeout carries on into
        // signIn instead of failing at this step.
        Host.until(() -> splash.findViewById(R.id.click_start_layout).isShown(), 10000);
        Host.signIn(email, Host.PASSWORD);
        return Host.follow();
    }

    @Test
    public void donateTabListsTheDrivesNearTheLocationAndByCampaignCity() throws Exception {
        Activity home = home();
        // catOneLayout switches Home to the donate tab, whose drives fill donate_rv.
        home.findViewById(R.id.catOneLayout).performClick();
        RecyclerView list = home.findViewById(R.id.donate_rv);
        // three drives and, at position 3, the banner strip
        assertTrue(Host.until(() -> list.getAdapter().getItemCount() == 4 && Host.texts(home).contains("Give a hamper"), 10000));
        List<String> texts = Host.texts(home);
        // Prints the visible texts to the test output for diagnosing failures; nothing is asserted
        // on it.
        System.out.println(texts);
        // the next need of each drive: items ordered, items needed, quota reached
        assertTrue(texts.containsAll(Arrays.asList("Community Fridge Drive", filled("602") + " of 100", "Ordered",
                "Westside Shelter Drive", "30 Items", "Needed", "East End Pantry Drive", "Quota", "Achieved")));
        ((EditText) home.findViewById(R.id.search_view)).setText("pantry");
        // The search filter is given 300 ms to apply. "pantry" matches only the East End drive, so
        // the Community Fridge drive must drop out.
        Host.idle(300);
        assertTrue(Host.texts(home).contains("East End Pantry Drive"));
        assertFalse(Host.texts(home).contains("Community Fridge Drive"));
        ((EditText) home.findViewById(R.id.search_view)).setText("");

        // International: the campaign cities, and a city's locations
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The International tab's city list has "All" at position 0, so the named cities start at
        // position 1.
        RecyclerView cities = home.findViewById(R.id.cities_rv);
        assertTrue(Host.until(() -> Host.texts(home).containsAll(Arrays.asList("All", "Nairobi", "Manila")), 10000));
        // Position 1 is the first named city, which the preference check below confirms is
        // Nairobi.
        cities.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(Host.until(() -> Host.texts(home).contains("Kibera School Kitchen"), 10000));
        // chosen: the device's geocoder gives its point's city, and its country is sent as country_name
        ((RecyclerView) home.findViewById(R.id.rv_address)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // countryName is a static field set asynchronously once the chosen location is geocoded,
        // so it is polled rather than read once.
        assertTrue(Host.until(() -> "Kenya".equals(AppConstants.countryName), 10000));
        // The chosen city is saved under "address" in the "selectedlocation" preferences,
        // defaulting to "" if absent.
        assertEquals("Nairobi", home.getSharedPreferences("selectedlocation", 0).getString("address", ""));
        // its drive is supplied by its own kitchen, not by the drive itself, so a gift to it counts
        assertTrue(Host.until(() -> Host.texts(home).contains("Kibera School Meals Drive"), 10000));
        // row() searches only the list's attached children, so the drive must be on screen when
        // this runs.
        row(home.findViewById(R.id.donate_rv), "Kibera School Meals Drive").performClick();
        Host.follow().findViewById(R.id.donate_btn).performClick();
        Activity vendors = Host.follow();
        assertTrue(Host.until(() -> Host.texts(vendors).contains("Kibera School Kitchen"), 10000));
        // Only the supplying kitchen appears as a vendor; the drive itself is not offered as one.
        assertFalse(Host.texts(vendors).contains("Kibera School Meals Drive"));
    }

    @Test
    public void aDrivesDetailsLeadToItsVendorsAndTheirMenu() throws Exception {
        Activity home = home();
        home.findViewById(R.id.catOneLayout).performClick();
        RecyclerView list = home.findViewById(R.id.donate_rv);
        assertTrue(Host.until(() -> Host.texts(home).contains("Community Fridge Drive"), 10000));
        // nearest first: Westside (0.4 KM), Community Fridge (1.2 KM), East End (3.8 KM)
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity details = Host.follow();
        assertTrue(details instanceof DonateDetailsActivity);
        // its next need is drive 602 (Friday, 55 of 100 ordered in the seed, from Maple Grill)
        int given = filled("602");
        assertTrue(Host.texts(details).containsAll(Arrays.asList("Community Fridge Drive", given + " of 100 Ordered", "Donate")));

        details.findViewById(R.id.imageView_video).performClick();
        Activity video = Host.follow();
        assertTrue(video instanceof VideoPlayerActivity);
        // The video screen gets up to 5000 ms to show its title text.
        assertTrue(Host.until(() -> Host.texts(video).contains("YouTube video standin01"), 5000));

        details.findViewById(R.id.donate_btn).performClick();
        Activity vendors = Host.follow();
        assertTrue(vendors instanceof DonateRecyclerActivity);
        RecyclerView rv = vendors.findViewById(R.id.rv_list);
        // Exactly one vendor supplies this drive, so the list must settle at one item.
        assertTrue(Host.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1, 10000));
        // A short idle lets the single row bind before its texts are read.
        Host.idle(300);
        assertTrue(Host.texts(vendors).containsAll(Arrays.asList("100 items needed •", "Maple Grill")));

        // hand-over to the vendor's menu, in donation (schedule) mode for need 602
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity consumes the intent, so the menu screen is started from it with
        // Host.start below instead of Host.follow.
        Intent menu = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RestaurantMenuActivity.class.getName(), menu.getComponent().getClassName());
        NeedDetail vendor = (NeedDetail) menu.getSerializableExtra("data");
        assertEquals("Maple Grill", vendor.getName());
        assertEquals("602", vendor.getMyNeedId());
        // Donation mode is recorded in the "ScheduleOrder" preferences: cat 5, and location id 301
        // under the key named by getDonationLocationIdEndpoint. That same 301 later comes back as
        // the order's need_id.
        assertEquals(5, details.getSharedPreferences("ScheduleOrder", 0).getInt("cat", 0));
        assertEquals("301", details.getSharedPreferences("ScheduleOrder", 0).getString(AppConstants.getDonationLocationIdEndpoint, ""));

        // the menu, a section, a needed item, then the cart in donation mode
        Activity menuScreen = Host.start(menu);
        RecyclerView menus = menuScreen.findViewById(R.id.itemList);
        assertTrue(Host.until(() -> menus.getAdapter() != null && Host.texts(menuScreen).contains("Main Menu"), 10000));
        row(menus, "Main Menu").performClick();
        Activity section = Host.follow();
        assertTrue(Host.until(() -> Host.texts(section).contains("Veggie Burger"), 10000));
        row(section.findViewById(R.id.subItemList), "Veggie Burger").performClick();
        Activity options = Host.follow();
        // The options screen is given a full second to load before its add button is pressed.
        Host.idle(1000);
        options.findViewById(R.id.btn_add).performClick();
        Host.idle(300);
        // The cart is opened from the section screen's cart view, which holds the burger just
        // added.
        section.findViewById(R.id.relative_cart_view).performClick();
        Activity cart = Host.follow();
        // The terms line carries the cart total of $16.23 CAD and the weekly period; the wait ends
        // once it is rendered.
        assertTrue(Host.until(() -> Host.texts(cart).contains("I agree to gift this order of $16.23 CAD weekly. I have read the terms of the Customer Agreement"), 10000));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()); // the drive's day: no slot picker
        assertEquals(View.GONE, cart.findViewById(R.id.button_schedule).getVisibility());
        assertTrue(Host.texts(cart).containsAll(Arrays.asList("Maybe later", "Try now"))); // the recurring-gift dialog's answers
        cart.findViewById(R.id.layout_cod).performClick();
        ArrayList<View> tryNow = new ArrayList<>();
        // The recurring-gift dialog's answer is located by its visible text. Its parent is clicked
        // because the card, not the label, takes the click.
        dialog().getWindow().getDecorView().findViewsWithText(tryNow, "Try now", View.FIND_VIEWS_WITH_TEXT);
        ((View) tryNow.get(0).getParent()).performClick(); // gift it weekly: its card ticks the terms
        ((EditText) cart.findViewById(R.id.et_vehicle_info)).setText("Red car");
        // The order count is taken first, so the new order is expected at index before and the
        // count at before + 1.
        int before = Host.backend().ordersOf("1").size();
        cart.findViewById(R.id.btn_place_order).performClick();
        assertTrue(Host.until(() -> Host.backend().ordersOf("1").size() == before + 1, 10000));
        assertEquals("301", Host.backend().ordersOf("1").get(before).getString("need_id")); // the charity given to
        // The order date is the need's own date string with " 12:00 PM" appended, so the date
        // comes from the backend rather than the device clock.
        assertEquals(need("602").getString("date") + " 12:00 PM",
                Host.backend().ordersOf("1").get(before).getString("order_date")); // the drive's day, with its year
        // One Veggie Burger was added, so filled must rise by exactly one: for example 55 becomes
        // 56.
        assertEquals(given + 1, filled("602"));
        JSONArray gifts = Host.post("index.php?command=displayRecurringOrder", "user_id=1").getJSONArray("data");
        assertEquals("2", gifts.getJSONObject(gifts.length() - 1).getString("recurring_period")); // weekly, as the terms say
    }

    @Test
    public void theVendorsOfADriveShowNoneOnAnHttpErrorAndAFailedRequestsErrorClosesTheScreen() throws Exception {
        Activity home = home();
        home.findViewById(R.id.catOneLayout).performClick();
        RecyclerView drives = home.findViewById(R.id.donate_rv);
        assertTrue(Host.until(() -> drives.getAdapter() != null && drives.getAdapter().getItemCount() > 0, 10000));
        Host.idle(300);
        drives.findViewHolderForAdapterPosition(0).itemView.performClick(); // the nearest drive
        Activity details = Host.follow();
        // Pointing apiBaseUrl at the uploads path makes the vendor-list request get an HTTP 404
        // instead of data.
        AppConstants.apiBaseUrl = Host.backend().baseUrl() + "/uploads/"; // the vendor list answers 404
        AppConstants.apiUrl = Host.nowhere(); // the screen's other requests fail
        details.findViewById(R.id.donate_btn).performClick();
        Activity vendors = Host.follow();
        // The failed request raises the network-error dialog, which is waited for up to 10000 ms.
        assertTrue(Host.until(() -> Host.texts(vendors).contains("Network Error: please check your internet connection"), 10000));
        Host.idle(500); // and the vendor list's answer
        // A 404 leaves the screen showing its empty view with the list hidden, and the screen
        // stays open.
        assertTrue(vendors.findViewById(R.id.empty).isShown());
        assertFalse(vendors.findViewById(R.id.rv_list).isShown());
        assertFalse(vendors.isFinishing());
        dialog().findViewById(R.id.btn_dialog_error).performClick();
        Host.idle(100);
        // Only the error dialog's button closes the screen, which isFinishing confirms after a 100
        // ms idle.
        assertTrue(vendors.isFinishing());
        Host.backend(); // the app's requests go to the stand-in again
    }

    /** Items the stand-in counts as given to a drive so far. */
    private static int filled(String drive) throws Exception {
        // Reads the drive's total_items_filled from the need record that need() returns.
        return need(drive).getInt("total_items_filled");
    }

    /** A drive as the stand-in tells the app (a vendor's next needs). */
    private static org.json.JSONObject need(String drive) throws Exception {
        // A Scanner with the \A delimiter returns the whole response body as one token. The drive
        // id is passed as min_items to getLocations.
        String body = new java.util.Scanner(new URL(Host.backend().baseUrl() + "/api/index.php?command=getLocations&min_items=" + drive).openStream()).useDelimiter("\\A").next();
        // Only the first location in the response is examined; its next_need array holds the
        // drive's needs.
        JSONArray needs = new org.json.JSONObject(body).getJSONArray("data").getJSONObject(0).getJSONArray("next_need");
        // Linear scan by id. A drive absent from next_need fails the test through the
        // AssertionError below rather than returning null.
        for (int i = 0; i < needs.length(); i++) if (needs.getJSONObject(i).getString("id").equals(drive)) return needs.getJSONObject(i);
        throw new AssertionError("no drive " + drive);
    }

    @Test
    public void howItWorksExplainsVendorsDriversAndFees() throws Exception {
        Activity home = home();
        home.findViewById(R.id.catOneLayout).performClick();
        // text_join on the donate tab opens the how-it-works screen.
        home.findViewById(R.id.text_join).performClick();
        Activity how = Host.follow();
        assertTrue(Host.texts(how).containsAll(Arrays.asList("How it works", "Vendors", "Drivers", "Service Fees")));
        // relative_service opens the service-fees screen, which repeats the "Service Fees"
        // heading.
        how.findViewById(R.id.relative_service).performClick();
        Activity fees = Host.follow();
        assertTrue(Host.texts(fees).containsAll(Arrays.asList("Service Fees",
                "Service fees help Mealbridge expand our ability to provide our donation services.")));
    }

    /** A fresh user, registered with the stand-in as the sign-up screen does it. */
    private static String newUser() throws Exception {
        // System.nanoTime makes the address differ between calls, so the new account begins with
        // an empty food_bank_ids list.
        String email = "fb" + System.nanoTime() + "@example.com";
        // Registration goes straight to the backend's userRegister command; its response is not
        // checked.
        Host.post("index.php?command=userRegister", "email=" + URLEncoder.encode(email, "UTF-8") + "&password=" + Host.PASSWORD + "&firstname=Fay");
        return email;
    }

    /** The row of a list that shows the text. */
    private static View row(RecyclerView rv, String text) {
        // Only attached child views are searched, so rows scrolled out of view are not found.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (shows(rv.getChildAt(i), text)) return rv.getChildAt(i);
        }
        // A missing row fails the test at once with the text that was sought.
        throw new AssertionError("no row shows " + text);
    }

    private static boolean shows(View v, String text) {
        // contentEquals compares against any CharSequence, so styled text in a TextView still
        // matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        // Descends depth-first through nested groups, so the text may sit at any depth inside the
        // row.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private static Dialog dialog() {
        // Returns the most recently shown dialog, so callers must act on a dialog before anything
        // else opens one.
        return ShadowDialog.getLatestDialog();
    }

    /** From the food-bank dialog on Home: "Add New" and the verification screen (name, ID, a picked date of birth); back on Home with the list. */
    private static Activity addFoodBankId(String name, String id) throws Exception {
        // "Add New" in the food-bank dialog opens the verification screen.
        dialog().findViewById(R.id.btnSelectNew).performClick();
        Activity add = Host.follow();
        ((EditText) add.findViewById(R.id.nameInput)).setText(name);
        ((EditText) add.findViewById(R.id.foodBankIdInput)).setText(id);
        add.findViewById(R.id.dateOfBirthLayout).performClick();
        // The cast relies on the date-of-birth click having made the picker the latest dialog.
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) dialog();
        // DatePicker months start at zero, so 4 is May. The backend later stores this date as
        // "1990-05-12".
        picker.updateDate(1990, 4, 12);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        add.findViewById(R.id.buttonVerify).performClick();
        // Verification succeeds once it starts an activity. The wait peeks without consuming the
        // intent, so Host.follow can still take it.
        assertTrue(Host.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000));
        Activity home = Host.follow();
        // The returned Home is ready once the new name appears in its food-bank dialog.
        assertTrue(Host.until(() -> Host.texts(home).contains(name), 10000));
        return home;
    }

    @Test
    public void aFoodBankIdIsAddedEditedDeletedAndUsedAtAFoodBank() throws Exception {
        String email = newUser();
        Activity home = home(email);
        // Home's restaurant list is rv_restaurants, and food banks are found in it by searching.
        RecyclerView list = home.findViewById(R.id.rv_restaurants);
        assertTrue(Host.until(() -> Host.texts(home).contains("Maple Grill"), 10000));
        ((EditText) home.findViewById(R.id.searchview)).setText("food bank");
        assertTrue(Host.until(() -> Host.texts(home).contains("Downtown Food Bank"), 5000));
        // Tapping a food bank opens its dialog on Home rather than a new activity.
        row(list, "Downtown Food Bank").performClick();
        // the location's food-bank dialog: no ids yet
        assertTrue(Host.until(() -> Host.texts(home).contains("Add New Link2Feed ID"), 10000));

        // an empty id is refused on the screen, nothing is sent
        dialog().findViewById(R.id.btnSelectNew).performClick();
        Activity add = Host.follow();
        ((EditText) add.findViewById(R.id.nameInput)).setText("Fay Client");
        add.findViewById(R.id.buttonVerify).performClick();
        // With the name set but no id, verification is refused with this toast. The id is checked
        // before the date of birth.
        assertEquals("Please enter Food Bank ID", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.foodBankIdInput)).setText("87654321"); // and a date of birth must be picked
        add.findViewById(R.id.buttonVerify).performClick();
        assertEquals("Please Select Date Of Birth", ShadowToast.getTextOfLatestToast());
        // Both refusals stayed on the device: the backend still holds no food-bank ids for this
        // user.
        assertEquals(0, Host.backend().findUserByEmail(email).getJSONArray("food_bank_ids").length());

        addFoodBankId("Fay Client", "87654321");
        // The second add returns a new Home, and later steps use that Home's dialog.
        Activity home2 = addFoodBankId("Sam Client", "11112222");
        // back on a new Home (the verification screen clears the task), the dialog lists both ids
        assertTrue(Host.texts(home2).containsAll(Arrays.asList("Link2Feed ID", "****4321", "Fay Client", "****2222", "Sam Client")));

        // edit: a new name
        row(dialog().findViewById(R.id.rv_DeliveryTime), "Fay Client").findViewById(R.id.edit_button).performClick();
        ((EditText) dialog().findViewById(R.id.editFoodBank_et_Name)).setText("Fay Renamed");
        dialog().findViewById(R.id.btnSave).performClick();
        assertTrue(Host.until(() -> Host.texts(home2).contains("Fay Renamed"), 10000));
        // The save is confirmed both in the reopened list and by this toast.
        assertEquals("Food bank ID updated", ShadowToast.getTextOfLatestToast());

        // delete, after a confirmation
        row(dialog().findViewById(R.id.rv_DeliveryTime), "Sam Client").findViewById(R.id.edit_button).performClick();
        // The delete button in the edit dialog opens a confirmation, and btn_clearThisCart is its
        // confirming button.
        dialog().findViewById(R.id.btnDeleteLt).performClick();
        dialog().findViewById(R.id.btn_clearThisCart).performClick();
        assertTrue(Host.until(() -> !Host.texts(home2).contains("Sam Client") && Host.texts(home2).contains("Fay Renamed"), 10000));
        JSONArray ids = Host.backend().findUserByEmail(email).getJSONArray("food_bank_ids");
        // One id remains after the deletion, keeping the new name and the date picked earlier.
        assertEquals(1, ids.length());
        assertEquals("Fay Renamed", ids.getJSONObject(0).getString("name"));
        assertEquals("1990-05-12", ids.getJSONObject(0).getString("dob"));

        // pick: the food bank's menu opens, the id is kept for the order
        row(dialog().findViewById(R.id.rv_DeliveryTime), "Fay Renamed").performClick();
        Intent menu = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RestaurantMenuActivity.class.getName(), menu.getComponent().getClassName());
        // The menu opens for location 201, the food bank.
        assertEquals("201", ((NeedDetail) menu.getSerializableExtra("data")).getId());
        // The picked id is stored in app.core.AppPreferences under its full number, not the masked
        // "****4321" shown in the list.
        assertEquals("87654321", new AppPreferences(home2).getFoodBankId());
    }

    @Test
    public void aCartHoldsOneLocationSoAnotherFoodBankIsRefused() throws Exception {
        Activity home = home();
        // Builds a cart line for location 101 so the cart already belongs to another location.
        CartItem burger = new CartItem();
        burger.setItemId("3001");
        burger.setName("Classic Burger");
        burger.setPrice("12.00");
        // storage.AppPreferences is a different class from app.core.AppPreferences and holds the
        // cart. The arguments give the location JSON, the item, location id 101, an empty string
        // and quantity 1.
        new storage.AppPreferences(home).addToCart("{\"id\":\"101\"}", burger, "101", "", 1);
        assertTrue(Host.until(() -> Host.texts(home).contains("Maple Grill"), 10000));
        ((EditText) home.findViewById(R.id.searchview)).setText("food bank");
        assertTrue(Host.until(() -> Host.texts(home).contains("Downtown Food Bank"), 5000));
        row(home.findViewById(R.id.rv_restaurants), "Downtown Food Bank").performClick();
        Host.idle(500);
        // Tapping the food bank with a non-empty cart shows the multiple-locations refusal instead
        // of the food-bank dialog.
        assertTrue(Host.texts(home).contains("Sorry, you can't order from multiple locations at the same time"));
        assertFalse(Host.texts(home).contains("Add New Link2Feed ID"));
        // The refusal dialog's clear button empties the cart, which getCartCount confirms is 0.
        dialog().findViewById(R.id.btn_clearThisCart).performClick();
        assertEquals(0, new storage.AppPreferences(home).getCartCount());
        // With the cart empty, the same tap now reaches the food-bank dialog.
        row(home.findViewById(R.id.rv_restaurants), "Downtown Food Bank").performClick();
        assertTrue(Host.until(() -> Host.texts(home).contains("Add New Link2Feed ID"), 10000));
    }
}
