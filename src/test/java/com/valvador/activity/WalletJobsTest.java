package com.valvador.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.soundcloud.android.crop.CropImageActivity;
import com.stripe.android.view.CardMultilineWidget;
import com.valvador.Host;
import com.valvador.R;

import app.core.PreferenceStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Wallets, payouts, payout accounts, bank details (seed user 11, wallets@example.com). */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    private static final String EMAIL = "wallets@example.com";

    /** Starts the app, signs in; returns Home. */
    private static Activity home() throws Exception {
        // The backend is started and the app pointed at it before launch, so the first screen's
        // requests already reach it.
        Host.backend();
        Host.device();
        View start = Host.launch().findViewById(R.id.click_start_layout);
        assertTrue(Host.until(() -> start.getVisibility() == View.VISIBLE, 10000)); // the settings arrived
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // The loop above drains every activity start queued so far, so the follow() below picks up
        // the start made by signing in rather than one left by the launch screen.
        Host.signIn(EMAIL, Host.PASSWORD);
        return Host.follow();
    }

    /** The wallets, opened from Home's drawer wallet row as a user does. */
    private static Activity wallets(Activity home) throws Exception {
        home.findViewById(R.id.ll_wallet).performClick();
        Activity list = Host.follow();
        // Two rows are awaited because the list for this user is expected to hold a CAD and a USD
        // wallet.
        RecyclerView rows = list.findViewById(R.id.walletRecyclerView);
        assertTrue(Host.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2, 10000));
        // A short idle lets the RecyclerView lay out its rows, so findViewHolderForAdapterPosition
        // returns bound holders.
        Host.idle(100);
        return list;
    }

    /** The stand-in's record of the user's wallet or payout account with this field value. */
    private static JSONObject stored(String list, String key, String value) {
        // The user is looked up again on each call, so stored() inside Host.until sees changes the
        // app's requests made meanwhile.
        JSONArray a = Host.backend().findUserByEmail(EMAIL).optJSONArray(list);
        for (int i = 0; i < a.length(); i++) {
            if (a.optJSONObject(i).optString(key).equals(value)) return a.optJSONObject(i);
        }
        // An empty object when nothing matches, so optString gives "" and optDouble gives NaN;
        // getDouble on it would throw instead.
        return new JSONObject();
    }

    /** The wallets, then a tap on the CAD wallet (the first row) opens its detail. */
    private static Activity cadWallet(Activity home) throws Exception {
        RecyclerView rows = wallets(home).findViewById(R.id.walletRecyclerView);
        // The tap goes to the row's container view; the first position is expected to be the CAD
        // wallet.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container).performClick();
        return Host.follow();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Taps the first bound row holding a view that findViewsWithText matches, which is a
     * case-insensitive substring match; the row itself is clicked, not the matching view.
     */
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
    public void seesTheWalletsAndMakesTheUsdWalletTheDefault() throws Exception {
        Activity list = wallets(home());
        RecyclerView rows = list.findViewById(R.id.walletRecyclerView);
        assertTrue(Host.texts(list).containsAll(java.util.Arrays.asList("Canada", "United States", "$40.00 USD", "Default")));
        // Position 1 is the USD wallet; its action area opens the make-default dialog checked
        // next.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.actionLayout).performClick();
        assertTrue(Host.texts(list).contains("Do you want to make this wallet your default"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // the list comes back with the USD wallet marked as the default
        assertTrue(Host.until(() -> rows.findViewHolderForAdapterPosition(1) != null && rows.findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.default_status).getVisibility() == View.VISIBLE, 10000));
        // Once CAD is no longer the default, its row shows the action area again.
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.actionLayout).getVisibility());
        assertEquals("1", stored("wallets", "currency_code", "USD").optString("is_default"));
    }

    @Test
    public void withdrawsFromTheCadWalletAndSeesTheLowerBalance() throws Exception {
        Activity home = home(), wallet = cadWallet(home);
        // The balance is read from the backend first, so the expected one follows from it: from
        // 100, a 25 payout leaves 75 stored and "Available 75.00" shown.
        double before = stored("wallets", "currency_code", "CAD").getDouble("available_balance");
        type(wallet, R.id.amountInput, "25");
        click(wallet, R.id.withdrawButton);
        assertTrue(Host.texts(wallet).contains("Do you want to withdraw $25.00?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(Host.until(() -> stored("wallets", "currency_code", "CAD").optDouble("available_balance") == before - 25, 10000));
        // the screen shows the server's msg and the wallet as it now is
        assertTrue(Host.until(() -> Host.texts(wallet).contains("Available " + String.format("%.2f", before - 25)), 10000));
        assertEquals("Payout requested", ShadowToast.getTextOfLatestToast());
        wallet.finish();
        // The detail is closed and opened again, so the lower balance must come from a fresh load,
        // not from the screen that made the request.
        Activity again = cadWallet(home);
        assertTrue(Host.texts(again).contains("Available " + String.format("%.2f", before - 25)));
    }

    @Test
    public void aPayoutUnderTheMinimumIsRefused() throws Exception {
        Activity wallet = cadWallet(home());
        double before = stored("wallets", "currency_code", "CAD").getDouble("available_balance");
        type(wallet, R.id.amountInput, ".");
        click(wallet, R.id.withdrawButton); // a lone decimal point is no amount
        assertEquals("Please enter a valid amount", ShadowToast.getTextOfLatestToast());
        // 19.99 is one cent under the 20.00 minimum; after OK dismisses the refusal, the unchanged
        // balance (delta 0) shows no payout was made.
        type(wallet, R.id.amountInput, "19.99");
        click(wallet, R.id.withdrawButton);
        assertTrue(Host.texts(wallet).contains("Minimum withdraw amount is $20.00"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Host.idle(500);
        assertEquals(before, stored("wallets", "currency_code", "CAD").getDouble("available_balance"), 0);
    }

    @Test
    public void picksAPayoutAccountThenAddsADebitCard() throws Exception {
        // The currency is changed before signing in, so the profile the app receives carries USD;
        // the card added later is stored with user_currency USD although the wallet is CAD.
        Host.post("index.php?command=updateUserCurrency", "user_id=11&currency=USD"); // the user's chosen currency is USD
        Activity wallet = cadWallet(home());
        click(wallet, R.id.balanceText);
        Activity banks = Host.follow();
        assertFalse(Host.texts(banks).contains("Liberty Bank")); // only the wallet currency's accounts are listed
        // Picking River Bank makes it the active account: its status becomes "1" and Maple Bank's
        // "0".
        clickRow(banks, R.id.bankList, "River Bank");
        assertTrue(Host.until(() -> Host.texts(banks).contains("Bank Account Updated"), 10000));
        assertEquals("1", stored("bank_info", "bank_name", "River Bank").optString("status"));
        assertEquals("0", stored("bank_info", "bank_name", "Maple Bank").optString("status"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();

        // The country screen is reached from the accounts list; choosing Canada and proceeding
        // opens the card form.
        click(banks, R.id.change_country);
        Activity countries = Host.follow();
        clickRow(countries, R.id.countryRecycler, "Canada");
        click(countries, R.id.proceedToAddCardToken);
        // kept as a controller: the form takes the picked address when it resumes
        ActivityController<AddDebitCreditActivity> form = Robolectric.buildActivity(AddDebitCreditActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
        Activity card = form.get();
        assertTrue(Host.texts(card).containsAll(java.util.Arrays.asList("Home Address", "Date of Birth")));
        type(card, R.id.firstNameInput, "Wanda");
        type(card, R.id.lastNameInput, "Wallet");
        type(card, R.id.emailInput, EMAIL);
        click(card, R.id.dobView);
        DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 2 is March, giving 5 March 1990.
        dob.updateDate(1990, 2, 5);
        dob.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(card, R.id.homeAddressView);
        Activity places = Host.follow();
        type(places, R.id.searchInput, "CN Tower");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the search waits for typing to pause
        clickRow(places, R.id.suggestionsRecyclerView, "CN Tower");
        // The picked place's city lands in AddDebitCreditActivity's static cityName, which is
        // awaited before the places screen is finished and the form resumed.
        assertTrue(Host.until(() -> "Toronto".equals(AddDebitCreditActivity.cityName), 10000));
        places.finish();
        form.pause().resume();
        CardMultilineWidget cardInput = card.findViewById(R.id.cardInput);
        // The backend keeps only the last four digits, so this card is found later as "****5556".
        cardInput.setCardNumber("4000056655665556");
        cardInput.setExpiryDate(12, 2030);
        cardInput.setCvcCode("123");
        click(card, R.id.submitButton);
        assertTrue(Host.until(() -> "Wanda Wallet".equals(stored("bank_info", "account_number", "****5556").optString("holder")), 10000));
        // the msg is shown, the stored profile refreshed, and the form closes
        assertTrue(Host.until(card::isFinishing, 10000));
        assertEquals("added", ShadowToast.getTextOfLatestToast());
        String id = stored("bank_info", "account_number", "****5556").optString("id");
        // The new account's id appears quoted in the stored bank_info field, showing that the
        // profile kept on the device was refreshed after the add.
        assertTrue(new PreferenceStore(card).getUserInfoField("bank_info").contains("\"" + id + "\""));
        assertEquals("USD", stored("bank_info", "account_number", "****5556").optString("user_currency")); // in the user's currency
    }

    @Test
    public void submitsBankDetailsWithAPickedIdDocument() throws Exception {
        Activity wallet = cadWallet(home());
        click(wallet, R.id.balanceText);
        Activity banks = Host.follow();
        click(banks, R.id.action_button);
        Activity countries = Host.follow();
        clickRow(countries, R.id.countryRecycler, "Canada");
        click(countries, R.id.proceedToAddCardToken);
        Activity form = Host.follow();
        // ids and values pair up by index, twelve each; each TextInputLayout's inner EditText gets
        // its value.
        int[] ids = {R.id.firstNameLayout, R.id.lastNameLayout, R.id.dobLayout, R.id.emailLayout, R.id.addressLayout,
                R.id.cityLayout, R.id.stateLayout, R.id.postalCodeLayout, R.id.bankNameLayout, R.id.transitLayout,
                R.id.institutionLayout, R.id.accountNumberLayout};
        String[] values = {"Wanda", "Wallet", "1990-03-05", EMAIL, "1 Lakeshore Rd E", "Mississauga", "ON", "L5G 1C9",
                "Harbourfront Credit Union", "12345", "001", "7654321"};
        for (int i = 0; i < ids.length; i++) {
            ((TextInputLayout) form.findViewById(ids[i])).getEditText().setText(values[i]);
        }
        // picks a photo of the ID from the gallery: the gallery answers with a small image
        click(form, R.id.document_choose_edit);
        // The chooser's item 1 starts the gallery for a result, which is then answered with a file
        // Uri of a 40 by 30 PNG written to the cache.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        File image = new File(form.getCacheDir(), "id.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity screen = shadowOf(form);
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(image)));
        // the crop screen runs and hands its output back
        Intent crop = screen.getNextStartedActivityForResult().intent;
        // The crop screen is run through setup, and its result code and intent are handed back to
        // the form as the answer to the crop request.
        Activity cropped = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        screen.receiveResult(crop, shadowOf(cropped).getResultCode(), shadowOf(cropped).getResultIntent());

        click(form, R.id.submit_button);
        assertTrue(Host.until(() -> Host.texts(form).contains("added"), 10000));
        JSONObject account = stored("bank_info", "bank_name", "Harbourfront Credit Union");
        // The account number is stored masked to its last four digits: 7654321 becomes ****4321.
        assertEquals("****4321", account.optString("account_number"));
        String doc = account.optString("identity_doc_image_name");
        // The document name the backend stored is fetched from its uploads path; a non-empty body
        // shows the image file reached the server.
        try (InputStream in = new URL(Host.backend().baseUrl() + "/uploads/" + doc).openStream()) {
            assertTrue(in.readAllBytes().length > 0); // the stand-in keeps the uploaded image
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        assertTrue(Host.until(form::isFinishing, 10000)); // the profile is refreshed and the screen closes
        assertFalse(Host.texts(form).contains("Profile")); // with no dialog of the profile's msg
    }
}
