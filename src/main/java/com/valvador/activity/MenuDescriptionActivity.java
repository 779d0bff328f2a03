/*
 * Detail screen for one menu.Menu: onCreate binds the views, then populateMenu reads the Menu from
 * the "data" extra and writes its image, name, description and counts into them. Only the cover
 * image, title, description, item and category texts are filled. The other bound views keep
 * whatever the layout gives them.
 */
package com.valvador.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valvador.R;
import com.squareup.picasso.Picasso;

import java.util.Objects;

import menu.Menu;
import listener.RestaurantListener;

/**
 * Shows the menu section (menu.Menu) that MenuAdapter passes in the "data" extra.
 */
public class MenuDescriptionActivity extends AppCompatActivity implements RestaurantListener {
    private TextView titleText;
    private TextView subtitleText;
    private TextView descriptionText;
    private TextView ratingText;
    private TextView timeText;
    private TextView itemsText;
    private TextView deliveryText;
    private TextView feeText;
    private TextView minOrderText;
    private TextView categoriesText;
    private ImageView coverImage;

    private ImageView logoImage;

    Menu menu;
    private void populateMenu() {
        Bundle intentData = getIntent().getExtras();
        // Throws when started without extras.
        Objects.requireNonNull(intentData);
        menu = (Menu) intentData.getSerializable("data");

        // Set data to views
        Picasso.get().load(menu.getImage()).fit().into(coverImage);
        titleText.setText(menu.getName());
        try {
            // Only these exact tags are removed, not replaced, so "<p>Hi<br />there</p>" becomes
            // "Hithere".
            descriptionText.setText(menu.getDescription().replace("<p>", "").replace("<h>", "").replace("</p>", "").replace("</p>","")
                    .replace("<br />", ""));
            int itemCountTotal = 0;
            // Sums getCount over the shipping options: counts 3 and 5 give "8 items", and the two
            // options show as "2 Categories" in timeText.
            for (int i = 0; i < menu.getShippingOptions().size(); i++){
                itemCountTotal += menu.getShippingOptions().get(i).getCount();
            }
            itemsText.setText(itemCountTotal+" items");
            timeText.setText(menu.getShippingOptions().size()+" Categories");
        }catch (Exception e) {
            Log.d("dsd", e.getMessage());
            e.printStackTrace();
        }
    }

    private void bindViews() {
        coverImage = findViewById(R.id.coverImage);
        logoImage = findViewById(R.id.logoImage);
        subtitleText = findViewById(R.id.subtitleText);
        titleText = findViewById(R.id.titleText);
        descriptionText = findViewById(R.id.descriptionText);
        ratingText = findViewById(R.id.ratingText);
        timeText = findViewById(R.id.timeText);
        itemsText = findViewById(R.id.itemsText);
        deliveryText = findViewById(R.id.deliveryText);
        feeText = findViewById(R.id.feeText);
        minOrderText = findViewById(R.id.minOrderText);
        categoriesText = findViewById(R.id.categoriesText);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_description);
        // bindViews must run first, because populateMenu writes into the views it looks up.
        bindViews();
        populateMenu();
    }

    public void onClick(View v) {
        // Finishes only for the back button id; other ids do nothing.
        if (v.getId() == R.id.backButton) {
            finish();
        }
    }

    @Override
    public void onMenuSelected(Menu itemModelData, int fromWhere, String Action, int pos) {

    }
}
