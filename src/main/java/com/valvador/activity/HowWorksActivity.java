package com.valvador.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Each of the three rows opens HowWorksDetailsActivity with a "clicked" extra that picks the text
 * shown there.
 */
public class HowWorksActivity extends AppCompatActivity {
    @BindView(2131363108)
    RelativeLayout relative_drivers;
    @BindView(2131363110)
    RelativeLayout relative_service;
    @BindView(2131363111)
    RelativeLayout relative_vendors;

    @OnClick(2131362030)
    void onClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131558445);
        // Binding has to happen after setContentView so the views being looked up already exist.
        ButterKnife.bind(this);
    }

    @OnClick(2131363108)

    void onRelativeDriversClick() {
        Intent intent = new Intent(this, HowWorksDetailsActivity.class);
        // This value must match a string compared in HowWorksDetailsActivity exactly, or no
        // description is set.
        intent.putExtra("clicked", "Drivers");
        startActivity(intent);
    }

    @OnClick(2131363110)

    void onRelativeServiceClick() {
        Intent intent = new Intent(this, HowWorksDetailsActivity.class);
        intent.putExtra("clicked", "Service Fees");
        startActivity(intent);
    }

    @OnClick(2131363111)

    void onRelativeVendorsClick() {
        Intent intent = new Intent(this, HowWorksDetailsActivity.class);
        intent.putExtra("clicked", "Vendors");
        startActivity(intent);
    }
}
