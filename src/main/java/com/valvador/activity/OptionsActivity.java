package com.valvador.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valvador.R;
import com.valvador.fragments.OptionsFragment;

/**
 * Opened by SubMenuAdapter for one menu item. Hosts OptionsFragment, which reads the intent's
 * extras ("type", "menu", "data", "data_restaurent", "for_pickup", "myneed_id") as its arguments.
 */
public class OptionsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);
        if (savedInstanceState == null) {
            OptionsFragment optionsFragment = new OptionsFragment();
            optionsFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.home_container, optionsFragment, "OptionsFragment")
                    .commit();
        }
    }
}
