/*
 * Edits the stored user's first name, last name and email. onCreate binds the views, loads the
 * PreferenceStore and prefills the fields from its stored values, then attaches the back and save
 * buttons. Save checks the fields, skips the request when nothing changed, and otherwise sends
 * updateUserProfile with the spinner shown. onSuccess or onError hides the spinner again, and a
 * reply that carries a data object rewrites the stored registration and refills the fields from
 * it.
 */
package com.valvador.activity;

import loading.LoadingDrawable;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.api.ApiClient2;
import app.core.PreferenceStore;
import com.valvador.R;
import com.github.ybq.android.spinkit.SpinKitView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback.ApiCallback;

public class UpdateProfileActivity extends AppCompatActivity implements View.OnClickListener, ApiCallback {

    SpinKitView progressView;

    EditText firstNameField;
    EditText lastNameField;
    EditText emailField;

    Button saveButton;

    ImageView backButton;

    /**
     * Set in initSession before fillFields or submitProfile read it.
     */
    PreferenceStore session;

    /**
     * showDialog and showResultDialog build the same cancelable dialog, whose button only
     * dismisses it, so the screen stays open.
     */
    private void showDialog(String message) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_alert, null);
        final Button dismissBtn = (Button) dialogView.findViewById(R.id.dismiss_btn);
        final TextView msgTxt = (TextView) dialogView.findViewById(R.id.txt_message);
        msgTxt.setText(message);
        dialogBuilder.setView(dialogView);
        final AlertDialog al = dialogBuilder.create();
        al.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        al.show();
        dismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                al.dismiss();
            }
        });
    }

    private void showResultDialog(String message) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_alert, null);
        final Button dismissBtn = (Button) dialogView.findViewById(R.id.dismiss_btn);
        final TextView msgTxt = (TextView) dialogView.findViewById(R.id.txt_message);
        msgTxt.setText(message);
        dialogBuilder.setView(dialogView);
        final AlertDialog al = dialogBuilder.create();
        al.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        al.show();
        dismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                al.dismiss();
            }
        });
    }

    private void initSession() {
        session = new PreferenceStore(this);
        fillFields();
    }

    private void bindViews() {
        progressView = (SpinKitView) findViewById(R.id.progress_view);

        LoadingDrawable drawable = new LoadingDrawable();
        progressView.setIndeterminateDrawable(drawable);

        firstNameField = (EditText) findViewById(R.id.first_name_field);
        lastNameField = (EditText) findViewById(R.id.last_name_field);
        emailField = (EditText) findViewById(R.id.email_field);
        saveButton = (Button) findViewById(R.id.save_btn);

        backButton = (ImageView) findViewById(R.id.back_button);
    }

    private void fillFields() {
        firstNameField.setText(session.getStoredValue("fname"));
        lastNameField.setText(session.getStoredValue("lname"));
        emailField.setText(session.getStoredValue("email"));
    }

    private void submitProfile() throws UnsupportedEncodingException {
        Log.d("Verfication_Arr","true");
        String firstName = firstNameField.getText().toString();
        String lastName = lastNameField.getText().toString();
        String email = emailField.getText().toString();



        // The checks run in the order first name, last name, email and stop at the first empty
        // field, so only one error shows at a time; text made only of spaces counts as filled.
        if (firstName.isEmpty()) {
            firstNameField.setError("First Name Required");
            return;
        }

        if (lastName.isEmpty()) {
            lastNameField.setError("Last Name Required");
            return;
        }

        if (email.isEmpty()) {
            emailField.setError("Email Required");
            return;
        }



        // Nothing is sent when all three inputs match the stored values. Each stored value is
        // compared as plain text.
        if (firstName.equals(session.getStoredValue("fname")) &&
                lastName.equals(session.getStoredValue("lname")) &&
                email.equals(session.getStoredValue("email"))) {
            showDialog("You didn't add or change any information");
        } else {
            // The map and the query string carry the same five values. The query string
            // URL-encodes each entered value as UTF-8, so "Ann Lee" goes out as "Ann+Lee", while
            // the stored id is appended unencoded.
            Map<String, String> arr = new HashMap<>();
            arr.put("user_id", session.getStoredValue("id"));
            arr.put("first_name", firstName);
            arr.put("last_name" , lastName);
            arr.put("phone", session.getStoredValue("mobile"));
            arr.put("email" , email);
            Log.d("Verfication_Arr", "" + arr.toString());

            ApiClient2 apiClient = new ApiClient2(this , arr , this);
            apiClient.sendCommand( "updateUserProfile" , null, "&user_id=" + session.getStoredValue("id")+
                    "&last_name=" + URLEncoder.encode(lastName, "utf-8")+
                    "&first_name=" + URLEncoder.encode(firstName, "utf-8")+
                    "&phone=" + URLEncoder.encode(session.getStoredValue("mobile"), "utf-8") +
                    "&email=" + URLEncoder.encode(email, "utf-8"));
            // The spinner appears after sending and is hidden again by onSuccess or onError.
            progressView.setVisibility(View.VISIBLE);
        }
    }

    public void setListeners() {
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onSuccess(JSONObject jsonObject, String message, String type) {
        try {
            // A reply without a "data" object (a refusal) only shows its "msg". A missing "msg"
            // throws JSONException, and the session stays unchanged.
            String msg = jsonObject.getString("msg");
            if (jsonObject.optJSONObject("data") == null) {
                showResultDialog(msg);
            } else if (msg != null) {
                JSONObject arr = jsonObject.optJSONObject("data");
                // The stored full name is the first and last name joined by one space. Every
                // listed key must be present, or getString throws and fillFields and the dialog
                // are skipped.
                session.saveRegistration(arr.getString("firstName"), arr.getString("lastName"), arr.getString("id"),
                        arr.getString("firstName") + " " +arr.getString("lastName"), arr.getString("phone"), arr.getString("photo"),
                        arr.getString("email"), arr.getString("credit_cards"), arr.getString("username"), arr.getString("total_referral"));
                fillFields();
                showResultDialog(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This sits outside the try, so the spinner hides even after a JSONException.
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onError(String s) {
        // Shows the error text in the same kind of cancelable dialog, and the form keeps its input
        // for another try.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_alert, null);
        final Button dismissBtn = (Button) dialogView.findViewById(R.id.dismiss_btn);
        final TextView msgTxt = (TextView) dialogView.findViewById(R.id.txt_message);
        msgTxt.setText(s);
        dialogBuilder.setView(dialogView);
        final AlertDialog al = dialogBuilder.create();
        al.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        al.show();
        dismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                al.dismiss();
            }
        });
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                onBackPressed();
                break;

            case R.id.save_btn:
                // submitProfile can throw UnsupportedEncodingException from URLEncoder; any
                // exception here is only logged.
                try {
                    submitProfile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Views must be bound before initSession fills them and before setListeners attaches to
        // the buttons.
        bindViews();
        initSession();
        setListeners();
    }
}
