package com.valvador.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.valvador.R;
import com.valvador.fragments.ResetPasswordFragment;

public class ForgotPasswordActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_forgot_password);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();
        // This runs only when the bundle holds no saved state, and then
        // places a new ResetPasswordFragment into the container.
        if (bundle == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, resetPasswordFragment).commit();
        }
    }
}
