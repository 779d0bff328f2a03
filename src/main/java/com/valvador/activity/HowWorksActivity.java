/*
 * Lists three topics, and each one opens HowWorksDetailsActivity with the topic's title in the
 * "clicked" extra. The back button finishes the activity. ButterKnife.bind runs after
 * setContentView because binding looks up views in the inflated layout; the click methods are
 * package-private so the generated binder can call them.
 */
package com.valvador.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvador.R;

public class HowWorksActivity extends AppCompatActivity {
    @BindView(R.id.relative_drivers)
    RelativeLayout relative_drivers;
    @BindView(R.id.relative_service)
    RelativeLayout relative_service;
    @BindView(R.id.relative_vendors)
    RelativeLayout relative_vendors;

    @OnClick(R.id.backButton)
    void onClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_how_works);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.relative_drivers)

    void onRelativeDriversClick() {
        Intent intent = new Intent(this, HowWorksDetailsActivity.class);
        // The extra value must match one of the strings HowWorksDetailsActivity compares against,
        // or that screen shows only the title with no description.
        intent.putExtra("clicked", "Drivers");
        startActivity(intent);
    }

    @OnClick(R.id.relative_service)

    void onRelativeServiceClick() {
        Intent intent = new Intent(this, HowWorksDetailsActivity.class);
        intent.putExtra("clicked", "Service Fees");
        startActivity(intent);
    }

    @OnClick(R.id.relative_vendors)

    void onRelativeVendorsClick() {
        Intent intent = new Intent(this, HowWorksDetailsActivity.class);
        intent.putExtra("clicked", "Vendors");
        startActivity(intent);
    }
}
