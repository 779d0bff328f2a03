/*
 * Shows the add payment card layout, and onBackPress closes the screen.
 */
package com.valvador.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.valvador.R;

public class AddPaymentCardActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_payment_card_layout);
    }

    public void onBackPress(View v) {
        finish();
    }
}
