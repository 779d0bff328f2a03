/*
 * Shows the policy layout as its own screen and has no other behavior.
 */
package com.valvador.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valvador.R;

public class PolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_policy);
    }


}
