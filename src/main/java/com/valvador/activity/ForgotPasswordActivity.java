package com.valvador.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.valvador.fragments.ResetPasswordFragment;

public class ForgotPasswordActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131558443);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();
        // This runs on every onCreate, whether or not the bundle holds saved state, and each run
        // places a new ResetPasswordFragment into the container.
        supportFragmentManager.beginTransaction().replace(2131362239, resetPasswordFragment).commit();
    }
}
