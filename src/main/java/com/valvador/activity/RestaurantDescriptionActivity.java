/*
 * Shows one restaurant, passed as a NeedDetail under the intent extra "data", with its images,
 * name, tag, HTML description and a map. onCreate binds the views, then loadRestaurantDetails
 * fills them and asks the map fragment for its map asynchronously. When the map arrives,
 * onMapReady reads the restaurant's coordinate strings and the static AppConstants point. It then
 * calls addMarkers, which places at most one marker per point and calls fitMapBounds to animate
 * the camera around both.
 */
package com.valvador.activity;

import app.core.AppConstants;
import app.model.NeedDetail;

import listeners.MenuClickListener;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvador.R;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.squareup.picasso.Picasso;

import java.util.Objects;

import menu.Menu;

public class RestaurantDescriptionActivity extends androidx.appcompat.app.AppCompatActivity implements
        MenuClickListener, OnMapReadyCallback {

    private ImageView headerImage;
    private ImageView bannerImage;
    private TextView titleText;
    private TextView nameText;
    private TextView descriptionText;
    private TextView distanceText;
    private TextView locationText;
    private TextView ratingText;
    private TextView infoText;
    private TextView itemCountText;
    private TextView subtitleText;
    private GoogleMap googleMap;

    NeedDetail restaurant;
    /**
     * Read from the "for_pickup" extra. A value of 0, which is also the default when the extra is
     * absent, shows the map; any other value hides it.
     */
    int pickupMode;
    /**
     * Each marker is set once by addMarkers and never reset here, so later calls keep the existing
     * markers instead of adding new ones.
     */
    Marker originMarker, destinationMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_description);

        bindViews();
        loadRestaurantDetails();
    }

    private void loadRestaurantDetails() {
        SupportMapFragment supportMapFragment = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map1));
        // onMapReady() parses coordinates from restaurant, so restaurant has to be assigned before
        // it is invoked.
        supportMapFragment.getMapAsync(this);
        // Throws NullPointerException when the intent has no extras; the cast assumes "data" holds
        // a NeedDetail.
        restaurant = (NeedDetail) Objects.requireNonNull(getIntent().getExtras()).getSerializable("data");
        pickupMode = getIntent().getIntExtra("for_pickup", 0);

        if (pickupMode == 0){

            findViewById(R.id.map1).setVisibility(View.VISIBLE);
        }else {

            findViewById(R.id.map1).setVisibility(View.GONE);
        }

        // The same image1 URL is loaded twice: Picasso scales it to fit the header, and Glide
        // center-crops it into the banner.
        Picasso.get()
                .load(restaurant.getImage1())
                .fit()
                .into(headerImage);

        nameText.setText(restaurant.getName());

        Glide.with(this)
                .load(restaurant.getImage1())
                .centerCrop()
                .into(bannerImage);

        // An exception while setting the tag stops the description from being set too; either
        // failure is only logged, and the screen stays open.
        try {
            locationText.setText(restaurant.getTag());
            // The two-argument Html.fromHtml with FROM_HTML_MODE_COMPACT exists from API 24 (N);
            // older devices use the single-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                descriptionText.setText(Html.fromHtml(restaurant.getDescription(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                descriptionText.setText(Html.fromHtml(restaurant.getDescription()));
            }
        }catch (Exception ex){
            Log.d("dsd", ex.getMessage());
            ex.printStackTrace();
        }

    }


    /**
     * Only the back arrow's id is handled, and it closes this screen; other views are ignored.
     */
    public void onClick(View v) {

        if (v.getId() == R.id.arrow_back) {
            finish();
        }
    }


    private void bindViews() {


        headerImage = findViewById(R.id.headerImage);
        bannerImage = findViewById(R.id.itemImage);
        titleText = findViewById(R.id.title_text);
        nameText = findViewById(R.id.name_text);
        descriptionText = findViewById(R.id.description_text);
        distanceText = findViewById(R.id.distance_text);
        locationText = findViewById(R.id.location_text);
        ratingText = findViewById(R.id.rating_txt);
        infoText = findViewById(R.id.info_text);
        itemCountText = findViewById(R.id.item_count_txt);
        subtitleText = findViewById(R.id.subtitle_text);
    }

    /**
     * Required by MenuClickListener; this screen takes no action on menu item clicks.
     */
    @Override
    public void onMenuItemClick(Menu item, int position, String from, int size) {

    }


    /**
     * source gets the originImg icon and destination gets destImg. The camera is refit on every
     * call, even when both markers already exist. Exceptions, for example from addMarker while
     * googleMap is still null, are logged and swallowed.
     */
    private void addMarkers(LatLng source, LatLng destination, int originImg, int destImg) {

        try {
            // googleMap.clear() runs only while no origin marker exists yet.
            if (originMarker == null) {
                if (googleMap != null) {
                    googleMap.clear();
                }
            }
            if (originMarker == null) {

                MarkerOptions originOptions = new MarkerOptions()
                        .position(source)
                        .icon(BitmapDescriptorFactory.fromResource(originImg));
                originMarker = googleMap.addMarker(originOptions);
            }

            if (destinationMarker == null) {
                MarkerOptions destOptions = new MarkerOptions()
                        .position(destination)
                        .icon(BitmapDescriptorFactory.fromResource(destImg));
                destinationMarker = googleMap.addMarker(destOptions);
            }

            fitMapBounds(source, destination);

        } catch (Exception ex) {
            Log.d("skjdskd", ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Builds the smallest bounds holding both points. This newLatLngBounds overload takes width,
     * height and padding: the width is the screen width minus 150 px, the height is 150 px and the
     * padding is 0. For example, a 1080 px wide screen fits the bounds into a 930 by 150 px area.
     */
    private void fitMapBounds(LatLng source, LatLng destination) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int padding = 150;
        googleMap.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                        new LatLngBounds.Builder().include(source).include(destination).build(),
                        screenWidth - padding, padding, 0
                )
        );

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        // A null or non-numeric coordinate string throws here, before any UI setting or marker is
        // applied.
        double originLat = Double.parseDouble(restaurant.getLatitude());
        double originLng = Double.parseDouble(restaurant.getLongitude());
        // The second point is the static AppConstants position, not a field of the restaurant.
        double destLat = AppConstants.latitude;
        double destLng = AppConstants.longitude;

        if (this.googleMap != null) {
            googleMap.getUiSettings().setMapToolbarEnabled(false);
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        }

        LatLng originLatLng = new LatLng(originLat, originLng);
        LatLng destinationLatLng = new LatLng(destLat, destLng);

        // The restaurant point (origin) is drawn with ic_destination_marker, and the AppConstants
        // point with location_marker.
        int originIcon = R.drawable.ic_destination_marker;
        int destinationIcon = R.drawable.location_marker;
        addMarkers(originLatLng, destinationLatLng, originIcon, destinationIcon);
    }
}
