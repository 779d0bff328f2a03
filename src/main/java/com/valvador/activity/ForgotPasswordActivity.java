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
        // This runs only when the bundle holds no saved state, and then
        // places a new ResetPasswordFragment into the container.
        if (bundle == null) {
            supportFragmentManager.beginTransaction().replace(2131362239, resetPasswordFragment).commit();
        }
    }
}
