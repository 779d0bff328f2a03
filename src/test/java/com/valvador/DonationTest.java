package com.valvador;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.valvador.activity.DonateDetailsActivity;
import com.valvador.activity.DonateRecyclerActivity;
import com.valvador.activity.RestaurantMenuActivity;
import com.valvador.activity.videoPlayer.VideoPlayerActivity;

import app.core.AppConstants;
import app.model.NeedDetail;

import com.squareup.picasso.PicassoProvider;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Jobs J26-J29: donation drives, donating, how it works, food-bank client ids. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DonationTest {

    /** The app as a signed-in user reaches Home: launcher (location fix), sign-in, Home. */
    private static Activity home() throws Exception {
        // the system creates the manifest's providers before the app starts; Robolectric does so lazily
        Robolectric.setupContentProvider(PicassoProvider.class);
        Host.backend();
        Host.device();
        Activity splash = Host.launch();
        Host.until(() -> splash.findViewById(R.id.click_start_layout).isShown(), 10000);
        Host.signIn(Host.EMAIL, Host.PASSWORD);
        return Host.follow();
    }

    @Test
    public void donateTabListsTheDrivesNearTheLocationAndByCampaignCity() throws Exception {
        Activity home = home();
        home.findViewById(R.id.catOneLayout).performClick();
        RecyclerView list = home.findViewById(R.id.donate_rv);
        // three drives and, at position 3, the banner strip
        assertTrue(Host.until(() -> list.getAdapter().getItemCount() == 4 && Host.texts(home).contains("Give a hamper"), 10000));
        List<String> texts = Host.texts(home);
        Host.screenshot(home, "j26-donate");
        System.out.println(texts);
        // the next need of each drive: items ordered, items needed, quota reached
        assertTrue(texts.containsAll(Arrays.asList("Community Fridge Drive", "55 of 100", "Ordered",
                "Westside Shelter Drive", "30 Items", "Needed", "East End Pantry Drive", "Quota", "Achieved")));
        ((EditText) home.findViewById(R.id.search_view)).setText("pantry");
        Host.idle(300);
        assertTrue(Host.texts(home).contains("East End Pantry Drive"));
        assertFalse(Host.texts(home).contains("Community Fridge Drive"));
        ((EditText) home.findViewById(R.id.search_view)).setText("");

        // International: the campaign cities, and a city's locations
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView cities = home.findViewById(R.id.cities_rv);
        assertTrue(Host.until(() -> Host.texts(home).containsAll(Arrays.asList("All", "Nairobi", "Manila")), 10000));
        cities.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(Host.until(() -> Host.texts(home).contains("Kibera School Kitchen"), 10000));
        Host.screenshot(home, "j26-city");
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
        // its next need is drive 602 (Friday, 55 of 100 ordered, from Maple Grill)
        assertTrue(Host.texts(details).containsAll(Arrays.asList("Community Fridge Drive", "55 of 100 Ordered", "Donate")));
        Host.screenshot(details, "j27-details");

        details.findViewById(R.id.imageView_video).performClick();
        Activity video = Host.follow();
        assertTrue(video instanceof VideoPlayerActivity);
        assertTrue(Host.until(() -> Host.texts(video).contains("YouTube video standin01"), 5000));

        details.findViewById(R.id.donate_btn).performClick();
        Activity vendors = Host.follow();
        assertTrue(vendors instanceof DonateRecyclerActivity);
        RecyclerView rv = vendors.findViewById(R.id.rv_list);
        assertTrue(Host.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1, 10000));
        Host.idle(300);
        assertTrue(Host.texts(vendors).containsAll(Arrays.asList("100 items needed •", "Maple Grill")));
        Host.screenshot(vendors, "j27-vendors");

        // hand-over to the vendor's menu, in donation (schedule) mode for need 602
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent menu = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RestaurantMenuActivity.class.getName(), menu.getComponent().getClassName());
        NeedDetail vendor = (NeedDetail) menu.getSerializableExtra("data");
        assertEquals("Maple Grill", vendor.getName());
        assertEquals("602", vendor.getMyNeedId());
        assertEquals(5, details.getSharedPreferences("ScheduleOrder", 0).getInt("cat", 0));
        assertEquals("301", details.getSharedPreferences("ScheduleOrder", 0).getString(AppConstants.getDonationLocationIdEndpoint, ""));
    }

    @Test
    public void howItWorksExplainsVendorsDriversAndFees() throws Exception {
        Activity home = home();
        home.findViewById(R.id.catOneLayout).performClick();
        home.findViewById(R.id.text_join).performClick();
        Activity how = Host.follow();
        assertTrue(Host.texts(how).containsAll(Arrays.asList("How it works", "Vendors", "Drivers", "Service Fees")));
        how.findViewById(R.id.relative_service).performClick();
        Activity fees = Host.follow();
        assertTrue(Host.texts(fees).containsAll(Arrays.asList("Service Fees",
                "Service fees help Mealbridge expand our ability to provide our donation services.")));
    }
}
