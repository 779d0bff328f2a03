/*
 * Collects a phone number or email for a password reset, confirms it, and asks the server for a
 * verification code. The toggle text names the other choice and also decides the request: while it
 * reads "Reset by phone" the screen is in email mode. Submit checks that the input is non-empty
 * and shows a confirmation dialog. Verify stores the identifier in AppConstants.emptyString and
 * sends the lookup. A lookup reply with a user id and code opens OtpFragment with the identifier,
 * the flag and resetMode; failures show an alert.
 */
package com.valvador.fragments;

import app.api.ApiClient2;
import app.core.AppConstants;
import app.core.PreferenceStore;

import loading.LoadingDrawable;

import app.callback.ApiCallback;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valvador.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordFragment extends Fragment
        implements View.OnClickListener, ApiCallback {
    CountryCodePicker countryPicker;
    TextView toggleText;
    Button submitBtn;
    EditText inputField;
    TextInputLayout inputLayout;
    ImageView backIcon;
    PreferenceStore apiHelper;
    /**
     * Starts as "Phone" and is flipped by onClick together with the toggle text. It is used in
     * error texts and passed to OtpFragment as "mode".
     */
    String resetMode = "Phone";
    /**
     * Set to true when the user confirms and forwarded as OtpFragment's "ForgotPass", which sends
     * a matching pin on to the reset screen.
     */
    boolean forgotPassFlag = false;
    SpinKitView progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_reset_password_fragment, container, false);
        // Keeps the soft keyboard hidden when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        bindViews(rootView);
        setClickListeners();
        return rootView;

    }

    public void setClickListeners() {
        submitBtn.setOnClickListener(this);
        toggleText.setOnClickListener(this);
        backIcon.setOnClickListener(this);

    }


    private void bindViews(View rootView) {
        inputField = rootView.findViewById(R.id.input_field);
        inputLayout = rootView.findViewById(R.id.inputLayout);
        toggleText = rootView.findViewById(R.id.toggle_text);
        submitBtn = rootView.findViewById(R.id.submit_btn);
        backIcon = rootView.findViewById(R.id.back_icon);
        apiHelper = new PreferenceStore(getActivity());
        progressView = rootView.findViewById(R.id.spin_kit_view);
        countryPicker = rootView.findViewById(R.id.country_picker);
        LoadingDrawable loadingDrawable =  new LoadingDrawable();
        // The spinner drawable is set once here; the request code only toggles the spinner's
        // visibility.
        progressView.setIndeterminateDrawable(loadingDrawable);

    }

    private void hideKeyboard() {
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }

    }
    private void showInvalidError() {
        // For example, this reads "Invalid Phone" or "Invalid Email", depending on the mode.
        inputLayout.setError("Invalid " + resetMode);
    }

    private void showVerifyDialog(final String identifier) {

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.layout_confirmation_dialog, null);
        Button okBtn = dialogView.findViewById(R.id.ok_btn);
        Button cancelBtn = dialogView.findViewById(R.id.cancel_btn);
        TextView message = dialogView.findViewById(R.id.message);
        cancelBtn.setText("Edit");
        okBtn.setText("Verify");
        message.setText("Verify "+resetMode+": "+identifier);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        // Edit only closes the dialog, leaving the input in place for correction.
        cancelBtn.setOnClickListener(v -> dismissDialog(alertDialog, v));
        okBtn.setOnClickListener(v -> onVerifyClicked(identifier, alertDialog, v));

    }

    private static void dismissDialog(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
    }

    private void onVerifyClicked(String identifier, AlertDialog alertDialog, View v) {
        hideKeyboard();
        // Set before the request so that onSuccess forwards true.
        forgotPassFlag = true;
        // The identifier goes into a shared static field that sendResetRequest and onSuccess both
        // read, so it must be set before the request.
        AppConstants.emptyString = identifier;
        sendResetRequest();
        alertDialog.dismiss();
        progressView.setVisibility(View.VISIBLE);
    }

    private void sendResetRequest() {
        final HashMap<String, String> headersMap = new HashMap<>();

        // The toggle names the other mode, so "Reset by phone" means email mode: the identifier
        // goes under "email", and below the email endpoint is called.
        if (toggleText.getText().toString().equals("Reset by phone")) {
            headersMap.put("email", AppConstants.emptyString);
        } else {
            headersMap.put("phone", AppConstants.emptyString);
        }

        headersMap.put("usertype", "7");
        final ApiClient2 apiClient = new ApiClient2(getActivity(), headersMap, this);
        if (toggleText.getText().toString().equals("Reset by phone")) {
            apiClient.loginWithPassword(AppConstants.getUserByEmailEndpoint, null);
        } else {
            apiClient.loginWithPassword(AppConstants.getUserByPhoneEndpoint, null);
        }

        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(JSONObject response, String apiEndpoint, String responseCode) {
        Log.e("Verfication_Obj", "response received");
        String email, code, userId;
        // Only replies from the two lookup endpoints are handled; any other reply leaves the
        // spinner as it is.
        if (apiEndpoint.equalsIgnoreCase(AppConstants.getUserByEmailEndpoint) ||
                apiEndpoint.equalsIgnoreCase(AppConstants.getUserByPhoneEndpoint)) {
            try {
                JSONObject obj = response.getJSONObject("data");
                Log.e("obj", "data received");
                // Both user_id and code must be present in data; a missing one goes to the catch,
                // which shows an error naming the mode.
                userId = obj.getString("user_id");
                code = obj.getString("code");


                // The identifier, whether phone or email, travels to OtpFragment under "email".
                email = AppConstants.emptyString;
                progressView.setVisibility(View.GONE);
                openOtpFragment(email, code, forgotPassFlag, userId);


            } catch (
                    JSONException e1) {
                e1.printStackTrace();
                onError("Unable to reset password for this " + resetMode);
            }
        }


    }

    private void openOtpFragment(String receivedEmail, String receivedCode, boolean forgotPassFlag, String userId) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft;

        ft = fm.beginTransaction();
        Fragment otpFrag = new OtpFragment();
        Bundle bundle = new Bundle();
        bundle.putString("email", receivedEmail);
        bundle.putString("code", receivedCode);
        bundle.putString("user_id", userId);
        bundle.putBoolean("ForgotPass",forgotPassFlag);
        bundle.putString("mode", resetMode);
        otpFrag.setArguments(bundle);
        // OtpFragment takes this fragment's place in the container, and the transaction is not
        // added to the back stack.
        ft.replace(R.id.container, otpFrag).commit();

    }

    @Override
    public void onError(String errorName) {
        // The spinner is hidden first so that an error never leaves it showing.
        progressView.setVisibility(View.GONE);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.layout_alert_dialog, null);
        Button okBtn = dialogView.findViewById(R.id.ok_btn);
        TextView message = dialogView.findViewById(R.id.message_text);
        message.setText(errorName);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        okBtn.setOnClickListener(v -> dismissErrorDialog(alertDialog, v));
    }

    private static void dismissErrorDialog(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
    }

    private void validateInput(String identifier) {
        Log.d("Verfication", "length: " + identifier.length());
        // Emptiness is checked on the raw field, not on identifier. In phone mode an empty field
        // still fails, even though the country code makes identifier non-empty, for example "44".
        if (inputField.getText().toString().trim().isEmpty()) {
            showInvalidError();
        } else {
            showVerifyDialog(identifier);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toggle_text) {
            // Each switch clears the field, so text typed for one mode is not submitted in the
            // other.
            if (toggleText.getText().toString().equals("Reset by phone")) {
                toggleText.setText("Reset by email");
                inputField.setText("");
                countryPicker.setVisibility(View.VISIBLE);
                inputLayout.setHint("Phone");
                inputField.setHint("Phone");
                inputField.setInputType(InputType.TYPE_CLASS_PHONE);
                resetMode = "Phone";
            } else if (toggleText.getText().toString().equals("Reset by email")) {
                toggleText.setText("Reset by phone");
                inputField.setText("");
                countryPicker.setVisibility(View.GONE);
                inputLayout.setPrefixText("");
                inputLayout.setHint("Email");
                inputField.setHint("Enter Email");
                inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                resetMode = "Email";
            }
        } else if (v.getId() == R.id.submit_btn) {
            if (resetMode.equalsIgnoreCase("Email")) {
                validateInput(inputField.getText().toString().trim());
            } else {
                // The country code and the digits are joined with no separator; for example, "44"
                // and "7700" give "447700".
                validateInput(countryPicker.getSelectedCountryCode() + inputField.getText().toString().trim());
            }
        } else if (v.getId() == R.id.back_icon) {
            // Back finishes the whole host activity instead of popping a fragment.
            getActivity().finish();
        }
    }

}
