/*
 * Robolectric tests that follow the app's start-up and account flows, as a user would, from the
 * launcher. Each test first readies the backend and the device through Host and opens a
 * PreferenceStore on the application. A click makes the app request the next activity; open()
 * takes that request off Robolectric's queue and starts it, so screens are reached the way the app
 * reaches them. Results are checked on screen, in the preferences the app wrote, and in the users
 * stored by Host.backend(). Waiting goes through Host.until with a timeout in milliseconds, or
 * Host.idle, so network replies, timers and animations get to run.
 */
package com.valvador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.valvador.Search_location_autocomplete.ProgrammaticAutocompleteToolbarActivity;
import com.valvador.activity.AcceptPolicyActivity;
import com.valvador.activity.CreateUserNameActivity;
import com.valvador.activity.ForgotPasswordActivity;
import com.valvador.activity.HomeActivity;
import com.valvador.activity.InsertUserActivity;
import com.valvador.activity.LoginActivity;
import com.valvador.activity.UpdateProfileActivity;
import com.valvador.activity.share.ShareandEarnActivity;
import com.valvador.activity.viewRefferedUsers.ViewRefferadUsersActivity;
import com.valvador.fragments.OtpFragment;
import com.valvador.fragments.PasswordResetFragment;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.core.PreferenceStore;

/** Start-up and account, from SplashScreen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * It uses the same application the activities run in, so it reads back what the screens saved:
     * terms URL, currencies, policy answer and sign-in state. It can also preset values, such as
     * savePolicy or saveCurrencies, before a flow starts.
     */
    private PreferenceStore store;

    @Before
    public void setUp() throws Exception {
        Host.backend();
        Host.device();
        store = new PreferenceStore(RuntimeEnvironment.getApplication());
    }

    @Test
    public void startLoadsTheSettingsThenOffersTheStartToAGuestAndOpensHomeForASignedInUser() throws Exception {
        Activity splash = splash();
        // The terms URL is stored under the backend's own base URL, which shows that the settings
        // reply was received and saved before the start control appeared.
        assertEquals(Host.backend().baseUrl() + "/terms.html", store.getCommonValue("terms_url"));
        assertTrue(store.getCurrencies().length() > 0);
        // "LOG OUT" is in the drawer only for a signed-in user; the guest drawer offers "Register"
        // instead, as logOutFromTheHomeDrawer checks.
        assertTrue(Host.texts(drawer(signedInHome(Host.EMAIL))).contains("LOG OUT"));
    }

    @Test
    public void policyLinksOpenTheStoredUrlsAndNextGoesOnToTheLocationSearch() throws Exception {
        Activity splash = splash();
        splash.findViewById(R.id.click_start_layout).performClick();
        open(AcceptPolicyActivity.class); // then Back: the splash screen starts again, with its progress dialog
        // Runs onStart on the splash again, as when Back returns to it.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnStart(splash);
        ShadowDialog.getLatestDialog().onBackPressed();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing()); // Back closes it, so Get started can be tapped again
        splash.findViewById(R.id.click_start_layout).performClick();
        Activity policy = open(AcceptPolicyActivity.class);
        TextView text = policy.findViewById(R.id.policy);
        // The policy text carries its links as ClickableSpans. By the URLs asserted below, the
        // first opens the terms and the second the privacy page.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(text);
        // next() returns the view intent the link fired, so its data must be the stored terms URL.
        assertEquals(store.getCommonValue("terms_url"), next().getDataString());
        links[1].onClick(text);
        assertEquals(Host.backend().baseUrl() + "/privacy.html", next().getDataString());
        policy.findViewById(R.id.btn_next).performClick();
        Activity search = open(ProgrammaticAutocompleteToolbarActivity.class);
        // Next stores "Yes" under "policy", which later starts skip the policy screen.
        assertEquals("Yes", store.getStoredString("policy"));
        // Reached through the policy screen, the search shows its back button. When the policy was
        // already accepted, it is invisible, as the next test checks.
        assertEquals(View.VISIBLE, search.findViewById(R.id.backButton).getVisibility());
    }

    @Test
    public void aPlaceFoundBySearchBecomesTheSelectedLocation() throws Exception {
        // With the policy preset, the start control goes straight to the location search.
        store.savePolicy("Yes");
        splash().findViewById(R.id.click_start_layout).performClick();
        Activity search = open(ProgrammaticAutocompleteToolbarActivity.class);
        assertEquals(View.INVISIBLE, search.findViewById(R.id.backButton).getVisibility());
        SearchView query = search.findViewById(R.id.search_view);
        query.requestFocus();
        query.setQuery("CN Tower", false);
        // Advances the main looper 300 ms so the work posted by typing can run before a prediction
        // is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        click(search, R.id.predictionList, 0);
        RecyclerView places = search.findViewById(R.id.locationList);
        // The place list already holds one row before any pick, so the first pick brings it to 2.
        // Row 1 is the picked place.
        assertTrue(Host.until(() -> places.getAdapter().getItemCount() == 2, 10000));
        click(search, R.id.locationList, 1);
        search.findViewById(R.id.bottomSheetConfirmButton).performClick();
        open(HomeActivity.class);
        // Confirming stores the chosen place in the "selectedlocation" preferences, and Home is
        // opened.
        assertEquals("43.6426", search.getSharedPreferences("selectedlocation", 0).getString("lat", null));
        assertEquals("290 Bremner Blvd Toronto", search.getSharedPreferences("selectedlocation", 0).getString("address", null));
    }

    @Test
    public void theNewestSearchedPlaceIsTheSelectedLocation() throws Exception {
        store.savePolicy("Yes");
        splash().findViewById(R.id.click_start_layout).performClick();
        Activity search = open(ProgrammaticAutocompleteToolbarActivity.class);
        SearchView query = search.findViewById(R.id.search_view);
        RecyclerView places = search.findViewById(R.id.locationList);
        String[] names = {"CN Tower", "Union Station"};
        for (int i = 0; i < names.length; i++) {
            // Each pick adds one row to the one already there: 2 after the first name, 3 after the
            // second.
            int rows = i + 2;
            query.requestFocus();
            query.setQuery(names[i], false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            click(search, R.id.predictionList, 0);
            assertTrue(Host.until(() -> places.getAdapter().getItemCount() == rows, 10000));
        }
        // No row is tapped here, so confirming must take the most recently added place; its
        // latitude is asserted below.
        Host.idle(300);
        search.findViewById(R.id.bottomSheetConfirmButton).performClick();
        open(HomeActivity.class);
        assertEquals("43.6453", search.getSharedPreferences("selectedlocation", 0).getString("lat", null));
    }

    @Test
    public void signInFromTheHomeDrawerRefusesAWrongPasswordThenOpensHome() throws Exception {
        String email = "u" + UUID.randomUUID().toString().substring(0, 8) + "@mail.example-host2.com"; // a domain of three labels
        // Registers through the backend directly, so the test can go straight to signing in.
        Host.post("index.php?command=userRegister", "email=" + email + "&password=" + Host.PASSWORD + "&firstname=Ann");
        drawer(guestHome()).findViewById(R.id.btn_login).performClick();
        Activity login = open(LoginActivity.class);
        logIn(login, email, "wrong-password");
        // A wrong password is reported in a dialog, not as an error on the email field.
        assertNull(error(login, R.id.emailLayout));
        assertTrue(shows(login, "Incorrect password"));
        assertEquals(1, java.util.Collections.frequency(Host.texts(login), "OK")); // the one button it answers
        // A refused sign-in must not mark the user as registered.
        assertTrue(!store.isRegistered());
        // The same login screen is used again, with the right password.
        logIn(login, email, Host.PASSWORD);
        Activity home = open(HomeActivity.class);
        assertTrue(store.isRegistered());
        assertTrue(Host.texts(drawer(home)).contains("LOG OUT"));
    }

    @Test
    public void registerFromTheHomeDrawerStoresTheNewUser() throws Exception {
        drawer(guestHome()).findViewById(R.id.ll_register).performClick();
        Activity form = open(InsertUserActivity.class);
        String email = "new" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        type(form, R.id.firstNameInput, "Ann");
        type(form, R.id.lastNameInput, "Lee");
        type(form, R.id.emailInput, email);
        ((CountryCodePicker) form.findViewById(R.id.country_code_picker)).setCountryForNameCode("CA");
        type(form, R.id.mobileInput, "4165550123");
        type(form, R.id.passwordInput, "secret123");
        type(form, R.id.confirmPasswordInput, "secret123");
        form.findViewById(R.id.submitButton).performClick();
        // The form closes itself only after the backend has accepted the registration.
        assertTrue(Host.until(form::isFinishing, 10000));
        assertEquals("Ann", Host.backend().findUserByEmail(email).getString("firstName"));
        // The stored phone joins the Canadian country code and the mobile number: "+1" +
        // "4165550123".
        assertEquals("+14165550123", Host.backend().findUserByEmail(email).getString("phone"));
    }

    @Test
    public void registrationTakesTheOneCurrencyTheSettingsOffer() throws Exception {
        splash();
        // Keeps only the second currency of the stored settings, as a one-element JSON array. The
        // form opened next then offers a single choice.
        store.saveCurrencies("[" + store.getCurrencies().getJSONObject(1) + "]"); // USD only
        // Started directly rather than through the flow, so it reads the trimmed currency list.
        Activity form = Host.start(new Intent(RuntimeEnvironment.getApplication(), InsertUserActivity.class));
        String email = "usd" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        type(form, R.id.firstNameInput, "Ann");
        type(form, R.id.lastNameInput, "Lee");
        type(form, R.id.emailInput, email);
        type(form, R.id.mobileInput, "4165550123");
        type(form, R.id.passwordInput, "secret123");
        type(form, R.id.confirmPasswordInput, "secret123");
        form.findViewById(R.id.currencySpinner).performClick(); // the currency list opens
        Host.idle(300);
        form.findViewById(R.id.submitButton).performClick();
        assertTrue(Host.until(form::isFinishing, 10000));
        // The user never picks a currency, so the only one offered is the one stored.
        assertEquals("USD", Host.backend().findUserByEmail(email).getString("currency"));
    }

    @Test
    public void resetAForgottenPasswordByEmailRefusesAWrongCode() throws Exception {
        // No referrer is passed, so the user is registered with an empty referral name.
        String email = newUser("");
        Activity login = Host.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.forgotPassword).performClick();
        AppCompatActivity forgot = (AppCompatActivity) open(ForgotPasswordActivity.class);
        forgot.findViewById(R.id.toggle_text).performClick();
        type(forgot, R.id.input_field, email);
        forgot.findViewById(R.id.submit_btn).performClick();
        // Submitting first asks in a dialog to confirm the address.
        assertTrue(shows(forgot, "Verify Email: " + email));
        dialogButton("Verify");
        assertTrue(Host.until(() -> fragment(forgot) instanceof OtpFragment, 10000));
        // The code sent is read from the OTP fragment's arguments, under "code".
        String code = fragment(forgot).getArguments().getString("code");
        // Picks a code that is sure to be wrong: "0000", or "1111" when the real code is "0000".
        type(forgot, R.id.pinEntry, code.equals("0000") ? "1111" : "0000");
        assertTrue(shows(forgot, "Verification failed."));
        type(forgot, R.id.pinEntry, code);
        assertTrue(Host.until(() -> fragment(forgot) instanceof PasswordResetFragment, 5000));
        // "Short#1" has 7 characters, one fewer than the minimum of 8.
        type(forgot, R.id.editTextPassword, "Short#1");
        type(forgot, R.id.editTextConfirmPass, "Short#1");
        forgot.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Password should be minimum of 8 characters.", error(forgot, R.id.layoutPassword));
        type(forgot, R.id.editTextPassword, "newsecret1");
        type(forgot, R.id.editTextConfirmPass, "newsecret1");
        forgot.findViewById(R.id.btnSubmit).performClick();
        // After a successful reset the app returns to login, and the backend holds the new
        // password.
        open(LoginActivity.class);
        assertEquals("newsecret1", Host.backend().findUserByEmail(email).getString("password"));
    }

    @Test
    public void leavingTheCodeScreenBeforeItsTimerEndsDoesNotCrash() throws Exception {
        String email = newUser("");
        // Built with an ActivityController so the test can pause, stop and destroy the screen
        // itself.
        ActivityController<ForgotPasswordActivity> screen = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().visible();
        AppCompatActivity forgot = screen.get();
        forgot.findViewById(R.id.toggle_text).performClick();
        type(forgot, R.id.input_field, email);
        forgot.findViewById(R.id.submit_btn).performClick();
        dialogButton("Verify");
        assertTrue(Host.until(() -> fragment(forgot) instanceof OtpFragment, 10000));
        forgot.onBackPressed(); // the system's back closes the screen
        screen.pause().stop().destroy();
        // The test passes if no exception is thrown while the looper runs past the timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3)); // past the code's two-minute timer
    }

    @Test
    public void forgotPasswordKeepsWhatWasTypedWhenTheScreenIsRecreated() throws Exception {
        ActivityController<ForgotPasswordActivity> screen = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().visible();
        type(screen.get(), R.id.input_field, "4165550123");
        // Recreating the screen must bring back the text typed into the field.
        screen.recreate(); // as on a rotation
        assertEquals("4165550123", ((TextView) screen.get().findViewById(R.id.input_field)).getText().toString());
    }

    @Test
    public void logOutFromTheHomeDrawer() throws Exception {
        Activity home = drawer(signedInHome(Host.EMAIL));
        // layout_logout_two is the drawer footer shown to a signed-in user; layout_logout is the
        // one shown after logging out.
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_logout_two).getVisibility());
        home.findViewById(R.id.ll_footer_logout).performClick();
        // Gives the logout 300 ms of looper time before the drawer is checked.
        Host.idle(300);
        assertTrue(!store.isRegistered());
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_logout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.layout_logout_two).getVisibility());
        assertTrue(Host.texts(home).contains("Register"));
        assertTrue(!home.findViewById(R.id.txt_name).isShown());
        assertTrue(!home.findViewById(R.id.img_user).isShown()); // the guest's avatar only
    }

    @Test
    public void createAUsernameShareItAndSeeTheUsersItReferred() throws Exception {
        String username = "ann" + UUID.randomUUID().toString().substring(0, 6);
        Activity home = drawer(signedInHome(newUser("")));
        // Row 4 of the drawer list leads to creating a username.
        row(home, R.id.rec_drawer, 4).findViewById(R.id.rel_row).performClick();
        Activity create = open(CreateUserNameActivity.class);
        type(create, R.id.editText2, username);
        create.findViewById(R.id.btnDeliver).performClick();
        assertTrue(shows(create, "Profile updated"));
        dialogButton("Close");
        // Registers a second user referred by this username; that user is the single row expected
        // in the referred list.
        newUser(username);
        Activity share = open(ShareandEarnActivity.class);
        assertTrue(Host.texts(share).contains(username));
        share.findViewById(R.id.tvShare).performClick();
        // The share button starts a chooser, and the intent it shares is carried in EXTRA_INTENT.
        Intent sent = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(username));
        share.findViewById(R.id.tvCopyUrl).performClick();
        ClipboardManager clip = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://referral.example/refer.php?_user=" + username + "&r=u",
                clip.getPrimaryClip().getItemAt(0).getText().toString());
        share.findViewById(R.id.tv_referrals_view_referrers).performClick();
        Activity referred = open(ViewRefferadUsersActivity.class);
        RecyclerView list = referred.findViewById(R.id.recyvle);
        assertTrue(Host.until(() -> list.getAdapter().getItemCount() == 1, 10000));
    }

    @Test
    public void editTheProfileFromTheHomeAvatar() throws Exception {
        String email = newUser("");
        Activity home = drawer(signedInHome(email));
        home.findViewById(R.id.img_user).performClick();
        Activity profile = open(UpdateProfileActivity.class);
        assertEquals(email, ((TextView) profile.findViewById(R.id.email_field)).getText().toString());
        // This email belongs to another account, so the save must be refused with a dialog.
        type(profile, R.id.email_field, Host.EMAIL);
        profile.findViewById(R.id.save_btn).performClick();
        assertTrue(shows(profile, "This email is already registered"));
        dialogButton("Dismiss");
        // The user's own email is restored before the first name is changed.
        type(profile, R.id.email_field, email);
        type(profile, R.id.first_name_field, "Annie");
        profile.findViewById(R.id.save_btn).performClick();
        assertTrue(shows(profile, "Profile updated"));
        // The new first name is saved both in local preferences and at the backend.
        assertEquals("Annie", store.getStoredValue("fname"));
        assertEquals("Annie", Host.backend().findUserByEmail(email).getString("firstName"));
        // The phone registered by newUser is left unchanged by the profile save.
        assertEquals("+14165550100", Host.backend().findUserByEmail(email).getString("phone"));
    }

    @Test
    public void signInAndRegistrationRefuseAnEmptyOrMalformedEmailAndATooShortPassword() throws Exception {
        // Loads the settings first, so the login screen runs with them stored.
        splash();
        Activity login = Host.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        logIn(login, "", Host.PASSWORD);
        assertEquals("Please enter email address", error(login, R.id.emailLayout));
        logIn(login, "test.example.com", Host.PASSWORD);
        assertEquals("Invalid email address", error(login, R.id.emailLayout));
        logIn(login, Host.EMAIL, "abc");
        // "abc" has 3 characters, one fewer than the 4 the login asks for.
        assertEquals("Password must contain at least 4 characters", error(login, R.id.passwordLayout));
        login.findViewById(R.id.btnRegister).performClick();
        Activity form = open(InsertUserActivity.class);
        type(form, R.id.firstNameInput, "Ann");
        type(form, R.id.lastNameInput, "Lee");
        type(form, R.id.emailInput, "ann@");
        form.findViewById(R.id.submitButton).performClick();
        assertEquals("Email is not Valid", error(form, R.id.mobileLayout));
        type(form, R.id.emailInput, "ann@example.com");
        type(form, R.id.mobileInput, "4165550123");
        type(form, R.id.passwordInput, "short");
        form.findViewById(R.id.submitButton).performClick();
        assertEquals("Password should be greater than eight digits", error(form, R.id.confirmPasswordLayout));
        // None of the refused submissions may create the user.
        assertTrue(Host.backend().findUserByEmail("ann@example.com") == null);
    }

    // ---- helpers

    /** The launcher, once the settings have arrived and the start control shows. */
    private static Activity splash() throws Exception {
        // Host.launch starts the launcher activity.
        Activity splash = Host.launch();
        View start = splash.findViewById(R.id.click_start_layout);
        // The start control becomes visible only once the settings have arrived. The wait is at
        // most 10 s, and the test fails if it runs out.
        assertTrue(Host.until(() -> start.getVisibility() == View.VISIBLE, 10000));
        return splash;
    }

    /** A first start: the start control, the policy, the current location confirmed, then Home. */
    private static Activity guestHome() throws Exception {
        // Each step must run in this order, because open() only finds an activity once the step
        // before has requested it.
        splash().findViewById(R.id.click_start_layout).performClick();
        open(AcceptPolicyActivity.class).findViewById(R.id.btn_next).performClick();
        open(ProgrammaticAutocompleteToolbarActivity.class).findViewById(R.id.bottomSheetConfirmButton).performClick();
        return open(HomeActivity.class);
    }

    /** Signed in (password "password123"), then the app started again from its launcher. */
    private static Activity signedInHome(String email) throws Exception {
        Host.signIn(email, Host.PASSWORD);
        // Empties the queue of started activities, so that open() below finds the Home started by
        // the relaunch, not the one started by login.
        while (next() != null) {
            // the login's own start of Home
        }
        Activity splash = Host.launch();
        Activity home = open(HomeActivity.class);
        // The splash hands over to Home and finishes, which is why Back from Home leaves the app.
        assertTrue(splash.isFinishing()); // Back from Home leaves the app
        return home;
    }

    /** Registers a user at the stand-in (password "password123"), referred by the given username. */
    private static String newUser(String referrer) throws Exception {
        String email = "u" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        // "%2B" is an encoded "+", so the phone is stored as "+14165550100". The referrer is
        // URL-encoded because it goes into a form body.
        String form = "email=" + email + "&password=" + Host.PASSWORD + "&firstname=Ann&lastname=Lee&phone=%2B14165550100"
                + "&currency=CAD&usertype=8&refference_name=" + URLEncoder.encode(referrer, "UTF-8");
        Host.post("index.php?command=userRegister", form);
        // Fails at once if the backend did not store the user.
        assertNotNull(Host.backend().findUserByEmail(email));
        return email;
    }

    /** The next activity of the given type the app asks for, started (other requests are dropped). */
    private static Activity open(Class<? extends Activity> type) throws Exception {
        // A one-element array, so the lambda can record the intent it finds.
        Intent[] found = {null};
        Host.until(() -> {
            // Takes requests off the queue until one matches. Non-matching ones are dropped for
            // good, so a later open() cannot find them.
            for (Intent i; found[0] == null && (i = next()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        }, 10000);
        // Host.until may give up after 10 s, so a missing activity fails here with its name in the
        // message.
        assertNotNull("started " + type.getSimpleName(), found[0]);
        return Host.start(found[0]);
    }

    /** Home's drawer, opened with its menu button (drawn frame by frame, as a display would, so it slides open). */
    private static Activity drawer(Activity home) {
        home.findViewById(R.id.btn_menu).performClick();
        View root = home.getWindow().getDecorView();
        // The decor view must already be laid out, because Bitmap.createBitmap throws for a width
        // or height of zero.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms give the drawer close to one second to slide fully open.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
        return home;
    }

    private static Intent next() {
        // Returns null when the queue is empty, which is what ends the draining loops.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void click(Activity a, int recycler, int position) {
        row(a, recycler, position).performClick();
        // Gives the click's work 300 ms of looper time before the caller goes on.
        Host.idle(300);
    }

    /** A list's row, once it is laid out. */
    private static View row(Activity a, int recycler, int position) {
        RecyclerView list = a.findViewById(recycler);
        // Scrolling first makes the row get laid out and bound, even when it starts off screen.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // findViewHolderForAdapterPosition stays null until the row is laid out, so the test waits
        // for it before reading.
        assertTrue(Host.until(() -> list.findViewHolderForAdapterPosition(position) != null, 10000));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        // Gives the text watchers and the work they post 100 ms to run.
        Host.idle(100);
    }

    private static void logIn(Activity login, String email, String password) {
        type(login, R.id.email, email);
        type(login, R.id.passwordEditText, password);
        login.findViewById(R.id.btnLogin).performClick();
        // Lets the validation or the sign-in request start before the caller checks errors or
        // dialogs.
        Host.idle(100);
    }

    private static String error(Activity a, int layout) {
        CharSequence e = ((TextInputLayout) a.findViewById(layout)).getError();
        // A field with no error gives null rather than an empty string.
        return e == null ? null : e.toString();
    }

    private static Fragment fragment(AppCompatActivity a) {
        // The screen's current step is the fragment in R.id.container, for example the OTP
        // fragment or the reset fragment.
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Whether the screen or a dialog over it shows this text (within 10 s). */
    private static boolean shows(Activity a, String text) {
        return Host.until(() -> {
            ArrayList<View> found = new ArrayList<>();
            a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            // Also searches every dialog still showing, because messages such as "Incorrect
            // password" appear in dialogs over the screen.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing()) {
                    d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                }
            }
            // findViewsWithText also matches text that only contains the target, ignoring case, so
            // only visible views with exactly this text are kept.
            found.removeIf(v -> !v.isShown() || !text.equals(((TextView) v).getText().toString()));
            return !found.isEmpty();
        }, 10000);
    }

    /** Taps the button with this text on the dialog on top. */
    private static void dialogButton(String text) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Keeps only buttons with exactly this label. If none is left, get(0) throws and the test
        // fails.
        found.removeIf(v -> !(v instanceof Button) || !text.equals(((Button) v).getText().toString()));
        found.get(0).performClick();
        Host.idle(300);
    }
}
