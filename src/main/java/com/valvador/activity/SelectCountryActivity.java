/*
 * Fetches a country list from the server, lets the user select one, and passes it on to the next
 * form. onCreate sets up the list and calls loadCountries. onSuccess parses the reply into a
 * CountryListResponse and, when success is 1, binds a SelectionAdapter whose taps reach
 * onSelected. Proceed starts BanksInfo when the intent's bank_account extra is true, otherwise
 * AddDebitCreditActivity, and passes the country's name and id.
 */
package com.valvador.activity;

import app.core.AppConstants;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient2;

import com.valvador.R;
import com.valvador.model.Country;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import app.adapters.SelectionAdapter;

import org.json.JSONObject;

import app.callback.ApiCallback;

public class SelectCountryActivity extends AppCompatActivity implements ApiCallback, SelectionAdapter.SelectionListener {
    RecyclerView countryList;
    ImageView backIcon;
    private SpinKitView progressView;
    private SelectionAdapter countryAdapter;
    TextView proceedText;
    /**
     * Null until the first tap; each later tap replaces it.
     */
    Country selectedCountry;

    /**
     * The request carries no parameters. onSuccess hides the spinner.
     */
    private void loadCountries() {
        progressView.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        ApiClient2 apiClient = new ApiClient2(this, params, this);
        apiClient.fetchCountries(AppConstants.allCountriesListEndpoint, "allCountriesList");
    }

    @Override
    public void onSuccess(JSONObject jsonObject, String tag, String jsonObjRequest) {

        Log.i("loadAllCountriesList", "inActivity : " + jsonObject.toString());
        progressView.setVisibility(View.GONE);

// Use Gson to parse the JSON response into the CountryListResponse POJO
        Gson gson = new Gson();
        // Gson maps the whole reply, including success, msg and data, onto the nested response
        // type.
        Country.CountryListResponse response = gson.fromJson(jsonObject.toString(), Country.CountryListResponse.class);

        // Any success value other than 1 only prints msg to standard output. The list stays empty
        // and the spinner is already hidden.
        if (response.getSuccess() == 1) {
            List<Country> countries = response.getData();
            for (Country country : countries) {
                Log.i("loadAllCountriesList", "Country: " + country.getName() +
                        ", ISO2: " + country.getIsoCode2() +
                        ", ISO3: " + country.getIsoCode3() +
                        " : CountryId : " + country.getCountryId());
            }
            Log.i("countryName", "size : " + countries.size());
            // Passes this activity as listener, so a row tap calls onSelected.
            countryAdapter = new SelectionAdapter(countries, this);

            countryList.setAdapter(countryAdapter);

        } else {
// Handle the case where the response indicates failure
            System.out.println("Failed to retrieve countries: " + response.getMsg());
        }

    }

    @Override
    public void onError(String s) {
        progressView.setVisibility(View.GONE);
        // Unlike a failed success flag, a request error is shown to the user.
        Toast.makeText(SelectCountryActivity.this, "Could not load countries", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        countryList = findViewById(R.id.countryRecycler);
        progressView = findViewById(R.id.spin_kit);
        proceedText = findViewById(R.id.proceedToAddCardToken);
        backIcon = findViewById(R.id.c_back_icon);
        // The layout manager is set before the request starts, so the adapter bound in onSuccess
        // can draw at once.
        countryList.setLayoutManager(new LinearLayoutManager(this));
        loadCountries();


        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        proceedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is started only once a country has been selected. Without one, a
                // toast is shown and nothing opens.
                // Opened for a bank account (ShowBankInfo's action button) it goes on to BanksInfo,
                // otherwise to the debit card form.
                Intent intent = new Intent(SelectCountryActivity.this, getIntent().getBooleanExtra("bank_account", false) ? BanksInfo.class : AddDebitCreditActivity.class);
                if(selectedCountry!=null){
                    // The next screen receives the country as two extras, COUNTRY_NAME and
                    // COUNTRY_ID, not as a Country object.
                    intent.putExtra("COUNTRY_NAME", selectedCountry.getName());
                    intent.putExtra("COUNTRY_ID", selectedCountry.getCountryId());
                    startActivity(intent);
                }else{
                    Toast.makeText(SelectCountryActivity.this,"Select country first",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    @Override
    public void onSelected(Country selectedItem) {
        // Only stores the choice. Nothing opens until proceed is tapped.
        selectedCountry = selectedItem;
        Log.i("countryItemClicked", "countryClicked : " + selectedItem.getName() + " : countryId : " + selectedItem.getCountryId());
    }
}
