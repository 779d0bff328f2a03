/*
 * Shows the user's saved payout bank accounts whose currency matches the intent's currency extra.
 * The accounts come from the bank_info field in PreferenceStore, which Gson parses as a list of
 * PayoutAccount; no request is made. onResume reloads the list each time, so coming back from the
 * add flow shows current data. The adapter's update callback reloads through refreshBankInfo. The
 * ApiCallback methods only log, and onError also hides the spinner.
 */
package com.valvador.activity;

import loading.LoadingDrawable;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.PreferenceStore;

import com.valvador.R;
import com.valvador.objects.PayoutAccount;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.adapters.BankAccountAdapter;

import org.json.JSONObject;

import app.callback.ApiCallback;

public class ShowBankInfo extends AppCompatActivity implements ApiCallback {

    RecyclerView bankList;
    BankAccountAdapter bankAdapter;
    /**
     * First holds every parsed account, then showBankList replaces it with the filtered list.
     */
    List<PayoutAccount> bankInfos;
    /**
     * Read once in onCreate and compared with each account's currency on every reload.
     */
    String currency;
    PreferenceStore preferenceStore;
    private ImageView backIcon;
    TextView titleText;
    SpinKitView progressView;
    private Button actionButton, changeCountryButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banks_info);
        currency = getIntent().getStringExtra("currency");
        // Views and the store must exist before onResume calls loadBankInfo.
        bindViews();
        initState();
        setClickListeners();
    }

    private void setClickListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Adds a bank account: the country is picked first, then BanksInfo takes the details.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), SelectCountryActivity.class).putExtra("bank_account", true));
            }
        });


        // Opens country selection without bank_account, so proceed there leads to
        // AddDebitCreditActivity instead of BanksInfo.
        changeCountryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), SelectCountryActivity.class));
            }
        });
    }

    private void initState() {
        preferenceStore = new PreferenceStore(this);
        bankInfos = new ArrayList<>();
    }

    private void bindViews() {
        bankList = findViewById(R.id.bankList);
        backIcon = findViewById(R.id.c_back_icon);
        titleText = findViewById(R.id.txtTitle);
        progressView = findViewById(R.id.spin_kit);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("Bank Details");

        // Replaces the spinner's default animation with LoadingDrawable.
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        progressView.setIndeterminateDrawable(loadingDrawable);
        actionButton = findViewById(R.id.action_button);
        changeCountryButton = findViewById(R.id.change_country);

    }

    private void loadBankInfo() {
        List<PayoutAccount> bankAccounts = new ArrayList<>();
        // only the accounts in the requested currency are shown
        bankInfos = new Gson().fromJson(preferenceStore.getUserInfoField("bank_info"), new TypeToken<List<PayoutAccount>>() {
        }.getType());
        // Example: saved accounts in USD, EUR and USD with currency "USD" give a list of two
        // accounts.
        for (int i = 0; i < bankInfos.size(); i++) {
            if (bankInfos.get(i).getUserCurrency().equals(currency)) {
                bankAccounts.add(bankInfos.get(i));
            }
        }
        Log.e("/////////", preferenceStore.getUserInfoField("bank_info") + "");
        showBankList(bankAccounts);
    }

    private void showBankList(List<PayoutAccount> bankInfos) {
        this.bankInfos = bankInfos;
        // Each reload builds a new adapter and layout manager instead of updating the old ones.
        bankAdapter = new BankAccountAdapter(bankInfos, this);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
        );
        bankList.setLayoutManager(gridLayoutManager);
        bankList.setVisibility(View.VISIBLE);
        bankList.setAdapter(bankAdapter);

        // Any update reported by the adapter reloads the list from preferences.
        bankAdapter.setUpdateListener(new BankAccountAdapter.BankUpdateListener() {
            @Override
            public void onUpdate(String data) {
                refreshBankInfo(ShowBankInfo.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadBankInfo();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onSuccess(JSONObject response, String tag, String entityId) {
        Log.d("DOCS_Objects", "successResponse: " + response);
    }

    @Override
    public void onError(String errorCode) {
        Log.d("DOCS", "errorResponse: " + errorCode);
        progressView.setVisibility(View.GONE);
    }

    /**
     * Static entry point the anonymous update listener uses to call loadBankInfo.
     */
    static void refreshBankInfo(ShowBankInfo activity) {
        activity.loadBankInfo();
    }
}
