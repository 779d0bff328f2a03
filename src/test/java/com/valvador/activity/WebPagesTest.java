package com.valvador.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvador.Host;
import com.valvador.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.core.AppConstants;

/** The drawer's "contact" row, Home's franchise button and Donate's contact open the site's pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp") // the drawer's rows fit below its header on a phone this tall
public class WebPagesTest {
    static Activity home() throws Exception {
        Host.backend();
        Host.device();
        Host.signIn(Host.EMAIL, Host.PASSWORD);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the login screen's own way on; the app is started afresh from its launcher below
        }
        Host.launch();
        Activity[] next = new Activity[1];
        assertTrue(Host.until(() -> {
            try {
                return (next[0] = Host.follow()) instanceof HomeActivity;
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }, 10000));
        return next[0];
    }

    private static void opens(Activity page, String url, String title) {
        assertTrue(page instanceof WebViewActivity);
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
        assertTrue(Host.texts(page).contains(title));
    }

    @Test
    public void contactAndFranchiseOpenTheSitePages() throws Exception {
        Activity home = home();
        home.findViewById(R.id.btn_menu).performClick();
        RecyclerView drawer = home.findViewById(R.id.rec_drawer);
        drawer.scrollToPosition(5);
        assertTrue(Host.until(() -> drawer.findViewHolderForAdapterPosition(5) != null, 5000));
        drawer.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.rel_row).performClick();
        opens(Host.follow(), AppConstants.baseUrl + "/#contact", "Contact Us");
        home.findViewById(R.id.btn_franchise).performClick();
        opens(Host.follow(), AppConstants.baseUrl, "Franchise");
        home.findViewById(R.id.catOneLayout).performClick(); // the Donate tab
        Host.idle(500);
        home.findViewById(R.id.btn_contactus).performClick();
        opens(Host.follow(), AppConstants.siteContactUrl, "Franchise");
    }
}
