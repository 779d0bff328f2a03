/*
 * Shows a finished order's summary and sends the user's rating for it. onCreate finds the views,
 * reads the order's date, pickup, drop, times, price list and id from intent extras, fills the
 * text views and the price list, and then wires the submit button. bindViews must run before
 * setupFromIntent, which writes to orderTitleView. Submitting posts the rating and review through
 * ApiClient2; on success the order history opens and this screen closes, while on error a dialog
 * appears and the screen stays for another try.
 */
package com.valvador.activity;

import app.api.ApiClient2;
import app.callback.ApiCallback;
import app.core.AppConstants;
import app.core.PreferenceStore;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SummaryAdapter;

import com.valvador.R;
import com.valvador.objects.PriceDetail;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Displays trip/fare details, collects rating, and submits it to the API.
 */
public class FareActivity extends AppCompatActivity implements ApiCallback {

    private RelativeLayout contentLayout;
    LinearLayout footerLayout, headerLayout;
    private TextView pickupView, dropView, dateView;
    private TextView pickupTimeView, dropTimeView, orderTitleView;
    private ImageView logoView;
    private Button submitButton;
    private RecyclerView recyclerView;

    private String pickupTime, dropTime;
    private RatingBar ratingBar;
    private EditText reviewInput;
    private String pickupLocation, dropLocation, date;
    /**
     * Parsed from the "price" JSON extra; it is null when that extra is missing.
     */
    private List<PriceDetail> priceDetails;

    private SummaryAdapter priceAdapter;

    private PreferenceStore session;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_summary);
        bindViews();
        setupFromIntent();
        bindOrderDetails();
        // These run in this order because each one uses what the previous step set up.
        setupSubmitListener();
    }

    /**
     * The rating is sent as Float.toString text, so 3.5 stars become "3.5"; the review text may be
     * empty.
     */
    private void setupSubmitListener() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reviewText = reviewInput.getText().toString();
                String ratingValue = Float.toString(ratingBar.getRating());
                sendRating(reviewText, ratingValue);
            }
        });
    }

    private void setupFromIntent() {
        // Created here and used later by sendRating, onSuccess and onError.
        progressDialog = new ProgressDialog(this);
        session = new PreferenceStore(this);
        Intent intent = getIntent();
        date = intent.getStringExtra("date");
        dropLocation = intent.getStringExtra("drop");
        pickupLocation = intent.getStringExtra("pickup");

        Gson gson = new Gson();
        // The anonymous TypeToken keeps the generic type, so Gson builds a List<PriceDetail>
        // rather than a list of plain maps.
        priceDetails = gson.fromJson(
                intent.getStringExtra("price"),
                new com.google.gson.reflect.TypeToken<List<PriceDetail>>() {}.getType()
        );

        pickupTime = intent.getStringExtra("pickuptime");
        dropTime = intent.getStringExtra("dropime");

        recyclerView = findViewById(R.id.order_item_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(
                recyclerView.getContext(),
                layoutManager.getOrientation()
        );
        recyclerView.addItemDecoration(dividerDecoration);

        priceAdapter = new SummaryAdapter(priceDetails, this);
        recyclerView.setAdapter(priceAdapter);

        // String concatenation makes a missing order_id appear as "Your Order #null"; "1042"
        // appears as "Your Order #1042".
        orderTitleView.setText("Your Order #" + getIntent().getStringExtra("order_id"));
    }

    private void bindOrderDetails() {
        dropTimeView.setText(dropTime);
        dateView.setText(formatDate(date));
        pickupTimeView.setText(pickupTime);
        dropView.setText(dropLocation);
        pickupView.setText(pickupLocation);
    }

    private void bindViews() {
        submitButton = findViewById(R.id.button_ratingsbar);
        pickupView = findViewById(R.id.pickup);
        dropView = findViewById(R.id.drop);
        dateView = findViewById(R.id.date);
        dropTimeView = findViewById(R.id.drop_time);
        pickupTimeView = findViewById(R.id.pick_time);
        contentLayout = findViewById(R.id.content_layout);
        ratingBar = findViewById(R.id.ratbar);
        reviewInput = findViewById(R.id.ed_feedback);
        logoView = findViewById(R.id.handIcon);
        headerLayout = findViewById(R.id.linearLayout);
        footerLayout = findViewById(R.id.footer);
        orderTitleView = findViewById(R.id.txt_your_order);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    /**
     * Shows the progress dialog, sends order id, user id, rating and review as parameters, and
     * tags the request "rating".
     */
    private void sendRating(String review, String rating) {
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("order_id", getIntent().getStringExtra("order_id"));
        params.put("user_id", session.getStoredValue("id"));
        params.put("rating", rating);
        params.put("review", review);
        ApiClient2 apiClient = new ApiClient2(this, params, this);
        apiClient.loginWithPassword(AppConstants.ratingAndReviewEndpoint, "rating");
    }

    /**
     * Any response counts as success: the order history opens and this screen closes, whatever the
     * body contains.
     */
    @Override
    public void onSuccess(JSONObject response, String endpoint, String requestTag) {
        Log.d("FareRes", response.toString());
        progressDialog.dismiss();
        startActivity(new Intent(getApplicationContext(), OrdersHistoryActivity.class));
        finish();
    }

    /**
     * This dialog can be cancelled and its button only dismisses it, so the user stays on the
     * screen and can submit again.
     */
    @Override
    public void onError(String message) {
        progressDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_error, null);

        Button button = (Button) dialogView.findViewById(R.id.btn_dialog_error);
        TextView messageView = (TextView) dialogView.findViewById(R.id.title);

        messageView.setText(message.toString());

        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss" and writes "dd MMM yyyy", with the month abbreviated in the
     * default locale. Text that does not match returns null after the stack trace is printed.
     */
    public String formatDate(String dateString) {
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
        String formattedDate = null;
        try {
            formattedDate = outputFormat.format(inputFormat.parse(dateString));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }
}
