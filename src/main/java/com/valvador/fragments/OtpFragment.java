/*
 * Checks a one-time code typed by the user against the code passed in the arguments. onCreate
 * reads the code, the contact, the user id, the forgot-password flag and the mode. onCreateView
 * binds the views, attaches the pin listener and starts a countdown that keeps resend disabled. A
 * matching pin stops the timer; in the forgot-password flow it then replaces the container with
 * PasswordResetFragment, carrying the user id. A wrong pin shows a dialog and clears the entry.
 * Resend restarts the countdown, and in the forgot-password flow it requests a new code, which
 * onSuccess writes over otpCode.
 */
package com.valvador.fragments;

import app.api.ApiClient2;
import app.core.AppConstants;

import app.callback.ApiCallback;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.valvador.R;
import com.valvador.activity.LoginActivity;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpFragment extends Fragment implements View.OnClickListener, ApiCallback {
    /**
     * email holds whichever contact was used, phone or email; resetMode tells which, and "Phone"
     * selects the phone key and endpoint.
     */
    String email, userId, resetMode;
    TextView headerText, timerText, resendText;
    PinEntryEditText pinEntry;
    boolean forgotPass;
    ImageView backButton;
    CountDownTimer countDownTimer;
    /**
     * The expected pin; a resend reply replaces it, so after that only the newer code matches.
     */
    String otpCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be non-null. A missing "code" leaves otpCode null, and no typed pin
        // then ever matches.
        Bundle bundle = getArguments();
        otpCode = bundle.getString("code");
        email = bundle.getString("email");
        userId = bundle.getString("user_id");
        forgotPass = bundle.getBoolean("ForgotPass");
        resetMode = bundle.getString("mode");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_otp_fragment, container, false);
        bindViews(rootView);
        setupPinListener(rootView);
        startCountdown();
        return rootView;

    }

    private void bindViews(View rootView) {
        resendText = rootView.findViewById(R.id.resend_text);
        pinEntry = rootView.findViewById(R.id.pinEntry);
        backButton = rootView.findViewById(R.id.back_button);
        headerText = rootView.findViewById(R.id.header_text);
        String headerMessage = getActivity().getResources().getString(R.string.enter_OTP);
        headerText.setText(headerMessage);
        timerText = rootView.findViewById(R.id.timer_text);

    }

    public void hideKeyboard() {
        // With no focused view there is no window token and nothing to hide.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }

    }

    // Locks the resend option for two minutes while the timer counts down.
    void startCountdown() {
        resendText.setEnabled(false);
        resendText.setTextColor(getActivity().getResources().getColor(R.color.list_divider_color));
        timerText.setTextColor(getActivity().getResources().getColor(R.color.colorAccent2));
        // Ticks every second. For example, 95000 ms left is 1 whole minute and 95 - 60 = 35
        // seconds, shown as "1:35".
        countDownTimer = new CountDownTimer(120000, 1000) {
            public void onTick(long millisUntilFinished) {
                timerText.setText(String.format("%d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            // Runs only on expiry, not after cancel; it re-enables and recolours resend.
            public void onFinish() {
                timerText.setText("0:00");
                timerText.setTextColor(getActivity().getResources().getColor(R.color.list_divider_color));
                resendText.setEnabled(true);
                resendText.setTextColor(getActivity().getResources().getColor(R.color.colorAccent2));
            }
        }.start();
    }

    public void setupPinListener(View rootView) {
        if (pinEntry != null) {

            pinEntry.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
                @Override
                public void onPinEntered(CharSequence str) {
                    // Exact string match; for example, typed "1234" passes only when otpCode is
                    // "1234".
                    if (str.toString().equals(otpCode)) {
                        hideKeyboard();
                        // Stops the ticks so the timer no longer writes to the views after leaving
                        // this step.
                        countDownTimer.cancel();
                        // The forgot-password flow goes on to the reset screen; otherwise
                        // proceedAfterVerify calls onVerifyComplete.
                        if (forgotPass) {
                            proceedToNextStep(OtpFragment.this);
                        } else {
                            proceedAfterVerify(OtpFragment.this);
                        }

                    } else {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                        final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.layout_alert_dialog, null);
                        Button okBtn = dialogView.findViewById(R.id.ok_btn);
                        TextView message = dialogView.findViewById(R.id.message_text);
                        message.setText("Verification failed.");
                        dialogBuilder.setView(dialogView);
                        final AlertDialog alertDialog = dialogBuilder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        okBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();

                            }
                        });
                        // Clears the entry so a fresh code can be typed without deleting digits.
                        pinEntry.setText(null);

                    }
                }
            });
        }
        // Both clicks go to onClick, which tells them apart by view id.
        resendText.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops the ticks from writing into views of a destroyed layout.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    static void proceedToNextStep(OtpFragment otpFragment) {
        otpFragment.openNextFragment();
    }


    private void navigateToLogin() {
        // Opens login and finishes the host activity.
        startActivity(new Intent(getContext(), LoginActivity.class));
        getActivity().finish();
    }

    private void onVerifyComplete() {
    }

    private void resendOtp() {
        // Only the forgot-password flow asks the server for a new code; otherwise resend just
        // restarts the timer.
        if (forgotPass) {
            final HashMap<String, String> headersMap = new HashMap<>();

            // The key follows the mode: "Phone" sends the stored contact as "phone", and any other
            // mode sends it as "email". resetMode must be non-null here.
            headersMap.put(resetMode.equals("Phone") ? "phone" : "email", email);

            headersMap.put("role_id", AppConstants.appVersion);
            final ApiClient2 apiClient = new ApiClient2(getActivity(), headersMap, this);
            // The same mode test picks the lookup endpoint; the reply comes back through onSuccess
            // or onError.
            apiClient.loginWithPassword(resetMode.equals("Phone") ? AppConstants.getUserByPhoneEndpoint : AppConstants.getUserByEmailEndpoint, null);
        }
    }

    private void openNextFragment() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft;
        // getFragmentManager must be non-null, which needs the fragment to be attached.
        ft = fm.beginTransaction();
        Fragment resetFrag = new PasswordResetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Id", userId);
        resetFrag.setArguments(bundle);
        // The reset screen takes this fragment's place in R.id.container, and the transaction is
        // not added to the back stack.
        ft.replace(R.id.container, resetFrag).commit();
    }

    @Override
    public void onSuccess(JSONObject response, String apiEndpoint, String responseCode) {
        Log.d("Verfication_Obj", "response received");
        // The new code is read from data.code; if parsing fails, the stack trace is printed and
        // the previous code stays in force.
        try {
            JSONObject obj = response.getJSONObject("data");
            otpCode = obj.getString("code");


        } catch (
                JSONException e1) {
            e1.printStackTrace();
        }



    }

    @Override
    public void onError(String errorName) {


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                // The timer is cancelled before leaving so it stops updating the views.
                countDownTimer.cancel();
                navigateToLogin();
                break;
            case R.id.resend_text:
                // The countdown restarts before the request goes out, so resend is disabled again
                // at once.
                startCountdown();
                resendOtp();
                break;
        }
    }

    static void proceedAfterVerify(final OtpFragment otpFragment) {
        otpFragment.onVerifyComplete();
    }
}
