/*
 * Shows a date-time text, restored from the "ScheduleOrder" preferences if one was saved and
 * otherwise set to now, and lets the user confirm or reset it. Confirming from the "Home" screen
 * just stores the text and finishes; from elsewhere, with a location id, it posts a
 * "location_status" request through VolleyController, and handleLocationStatus stores the text and
 * restyles CartFragment's static buttons when the location is open, or shows a closed dialog.
 * Confirm and reset both write a "reset" flag in "ScheduleOrderReset" and send a local
 * "scheduleReceiver" broadcast. The broadcast goes out right after the tap, before any server
 * reply.
 */
package com.valvador.activity;

import app.core.AppConstants;
import app.core.VolleyController;
import util.NetworkUtils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.content.ContextCompat;

import com.valvador.R;
import com.valvador.ResetSPService;
import com.valvador.fragments.CartFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen allowing the user to set a scheduled order.
 */
public class ScheduleOrderActivity extends AppCompatActivity {

    LinearLayout linearLayout;
    TextView currentDateTime;
    Button confirm, reset;
    /**
     * Holds Date.toString() of the parsed text, which is the layout formatScheduleDate reads back;
     * it stays "" if parsing fails, and the request then sends an empty date.
     */
    String targetDate = "";
    final Calendar myCalendar = Calendar.getInstance();
    View mainView;
    /**
     * Created in onCreate, shown by showProgress and dismissed by handleLocationStatus or
     * onDestroy.
     */
    private ProgressDialog pDialog;
    /**
     * The "from" intent extra; the value "Home" picks the path that skips the server check.
     */
    String fromScreen;

    String loc_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_1);

        // Started on every creation of this screen.
        startService(new Intent(this, ResetSPService.class));

        linearLayout = findViewById(R.id.linearLayout);
        intializeUI();
        pDialog = new ProgressDialog(this);

    }

    private void intializeUI() {

        currentDateTime = (TextView) findViewById(R.id.currentDateTime);
        confirm = (Button) findViewById(R.id.confirm);
        reset = (Button) findViewById(R.id.reset);
        mainView = (View) findViewById(R.id.mainlayout);

        fromScreen = getIntent().getStringExtra("from");

        // Starts at the current moment; the saved-value restore at the end of this method can
        // replace it.
        currentDateTime.setText(currentDateTimeString());

        confirm.setOnClickListener(v -> {

            if (currentDateTime.getText().toString().trim() == null
                    && currentDateTime.getText().toString().trim().equals("")) {
                Toast.makeText(ScheduleOrderActivity.this, "Please select Date",
                        Toast.LENGTH_SHORT).show();
            } else {

                // Read at tap time from the intent that started the screen.
                loc_id = getIntent().getStringExtra("location_id");
                if (fromScreen.equals("Home")) {

                    // On the Home path the text is saved under "dateTime" without asking the
                    // server.
                    SharedPreferences prfs = getSharedPreferences(
                            "ScheduleOrder", MODE_PRIVATE);
                    final SharedPreferences.Editor ed = prfs.edit();
                    if (currentDateTime.getText().toString().trim() != null
                            || !currentDateTime.getText().toString().trim()
                            .equals("")) {
                        ed.putString("dateTime", currentDateTime.getText()
                                .toString().trim());
                    }
                    ed.apply();
                    finish();

                } else {

                    if (loc_id != null && !loc_id.equals("")) {

                        // Parses the displayed "dd MMM yyyy hh:mm aa" text, then stores
                        // Date.toString(), the "EEE MMM dd HH:mm:ss zzz yyyy" layout that
                        // formatScheduleDate expects.
                        try {
                            targetDate = new SimpleDateFormat("dd MMM yyyy hh:mm aa", Locale.ENGLISH)
                                    .parse(currentDateTime.getText().toString().trim()).toString();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Called with the activity before the no-argument getInstance() used in
                        // requestLocationStatus.
                        VolleyController.getInstance(ScheduleOrderActivity.this);
                        requestLocationStatus(AppConstants.apiUrl);
                    }

                }
                // Cleared on each confirm that reaches this branch, on both the Home and server
                // paths.
                SharedPreferences prfs2 = getSharedPreferences(
                        "ScheduleOrderReset", MODE_PRIVATE);
                final SharedPreferences.Editor ed2 = prfs2.edit();

                ed2.putBoolean("reset", false);

                ed2.apply();

            }
            // Sent before the asynchronous status reply, so listeners see the state as of the tap.
            sendScheduleBroadcast();

        });

        // Reset removes every key in "ScheduleOrder", sets the reset flag to true, broadcasts and
        // closes.
        reset.setOnClickListener(v -> {

            SharedPreferences prfs = getSharedPreferences("ScheduleOrder", MODE_PRIVATE);
            final SharedPreferences.Editor ed = prfs.edit();
            ed.clear();
            ed.apply();

            SharedPreferences prfs2 = getSharedPreferences("ScheduleOrderReset", MODE_PRIVATE);
            final SharedPreferences.Editor ed2 = prfs2.edit();

            ed2.putBoolean("reset", true);

            ed2.apply();
            sendScheduleBroadcast();
            finish();


        });

        // Restores a previously saved text so the screen reopens on the last stored choice.
        prefs = getSharedPreferences("ScheduleOrder", MODE_PRIVATE);
        String savedDateTime = null;
        if (prefs != null) {
            Log.e("......in", "pref");
            savedDateTime = prefs.getString("dateTime", "");
            if (savedDateTime != null && !savedDateTime.equals("")) {
                currentDateTime.setText(savedDateTime);

            }
        }
        Log.e("dateTimeSP", savedDateTime + "");

    }

    SharedPreferences prefs;

    /**
     * The broadcast carries no extras, only the "scheduleReceiver" action.
     */
    private void sendScheduleBroadcast() {


        Intent intentCart = new Intent("scheduleReceiver");

        LocalBroadcastManager.getInstance(getApplicationContext())
                .sendBroadcast(intentCart);
    }

    /**
     * Dismisses a still-showing progress dialog before the activity is torn down.
     */
    @Override
    protected void onDestroy() {

        if (pDialog.isShowing())
            pDialog.dismiss();

        super.onDestroy();
    }



    /**
     * Both branches finish, so any tap on R.id.closeButton just closes the screen.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.closeButton) {
            if (fromScreen.equals("Home")) {
                finish();
            } else {
                finish();
            }
        }
    }

    /**
     * Reads Date.toString() text; change selects display form "dd MMM yyyy hh:mm aa", otherwise
     * the API form "yyyy-MM-dd HH:mm:ss". Any exception yields "".
     */
    String formatScheduleDate(String postDate, boolean change) {
        String formateDate = "";
        try {
            SimpleDateFormat readDate = new SimpleDateFormat(
                    "EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH);
            SimpleDateFormat writeDate;
            Date d = readDate.parse(postDate);

            if (change) {
                writeDate = new SimpleDateFormat("dd MMM yyyy hh:mm aa", Locale.ENGLISH);
            } else {
                writeDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            }
            formateDate = writeDate.format(d);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formateDate;
    }

    /**
     * Same display pattern that the confirm handler parses back, so the text round-trips.
     */
    String currentDateTimeString() {

        String formateDate = "";
        try {
            SimpleDateFormat readDate;
            Date d;

            readDate = new SimpleDateFormat("dd MMM yyyy hh:mm aa", Locale.ENGLISH);
            d = new Date();

            formateDate = readDate.format(d);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formateDate;
    }

    /**
     * Opens the system Wi-Fi settings screen from the no-internet dialog.
     */
    private void openWifiSettings(DialogInterface dialogue, int id) {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /**
     * Retry only closes the dialog; the request is not sent again until confirm is tapped.
     */
    private void showNoInternetDialog() {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("Alert")
                .setMessage("You are not connected to the internet.")
                .setPositiveButton("Retry", (dialog, which) -> ignoreDialogClick(dialog, which))
                .setNegativeButton("Settings", (dialog, which) -> openWifiSettings(dialog, which))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    private static void ignoreDialogClick(DialogInterface dialog, int which) {
        // Nothing to do; the dialog just closes
    }

    private void showProgress() {
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * The progress dialog is shown before posting and dismissed at the end of
     * handleLocationStatus.
     */
    public void requestLocationStatus(String url) {
        Log.i("myUrl", "testUrl : " + url);


        if (NetworkUtils
                .isNetworkAvailable(this)) {

            showProgress();

            VolleyController.getInstance().postRequest(buildStatusParams(), url,
                    result -> handleLocationStatus(result));
        } else {
            showNoInternetDialog();
        }
    }

    /**
     * Sends the command name, the schedule time in "yyyy-MM-dd HH:mm:ss" form and the location id.
     */
    private Map buildStatusParams() {
        Map<String, String> params = new HashMap<>();
        params.put("command", "location_status");
        params.put("schedule_date_time", formatScheduleDate(targetDate, false));
        params.put("location_id", loc_id);
        return params;
    }

    private void handleLocationStatus(String result) {
        Log.i("Obj Schedule", "" + result);

        // An empty body or the literal text "null" counts as no result.
        if (!result.isEmpty() && !result.equals("null")) {
            try {
                JSONObject obj = new JSONObject(result);
                Log.e("Obj Schedule", "" + obj);
                int s = obj.getInt("success");

                // When success is not 1 nothing else happens here apart from closing the progress
                // dialog.
                if (s == 1) {
                    JSONObject jObj = obj.getJSONObject("data");

                    int isOpen = jObj.getInt("isOpen");
                    // isOpen 1 stores the text, sets isScheduledNow and restyles CartFragment's
                    // static scheduleButton and nowButton, so those views must already exist.
                    if (isOpen == 1) {
                        SharedPreferences prfs = getSharedPreferences(
                                "ScheduleOrder", MODE_PRIVATE);
                        final SharedPreferences.Editor ed = prfs.edit();
                        if (currentDateTime.getText().toString().trim() != null
                                && !currentDateTime.getText().toString().trim()
                                .equals("")) {
                            ed.putString("dateTime", currentDateTime.getText().toString().trim());
                        }
                        ed.apply();
                        CartFragment.isScheduledNow = true;
                        CartFragment.scheduleButton.setBackground(ContextCompat.getDrawable(ScheduleOrderActivity.this, R.drawable.roundedcorner_red));
                        CartFragment.nowButton.setBackground(ContextCompat.getDrawable(ScheduleOrderActivity.this, R.drawable.roundedcorner_white));
                        CartFragment.scheduleButton.setTextColor(Color.WHITE);
                        CartFragment.nowButton.setTextColor(Color.BLACK);

                        Toast.makeText(ScheduleOrderActivity.this, "Schedule Set", Toast.LENGTH_SHORT).show();
                        if (fromScreen.equals("Home")) {
                            finish();
                        } else {

                            finish();
                        }
                    } else {
                        // For a closed location a non-cancelable custom dialog appears; No only
                        // closes it, Yes closes it and finishes the screen.
                        AlertDialog.Builder builder = new
                                AlertDialog.Builder(ScheduleOrderActivity.this);
                        LayoutInflater inflater = getLayoutInflater();
                        View view = inflater.inflate(R.layout.custom_alert_dialogue2, null);
                        Button btnNo = (Button) view.findViewById(R.id.btnNo);
                        Button btnYes = (Button) view.findViewById(R.id.btnYes);
                        builder.setView(view);

                        AlertDialog dialog = builder.create();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setCancelable(false);
                        dialog.show();

                        btnNo.setOnClickListener(v -> dismissDialog(dialog, v));

                        btnYes.setOnClickListener(v -> dismissDialogAndFinish(dialog, v));
                    }
                    Log.e("isOpen", "" + isOpen);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("Awwwwww", "No Result");
        }

        // Runs after every path, including JSON errors and empty results.
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * The view argument is unused; the method only dismisses the dialog.
     */
    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Dismisses the dialog before finishing so it is not left attached to a finishing activity.
     */
    private void dismissDialogAndFinish(AlertDialog dialog, View v) {
        dialog.dismiss();
        finish();
    }
}
