/*
 * Lists deal cards in a vertical RecyclerView, using one fixed sample DeliveryAddress repeated
 * seven times. onCreate calls findViews before loadDeals, because loadDeals attaches the adapter
 * to that list. The activity is passed to CardAdapter as its DealClickListener, so a tapped card
 * calls back into onDealClick, which opens CustomizeFoodActivity.
 */
package com.valvador.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CardAdapter;
import com.valvador.R;
import com.valvador.objects.DeliveryAddress;

import java.util.ArrayList;
import java.util.List;

import listeners.DealClickListener;

public class DealsActivity extends AppCompatActivity implements DealClickListener {

    private RecyclerView dealsList;
    private CardAdapter adapter;


    /**
     * Fails at creation with NullPointerException when no "restaurant" extra was sent. The value
     * itself is not kept.
     */
    private void initRestaurant() {
        java.util.Objects.requireNonNull(getIntent().getSerializableExtra("restaurant"));
    }


    private void findViews() {
        dealsList = findViewById(R.id.dealsList);
    }

    private void loadDeals() {
        List<DeliveryAddress> dealItems = new ArrayList<>();
        // One instance is added seven times, so every row shares the same object and any change to
        // it shows in all of them.
        DeliveryAddress dealItem = new DeliveryAddress("ic_cover_a", "King of Family Burger", "Chicken Burger", "Extra +Fries  +Drink", "$ 60.22", "$50.22");
        dealItems.add(dealItem);
        dealItems.add(dealItem);
        dealItems.add(dealItem);
        dealItems.add(dealItem);
        dealItems.add(dealItem);
        dealItems.add(dealItem);
        dealItems.add(dealItem);

        adapter = new CardAdapter(dealItems,this,
                this);
        LinearLayoutManager layoutManager = new
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        dealsList.setLayoutManager(layoutManager);
        dealsList.setAdapter(adapter);

    }

    /**
     * Close finishes this screen. Search opens FilterActivity on top of it, leaving this screen in
     * the back stack.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnClose:
                finish();
                break;
            case R.id.btnSearch:
                startActivity(new Intent(this, FilterActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deals);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        findViews();
        initRestaurant();
        loadDeals();


    }

    /**
     * Starts CustomizeFoodActivity with a bare intent that carries no extras. The homeFoodItem
     * argument is not read.
     */
    @Override
    public void onDealClick(DeliveryAddress homeFoodItem) {
        Intent aCustomize = new Intent(this, CustomizeFoodActivity.class);
        startActivity(aCustomize);
    }

}
