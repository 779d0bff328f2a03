/*
 * Lets the user set or change a username. The field is prefilled from the PreferenceStore session,
 * and saving sends an update only when the text is not empty and differs from the stored value. A
 * response that carries a "data" object is written back into the session, the field is refilled,
 * and a dialog whose button opens ShareandEarnActivity and finishes this screen is shown.
 * Responses without "data", parse failures and errors show a plain dialog that only closes itself.
 */
package com.valvador.activity;

import loading.LoadingDrawable;

import app.api.ApiClient2;
import app.core.PreferenceStore;

import app.callback.ApiCallback;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valvador.R;
import com.valvador.activity.share.ShareandEarnActivity;
import com.github.ybq.android.spinkit.SpinKitView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateUserNameActivity extends AppCompatActivity implements ApiCallback, View.OnClickListener
{


    PreferenceStore session;

    EditText usernameInput;
    Button saveButton;
    ImageView backButton;
    SpinKitView progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_user_name);
        getWindow().setSoftInputMode(2);
        initViews();
        // Must follow initViews, because fillUsername writes into usernameInput.
        loadSession();
        bindListeners();
    }

    private void initViews()
    {
        progressView = (SpinKitView) findViewById(R.id.progressView);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        progressView.setIndeterminateDrawable(loadingDrawable);
        usernameInput = (EditText) findViewById(R.id.editText2);
        saveButton = (Button) findViewById(R.id.btnDeliver);
        backButton = (ImageView) findViewById(R.id.ImageButton7);


    }


    private void loadSession()
    {
        session = new PreferenceStore(this);
        fillUsername();
    }

    @Override
    public void onSuccess(JSONObject result, String url, String type)
    {

        try
        {
            String message = result.getString("msg");
            JSONObject data = result.optJSONObject("data");
            // optJSONObject gives null when "data" is absent or is not an object, so a
            // message-only reply shows just the message.
            if (data == null)
            {
                showMessage(message);
            }
            else
            {
                // Every key must be present as a string-convertible value, or getString throws and
                // the generic read-failure message is shown instead. The full name is first and
                // last name joined by one space, such as "Ana" and "Lee" giving "Ana Lee".
                session.saveRegistration(data.getString("firstName"), data.getString("lastName"), data.getString("id"), data.getString("firstName") + " " + data.getString("lastName"), data.getString("phone"), data.getString("photo"), data.getString("email"), data.getString("credit_cards"), data.getString("username"), data.getString("total_referral"));
                fillUsername();
                showSuccessDialog(message);

            }
        }
        catch (JSONException e)
        {

            e.printStackTrace();
            showMessage("Could not read the server response. Please try again.");
        }
        // The spinner is hidden on both the success and the failure path.
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onError(String details)
    {
        // showMessage also hides the spinner, so a failed request does not leave it running.
        showMessage(details);
    }

    private void showMessage(String notice)
    {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.no_result_dialog, null);
        final Button btnClose = (Button) dialogView.findViewById(R.id.btnClose);
        TextView noticeText = (TextView) dialogView.findViewById(R.id.notice);
        noticeText.setText(notice);
        dialogBuilder.setView(dialogView);
        final AlertDialog b = dialogBuilder.create();
        b.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Unlike CheckoutActivity's dialogs, this one keeps the default cancelable setting, so
        // back or an outside tap also closes it.
        b.show();

        btnClose.setOnClickListener(view -> dismissDialog(b, view));
        progressView.setVisibility(View.GONE);
    }

    private static void dismissDialog(AlertDialog b, View view){
        b.dismiss();
    }


    private void showNoChangeDialog()
    {
        //did not change dialog

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.no_result_dialog, null);
        final Button btnClose = (Button) dialogView.findViewById(R.id.btnClose);
        TextView noticeText = (TextView) dialogView.findViewById(R.id.notice);
        noticeText.setText("You didn't add or change any information");

        dialogBuilder.setView(dialogView);
        final AlertDialog b = dialogBuilder.create();
        b.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        b.show();
        btnClose.setOnClickListener(view -> dismissNoChangeDialog(b, view));


    }
    private static void dismissNoChangeDialog(AlertDialog b,View view){
        b.dismiss();
    }

    private void showSuccessDialog(String notice)
    {


        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.no_result_dialog, null);
        final Button btnClose = (Button) dialogView.findViewById(R.id.btnClose);
        TextView noticeText = (TextView) dialogView.findViewById(R.id.notice);
        noticeText.setText(notice);

        dialogBuilder.setView(dialogView);
        final AlertDialog b = dialogBuilder.create();
        b.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        b.show();


        // Closing the success dialog leaves this screen for ShareandEarnActivity rather than
        // returning to the form.
        btnClose.setOnClickListener(view -> openShareAndEarn(b, view));


    }
    private void openShareAndEarn(AlertDialog b,View view){
        Intent intentOne = new Intent(CreateUserNameActivity.this, ShareandEarnActivity.class);
        startActivity(intentOne);
        // finish removes this screen from the back stack, so back from ShareandEarnActivity skips
        // it.
        finish();
        b.dismiss();
    }


    private void fillUsername()
    {
        session.getStoredValue("username");
        // No stored username, like the literal text "null", counts as no username and shows an
        // empty field.
        if (!String.valueOf(session.getStoredValue("username")).equals("null"))
        {
            usernameInput.setText(session.getStoredValue("username"));
        }
        else
        {

            usernameInput.setText("");
        }
    }

    private void submitUsername() throws UnsupportedEncodingException
    {


        Log.d("Verfication_Arr", "true");
        String username = usernameInput.getText().toString();
        // An empty field only sets an inline error and sends nothing. The check is on the raw
        // text, so spaces alone count as input.
        if (username.isEmpty())
        {
            usernameInput.setError("User Name Required");
        }
        else
        {
            // Equal text, such as stored "sam" and typed "sam", shows the no-change dialog and
            // makes no request.
            if (!username.equals(session.getStoredValue("username")))
            {
                HashMap<String, String> params = new HashMap<String, String>();
                //"user_id","username"
                params.put("user_id", session.getStoredValue("id"));
                params.put("username", username);
                Log.d("Verfication_Arr", "" + params);
                ApiClient2 apiClient2 = new ApiClient2(this, params, this);
                // Only the username is URL-encoded, so "a b" becomes "a+b"; the id is appended as
                // stored.
                String parameter = "&user_id=" + session.getStoredValue("id") + "&username=" + URLEncoder.encode(username, "utf-8");
                apiClient2.sendCommand("updateUserProfile", null, parameter);

                // Shown after the request is sent, and hidden again in onSuccess or through
                // showMessage.
                progressView.setVisibility(View.VISIBLE);
            }
            else
            {
                showNoChangeDialog();
            }
        }
    }

    public void bindListeners()
    {
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.ImageButton7:
                super.onBackPressed();
                break;

            case R.id.btnDeliver:
                // URLEncoder.encode declares UnsupportedEncodingException for the named charset,
                // and any exception from submitting is only logged here.
                try
                {
                    submitUsername();

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

        }
    }
}
