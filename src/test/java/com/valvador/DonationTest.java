package com.valvador;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.squareup.picasso.PicassoProvider;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
}
