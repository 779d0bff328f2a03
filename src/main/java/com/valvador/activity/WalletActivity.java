/*
 * Shows one wallet's balances with tabs for payments and withdrawals, the payout bank line, and a
 * withdraw form. The wallet is read from the static WalletsListActivity.selectedWallet, which must
 * be set before onCreate runs. showPayments and showWithdrawals share one RecyclerView and swap
 * its adapter and layout manager. Payments are fed in pages: 200 at first, then 10 at a time from
 * loadNextPage when the scroll listener nears the end. Currency changes and payouts go through
 * ApiClient2 and come back in onSuccess, where the payout tag triggers a wallet reload and any
 * other answer can replace selectedWallet and redraw the Payments tab.
 */
package com.valvador.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.OrderHistoryAdapter;
import app.adapters.PurchaseAdapter;
import app.api.ApiClient2;
import app.core.AppConstants;
import app.core.PreferenceStore;

import com.valvador.R;
import com.valvador.objects.PayoutAccount;
import com.valvador.objects.WalletResponse;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import loading.LoadingDrawable;

import app.callback.ApiCallback;

import org.json.JSONObject;

public class WalletActivity extends AppCompatActivity implements ApiCallback {

    private ImageView backButton, currencyIcon;
    Button withdrawButton;
    TextView currencyText, availableText, pendingText, balanceText, bankNumberText, availableOnLabel;
    LinearLayout currencyLayout;
    EditText amountInput;
    RecyclerView recyclerView;
    private SpinKitView progressView;
    private PreferenceStore session, LocalSession;
    /**
     * Guards the scroll listener: it is set true just before loadNextPage runs, and loadNextPage
     * sets it back to false when it finishes.
     */
    private boolean loading = false;
    LinearLayoutManager paymentsLayoutManager;
    /**
     * Filled by updateBankInfo from the stored bank_info JSON and read only inside that method.
     */
    List bankAccounts;
    private PurchaseAdapter paymentsAdapter;
    /**
     * The selected wallet's full payment list. The adapter holds only a leading part of it, and
     * loadNextPage copies further items from here by position.
     */
    private List allPayments;
    /**
     * The layout manager that the scroll listener reads. Only showPayments sets it, so it always
     * holds the payments layout manager.
     */
    private LinearLayoutManager layoutManager;

    OrderHistoryAdapter withdrawalsAdapter;
    TabLayout tabLayout;
    String lastQuery = "";
    /**
     * A look-ahead distance for the scroll listener, not a page length. Loading starts once the
     * last visible row is within 100 rows of the end, while each load adds only 10 rows.
     */
    private int pageSize = 100;
    String userId;


    /**
     * Appends up to 10 more payments, starting at the adapter's current count. Example: with 350
     * payments and 200 shown, it adds items 200 to 209; once all 350 are shown, the sublist is
     * empty and nothing is added.
     */
    private void loadNextPage() {
        int currentCount = paymentsAdapter.getItemCount();
        int nextCount = Math.min(currentCount + 10, allPayments.size());

        List nextItems = allPayments.subList(currentCount, nextCount);
        paymentsAdapter.addItems(nextItems);

        loading = false;
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void chooseCad(Dialog dialog, View view) {
        loadWalletsFor("CAD");
        dialog.dismiss();
    }

    private void chooseUsd(Dialog dialog, View view) {
        loadWalletsFor("USD");
        dialog.dismiss();
    }

    /**
     * Inflates the picker into a themed Dialog. CAD and USD each call loadWalletsFor with their
     * code and then close it, and Cancel only closes it. Because the dialog is cancelable, back
     * press and outside taps also close it.
     */
    private void showCurrencyPicker() {
        View view = getLayoutInflater().inflate(R.layout.dialog_currency_picker, null);
        Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);
        dialog.setContentView(view);

        View cad = view.findViewById(R.id.cad);
        View usd = view.findViewById(R.id.usd);
        View cancel = view.findViewById(R.id.btnCancel);

        cad.setOnClickListener(v -> chooseCad(dialog, v));
        usd.setOnClickListener(v -> chooseUsd(dialog, v));
        cancel.setOnClickListener(v -> dismissDialog(dialog, v));

        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Rebuilds the bank line from the stored bank_info JSON list. An account counts only if its
     * status is "1" and its currency equals the selected wallet's code. If several match, the last
     * one wins, because each match overwrites the texts. With no match, the texts are reset, so
     * onWithdrawClicked sees an empty bank line and refuses to withdraw.
     */
    private void updateBankInfo() {
        Log.i("bankInfo", "bankInfo loaded");

        Gson gson = new Gson();
        Type userType = new TypeToken<List<PayoutAccount>>() {}.getType();
        bankAccounts = gson.fromJson(LocalSession.getUserInfoField("bank_info"), userType);
        boolean showBank = false;


        for (PayoutAccount account : (List<PayoutAccount>) bankAccounts) {
            if (account.getStatus().equals("1") && account.getUserCurrency().equals(WalletsListActivity.selectedWallet.getCurrencyCode())) {
                // Replaces every word character that still has at least four word characters after
                // it, so only the last four stay: 12345678 becomes ****5678.
                String masked = account.getAccountNumber().replaceAll("\\w(?=\\w{4})", "*");
                showBank = true;
                // balanceText is the bank button (see bindClickListeners), so its label switches
                // between Edit and Add Bank Account.
                balanceText.setText("Edit");;
                // Shown as the bank name, then nine bullet characters, then the masked number.
                bankNumberText.setText(account.getBankName() + " \u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022" + masked);
            }
        }

        if (!showBank) {
            balanceText.setText("Add Bank Account");;
            bankNumberText.setText("");
        }
    }


    /**
     * The query string carries the passed currency, while the "currency" param carries the
     * session's stored currency. The two can differ. The response arrives in onSuccess with
     * an empty callback key.
     */
    private void loadWalletsFor(String currency) {
        Log.e("/////////....a//", LocalSession.getSelectedCurrency() + "");

        // Hidden again in onSuccess or onError.
        progressView.setVisibility(View.VISIBLE);

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", LocalSession.getStoredValue("id"));
        params.put("currency", LocalSession.getSelectedCurrency());
        ApiClient2 apiClient = new ApiClient2(this, params, this);
        apiClient.sendCommand(AppConstants.myAccountEndpoint, "", "&user_id=" + LocalSession.getStoredValue("id") + "&currency=" + currency);
    }

    /**
     * Posts the typed amount as raw text, with the currency shown in currencyText and the selected
     * wallet's country id and currency code. The endpoint constant is also passed as the tag,
     * which is how onSuccess recognises the payout answer.
     */
    private void submitWithdraw() {
        progressView.setVisibility(View.VISIBLE);

        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("user_id", LocalSession.getStoredValue("id"));
        requestParams.put("amount", amountInput.getText().toString());
        requestParams.put("currency", currencyText.getText().toString());
        requestParams.put("country_id", WalletsListActivity.selectedWallet.getCountryId());
        requestParams.put("currency_code", WalletsListActivity.selectedWallet.getCurrencyCode());

        ApiClient2 apiClient = new ApiClient2(this, requestParams, this);
        apiClient.sendPostRequest(AppConstants.payoutEndpoint, AppConstants.payoutEndpoint);

    }

    @Override
    public void onSuccess(JSONObject jsonObject, String callback, String Tag) {
        progressView.setVisibility(View.GONE);
        // The payout answer carries only the new transaction, so the wallet is reloaded after it.
        if (Tag.equals(AppConstants.payoutEndpoint)) {
            Toast.makeText(this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
            loadWalletsFor(WalletsListActivity.selectedWallet.getCurrencyCode());
            return;
        }
        // Any other response is read as a WalletResponse. The wallet whose code equals the
        // response's currency becomes selectedWallet and the Payments tab is redrawn; if none
        // matches, nothing on screen changes except that the spinner is hidden.
        WalletResponse.WalletData data = new Gson().fromJson(jsonObject.toString(), WalletResponse.class).getData();
        for (WalletResponse.WalletData.UserWallet wallet : data.getUserWallets()) {
            if (wallet.getCurrencyCode().equals(data.getCurrency())) {
                // selectedWallet is assigned before the tab is selected because the tab listener
                // reads it. Selecting tab 0 while Withdrawals is open runs showPayments through
                // the listener. If Payments is already selected, onTabSelected does not fire, so
                // showPayments is also called directly.
                WalletsListActivity.selectedWallet = wallet;
                tabLayout.getTabAt(0).select();
                showPayments(wallet);
            }
        }
    }

    @Override
    public void onError(String errorMessage) {
        progressView.setVisibility(View.GONE);
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_wallet);

        // Views must be bound before the listeners and tabs use them, and LocalSession must exist
        // before showPayments, whose updateBankInfo reads it.
        bindViews();
        bindClickListeners();
        initSession();
        setupTabs();

        session = new PreferenceStore(this);
        userId = session.getUserId();
        Log.e("User ID Wlt", userId + "");
        // Needs selectedWallet already set by WalletsListActivity.onWalletClick. This call also
        // sets allPayments, paymentsAdapter and layoutManager, which the scroll listener below
        // relies on.
        showPayments(WalletsListActivity.selectedWallet);
        String WalletCurrencyCode = WalletsListActivity.selectedWallet.getCurrencyCode();
        Log.i("currencySelected", "walletCurrency : " + WalletsListActivity.selectedWallet.getCurrencyCode() + " local Currency : " + LocalSession.getSelectedCurrency());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(getLayoutManager(WalletActivity.this) != null) {
                    int totalItemCount = getLayoutManager(WalletActivity.this).getItemCount();
                    int lastVisibleItem = getLayoutManager(WalletActivity.this).findLastVisibleItemPosition();

                    // Fires when the item count is no more than the last visible position plus
                    // pageSize. Example: with 200 items shown and last visible position 100, 200
                    // <= 200 holds, so 10 more items are appended.
                    if (!isLoading(WalletActivity.this) && totalItemCount <= (lastVisibleItem + getPageSize(WalletActivity.this))) {
                        setLoading(WalletActivity.this, true);
                        loadMore(WalletActivity.this);
                    }
                }
            }
        });

    }

    @Override
    protected void onResume() {
        // Each time the screen comes back, this returns to the Payments tab and re-reads
        // bank_info. The bank line then reflects whatever is stored after returning from another
        // screen such as ShowBankInfo.
        if (tabLayout != null) {
            tabLayout.getTabAt(0).select();
            updateBankInfo();
        }
        super.onResume();
    }

    /**
     * Tab position 0 is Payments and 1 is Withdrawals. The listener redraws from selectedWallet
     * only when the tab changes; reselecting the current tab does nothing.
     */
    private void setupTabs() {
        tabLayout.addTab(tabLayout.newTab().setText("Payments"));
        tabLayout.addTab(tabLayout.newTab().setText("Withdrawals"));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    availableOnLabel.setText("Available On");
                    showPayments(WalletsListActivity.selectedWallet);
                } else if (tab.getPosition() == 1) {
                    availableOnLabel.setText("Available On");
                    showWithdrawals(WalletsListActivity.selectedWallet);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this::onBackClicked);
        balanceText.setOnClickListener(this::onBankClicked);
        withdrawButton.setOnClickListener(this::onWithdrawClicked);
        currencyLayout.setOnClickListener(this::onCurrencyClicked);

    }

    private void initSession() {
        LocalSession = new PreferenceStore(this);
    }

    private void bindViews() {
        availableOnLabel = findViewById(R.id.availableOnLabel);
        pendingText = findViewById(R.id.pendingText);
        currencyLayout = findViewById(R.id.currencyLayout);
        currencyText = findViewById(R.id.currencyText);
        currencyIcon = findViewById(R.id.currencyIcon);
        availableText = findViewById(R.id.availableText);
        balanceText = findViewById(R.id.balanceText);
        bankNumberText = findViewById(R.id.bankNumberText);
        amountInput = findViewById(R.id.amountInput);
        withdrawButton = findViewById(R.id.withdrawButton);
        recyclerView = findViewById(R.id.recyclerView);
        backButton = findViewById(R.id.backButton);
        progressView = findViewById(R.id.spin_kit);

        tabLayout = findViewById(R.id.tabLayout);

        LoadingDrawable loadingDrawable = new LoadingDrawable();
        progressView.setIndeterminateDrawable(loadingDrawable);
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Passes the wallet currency code that showPayments wrote into currencyText.
     */
    private void onBankClicked(View v) {
        Intent intent = new Intent(this, ShowBankInfo.class);
        intent.putExtra("currency", currencyText.getText().toString());
        startActivity(intent);
    }

    private static void dismissAlertDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    private static void dismissConfirmDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Reached only from the confirm dialog's OK button. It closes that dialog, then sends the
     * payout.
     */
    private void confirmWithdraw(AlertDialog dialog, View view) {
        dialog.dismiss();
        submitWithdraw();
    }

    private static void dismissBankDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Checks run in this order: amount present, at least 20, bank line filled, then a confirm
     * dialog. Text that Float.parseFloat rejects shows a toast and stops there.
     */
    private void onWithdrawClicked(View v) {
        if (!TextUtils.isEmpty(amountInput.getText())) {

            // check amount
            float val;
            try {
                val = Float.parseFloat(amountInput.getText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(this, "Please enter a valid amount", Toast.LENGTH_SHORT).show();
                return;
            }

            // Example: 19.99 opens the minimum-amount dialog, while 20 goes on to the bank check.
            if (val < 20) {
                // Alert that show minimum Withdraw amount is $20
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater inflater = getLayoutInflater();

                // Inflate the custom layout
                View dialogView = inflater.inflate(R.layout.withdraw_error, null);
                Button okButton = dialogView.findViewById(R.id.ok);
                TextView errorMessage = dialogView.findViewById(R.id.desc);

                errorMessage.setText("Minimum withdraw amount is $20.00");
                // Set the custom layout to the dialog
                builder.setView(dialogView);
                // Create the dialog
                AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Not cancelable, so only the OK button closes it.
                dialog.setCancelable(false);
                // Show the dialog
                dialog.show();

                okButton.setOnClickListener(v0 -> dismissAlertDialog(dialog, v0));

            } else {
                // Go with the amount
                // Check bank details first
                if (!bankNumberText.getText().toString().trim().isEmpty()) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    LayoutInflater inflater = getLayoutInflater();

                    // Inflate the custom layout
                    View dialogView = inflater.inflate(R.layout.confirm_alert, null);
                    Button okButton = dialogView.findViewById(R.id.ok);
                    Button cancelButton = dialogView.findViewById(R.id.cancel);
                    TextView title = dialogView.findViewById(R.id.title);
                    TextView msg = dialogView.findViewById(R.id.message);
                    // Set the dialog title and message

                    title.setText("Withdraw");
                    // Example: an input of 25 shows "Do you want to withdraw $25.00?".
                    msg.setText(String.format("Do you want to withdraw $%.2f?", Double.parseDouble(amountInput.getText().toString().trim())));
                    builder.setView(dialogView);
                    // Create the dialog
                    AlertDialog dialog = builder.create();
                    // Show the dialog
                    dialog.show();

                    cancelButton.setOnClickListener(v0 -> dismissConfirmDialog(dialog, v0));
                    // The listeners are attached after show(). They only need the dialog object,
                    // which exists once create() returns.
                    okButton.setOnClickListener(v0 -> confirmWithdraw(dialog, v0));
                } else {
                    // Alert that a bank account has to be selected first
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    LayoutInflater inflater = getLayoutInflater();

                    // Inflate the custom layout
                    View dialogView = inflater.inflate(R.layout.withdraw_error, null);
                    Button okButton = dialogView.findViewById(R.id.ok);
                    TextView errorMessage = dialogView.findViewById(R.id.desc);

                    errorMessage.setText("Please select bank account first.");
                    // Set the custom layout to the dialog
                    builder.setView(dialogView);
                    // Create the dialog
                    AlertDialog dialog = builder.create();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCancelable(false);
                    // Show the dialog
                    dialog.show();

                    okButton.setOnClickListener(v0 -> dismissBankDialog(dialog, v0));
                }
            }

        } else {
            Toast.makeText(this, "Please add some amount firstly to withdraw", Toast.LENGTH_SHORT).show();
        }
    }

    private void onCurrencyClicked(View v) {
        showCurrencyPicker();
    }

    /**
     * Shows at most the first 200 payments; later ones are added as the list scrolls. Example:
     * 350 payments gives items 0 to 199 at first. The items
     * passed are a subList view of the wallet's list, not a copy. getPayments must not return
     * null.
     */
    public void showPayments(WalletResponse.WalletData.UserWallet walletData) {
        currencyText.setText(walletData.getCurrencyCode());
        availableText.setText("Available " + walletData.getAvailableBalance());
        pendingText.setText("Pending " + walletData.getPendingBalance());

        List paymentsList = walletData.getPayments();
        // Kept so loadNextPage can copy later items from the same list by position.
        allPayments = paymentsList;
        paymentsAdapter = new PurchaseAdapter(paymentsList, this);

        paymentsLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(paymentsLayoutManager);
        // The scroll listener reads this field, so the payments layout manager must be stored
        // here.
        layoutManager = paymentsLayoutManager;

        // The adapter actually attached starts empty and receives only the first slice below. It
        // replaces the adapter built just above.
        paymentsAdapter = new PurchaseAdapter(new ArrayList<>(), this);
        recyclerView.setAdapter(paymentsAdapter);

        int initialSize = Math.min(200, paymentsList.size());
        List initialItems = paymentsList.subList(0, initialSize);
        paymentsAdapter.replaceItems(initialItems);

        updateBankInfo();
    }

    /**
     * Shows all of the wallet's transactions at once, with no paging. It leaves currencyText and
     * the layoutManager field unchanged, so the scroll listener keeps reading the payments layout
     * manager stored by showPayments.
     */
    public void showWithdrawals(WalletResponse.WalletData.UserWallet walletData) {
        availableText.setText("Available " + walletData.getAvailableBalance());
        pendingText.setText("Pending " + walletData.getPendingBalance());
        List transactionsList = walletData.getTransactions();
        withdrawalsAdapter = new OrderHistoryAdapter(this, transactionsList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(withdrawalsAdapter);

        updateBankInfo();
    }

    /**
     * These static helpers give the anonymous scroll listener access to the activity's private
     * paging state.
     */
    static boolean isLoading(WalletActivity activity) {
        return activity.loading;
    }

    static LinearLayoutManager getLayoutManager(WalletActivity activity) {
        return activity.layoutManager;
    }

    static int getPageSize(WalletActivity activity) {
        return activity.pageSize;
    }

    static void setLoading(WalletActivity activity, boolean value) {
        activity.loading = value;
    }

    static void loadMore(WalletActivity activity) {
        activity.loadNextPage();
    }
}
