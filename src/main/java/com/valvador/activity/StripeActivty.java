/*
 * Collects card details through the Stripe card widget, turns them into a Stripe token, registers
 * that token with the app's server, and hands the token back to the caller through setResult.
 * setupViews chooses the publishable key cached by the splash screen according to the selected
 * currency, initializes PaymentConfiguration with it, and builds the Stripe client. The pay button
 * then drives createCardToken, which leads to registerCardToServer and then to onSuccess or
 * onError. A server success stores the user's card types and details and shows a dialog whose OK
 * button returns RESULT_OK. A second path built from plain text fields, an expiry picker and a
 * verify button only checks field lengths.
 */
package com.valvador.activity;

import picker.ExpiryPicker;

import picker.ExpiryPickerFragment;

import app.core.AppConstants;

import app.core.PreferenceStore;

import app.api.ApiClient2;

import app.callback.ApiCallback;

import com.stripe.android.model.CardParams;

import com.stripe.android.model.Token;

import com.stripe.android.ApiResultCallback;

import com.stripe.android.Stripe;

import com.stripe.android.PaymentConfiguration;

import com.stripe.android.model.StripeModel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valvador.R;
import com.valvador.objects.PaymentCard;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.stripe.android.view.CardMultilineWidget;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class StripeActivty extends AppCompatActivity implements ExpiryPicker.Listener, ApiCallback {
    /**
     * Used as the length filter on the plain card number field.
     */
    private final int maxCardNumberLength = 16;
    CardMultilineWidget cardWidget;
    EditText cardNumberInput;
    private TextInputLayout cardNumberLayout;
    private EditText expiryInput;
    private TextInputLayout expiryLayout;
    private EditText cvcInput;
    private TextInputLayout cvcLayout;
    private Button payButton;
    private LinearLayout saveCardLayout;
    private CheckBox saveCardCheckBox;
    private PreferenceStore sessionManager;
    private ProgressDialog progressDialog;
    private String expiryText;
    /**
     * Set from the token id in the token callback and returned to the caller in finishWithResult.
     */
    private String stripeToken;
    private Stripe stripeClient;
    private ExpiryPickerFragment expiryDatePicker;
    private String cardBrand;
    /**
     * Hold the picker's year and its month converted to 1-based, as set by onExpirySelected.
     */
    private int expiryYear;
    private int expiryMonth;
    public String publishableKey = "";

    /**
     * Any exception while showing the dialog is printed and swallowed.
     */
    private void showProgressDialog() {
        try {
            progressDialog.setMessage("Wait...");
            progressDialog.setTitle("Card Verification");
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard only when a view has focus, using that view's window token.
     */
    private void hideKeyboard() {
        if (this.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            Objects.requireNonNull(inputMethodManager).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Must run after setContentView, since every view lookup here depends on the inflated layout.
     */
    private void setupViews() {
        saveCardCheckBox = findViewById(R.id.save_card_checkbox);
        saveCardLayout = findViewById(R.id.save_card_layout);
        saveCardLayout.setOnClickListener(this::toggleSaveCard);

        sessionManager = new PreferenceStore(this);

        // The save-card row is shown only when the stored "creditcardtype" JSON parses to at least
        // one PaymentCard. An empty list hides it, and an empty stored value leaves the layout's
        // own visibility.
        if (!sessionManager.getStoredValue("creditcardtype").equals("")) {
            Gson gson = new Gson();
            String saveCreditCardType = sessionManager.getStoredValue("creditcardtype");
            if (!saveCreditCardType.isEmpty()) {
                Type type = new TypeToken<List<PaymentCard>>() {
                }.getType();
                List<PaymentCard> myArray = gson.fromJson(saveCreditCardType, type);
                if (myArray.size() > 0) {
                    saveCardLayout.setVisibility(View.VISIBLE);
                } else {
                    saveCardLayout.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(this, "There is something error", Toast.LENGTH_LONG).show();
            }
        }

        long currentDate;
        int minYear;
        int minMonth;

        // The lower bound is today, and Calendar.MONTH is 0-based, so January is 0.
        Calendar calendar = Calendar.getInstance();
        currentDate = calendar.getTimeInMillis();
        minYear = calendar.get(Calendar.YEAR);
        minMonth = calendar.get(Calendar.MONTH);

        // The upper bound is ten years ahead on the same month and day, so year Y becomes Y+10.
        calendar.set(calendar.get(Calendar.YEAR) + 10, calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        long maxDate = calendar.getTimeInMillis();
        //date picker
        expiryDatePicker = ExpiryPickerFragment
                .newInstance(minMonth, minYear, currentDate, maxDate);
        expiryDatePicker.setListener(this);

        // "USD" selects the key cached as the USA key. Any other currency, including an unset one,
        // uses the CA key.
        if (sessionManager.getSelectedCurrency().equals("USD")) {
            publishableKey = sessionManager.getStripeKeyUsa();
        } else {
            publishableKey = sessionManager.getStripeKeyCa();
        }
        Log.i("myLocalKey", "publishableKey : " + publishableKey);

        progressDialog = new ProgressDialog(this);
        cardNumberInput = findViewById(R.id.card_number_input);
        expiryInput = findViewById(R.id.expiry_input);
        cvcInput = findViewById(R.id.cvc_input);

        cardNumberLayout = findViewById(R.id.card_number_layout);
        cvcLayout = findViewById(R.id.cvc_layout);
        expiryLayout = findViewById(R.id.expiry_layout);

        // The plain number field is capped at 16 characters and the CVC field at 3.
        cardNumberInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCardNumberLength)});
        cvcInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

        // The client reads its key back from PaymentConfiguration, so init must run first with the key
        // chosen above.
        PaymentConfiguration.init(getApplicationContext(), publishableKey);
        Log.i("myPaymentResponse", "Publishable Key : " + publishableKey);
        stripeClient = new Stripe(this, PaymentConfiguration
                .getInstance(this).getPublishableKey());

        cardWidget = findViewById(R.id.card_multiline_widget);
        payButton = (Button) findViewById(R.id.pay_button);
        // The widget path: tapping pay tokenizes whatever the multiline widget holds.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createCardToken();
            }
        });
    }

    /**
     * Tapping anywhere on the row flips the checkbox.
     */
    private void toggleSaveCard(View view) {
        saveCardCheckBox.setChecked(!saveCardCheckBox.isChecked());
    }

    /**
     * Reuses the progress dialog with a new title. The same user id, last4, token, brand and
     * currency are sent both in the request map and in the query suffix. The reply arrives in
     * onSuccess or onError.
     */
    private void registerCardToServer(String token, String last4) {
        progressDialog.setTitle("Registering");
        progressDialog.setMessage("wait...");
        progressDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", sessionManager.getStoredValue("id"));
        map.put("last4", last4);
        map.put("stripe_token", token);
        map.put("brand", cardBrand);
        map.put("currency", sessionManager.getSelectedCurrency());

        Log.d("Request", map.toString());
        ApiClient2 api = new ApiClient2(this, map, this);
        api.sendCommand(AppConstants.registerStripeEndpoint, AppConstants.tokenEndpoint, "&app_id=" + getResources().getString(R.string.app_id) + "&user_id=" + sessionManager.getStoredValue("id") + "&currency=" + sessionManager.getSelectedCurrency() + "&last4=" + last4 + "&brand=" + cardBrand + "&stripe_token=" + token);
    }

    /**
     * Returns "issave" as "1" or "0" from the checkbox, plus the token. The keyboard is hidden
     * before the activity finishes.
     */
    private void finishWithResult(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();

        Intent returnIntent = new Intent();
        returnIntent.putExtra("issave", saveCardCheckBox.isChecked() ? "1" : "0");
        returnIntent.putExtra("stripe_token", stripeToken);
        setResult(RESULT_OK, returnIntent);
        hideKeyboard();
        finish();
    }

    /**
     * When the widget returns null card params, the tap does nothing and shows no message.
     */
    private void createCardToken() {
        final CardMultilineWidget cardMultilineWidget = findViewById(R.id.card_multiline_widget);
        final CardParams cardParams = cardMultilineWidget.getCardParams();

        if (cardParams != null) {
            stripeClient.createCardToken(cardParams, new ApiResultCallback() {
                // last4 comes from the card params, not from the token.
                public void onTokenCreated(Token token) {
                    stripeToken = token.getId();
                    String last4 = cardParams.getLast4();

                    Log.i("StripePaymentInfo", "successfull tokenId : " + stripeToken + " : last4: " + last4 + " : token : " + token.toString());
                    registerCardToServer(stripeToken, last4);
                }

                @Override
                public void onSuccess(StripeModel result) {
                    // The result is cast to Token; a result of any other type would throw
                    // here.
                    Token card = (Token) result;
                    onTokenCreated(card);
                }

                @Override
                public void onError(Exception error) {
                    // Tokenization errors are only logged. The user sees no dialog, and the screen
                    // stays as it was.
                    String errorToken = error.toString();
                    Log.i("StripePaymentInfo", "Error : " + errorToken);
                }
            });
        }
    }

    @Override
    public void onSuccess(JSONObject response, String type, String url) {
        // Closes the registration progress dialog before parsing. A parsing exception is printed,
        // and no dialog is shown.
        progressDialog.dismiss();
        try {
            ArrayList<String> cardsList = new ArrayList<>();
            if (response.getInt("success") == 1) {
                JSONObject data = response.getJSONObject("data");
                Log.e("Stripe Activity Res", data + "");
                JSONObject userdetail = data.getJSONObject("userdetail");
                JSONArray creditcardType = userdetail.getJSONArray("credit_cards");

                // Saves the growing list on each pass, so the last save holds every type. For
                // example, cards "A" and "B" save ["A"] and then ["A","B"]. saveRegistration runs
                // once per card with the same values. With zero cards neither is called, and the
                // stored card types stay unchanged.
                for (int i = 0; i < creditcardType.length(); i++) {
                    JSONObject credit_cards = creditcardType.getJSONObject(i);
                    cardsList.add(credit_cards.getString("creditcardtype"));
                    sessionManager.saveCardTypes(cardsList);

                    sessionManager.saveRegistration(userdetail.getString("firstName"), userdetail.getString("lastName"), userdetail.getString("id"), userdetail.getString("firstName") + " " + userdetail.getString("lastName"), sessionManager.getStoredValue("mobile"), userdetail.getString("photo"), userdetail.getString("email"), userdetail.getString("credit_cards"), userdetail.getString("username"), userdetail.getString("total_referral"));
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View dialogView = getLayoutInflater().inflate(R.layout.layout_common_dialog, null);
                Button confirmButton = (Button) dialogView.findViewById(R.id.ok_button);
                TextView messageText = (TextView) dialogView.findViewById(R.id.popup_text);
                // The greeting uses the stored "name" value read at this point, after the saves
                // above.
                messageText.setText(String.format("Thanks %s, your card details have been submitted.", sessionManager.getStoredValue("name")));
                builder.setView(dialogView);

                // Create the alert dialog
                final AlertDialog alertDialog = builder.create();

                // apply background
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // set prompt cancelable / outside touchable
                alertDialog.setCancelable(false);

                // show dialog
                alertDialog.show();

                // set confirm button action
                confirmButton.setOnClickListener((View v) -> finishWithResult(alertDialog, v));
            } else {
                // A server reply with success other than 1 shows its "msg" text. Dismissing that
                // dialog leaves the activity open so the user can retry.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View dialogView = getLayoutInflater().inflate(R.layout.layout_common_dialog, null);
                Button confirmButton = (Button) dialogView.findViewById(R.id.ok_button);
                TextView messageText = (TextView) dialogView.findViewById(R.id.popup_text);
                messageText.setText(response.getString("msg"));
                builder.setView(dialogView);

                // Create the alert dialog
                final AlertDialog alertDialog = builder.create();

                // apply background
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // set prompt cancelable / outside touchable
                alertDialog.setCancelable(false);

                // show dialog
                alertDialog.show();

                // set confirm button action
                confirmButton.setOnClickListener((View v) -> dismissErrorDialog(alertDialog, v));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void dismissErrorDialog(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
    }

    @Override
    public void onError(String paymentInfo) {
        Log.i("myPaymentResponse", "Stripe Activity paymentInfo : " + paymentInfo);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.layout_common_dialog, null);
        Button confirmButton = (Button) dialogView.findViewById(R.id.ok_button);
        TextView messageText = (TextView) dialogView.findViewById(R.id.popup_text);
        messageText.setText(paymentInfo);
        builder.setView(dialogView);

        // Create the alert dialog
        final AlertDialog alertDialog = builder.create();

        // apply background
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // set prompt cancelable / outside touchable
        alertDialog.setCancelable(false);

        // show dialog
        alertDialog.show();

        // set confirm button action
        confirmButton.setOnClickListener((View v) -> dismissDialog(alertDialog, v));
    }

    private static void dismissDialog(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
    }

    public void onClick(View view) {
        // Handles the plain-field path. Verify checks in order a 16-character number, a
        // 3-character CVC and a non-empty expiry, and only the first failure sets an error. For
        // example, a 15-digit number shows "Invalid card number" without checking the CVC. When
        // all checks pass, only the progress dialog is shown.
        switch (view.getId()) {
            case R.id.cancel_button:
                finish();
                break;

            case R.id.expiry_input:
                showExpiryPicker();
                break;

            case R.id.verify_button:
                if (cardNumberInput.getText().toString().length() == 16) {
                    if (cvcInput.getText().toString().length() == 3) {
                        if (!expiryInput.getText().toString().isEmpty()) {
                            showProgressDialog();
                        } else {
                            expiryLayout.setError("Invalid Date");
                        }
                    } else {
                        cvcLayout.setError("Invalid CSV");
                    }
                } else {
                    cardNumberLayout.setError("Invalid card number");
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupViews comes after setContentView because it looks up views in this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stripe_activty);
        setupViews();
    }

    public void showExpiryPicker() {
        expiryDatePicker.show(getSupportFragmentManager(), null);

    }

    @Override
    public void onExpirySelected(int year, int month) {
        expiryText = (month + 1) + "/" + year;
        expiryInput.setText(expiryText);
        expiryYear = year;
        expiryMonth = month + 1;

    }
}
