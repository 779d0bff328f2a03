/*
 * Collects a card and the holder's personal details, turns the card into a Stripe token and
 * registers it with the backend. The publishable key depends on the selected currency. Submit runs
 * validateForm, then Stripe's createCardToken, then registerCard, which posts the form with the
 * token through ApiClient2. On success, onSuccess shows the server message and asks for the user
 * profile. The profile answer is stored and closes the screen. Address parts come from public
 * static fields that onResume copies into the form each time the screen returns to the foreground.
 */
package com.valvador.activity;

import app.api.ApiClient2;
import app.callback.ApiCallback;
import app.core.AppConstants;
import app.core.PreferenceStore;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.valvador.R;
import com.valvador.objects.PaymentCard;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.Stripe;
import com.stripe.android.model.CardParams;
import com.stripe.android.model.Token;
import com.stripe.android.view.CardMultilineWidget;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class AddDebitCreditActivity extends AppCompatActivity implements ApiCallback {
    EditText emailInput, lastNameInput, stateInput, cityInput, postalCodeInput;
    TextInputEditText firstNameInput;
    CardMultilineWidget cardInput;
    TextView homeAddressView, dobView;
    Button submitButton;
    private PreferenceStore session;
    private Stripe stripe;
    /**
     * Shared by the date picker and refreshDateLabel. It holds the last picked date even when the
     * age check rejects it, so that date becomes the picker's next starting value while the label
     * stays unchanged.
     */
    private final Calendar calendar = Calendar.getInstance();
    ImageView backButton;
    public String publishableKey = "";
    /**
     * Static, so the values are shared by all instances and outlive this activity. They start
     * empty and are read again on every onResume.
     */
    public static String cityName = "", stateName = "", postalCode = "", address = "";
    String countryId = "", countryName = "";
    ProgressDialog progressDialog;
    TextInputLayout firstNameLayout, lastNameLayout, emailLayout, stateLayout, cityLayout, postalCodeLayout;
    private String cardTokenId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addd_debit_credit_layout);
        homeAddressView = findViewById(R.id.homeAddressView);
        cardInput = findViewById(R.id.cardInput);
        submitButton = findViewById(R.id.submitButton);
        backButton = findViewById(R.id.backButton);
        dobView = findViewById(R.id.dobView);
        firstNameInput = findViewById(R.id.firstNameInput);
        lastNameInput = findViewById(R.id.lastNameInput);
        emailInput = findViewById(R.id.emailInput);
        stateInput = findViewById(R.id.stateInput);
        cityInput = findViewById(R.id.cityInput);
        postalCodeInput = findViewById(R.id.postalCodeInput);

        firstNameLayout = findViewById(R.id.firstNameLayout);
        lastNameLayout = findViewById(R.id.lastNameLayout);
        emailLayout = findViewById(R.id.emailLayout);
        stateLayout = findViewById(R.id.stateLayout);
        cityLayout = findViewById(R.id.cityLayout);
        postalCodeLayout = findViewById(R.id.postalCodeLayout);


        // getStringExtra gives null when the extra is missing. countryId is later sent as
        // country_id.
        countryName = getIntent().getStringExtra("COUNTRY_NAME");
        countryId = getIntent().getStringExtra("COUNTRY_ID");

        Log.i("debitCreditInf0","countryName : "+countryName +" : countryId : "+countryId);

        session = new PreferenceStore(this);
        // Runs only when a stored value exists, so the empty branch is never reached here.
        if (!session.getStoredValue("creditcardtype").equals("")) {
            List<PaymentCard> myPaymentlist = null;
            Gson gson = new Gson();
            String val = session.getStoredValue("creditcardtype");
            if (val.isEmpty()) {
                Toast.makeText(this, "There is something error", Toast.LENGTH_LONG).show();
            } else {
                Type type = new TypeToken<List<PaymentCard>>() {
                }.getType();
                myPaymentlist = gson.fromJson(val, type);
            }
        }
        // Only "CAD" selects the Canada key; any other currency uses the USA key.
        if (session.getSelectedCurrency().equals("CAD")) {
            publishableKey = session.getStripeKeyCa();
            Log.i("stripeKeyInfo","Canada key passed "+publishableKey);
        } else {
            publishableKey = session.getStripeKeyUsa();
            Log.i("stripeKeyInfo","USA key passed "+publishableKey);
        }
        Log.i("stripeKeyInfo","publishableKey : "+publishableKey +" : currencySelected : "+session.getSelectedCurrency());
        // Must run before PaymentConfiguration.getInstance on the Stripe line below, which reads
        // back the key set here.
        PaymentConfiguration.init(getApplicationContext(), publishableKey);
        Log.i("myPaymentResponse", "Publishable Key : " + publishableKey);
        stripe = new Stripe(this, PaymentConfiguration.getInstance(this).getPublishableKey());

        dobView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at calendar's current value: today at first, and afterwards the
                // last date picked.
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                new DatePickerDialog(AddDebitCreditActivity.this, (view, year1, month1, dayOfMonth) -> {
                    calendar.set(year1, month1, dayOfMonth);
                    // month1 is zero-based like Calendar.MONTH, which is the scale hasMinimumAge
                    // compares against.
                    if (hasMinimumAge(year1, month1, dayOfMonth)) {
                        refreshDateLabel();
                    } else {
                        Toast.makeText(AddDebitCreditActivity.this, "Age should be at least 13 years", Toast.LENGTH_LONG).show();
                    }
                }, year, month, day).show();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createCardToken();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        homeAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddDebitCreditActivity.this, PlaceAutoCompleteScreenForDebitCredit.class);
                startActivity(intent);
                Toast.makeText(AddDebitCreditActivity.this, "Home Address clicked", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Age in completed years on today's date must be at least 13.
    private boolean hasMinimumAge(int y, int m, int d) {
        Calendar today = Calendar.getInstance();
        int todayYear = today.get(Calendar.YEAR);
        int todayMonth = today.get(Calendar.MONTH);
        int todayDay = today.get(Calendar.DAY_OF_MONTH);
        int age = todayYear - y;
        // Takes a year off when this year's birthday has not yet come. Born exactly 13 years ago
        // today gives 13 and passes; born 13 years ago tomorrow gives 13 - 1 = 12 and fails.
        if (todayMonth < m || (todayMonth == m && todayDay < d)) {
            age--;
        }
        return age >= 13;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Also runs on first display, when the statics are still empty. Whatever the user typed
        // into state, city or postal code is replaced by the static values on every resume.
        stateInput.setText(stateName);
        cityInput.setText(cityName);
        postalCodeInput.setText(postalCode);
        // The address label is replaced only when an address is known, so its placeholder text
        // stays until then.
        if (!address.equals("")){
            homeAddressView.setText(address);
        }
    }

    private void registerCard(String cardToken) {
        // onSuccess and onError both dismiss this dialog, so they depend on registerCard having
        // created it.
        progressDialog = new ProgressDialog(AddDebitCreditActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Registering");
        progressDialog.setMessage("wait...");
        progressDialog.show();

        HashMap<String, String> map = new HashMap<>();
        // address comes from the static field, but city, state and postal code come from the
        // editable inputs, so the two can differ.
        map.put("address",address);
        map.put("cardToken", cardToken);
        map.put("city_name", cityInput.getText().toString());
        map.put("country_id", countryId);
        // dob is sent as the displayed label in "dd MMM, yyyy" form, with month names in the
        // device locale.
        map.put("dob", dobView.getText().toString());
        map.put("email", emailInput.getText().toString());
        map.put("first_name", firstNameInput.getText().toString());
        map.put("last_name", lastNameInput.getText().toString());
        map.put("postal_code", postalCodeInput.getText().toString());
        map.put("state_name", stateInput.getText().toString());
        // Lowercased with an English locale, so "CAD" is sent as "cad" on any device.
        map.put("currency", session.getSelectedCurrency().toLowerCase(Locale.ENGLISH));
        map.put("user_id", session.getStoredValue("id"));
        Log.d("Request", map.toString());

        ApiClient2 apiClient2 = new ApiClient2(this,map,this);
        // This activity is both the context and the ApiCallback, so the response arrives in
        // onSuccess or onError.
        apiClient2.addDebitCredit(AppConstants.addDebitCardBankAccountEndpoint,"");

    }


    private void createCardToken() {
        // Validation stops at the first bad field and shows its error. No token is requested until
        // every field passes.
        if (!validateForm()) {
            return;
        }

        CardParams cardParams = cardInput.getCardParams();
        // Card params are read again here, so the null check is repeated; no token is requested
        // when they are null.
        if (cardParams != null) {
            stripe.createCardToken(cardParams, new ApiResultCallback<Token>() {
                @Override
                public void onError(Exception error) {
                    // No progress dialog exists yet at this point, so only a toast is shown.
                    Toast.makeText(AddDebitCreditActivity.this, error + "", Toast.LENGTH_SHORT).show();
                    Log.i("stripeKeyInfo", "Error : " + error);
                }

                @Override
                public void onSuccess(Token token) {
                    cardTokenId = token.getId();
                    String last4 = cardParams.getLast4();
                    Log.i("stripeKeyInfo", "successfull tokenId : " + cardTokenId +" : last4: "+last4+" : token : "+token.toString() +" : currencyStripe : "+cardParams.getCurrency());
                    // The Stripe token is sent instead of the raw card details.
                    registerCard(cardTokenId);
                }
            });
        }
    }

    private void refreshDateLabel() {
        // Day, abbreviated month and four-digit year; this same string is what validateForm checks
        // and registerCard sends.
        String format = "dd MMM, yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        String dateFormatted = sdf.format(calendar.getTime());
        dobView.setText(dateFormatted);
    }

    private boolean validateForm() {
        String firstName = firstNameInput.getText().toString().trim();
        String lastName = lastNameInput.getText().toString().trim();
        String email = emailInput.getText().toString().trim();
        String dob = dobView.getText().toString().trim();
        String state = stateInput.getText().toString().trim();
        String city = cityInput.getText().toString().trim();
        String postalCode = postalCodeInput.getText().toString().trim();
        CardParams cardParams = cardInput.getCardParams();

        if (TextUtils.isEmpty(firstName)) {
            firstNameLayout.setError("Please enter your first name");
            return false;
        } else {
            firstNameLayout.setError(null);
        }

        if (TextUtils.isEmpty(lastName)) {
            lastNameLayout.setError("Please enter your last name");
            return false;
        } else {
            lastNameLayout.setError(null);
        }

        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailLayout.setError("Please enter a valid email address");
            return false;
        } else {
            emailLayout.setError(null);
        }

        // The literal text "Date of Birth" is treated as no date chosen.
        if (TextUtils.isEmpty(dob) || dob.equals("Date of Birth")) {
            dobView.setError("Please enter your date of birth");
            return false;
        } else {
            dobView.setError(null);
        }

        if (TextUtils.isEmpty(state)) {
            stateLayout.setError("Please enter State/Province");
            return false;
        } else {
            stateLayout.setError(null);
        }

        if (TextUtils.isEmpty(city)) {
            cityLayout.setError("Please enter City");
            return false;
        } else {
            cityLayout.setError(null);
        }

        if (TextUtils.isEmpty(postalCode)) {
            postalCodeLayout.setError("Please enter postal code");
            return false;
        } else {
            postalCodeLayout.setError(null);
        }

        // The card is checked last, so a bad card is reported only after all text fields pass.
        if (cardParams == null) {
            Toast.makeText(this, "Please enter a valid card", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @Override
    public void onSuccess(JSONObject jsonObject, String api, String success) {
        Log.i("successDebitCredit", "JsonObject called : " + jsonObject);
        progressDialog.dismiss();
        // As in BanksInfo: the card's answer shows its msg and refreshes the stored profile, whose
        // answer closes the screen.
        if (api.equals(AppConstants.getProfileEndpoint)) {
            session.saveUserInfo(jsonObject.toString());
            finish();
            return;
        }
        // Reached for the card registration answer: show the server's msg, then refresh the
        // profile.
        Toast.makeText(this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", session.getStoredValue("id"));
        // role_id is filled with AppConstants.appVersion, as the profile endpoint is called here.
        params.put("role_id", AppConstants.appVersion);
        // Its answer comes back to onSuccess with the profile endpoint, which the branch above
        // stores before closing the screen.
        new ApiClient2(this, params, this).fetchData(AppConstants.getProfileEndpoint, "profile");
    }

    @Override
    public void onError(String errorResponse) {
        Log.i("successDebitCredit", "errorResponse called : " + errorResponse);
        // The dialog closes but the screen and form stay as they were, and no message is shown to
        // the user.
        progressDialog.dismiss();

    }
}
