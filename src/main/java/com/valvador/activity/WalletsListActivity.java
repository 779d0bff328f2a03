/*
 * Lists the user's wallets fetched from the account endpoint and hands a tapped wallet to
 * WalletActivity through the static selectedWallet. A wallet action opens a confirm dialog whose
 * confirm button calls the default-wallet endpoint. That answer, tagged loadDefaultWallet,
 * rebuilds the list the same way the first load does. Every response arrives in onSuccess, which
 * hides the spinner and builds a new WalletAdapter with this activity as its listener. The dialog
 * and its two buttons are fields that showDefaultDialog replaces on each call and onWalletAction
 * then wires up.
 */
package com.valvador.activity;

import app.core.AppConstants;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.WalletAdapter;
import app.api.ApiClient2;

import com.valvador.R;
import com.valvador.objects.WalletResponse;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import listeners.WalletSelectListener;
import app.callback.ApiCallback;

import app.core.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletsListActivity extends AppCompatActivity implements ApiCallback, WalletSelectListener {

    RecyclerView walletRecyclerView;
    ImageView backButton;
    private SpinKitView progressView;
    private PreferenceStore session;
    WalletAdapter walletAdapter;

    /**
     * Replaced on every showDefaultDialog call. The cancel and confirm handlers close whichever
     * dialog was created last.
     */
    AlertDialog dialog;
    Button cancelButton, confirmButton;

    /**
     * Set in onWalletClick just before WalletActivity starts, and null until the first tap.
     * Being static, it outlives this activity and is shared with WalletActivity.
     */
    public static WalletResponse.WalletData.UserWallet selectedWallet;

    /**
     * The user id goes both into params and into the trailing command text. The spinner stays
     * visible until onSuccess or onError runs.
     */
    private void loadWallets() {
        progressView.setVisibility(View.VISIBLE);

        HashMap<String, String> params = new HashMap<>();

        params.put("user_id", session.getUserId());     // Associating param with value.
        // Calling ApiClient2. This Api call will return the user wallets
        ApiClient2 apiClient = new ApiClient2(this, params, this);
        // The "loadWallets" tag sends the response to the else branch of onSuccess.
        apiClient.sendCommand(AppConstants.myAccountEndpoint, "loadWallets", session.getUserId() + "");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallets);

        progressView = findViewById(R.id.spin_kit);
        walletRecyclerView = findViewById(R.id.walletRecyclerView);
        backButton = findViewById(R.id.backButton);

        // session must exist before loadWallets, which reads the user id from it.
        session = new PreferenceStore(this);

        // Call loadWallets method
        loadWallets();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Both branches parse the wallets and build a fresh adapter. "loadDefaultWallet" comes from
     * setDefaultWallet, and every other tag takes the else branch. Nothing is shown unless
     * "success" equals 1. In the "loadDefaultWallet" branch the list must not be empty, because
     * get(0) is read. A missing "success" key is rethrown unchecked.
     */
    @Override
    public void onSuccess(JSONObject result, String key, String tag) {
        Log.i("loadWalletInfo", tag + "");
        progressView.setVisibility(View.GONE);
        if (tag.equals("loadDefaultWallet")) {
            WalletResponse myWallets = new Gson().fromJson(result.toString(), WalletResponse.class);
            Log.i("WalletResponse", "success : " + result);

            try {
                if (result.getInt("success") == 1) {
                    for (int i=0; i < myWallets.getData().getUserWallets().size(); i++) {
                        Log.i("WalletResponse", "myResponse : " + myWallets.getData().getUserWallets().get(i).getCurrencyCode());
                    }

                    Log.i("WalletResponse", "myResponse : " + myWallets.getData().getUserWallets().size());
                    List<WalletResponse.WalletData.UserWallet> userWallets = myWallets.getData().userWallets;
                    Log.i("WalletResponse", "myResponse Obj: " + userWallets.get(0).getCurrencyCode());
                    // Set Adapter
                    walletAdapter = new WalletAdapter(userWallets, this);
                    LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                    walletRecyclerView.setLayoutManager(lm);
                    walletRecyclerView.setAdapter(walletAdapter);
                    // This activity, as the WalletSelectListener, receives onWalletClick and
                    // onWalletAction from the adapter.
                    walletAdapter.setListener(this);

                    Log.i("WalletResponse", "adapter : " + myWallets.getData().getUserWallets().get(0).getCurrencyCode());
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        } else {
            // Convert response to a WalletResponse
            WalletResponse myWallets = new Gson().fromJson(result.toString(), WalletResponse.class);
            Log.i("WalletResponse", "success : " + result);

            try {
                if (result.getInt("success") == 1) {
                    for (int i=0; i < myWallets.getData().getUserWallets().size(); i++) {
                        Log.i("WalletResponse", "myResponse : " + myWallets.getData().getUserWallets().get(i).getCurrencyCode());
                    }

                    Log.i("WalletResponse", "myResponse : " + myWallets.getData().getUserWallets().size());
                    List<WalletResponse.WalletData.UserWallet> userWallets = myWallets.getData().userWallets;
                    // This branch allows an empty list: the guards skip the get(0) logs, and an
                    // empty adapter is still attached.
                    if (!userWallets.isEmpty())
                        Log.i("WalletResponse", "myResponse Obj: " + userWallets.get(0).getCurrencyCode());
                    // Set Adapter
                    walletAdapter = new WalletAdapter(userWallets, this);
                    LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                    walletRecyclerView.setLayoutManager(lm);
                    walletRecyclerView.setAdapter(walletAdapter);
                    walletAdapter.setListener(this);

                    if (!userWallets.isEmpty())
                        Log.i("WalletResponse", "adapter : " + myWallets.getData().getUserWallets().get(0).getCurrencyCode());
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void onWalletClick(WalletResponse.WalletData.UserWallet walletData) {
        Log.i("WalletResponse", "adapter clicked : " + walletData.getCurrencySymbol() + " : amount : " + walletData.getActiveBalance());
        // Stored before the start so WalletActivity.onCreate can read it. It keeps the last tapped
        // wallet until another tap.
        selectedWallet = walletData;
        startActivity(new Intent(WalletsListActivity.this, WalletActivity.class));
    }

    @Override
    public void onError(String excption) {
        progressView.setVisibility(View.GONE);
        // The error text is ignored, so the user always sees the same generic toast.
        Toast.makeText(this, "Please Try Again Later ...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWalletAction(WalletResponse.WalletData.UserWallet walletData, int position) {
        // Must run first, because it creates dialog, confirmButton and cancelButton, which the
        // listeners below are attached to.
        showDefaultDialog("Demo Kitchen", "Do you want to make this wallet your default");
        Log.i("walletDataInfo", "Wallet Id : " + walletData.getId() + " : userid : " + session.getUserId());

        // Call method to make default wallet
        confirmButton.setOnClickListener(v -> onMakeDefaultConfirmed(walletData, v));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Closes the dialog before sending the request. The refreshed list comes back in onSuccess
     * under the loadDefaultWallet tag.
     */
    private void onMakeDefaultConfirmed(WalletResponse.WalletData.UserWallet walletData, View v) {
        dialog.dismiss();
        setDefaultWallet(session.getUserId(), walletData.getId());
    }

    /**
     * Builds the dialog from be_default_w with a transparent window background. It is made
     * non-cancelable after show(), so back press and outside taps do not close it; only the
     * buttons do.
     */
    void showDefaultDialog(String title, String description) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(WalletsListActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.be_default_w, null);
        TextView msg = dialogView.findViewById(R.id.dialog_title);
        confirmButton = dialogView.findViewById(R.id.ok);
        cancelButton = dialogView.findViewById(R.id.cancel_button);
        TextView error = dialogView.findViewById(R.id.desc);
        msg.setText(title);
        error.setText(description);
        dialogBuilder.setView(dialogView);
        dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        dialog.setCancelable(false);
    }

    /**
     * The userId argument goes into the request call, while the params map takes the id from
     * session. onMakeDefaultConfirmed passes the session id, so both hold the same value.
     */
    public void setDefaultWallet(String userId, String walletId) {
        progressView.setVisibility(View.VISIBLE);

        HashMap<String, String> params = new HashMap<>();

        params.put("user_id", session.getUserId());     // Associating param with value.
        // Calling ApiClient2. This Api call will return the user wallets
        ApiClient2 apiClient = new ApiClient2(this, params, this);
        apiClient.setDefaultWallet(AppConstants.makeWalletDefaultEndpoint, "loadDefaultWallet", userId, walletId);
    }
}
