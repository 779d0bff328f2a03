/*
 * Shows one recurring donation passed in under the "data" extra and lets the user cancel it.
 * onCreate reads the order, then bindViews fills the labels from it and setListeners wires the
 * buttons, so the order must be set before either runs. Cancelling goes through a confirm dialog,
 * then a progress dialog, then an asynchronous cancelRecurringOrder call. Every outcome of that
 * call ends in showMessageDialog, whose OK button closes the activity.
 */
package com.valvador.activity.myOrders;

import api.ApiService;
import api.ApiClient;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valvador.R;
import com.valvador.model.RecurringDonation;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import responses.StatusResponse;

public class CancelRecurringOrderActivity extends AppCompatActivity {

    TextView productName, progressText, dateText, detailText, infoText, amountText,giftingTypeText;
    Button cancelButton;
    ApiService apiService;
    RecurringDonation order;
    ImageView productImage, backButton;
    /**
     * Created only when the user confirms cancellation; cancelOrder's callbacks dismiss it, so
     * cancelOrder relies on it having been set first.
     */
    ProgressDialog progressDialog;

    private void bindViews() {
        productName = findViewById(R.id.productTitle);
        progressText = findViewById(R.id.progressText);
        giftingTypeText = findViewById(R.id.giftingTypeText);
        dateText = findViewById(R.id.dateText);
        detailText = findViewById(R.id.yStatus);
        infoText = findViewById(R.id.other);
        amountText = findViewById(R.id.packingText);
        cancelButton = findViewById(R.id.cancelBtn);
        productImage = findViewById(R.id.productImage);
        backButton = findViewById(R.id.backButton);
        apiService = ApiClient.getInstance();
        // The total is prefixed with a dollar sign, so a total of "25" shows "$25".
        amountText.setText(String.format("$%s", order.getTotalAmount()));
        productName.setText(order.getCharityLocation());

        // parseDate returns null for a null due date; the formatter is only used in the non-null
        // branch below.
        Date date = parseDate(order.getRecurringDueDate());
        DateFormat outputFormat = new SimpleDateFormat("EEE, MMM d, yyyy");
        if(order.getRecurringDueDate()!=null){
            String date2 = outputFormat.format(date);
            dateText.setText("Date: " + date2);
        }else{
            dateText.setText("No Date Found");
        }
        detailText.setText(order.getRestaurantName());
        // Compares counts as strings: a count of "0" with "10" required shows "10 items Required",
        // a count equal to the required value shows "Goal achieved.", otherwise e.g. "3 of 10
        // Received".
        if (order.getItemCount().equals("0")) {
            progressText.setText(order.getRequiredItems() + " items Required");
        } else if (order.getItemCount().equals(order.getRequiredItems())) {
            progressText.setText("Goal achieved.");
        } else {
            progressText.setText(order.getItemCount() + " of " + order.getRequiredItems() + " Received");
        }
        Picasso.get().load("https://www.media-host.example/uploads/" + order.getImage()).fit().into(productImage);
        // Period codes other than "1", "2" and "3" match no case and leave the gifting type text
        // as laid out.
        switch (order.getRecurringPeriod()) {
            case "1":
                SpannableString s = new SpannableString("Gifting Type: Daily  ");
                // The span covers characters 0 to 13, exactly "Gifting Type:", so only the label
                // is drawn black and the period name keeps the view's own colour.
                s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                giftingTypeText.setText(s);
                break;
            case "2":
                SpannableString s2 = new SpannableString("Gifting Type: Weekly ");
                s2.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                giftingTypeText.setText(s2);
                break;
            case "3":
                SpannableString s3 = new SpannableString("Gifting Type: Monthly");
                s3.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                giftingTypeText.setText(s3);
                break;
        }

    }

    /**
     * Reads only the part before the first space and splits it on '-' as year, month, day. The
     * month is reduced by one because Calendar counts months from 0, so a month part of 3 becomes
     * index 2. Hours, minutes and seconds keep the current time's values, since only the date
     * fields are set.
     */
    private Date parseDate(String string) {
        if (string != null) {
            String[] strings = string.split(" ");
            String[] parts = strings[0].split("-");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
            return calendar.getTime();
        }

        return null;
    }

    public void cancelOrder() {
        // The numeric id is turned into a string by concatenating it with an empty string.
        Call call = apiService.cancelRecurringOrder(order.getId() + "");
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                progressDialog.dismiss();
                showMessageDialog(t.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                progressDialog.dismiss();
                // A missing body, as Retrofit gives for a non-2xx reply, shows the HTTP status
                // message; otherwise the StatusResponse success flag decides between a fixed
                // confirmation and the server's own message.
                if (response.body() == null) {
                    showMessageDialog(response.message());
                } else if (((StatusResponse) response.body()).getSuccess() == 1) {
                    showMessageDialog("Order cancelled");
                } else {
                    showMessageDialog(((StatusResponse) response.body()).getMessage());
                }
            }
        });

    }

    public void setListeners() {

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CancelRecurringOrderActivity.this);
                LayoutInflater inflater = LayoutInflater.from(CancelRecurringOrderActivity.this);
                View dialogView = inflater.inflate(R.layout.layout_tip_dialog, null);
                Button okBtn = (Button) dialogView.findViewById(R.id.dialog_ok);
                Button noBtn = (Button) dialogView.findViewById(R.id.dialog_no);
                okBtn.setText("Yes");
                noBtn.setText("No");
                TextView msgTxt = (TextView) dialogView.findViewById(R.id.dialog_msg);
                msgTxt.setText(String.format("Are you sure?"));

                builder.setView(dialogView);

                final AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog.show();
                // No only closes the dialog; Yes dismisses it, shows the progress dialog and only
                // then starts the request.
                noBtn.setOnClickListener(v1 -> dialog.dismiss());
                okBtn.setOnClickListener(v12 -> {
                    dialog.dismiss();
                    progressDialog= new ProgressDialog(CancelRecurringOrderActivity.this);
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();
                    cancelOrder();
                });
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void showMessageDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.layout_ok_dialog, null);
        Button okBtn = (Button) dialogView.findViewById(R.id.dialog_ok);
        TextView msgTxt = (TextView) dialogView.findViewById(R.id.alertMessage);
        msgTxt.setText(message);

        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so the only way out is OK, which also finishes the activity whether the
        // cancel succeeded or failed.
        dialog.setCancelable(false);
        dialog.show();

        okBtn.setOnClickListener(v -> {
                    dialog.dismiss();
                    finish();
                }
        );

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_recurring_orders_cancel);
        Bundle extras = getIntent().getExtras();
        // Throws if the activity was started without extras; the cast assumes "data" holds a
        // RecurringDonation.
        Objects.requireNonNull(extras);
        order = (RecurringDonation) extras.getSerializable("data");
        bindViews();
        setListeners();
    }
}
