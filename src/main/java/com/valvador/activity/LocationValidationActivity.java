/*
 * Verification screen for a food bank id: the user enters a name, the id and a birth date, and the
 * verify button checks them in order before verifyLocation posts them through ApiClient2. The
 * NeedDetail passed in the "data" extra supplies the logo. When the reply's success field is 1,
 * that record is saved to AppPreferences before HomeActivity is started as the root of a new task.
 * Both callbacks hide the loader that verifyLocation shows, and a failure does nothing else.
 */
package com.valvador.activity;

import app.model.NeedDetail;

import app.core.AppPreferences;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valvador.R;
import com.valvador.model.SuccessInfo;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

import app.core.PreferenceStore;
import app.callback.ApiCallback;
import app.api.ApiClient2;
import app.core.AppConstants;

public class LocationValidationActivity extends AppCompatActivity implements ApiCallback {

    ImageView backButton;
    TextView dateOfBirthText;
    LinearLayout datePickerLayout;
    EditText nameInput, foodBankIdInput;

    Button verifyButton;
    SpinKitView loader;
    PreferenceStore sessionHelper;
    AppPreferences appPreferences;
    /**
     * Holds the id typed at the last verify tap; it is set even when a later check fails.
     */
    String foodBankId = "";
    int forPickup;
    ImageView foodBankLogo;
    NeedDetail dataModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.link_2_feed_activity);
        appPreferences = new AppPreferences(this);
        sessionHelper = new PreferenceStore(this);

        loader = findViewById(R.id.spin_kit);

        backButton = findViewById(R.id.backIcon);
        dateOfBirthText = findViewById(R.id.dateOfBirthText);
        datePickerLayout = findViewById(R.id.dateOfBirthLayout);
        nameInput = findViewById(R.id.nameInput);
        foodBankIdInput = findViewById(R.id.foodBankIdInput);
        verifyButton = findViewById(R.id.buttonVerify);
        foodBankLogo = findViewById(R.id.foodBankLogo);

        // Prefilled with 0000-00-00 until a date is picked. The picker writes yyyy-MM-dd, the same
        // form the request sends.
        dateOfBirthText.setText("0000-00-00");

        forPickup = getIntent().getIntExtra("for_pickup", 1);

        Bundle intentData = getIntent().getExtras();
        // Fails fast with NullPointerException when started without extras. A missing "data" entry
        // leaves dataModel null, and the Picasso line then fails.
        Objects.requireNonNull(intentData);
        dataModel = (NeedDetail) intentData.getSerializable("data");

        Picasso.get().load(dataModel.getImage1()).fit().into(foodBankLogo);

        datePickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enteredName = nameInput.getText().toString().trim();
                foodBankId = foodBankIdInput.getText().toString().trim();

                // Checks run in this order and show a single toast. The date check compares
                // against the placeholder set above, so the request is only sent once a date has
                // been picked.
                if (enteredName.isEmpty() && foodBankId.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please enter name and Food Bank ID", Toast.LENGTH_SHORT).show();
                } else if (enteredName.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please enter name", Toast.LENGTH_SHORT).show();
                } else if (foodBankId.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please enter Food Bank ID", Toast.LENGTH_SHORT).show();
                } else if (dateOfBirthText.getText().toString().equals("0000-00-00")){
                    Toast.makeText(LocationValidationActivity.this, "Please Select Date Of Birth", Toast.LENGTH_SHORT).show();
                }
                else {
                    verifyLocation(foodBankId, dateOfBirthText.getText().toString(), sessionHelper.getUserId(), enteredName);
                }
            }
        });
    }


    private void showDatePicker() {
        // Get current date
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create and show a basic DatePickerDialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Format and display the selected date
                String selectedDate = String.format("%04d-%02d-%02d", year, month + 1, day);
                dateOfBirthText.setText(selectedDate);
            }
        }, year, month, day);

        datePickerDialog.show();
    }

    public void verifyLocation(String foodBankIdUsername, String dateOfBirth, String userId, String foodBankIdName) {
        // Shown before the request and hidden in onSuccess and onError.
        loader.setVisibility(View.VISIBLE);

        HashMap<String, String> map = new HashMap<>();
        // The same four values go both in the map and as separate arguments to submitFoodBankInfo.
        // The name typed by the user travels as food_bank_id_name.
        map.put("link2feedId", foodBankIdUsername);
        map.put("dateOfBirth", dateOfBirth);
        map.put("user_id", userId);
        map.put("food_bank_id_name", foodBankIdName);

        ApiClient2 apiClient = new ApiClient2(this, map, this);
        apiClient.submitFoodBankInfo(AppConstants.link2feedIdVerificationEndpoint, "link2feedIdVerification", foodBankIdUsername, dateOfBirth, userId, foodBankIdName
        );
    }

    @Override
    public void onSuccess(JSONObject response, String validateLink2FeedId, String link2feedId) {
        Log.i("ResponseLocationVd",""+response);
        loader.setVisibility(View.GONE);
        Gson gson = new GsonBuilder().create();
        // Parses the whole reply into SuccessInfo. The toast shows its msg whatever the outcome,
        // and any other success value leaves the user on this screen.
        SuccessInfo successInfo = gson.fromJson(response.toString(), SuccessInfo.class);
        Objects.requireNonNull(successInfo);
        Log.i("ResponseLocationVd", "successInfo : " + successInfo.getMsg());
        Toast.makeText(this, "" + successInfo.getMsg(), Toast.LENGTH_SHORT).show();
        // A verified id goes back to Home, which lists the food bank ids of the saved restaurant
        // (as the cart's food bank panel does).
        if (successInfo.getSuccess() == 1) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("toLoadListFoodBankId", true);
            // NEW_TASK together with CLEAR_TASK removes the existing activities, so Home becomes
            // the only one and back does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Saved before Home is started.
            appPreferences.saveRestaurantModel(dataModel);
            startActivity(intent);
        }
    }

    @Override
    public void onError(String errorMessage) {
        loader.setVisibility(View.GONE);
    }

}
