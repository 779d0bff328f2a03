/*
 * Login screen: bindViews looks up the views and starts an asynchronous Firebase token fetch that
 * stores the token in AppConstants.sessionToken. attemptLogin later sends that token as device_id.
 * onClick routes the login tap to attemptLogin, which validates in order and posts the credentials
 * through ApiClient2 with this activity as the callback. onSuccess hands the reply to
 * handleLoginResponse, which saves the user's data and opens Home, while onError shows a
 * non-cancelable error dialog. If the login is sent before the token fetch completes, device_id
 * carries whatever sessionToken held at that moment.
 */
package com.valvador.activity;

import setup.ActivityInitializer;

import loading.LoadingDrawable;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valvador.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;

import org.json.JSONObject;

import app.api.ApiClient2;
import app.core.AppConstants;
import app.core.PreferenceStore;
import app.core.ValidationUtils;
import app.callback.ApiCallback;

public class LoginActivity extends AppCompatActivity implements ApiCallback {

    private EditText emailInput;
    private EditText passwordInput;
    private TextInputLayout emailLayout;
    private TextInputLayout passwordLayout;
    private SpinKitView loader;
    private PreferenceStore sessionHelper;

    /**
     * Closes the soft keyboard only when some view has focus.
     */
    private void hideKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        }
    }

    private void bindViews() {
        // Bind all existing views
        emailInput = findViewById(R.id.email);
        passwordInput = findViewById(R.id.passwordEditText);
        emailLayout = findViewById(R.id.emailLayout);
        passwordLayout = findViewById(R.id.passwordLayout);
        sessionHelper = new PreferenceStore(this);
        loader = findViewById(R.id.spin_kit);
        LoadingDrawable drawable = new LoadingDrawable();
        loader.setIndeterminateDrawable(drawable);


        // Runs asynchronously. On failure, sessionToken is left as it was and only a debug line is
        // logged.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Log.d("TAG", "Fetching FCM registration token failed", task.getException());
                return;
            }
            String token = task.getResult();

            AppConstants.sessionToken = token;
            Log.e("Token", token);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        bindViews();
        setupTextWatchers();
        ActivityInitializer.init(this);
    }

    /**
     * The clicked view is ignored; this only closes the dialog it was bound to.
     */
    private  static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    private void attemptLogin(String email, String password) {
        // The first failing check sets its message and nothing is sent. Inputs arrive untrimmed
        // from onClick, so surrounding spaces count toward the 4-character minimum: "ab" followed
        // by two spaces passes.
        if (email.isEmpty()) {
            emailLayout.setError("Please enter email address");
        } else if (!ValidationUtils.isValidEmail(email)) {
            emailLayout.setError("Invalid email address");
        } else if (password.isEmpty()) {
            passwordLayout.setError("Enter password");
        } else if (password.length() < 4) {
            passwordLayout.setError("Password must contain at least 4 characters");
        } else {
            hideKeyboard();

            HashMap<String, String> map = new HashMap<>();
            map.put("email", email);
            map.put("password", password);
            map.put("app_id", getResources().getString(R.string.app_name));
            try {
                // Uses versionName from the package manager. If the package cannot be found, the
                // request still goes out with "1.0".
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                String appVersion = pInfo.versionName;
                map.put("app_version", ""+appVersion);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                map.put("app_version", "1.0");
            }

            map.put("device_id", AppConstants.sessionToken);
            map.put("device_name", "Android");
            // Keep the password out of the log
            HashMap<String, String> loggedMap = new HashMap<>(map);
            loggedMap.put("password", "***");
            Log.e("map", ""+loggedMap);

            // The unmasked map is the one sent; the copy above only feeds the log.
            ApiClient2 apiClient = new ApiClient2(this, map, this);
            apiClient.loginWithPassword(AppConstants.userLoginEndpoint, "");
            loader.setVisibility(View.VISIBLE);
        }
    }

    private void handleLoginResponse(JSONObject response) {
        try {
            // A missing key makes getString throw. The catch below only prints it, so the user
            // stays on this screen with no message and the loader still showing.
            JSONObject dataObj = response.getJSONObject("data");
            PreferenceStore sessionStore = new PreferenceStore(LoginActivity.this);
            // Arguments in order: first name, last name, id, full name joined with a space ("Ann"
            // and "Lee" give "Ann Lee"), phone, photo, email, credit_cards, username and
            // total_referral, all read as strings.
            sessionStore.saveRegistration(dataObj.getString("firstName"),
                    dataObj.getString("lastName"),
                    dataObj.getString("id"), dataObj.getString("firstName")+" "+dataObj.getString("lastName"),
                    dataObj.getString("phone")
            ,dataObj.getString("photo"),dataObj.getString("email"),dataObj.getString("credit_cards"), dataObj.getString("username"), dataObj.getString("total_referral"));

            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
            startActivity(intent);
            // finish removes login from the back stack, so back from Home does not return here.
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setupTextWatchers() {
        emailInput.addTextChangedListener(new TextWatcher() {

            // Blanks the error attemptLogin set once the field is edited.
            public void afterTextChanged(Editable s) {
                emailLayout.setError("");
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            passwordLayout.setError("");
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    @Override
    public void onSuccess(JSONObject response, String link2feedIdRegistration, String hasFoodBankAccount) {
        Log.e("response Login",""+response);

        // The loader is not hidden here; on the normal path the activity finishes instead.
        handleLoginResponse(response);
    }

    @Override
    public void onError(String error) {
        Log.e("error Login",""+error);
        loader.setVisibility(View.GONE);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent and given to the builder. Two of its buttons are hidden,
        // leaving okButton as the one that closes it.
        View dialogView = inflater.inflate(R.layout.dialog_error, null);

        Button okButton = dialogView.findViewById(R.id.okButton);
        dialogView.findViewById(R.id.btn_dialog_error).setVisibility(View.GONE);
        dialogView.findViewById(R.id.button_dialog_ok).setVisibility(View.GONE);
        TextView tvError = dialogView.findViewById(R.id.error);
        tvError.setText(error);

        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();

        // Set transparent background
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Make the dialog not cancelable
        alertDialog.setCancelable(false);

        alertDialog.show();
        // The listener is attached after show. Since the dialog is not cancelable, OK is the only
        // way to close it.
        okButton.setOnClickListener(v -> dismissDialog(alertDialog, v));
    }

    public void onClick(View v) {
        // Dispatches by view id: login validates and sends, register opens InsertUserActivity, and
        // forgot password opens ForgotPasswordActivity.
        switch (v.getId()) {
            case R.id.btnLogin:
                String email = emailInput.getText().toString();
                String password = passwordInput.getText().toString();
                attemptLogin(email, password);
                break;
            case R.id.btnRegister:
                startActivity(new Intent(this, InsertUserActivity.class));
                break;
            case R.id.forgotPassword:
                startActivity(new Intent(getApplicationContext(),ForgotPasswordActivity.class));
                break;

        }
    }
}
