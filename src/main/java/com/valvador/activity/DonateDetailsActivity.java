/*
 * Shows one donation need, passed as the serializable "data" extra, in views bound by ButterKnife.
 * It fills in the image, name, HTML description and first upcoming opening time, and a status line
 * comparing items filled with items required that also decides whether the donate button is shown.
 * The schedule date strings from the intent are saved to the "ScheduleOrder" preferences, and
 * donating adds the location ID there before opening DonateRecyclerActivity. Both back paths
 * replace the task with a fresh HomeActivity.
 */
package com.valvador.activity;

import app.core.AppConstants;
import app.model.NeedDetail;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valvador.R;
import com.valvador.activity.videoPlayer.VideoPlayerActivity;

import java.util.Locale;
import java.util.Objects;

public class DonateDetailsActivity extends AppCompatActivity {

    @BindView(R.id.banner_img)
    ImageView banner_img;
    @BindView(R.id.imageView_video)
    ImageView imageView_video;
    @BindView(R.id.relu_image)
    RelativeLayout relu_image;
    @BindView(R.id.txt_name)
    TextView txt_name;
    @BindView(R.id.txt_received)
    TextView txt_received;
    @BindView(R.id.txt_distance)
    TextView txt_distance;
    @BindView(R.id.txt_time)
    TextView txt_time;
    @BindView(R.id.txt_description)
    TextView txt_description;
    @BindView(R.id.txt_quota_reached)
    TextView txt_quota_reached;
    @BindView(R.id.donate_btn)
    Button donate_btn;

    NeedDetail donation;

    String  formattedDate;


    /**
     * Calls super first and then starts HomeActivity with NEW_TASK and CLEAR_TASK, so the whole
     * back stack is replaced rather than simply popped.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * The on-screen back button does the same as the system back, without calling
     * super.onBackPressed.
     */
    @OnClick(R.id.btnBack)
    void onClick() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.donate_details);
        // Binding must follow setContentView. Until it runs, every bound field is null.
        ButterKnife.bind(this);


        // Throws NullPointerException when the intent has no extras bundle at all.
        donation = (NeedDetail) Objects.requireNonNull(getIntent().getExtras()).getSerializable("data");

        Glide.with(DonateDetailsActivity.this)
                .load(donation.getImage1()).centerCrop()
                .into(banner_img);

        // If reading or setting the name throws, the name field is cleared instead of crashing the
        // screen.
        try {
            txt_name.setText(donation.getName());
        } catch (Exception e) {
            txt_name.setText("");
        }

        // On API 24 and above, the overload with mode flags is used; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            txt_description.setText(Html.fromHtml(donation.getDescription(), Html.FROM_HTML_MODE_COMPACT));
        else
            txt_description.setText(Html.fromHtml(donation.getDescription()));

        // Needs a non-empty next-need list and an opening string of at least 8 characters.
        // Characters 5 to 7 are dropped, so an 11-character string keeps characters 0 to 4 and 8
        // to 10, followed by the time zone.
        String da = donation.getNextNeed().get(0).getOpen();
        txt_distance.setText(da.substring(0, 5) + da.substring(8) + " " + donation.getTimeZone());

        String time = getIntent().getStringExtra("formattedTime");
        txt_time.setText(time);

        formattedDate = getIntent().getStringExtra("formattedDate");
        String dateForApi = getIntent().getStringExtra("dateForAPIRequest");

        // Saves the date strings received from the previous screen so that later screens can read
        // them from "ScheduleOrder".
        SharedPreferences.Editor editor = getSharedPreferences("ScheduleOrder", Context.MODE_PRIVATE).edit();
        editor.putString("dateTime", formattedDate);
        editor.putString("dateForAPIRequest", dateForApi);
        editor.apply();

        // Both counts default to 0. Each is read from the first next need only when
        // getLocationOrders or getRequiredItems, respectively, is non-null.
        int totalItemFilled = 0;
        int totalItemRequired = 0;

        if (donation.getLocationOrders() != null){
            totalItemFilled = donation.getNextNeed().get(0).getTotalItemsFilled();
        }

        if (donation.getRequiredItems() != null){
            totalItemRequired = donation.getNextNeed().get(0).getTotalItemsRequired();
        }


        // Equal counts, including 0 of 0, show "Quota Achieved" and do not reveal the donate
        // button. 0 of 1200 shows "1,200 items needed", and 5 of 20 shows "5 of 20 Ordered"; both
        // of those make the button visible.
        if (totalItemFilled == totalItemRequired) {
            txt_received.setText("Quota Achieved");
            txt_received.setTextColor(getResources().getColor(R.color.change_color));
            txt_quota_reached.setVisibility(View.VISIBLE);
        } else if (totalItemFilled == 0) {
            txt_received.setText(String.format(Locale.ENGLISH, "%,d items needed", totalItemRequired));
            txt_received.setTextColor(getResources().getColor(R.color.change_color));
            donate_btn.setVisibility(View.VISIBLE);

        } else {
            String values = String.format(Locale.ENGLISH, "%d of %d Ordered", totalItemFilled, totalItemRequired);
            txt_received.setText(values);
            txt_received.setTextColor(getResources().getColor(R.color.change_color));

            donate_btn.setVisibility(View.VISIBLE);
        }

        // The play icon appears only for a non-null, non-empty video URL.
        if (donation.getVideoUrl() != null && !donation.getVideoUrl().isEmpty()) {
            imageView_video.setVisibility(View.VISIBLE);
        } else
            imageView_video.setVisibility(View.GONE);



        // Hands the URL to VideoPlayerActivity as the "link" extra.
        imageView_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), VideoPlayerActivity.class);
                intent.putExtra("link", donation.getVideoUrl());
                startActivity(intent);
            }
        });

    }

    /**
     * Passes on the donation, the "time" extra from this screen's own intent and the saved
     * formattedDate. It stores the donation ID in "ScheduleOrder" under the key held in
     * AppConstants.getDonationLocationIdEndpoint before starting the next screen.
     */
    @OnClick(R.id.donate_btn)
    void onDonateClick(){

        String time= getIntent().getStringExtra("time");

        Log.i("pageInfo","DonateActivity btn lat : " + donation.getAddress() );
        Intent intent = new Intent(this, DonateRecyclerActivity.class);
        intent.putExtra("data", donation);
        intent.putExtra("time", time);
        intent.putExtra("formattedDate", formattedDate);

        SharedPreferences.Editor editor = getSharedPreferences("ScheduleOrder", Context.MODE_PRIVATE).edit();
        editor.putString(AppConstants.getDonationLocationIdEndpoint, donation.getId());
        editor.apply();
        startActivity(intent);
    }


}
