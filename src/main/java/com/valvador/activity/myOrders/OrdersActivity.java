package com.valvador.activity.myOrders;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.valvador.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Two tabs switch the fragment in R.id.frame_orders between live and recurring orders.
 */
public class OrdersActivity extends AppCompatActivity {

    TabLayout tabLayout;

    private void setupTabs() {
        tabLayout.i(tabLayout.D().n("Live"));
        tabLayout.i(tabLayout.D().n("Recurring"));


        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.h(new TabLayout.d_2() {
            @Override
            public void a(TabLayout.Tab tab) {

            }

            @Override
            public void b(TabLayout.Tab tab) {
                // Positions 0 and 1 follow the order in which the tabs are added above.
                if (tab.g() == 0) {
                    getSupportFragmentManager().n().p(R.id.frame_orders,
                            new LiveOrdersFragment()).h();
                } else if (tab.g() == 1) {
                    getSupportFragmentManager().n().p(R.id.frame_orders,
                            new RecurringOrdersFragment()).h();
                }

            }

            @Override
            public void c(TabLayout.Tab tab) {

            }
        });
        tabLayout.A(0).l();
        // The frame is filled with the Live list here, independent of the listener, to match tab
        // 0.
        getSupportFragmentManager().n().p(R.id.frame_orders, new LiveOrdersFragment()).h();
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
        tabLayout.A(0).l();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
