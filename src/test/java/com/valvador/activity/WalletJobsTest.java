package com.valvador.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.stripe.android.view.CardMultilineWidget;
import com.valvador.Host;
import com.valvador.R;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs J30-J33: wallets, payouts, payout accounts, bank details (seed user 11, wallets@example.com). */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    private static final String EMAIL = "wallets@example.com";

    /** Starts the app, signs in; returns Home. */
    private static Activity home() throws Exception {
        Host.backend();
        Host.device();
        // the platform creates the manifest's providers (Picasso's, which Home's avatar needs); Robolectric doesn't
        Robolectric.setupContentProvider(PicassoProvider.class, "com.valvador.com.squareup.picasso");
        View start = Host.launch().findViewById(R.id.click_start_layout);
        assertTrue(Host.until(() -> start.getVisibility() == View.VISIBLE, 10000)); // the settings arrived
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        Host.signIn(EMAIL, Host.PASSWORD);
        return Host.follow();
    }

    /** The wallets, opened from Home's drawer wallet row as a user does. */
    private static Activity wallets(Activity home) throws Exception {
        home.findViewById(R.id.ll_wallet).performClick();
        Activity list = Host.follow();
        RecyclerView rows = list.findViewById(R.id.walletRecyclerView);
        assertTrue(Host.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2, 10000));
        Host.idle(100);
        return list;
    }

    /** The stand-in's record of the user's wallet or payout account with this field value. */
    private static JSONObject stored(String list, String key, String value) {
        JSONArray a = Host.backend().findUserByEmail(EMAIL).optJSONArray(list);
        for (int i = 0; i < a.length(); i++) {
            if (a.optJSONObject(i).optString(key).equals(value)) return a.optJSONObject(i);
        }
        return new JSONObject();
    }

    /** The wallets, then a tap on the CAD wallet (the first row) opens its detail. */
    private static Activity cadWallet(Activity home) throws Exception {
        RecyclerView rows = wallets(home).findViewById(R.id.walletRecyclerView);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container).performClick();
        return Host.follow();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void clickRow(Activity a, int recycler, String text) {
        RecyclerView rows = a.findViewById(recycler);
        assertTrue(Host.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0, 10000));
        Host.idle(100);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError(text + " not listed");
    }

    @Test
    public void seesWalletsAndMakesTheUsdWalletTheDefault() throws Exception {
        Activity list = wallets(home());
        System.out.println(Host.texts(list));
        RecyclerView rows = list.findViewById(R.id.walletRecyclerView);
        View usd = rows.findViewHolderForAdapterPosition(1).itemView;
        usd.findViewById(R.id.actionLayout).performClick();
        System.out.println(Host.texts(list));
        assertTrue(Host.texts(list).contains("Do you want to make this wallet your default"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(Host.until(() -> "1".equals(stored("wallets", "currency_code", "USD").optString("is_default")), 10000));
        Host.idle(500);
        System.out.println(Host.texts(list));
    }

    @Test
    public void withdrawsFromTheCadWalletAndSeesTheLowerBalance() throws Exception {
        Activity home = home(), wallet = cadWallet(home);
        System.out.println(Host.texts(wallet));
        double before = stored("wallets", "currency_code", "CAD").getDouble("available_balance");
        type(wallet, R.id.amountInput, "25");
        click(wallet, R.id.withdrawButton);
        System.out.println(Host.texts(wallet));
        assertTrue(Host.texts(wallet).contains("Do you want to withdraw $25.00?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(Host.until(() -> stored("wallets", "currency_code", "CAD").optDouble("available_balance") == before - 25, 10000));
        wallet.finish();
        Activity again = cadWallet(home);
        System.out.println(Host.texts(again));
        assertTrue(Host.texts(again).contains("Available " + String.format("%.2f", before - 25)));
    }

    @Test
    public void picksAPayoutAccountThenAddsADebitCard() throws Exception {
        Activity wallet = cadWallet(home());
        click(wallet, R.id.balanceText);
        Activity banks = Host.follow();
        System.out.println(Host.texts(banks));
        clickRow(banks, R.id.bankList, "River Bank");
        assertTrue(Host.until(() -> Host.texts(banks).contains("Bank Account Updated"), 10000));
        assertEquals("1", stored("bank_info", "bank_name", "River Bank").optString("status"));
        assertEquals("0", stored("bank_info", "bank_name", "Maple Bank").optString("status"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();

        click(banks, R.id.change_country);
        Activity countries = Host.follow();
        clickRow(countries, R.id.countryRecycler, "Canada");
        click(countries, R.id.proceedToAddCardToken);
        // kept as a controller: the form takes the picked address when it resumes
        ActivityController<AddDebitCreditActivity> form = Robolectric.buildActivity(AddDebitCreditActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
        Activity card = form.get();
        type(card, R.id.firstNameInput, "Wanda");
        type(card, R.id.lastNameInput, "Wallet");
        type(card, R.id.emailInput, EMAIL);
        click(card, R.id.dobView);
        DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dob.updateDate(1990, 2, 5);
        dob.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(card, R.id.homeAddressView);
        Activity places = Host.follow();
        type(places, R.id.searchInput, "CN Tower");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the search waits for typing to pause
        clickRow(places, R.id.suggestionsRecyclerView, "CN Tower");
        assertTrue(Host.until(() -> "Toronto".equals(AddDebitCreditActivity.cityName), 10000));
        places.finish();
        form.pause().resume();
        CardMultilineWidget cardInput = card.findViewById(R.id.cardInput);
        cardInput.setCardNumber("4000056655665556");
        cardInput.setExpiryDate(12, 2030);
        cardInput.setCvcCode("123");
        System.out.println(Host.texts(card));
        click(card, R.id.submitButton);
        assertTrue(Host.until(() -> "Wanda Wallet".equals(stored("bank_info", "bank_name", "Debit card").optString("holder")), 10000));
        System.out.println(Host.texts(card));
    }
}
