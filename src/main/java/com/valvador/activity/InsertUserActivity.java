/*
 * Registration form: bindViews wires the fields and fills the currency spinner from the stored
 * currency list, and the text watchers blank a layout's error as its field is edited. onClick runs
 * the submit checks in a fixed order and stops at the first failure. Only when every check passes
 * does it build the request map and post it through ApiClient2 with this activity as the callback,
 * so onSuccess or onError later hides the loader shown at submit. The layouts are reused one field
 * down: mobileLayout holds the email error, passwordLayout the mobile error, confirmPasswordLayout
 * the password-length error and referenceLayout the mismatch error.
 */
package com.valvador.activity;

import loading.LoadingDrawable;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.valvador.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiClient2;
import app.core.AppConstants;
import app.core.PreferenceStore;
import app.callback.ApiCallback;

public class InsertUserActivity extends AppCompatActivity implements View.OnClickListener, ApiCallback {

    EditText firstNameInput;
    EditText lastNameInput;
    EditText emailInput;
    EditText mobileInput;
    EditText passwordInput;
    EditText confirmPasswordInput;
    EditText referenceInput;

    Button submitButton;

    TextInputLayout firstNameLayout;
    TextInputLayout lastNameLayout;
    TextInputLayout mobileLayout;      //email
    TextInputLayout passwordLayout;    //mobile
    TextInputLayout confirmPasswordLayout;

    TextInputLayout referenceLayout;   //confirm password
    TextInputLayout referenceLayoutUnused;
    CountryCodePicker countryCodePicker;
    Spinner currencySpinner;
    ImageView currencyFlag;
    /**
     * Both start false. Each toggle method flips its flag after swapping the icon and
     * transformation, so the flag records whether that field currently shows plain text.
     */
    private boolean passwordVisible, confirmPasswordVisible;

    private ImageView passwordToggle, confirmPasswordToggle;
    /**
     * Overwritten by every isValidEmail call, so it only holds the matcher of the last address
     * checked.
     */
    private Matcher emailMatcher;

    SpinKitView loader;
    private Pattern emailPatternInstance = Pattern.compile("^[a-zA-Z0-9#_~!$&'()*+,;=:.\"(),:;<>@\\[\\]\\\\]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*$");

    /**
     * Submit uses find(), so a single character outside letters, digits, apostrophe and space
     * anywhere in a name rejects it: "O'Neil" passes and "Anne-Marie" fails on the hyphen. Digits
     * are allowed.
     */
    static final Pattern invalidCharsPattern = Pattern.compile("[^a-z0-9' ]", Pattern.CASE_INSENSITIVE);
    static final Pattern emailPattern = Pattern.compile(
            "^[a-zA-Z0-9#_~!$&'()*+,;=:.\"(),:;<>@\\[\\]\\\\]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*$",
            Pattern.CASE_INSENSITIVE);

    /**
     * Parallel arrays filled in bindViews: index k of each describes the same spinner row, and
     * they are trimmed together to the number of entries that parsed.
     */
    String[] currencyIds, currencyNames, flagResourceIds;
    int[] currencyFlagIcons;

    private PreferenceStore countryHelper;
    private void initCountryHelper(){
        countryHelper = new PreferenceStore(this);
    }

    /**
     * Does nothing when no view has focus, since the window token comes from the focused view.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insert_user_layout);
        // Order matters: bindViews reads the currencies through countryHelper, and
        // setupTextWatchers attaches to views that bindViews looks up.
        initCountryHelper();
        bindViews();
        setupTextWatchers();
    }


    private void bindViews() {
        firstNameInput = findViewById(R.id.firstNameInput);
        lastNameInput = findViewById(R.id.lastNameInput);
        emailInput = findViewById(R.id.emailInput);
        mobileInput = findViewById(R.id.mobileInput);
        passwordInput = findViewById(R.id.passwordInput);
        confirmPasswordInput = findViewById(R.id.confirmPasswordInput);
        referenceInput = findViewById(R.id.referenceInput);

        firstNameLayout = findViewById(R.id.firstNameLayout);
        lastNameLayout = findViewById(R.id.lastNameLayout);
        mobileLayout = findViewById(R.id.mobileLayout);
        passwordLayout = findViewById(R.id.phoneLayout);
        confirmPasswordLayout = findViewById(R.id.confirmPasswordLayout);
        referenceLayout = findViewById(R.id.referenceLayout);
        referenceLayoutUnused = findViewById(R.id.referenceLayoutUnused);

        submitButton = findViewById(R.id.submitButton);
        submitButton.setOnClickListener(this);

        loader = findViewById(R.id.spinKit);
        LoadingDrawable drawable = new LoadingDrawable();
        loader.setIndeterminateDrawable(drawable);

        passwordToggle = findViewById(R.id.passwordToggle);
        confirmPasswordToggle = findViewById(R.id.confirmPasswordToggle);
        countryCodePicker = findViewById(R.id.country_code_picker);

        currencySpinner = findViewById(R.id.currencySpinner);
        currencyFlag = findViewById(R.id.currencyFlag);

        JSONArray arr = countryHelper.getCurrencies();
        // If an entry is missing or has no "id", "title" or "name", JSONException is caught and
        // that entry is left out of all the arrays.
        currencyIds = new String[2];
        currencyNames = new String[2];
        flagResourceIds = new String[2];

        currencyFlagIcons = new int[]{
                R.drawable.icon_aed,
                R.drawable.gbp
        };
        int count = 0;
        // Only the first two entries are read, matching the two icons above. count advances only
        // for parsed entries, so later ones shift down. If entry 0 fails and entry 1 parses, count
        // ends at 1 and slot 0 holds entry 1's id and names plus the R.drawable.gbp icon copied
        // from currencyFlagIcons[1].
        for (int i = 0; i < 2; i++) {
            try {
                String id = arr.getJSONObject(i).getString("id");
                String currency = arr.getJSONObject(i).getString("title");
                String flagName = arr.getJSONObject(i).getString("name");
                currencyIds[count] = id;
                flagResourceIds[count] = flagName;
                // The spinner row label is the entry's name, a dash, then its title.
                currencyNames[count] = flagName+" - "+currency;
                currencyFlagIcons[count] = currencyFlagIcons[i];
                count++;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Shrinks all four arrays to count, so the adapter shows only parsed rows and a spinner
        // position indexes each array consistently. With none parsed, the spinner is empty.
        currencyIds = Arrays.copyOf(currencyIds, count);
        currencyNames = Arrays.copyOf(currencyNames, count);
        flagResourceIds = Arrays.copyOf(flagResourceIds, count);
        currencyFlagIcons = Arrays.copyOf(currencyFlagIcons, count);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, currencyNames);
        currencySpinner.setAdapter(adapter);
        currencySpinner.setSelection(0);
        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The guard keeps position within the two icon slots. After trimming, the adapter
                // never has more rows than currencyFlagIcons, so the icon at the same position
                // belongs to the selected row.
                if (position<2){
                    currencyFlag.setImageDrawable(getResources().getDrawable(currencyFlagIcons[position]));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void setupTextWatchers() {
        firstNameInput.addTextChangedListener(new TextWatcher() {

            // Blanks the error onClick set for this field. The email, mobile, password and confirm
            // watchers below each target the shifted layout that onClick uses for their field.
            public void afterTextChanged(Editable s) {
                firstNameLayout.setError("");
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        lastNameInput.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                lastNameLayout.setError("");
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        emailInput.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                mobileLayout.setError("");
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        mobileInput.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                passwordLayout.setError("");
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                confirmPasswordLayout.setError("");
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        confirmPasswordInput.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                referenceLayout.setError("");
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // Method references keep these clicks out of onClick, which only acts on the submit and
        // back ids.
        passwordToggle.setOnClickListener(this::togglePasswordVisibility);
        confirmPasswordToggle.setOnClickListener(this::toggleConfirmPasswordVisibility);
    }

    private void togglePasswordVisibility(View view) {
        // While visible, HideReturnsTransformationMethod shows the characters as typed;
        // PasswordTransformationMethod masks them again.
        if (!passwordVisible) {
            passwordToggle.setImageResource(R.drawable.icon_hide);
            passwordInput.setTransformationMethod(
                    HideReturnsTransformationMethod.getInstance());
        } else {
            passwordToggle.setImageResource(R.drawable.icon_show);
            passwordInput.setTransformationMethod(
                    PasswordTransformationMethod.getInstance());
        }
        passwordVisible = !passwordVisible;    // Toggle state
    }

    private void toggleConfirmPasswordVisibility(View view) {
        if (!confirmPasswordVisible) {
            confirmPasswordToggle.setImageResource(R.drawable.icon_hide);
            confirmPasswordInput.setTransformationMethod(
                    HideReturnsTransformationMethod.getInstance());
        } else {
            confirmPasswordToggle.setImageResource(R.drawable.icon_show);
            confirmPasswordInput.setTransformationMethod(
                    PasswordTransformationMethod.getInstance());
        }
        confirmPasswordVisible = !confirmPasswordVisible; // Toggle state
    }



    @Override
    public void onSuccess(JSONObject response, String link2feedIdRegistration, String hasFoodBankAccount) {
        loader.setVisibility(View.GONE);
        Log.e("Response",""+response.toString());
        Toast.makeText(this, "Register Success", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * A plain dialog whose single OK button just closes it. onError uses it to show the error
     * text.
     */
    void showAlert(String msg) {
        new AlertDialog.Builder(this)
                .setTitle("Alert")
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public boolean isValidEmail(final String email) {
        // Match the input against the email pattern
        emailMatcher = emailPatternInstance.matcher(email);
        // Return whether the input matches the pattern
        return emailMatcher.matches();
    }

    /**
     * Only length is checked, on the trimmed text from onClick: 8 characters pass and 7 fail.
     */
    public boolean isValidPassword(final String password) {
        // Check if the password length is at least 8 characters
        return password.length() >= 8;
    }

    @Override
    public void onError(String error) {
        // Shows the error text as given in a modal alert and hides the loader. The fields keep
        // their contents for another attempt.
        Log.e("Response Error",""+error);
        showAlert(error);
        loader.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backButton) {
            finish();
        }
        if (v.getId() == R.id.submitButton) {
            // All six fields are trimmed before the checks, so a name of only spaces counts as
            // empty and spaces around the password are not sent.
            String firstName = firstNameInput.getText().toString().trim();
            String lastName = lastNameInput.getText().toString().trim();
            String email = emailInput.getText().toString().trim();
            String mobile = mobileInput.getText().toString().trim();
            String password = passwordInput.getText().toString().trim();
            String confirmPassword = confirmPasswordInput.getText().toString().trim();

            // Checks run top to bottom and return on the first failure, so at most one new error
            // appears per tap.
            if (firstName.isEmpty()) {
                firstNameLayout.setError("Enter First Name");
                return;
            }

            if (invalidCharsPattern.matcher(firstName).find()) {
                firstNameLayout.setError("First Name can't contain special letters");
                return;
            }
            if (lastName.isEmpty()) {
                lastNameLayout.setError("Enter Last Name");
                return;
            }

            if (invalidCharsPattern.matcher(lastName).find()) {
                lastNameLayout.setError("Last Name can't contain special letters");
                return;
            }

            // There is no separate empty check: an empty email fails the pattern and gets the same
            // message.
            if (!isValidEmail(email)) {
                mobileLayout.setError("Email is not Valid");
                return;
            }
            if (mobile.isEmpty()) {
                passwordLayout.setError("Enter Mobile No");
                return;
            }

            if (!isValidPassword(password)) {
                confirmPasswordLayout.setError("Password should be greater than eight digits");
                return;
            }
            if (!password.equals(confirmPassword)) {
                referenceLayout.setError("Password does not match");
                return;
            }
            // Reached only when every check passed.
            hideKeyboard();

            HashMap<String, String> map = new HashMap<>();
            // usertype and app_id are the same for every registration; app_id comes from the
            // app_name string resource.
            map.put("usertype", "8");
            map.put("app_id", getResources().getString(R.string.app_name));
            map.put("email", email);
            map.put("firstname", firstName);
            map.put("lastname", lastName);
            map.put("password", password);
            // The picker's code with its plus is prefixed to the trimmed number, e.g. "+1" and
            // "5551234" give "+15551234".
            map.put("phone", countryCodePicker.getSelectedCountryCodeWithPlus()+mobile);

            // Sends the selected entry's "name" field, not its "id", or nothing when no currency
            // is stored. The position indexes flagResourceIds directly.
            map.put("currency", flagResourceIds.length == 0 ? "" : flagResourceIds[currencySpinner.getSelectedItemPosition()]);

            map.put("device_name", "Android");
            // device_id is sent empty and app_version is fixed at "1.0", unlike the login request.
            map.put("device_id", "");
            map.put("app_version", "1.0");
            // Sent untrimmed and unchecked, so an empty reference goes out as an empty string.
            map.put("refference_name", referenceInput.getText().toString());
            ApiClient2 apiClient = new ApiClient2(this, map, this);
            // Registration goes through loginWithPassword with the register endpoint, and the
            // reply arrives in onSuccess or onError. The loader is shown after the call is issued.
            apiClient.loginWithPassword(AppConstants.userRegisterEndpoint, "");
            loader.setVisibility(View.VISIBLE);
        }
    }
}
