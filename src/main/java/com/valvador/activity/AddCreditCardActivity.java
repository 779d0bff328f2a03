/*
 * Shows the add credit card layout. onBackBtnClick closes the screen, and onSaveCardDetailsClick
 * shows a success toast without reading any card field.
 */
package com.valvador.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.valvador.R;

public class AddCreditCardActivity extends AppCompatActivity {

    public void onBackBtnClick(View v) {
        finish();
    }
    public void onCartClick(View v) {

    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_credit_card_layout);
    }

    public void onSaveCardDetailsClick(View v) {
        Toast.makeText(this, "Your Card Saved Successfully !", Toast.LENGTH_SHORT).show();
    }

}
