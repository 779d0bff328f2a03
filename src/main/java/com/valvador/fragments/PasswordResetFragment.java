/*
 * Lets a user set a new password for the user id passed in the "Id" argument. onCreateView binds
 * the views and listeners, and the submit button validates the two fields. When they pass, it
 * sends the password and user id through ApiClient2 with this fragment as the callback. Success
 * opens LoginActivity and finishes the host activity, an error shows a dialog with the message,
 * and editing either field clears its error.
 */
package com.valvador.fragments;

import loading.LoadingDrawable;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.api.ApiClient2;
import app.core.AppConstants;

import com.valvador.R;
import com.valvador.activity.LoginActivity;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

import org.json.JSONObject;

import app.callback.ApiCallback;

public class PasswordResetFragment extends Fragment implements View.OnClickListener, ApiCallback {


    SpinKitView loadingView;
    EditText passwordInput, confirmInput;
    TextInputLayout passwordLayout, confirmLayout;
    Button submitButton;
    String userId;

    /**
     * Hides the soft keyboard only when some view has focus, since the window token comes from
     * that view.
     */
    private void hideKeyboard() {
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    private void bindViews(View view) {
        passwordInput = view.findViewById(R.id.editTextPassword);
        confirmInput = view.findViewById(R.id.editTextConfirmPass);
        passwordLayout = view.findViewById(R.id.layoutPassword);
        confirmLayout = view.findViewById(R.id.layoutConfirmPass);
        submitButton = view.findViewById(R.id.btnSubmit);
        loadingView = view.findViewById(R.id.progressbar);

        // Sets the spinner's drawable once; resetPassword shows the spinner and both callbacks
        // hide it.
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        loadingView.setIndeterminateDrawable(loadingDrawable);
    }

    /**
     * Checks run in order and stop at the first failure: an empty password, then fewer than 8
     * characters ("abc1234" fails, "abc12345" passes), then an empty or differing confirmation,
     * which sets the error on the confirm field. Only a match sends the request.
     */
    private void resetPassword(String password, String confirmPass, String userId) {
        if (password.isEmpty()) {
            passwordLayout.setError("Password Required");
            return;
        }
        if (password.length() < 8) {
            passwordLayout.setError("Password should be minimum of 8 characters.");
            return;
        }

        if (!confirmPass.isEmpty() && confirmPass.equals(password)) {
            hideKeyboard();

            HashMap<String, String> map = new HashMap<>();
            map.put("password", password);
            map.put("user_id", userId);

            // This fragment is the ApiCallback, so the outcome arrives in onSuccess or onError.
            ApiClient2 apiClient = new ApiClient2(getActivity(), map, this);
            apiClient.loginWithPassword(AppConstants.updateUserProfileEndpoint, null);

            // Shown after the request starts; both callbacks hide it again.
            loadingView.setVisibility(View.VISIBLE);
            return;
        }

        confirmLayout.setError("Confirm Password Required or Mismatched");
    }

    @Override
    public void onSuccess(JSONObject response, String userName, String password) {
        Log.d("Verfication_Obj", "" + response.toString());
        loadingView.setVisibility(View.GONE);

        try {
            // After a successful update the user goes to the login screen and this activity
            // closes; exceptions here are only printed.
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        loadingView.setVisibility(View.GONE);
        // Shows the error text in a dialog built from dialog_error with a transparent window
        // background; OK dismisses it.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_error, null);

        Button okButton = dialogView.findViewById(R.id.button_dialog_ok);
        TextView msgTV = dialogView.findViewById(R.id.msg_textview);

        msgTV.setText(error.toString());
        dialogBuilder.setView(dialogView);
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The two ids are checked independently: back closes the host activity, and submit reads
        // both fields and validates them.
        if (v.getId() == R.id.btnBack) {
            getActivity().finish();
        }
        if (v.getId() == R.id.btnSubmit) {
            resetPassword(passwordInput.getText().toString(), confirmInput.getText().toString(), userId);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments with an "Id" entry; with no arguments, getArguments returns null and
        // this line throws.
        userId = getArguments().getString("Id"); // Get the user ID from arguments
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.password_layout, container, false);
        bindViews(view);
        setListeners(view);
        return view;
    }

    /**
     * Must run after bindViews, since it uses the fields bindViews assigns. Each watcher clears
     * its field's error after any edit, so a validation message lasts only until the user types.
     */
    public void setListeners(View view) {
        submitButton.setOnClickListener(this);
        view.findViewById(R.id.btnBack).setOnClickListener(this);

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                passwordLayout.setError("");
            }
        });

        confirmInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                confirmLayout.setError("");
            }
        });
    }
}
