/*
 * Hosts the user's orders behind two tabs, Live and Recurring. Whenever a tab is selected, a new
 * LiveOrdersFragment or RecurringOrdersFragment is swapped into frame_orders, so each switch
 * starts the chosen list from a fresh load.
 */
package com.valvador.activity.myOrders;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.valvador.R;
import com.google.android.material.tabs.TabLayout;

public class OrdersActivity extends AppCompatActivity {

    TabLayout tabLayout;

    private void setupTabs() {
        tabLayout.addTab(tabLayout.newTab().setText("Live"));
        tabLayout.addTab(tabLayout.newTab().setText("Recurring"));


        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions follow the order the tabs were added above: 0 is Live, 1 is Recurring.
                if (tab.getPosition() == 0) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_orders,
                            new LiveOrdersFragment()).commit();
                } else if (tab.getPosition() == 1) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_orders,
                            new RecurringOrdersFragment()).commit();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        // The first tab added to an empty TabLayout is already selected before the listener is
        // attached, so this select only reaches the empty reselect callback. The explicit replace
        // that follows is what shows the Live list.
        tabLayout.getTabAt(0).select();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_orders, new LiveOrdersFragment()).commit();
    }

    private void bindViews() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.imgDrawerMenu) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders_android);
        bindViews();
        setupTabs();
        tabLayout.getTabAt(0).select();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
