/*
 * Shows one menu item and its restaurant, both passed in as intent extras, lets the user pick a
 * quantity, and adds the item to the cart shared through AppController. onCreate must call
 * findViews before populateViews, because populateViews writes into those views and also loads the
 * restaurant and item that every later click handler reads. The total shown is the quantity times
 * the item price plus the restaurant's delivery charge, and it is recomputed on each plus or minus
 * press. Adding to the cart builds an OrderSummary and opens a confirmation dialog, and every way
 * out of that dialog finishes this activity.
 */
package com.valvador.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valvador.AppController;
import com.valvador.R;
import com.valvador.activity.cart.CartActivity;
import com.valvador.objects.MenuItem2;
import com.valvador.objects.OrderSummary;
import com.valvador.objects.PriceLine;
import com.valvador.objects.Restaurant;
import com.valvador.objects.SubitemGroup;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomizeFoodActivity extends AppCompatActivity {

    private TextView description;

    private TextView deliveryChargeText;
    private TextView currencySymbol;
    private TextView nameText;
    private ImageView foodImage;
    private TextView totalPrice;
    private TextView quantityText;
    /**
     * Set to 1 in populateViews and never below 1 afterwards; it is the count handed to
     * OrderSummary.
     */
    private int quantity;
    private Restaurant restaurant;
    private MenuItem2 foodItem;

    private EditText instructions;

    /**
     * Does nothing when quantity is 1, so the minus button cannot reach zero.
     */
    private void decrementQuantity() {
        if(quantity > 1) {
            quantity--;
            quantityText.setText(String.format(Locale.ENGLISH, "%d", quantity));

            // Prices are kept as strings and parsed on each change, so a non-numeric price or
            // delivery charge throws NumberFormatException here. Example: with price "4.50" and
            // delivery "2", going from 3 to 2 gives 2 * 4.5 + 2 = 11.0, which shows as "11.0".
            double price = quantity * Double.parseDouble(foodItem.getPrice()) +
                    Double.parseDouble(restaurant.getDeliveryCharges());

            totalPrice.setText(String.format("%s%s", restaurant.getOwnerDetail().getCurrencySymbol(), formatPrice(price)));
        }
    }

    /**
     * Has no upper bound on quantity.
     */
    private void incrementQuantity() {
        quantity++;
        quantityText.setText(String.format(Locale.ENGLISH, "%d", quantity));

        double price = quantity * Double.parseDouble(foodItem.getPrice()) +
                Double.parseDouble(restaurant.getDeliveryCharges());
        totalPrice.setText(String.format("%s%s", restaurant.getOwnerDetail().getCurrencySymbol(), formatPrice(price)));
    }

    /**
     * Both extras must be present with these types. A missing extra comes back null, and the first
     * getter call on it fails.
     */
    private void populateViews() {
        restaurant = (com.valvador.objects.Restaurant) getIntent().getSerializableExtra("restaurant");
        foodItem = (com.valvador.objects.MenuItem2) getIntent().getSerializableExtra("item");

        Picasso.get().load(foodItem.getImage()).fit().into(foodImage);
        nameText.setText(foodItem.getItemName());
        description.setText(foodItem.getDescription());
        deliveryChargeText.setText(String.format("Delivery Charge %s%s", restaurant.getOwnerDetail().getCurrencySymbol(), restaurant.getDeliveryCharges()));
        currencySymbol.setText(restaurant.getOwnerDetail().getCurrencySymbol());

        // Resets the quantity to 1 so it matches the single-unit total set on the next line.
        quantity = 1;
        totalPrice.setText(String.format("%s %s", restaurant.getOwnerDetail().getCurrencySymbol(), formatPrice(Double.parseDouble(foodItem.getPrice()) +
                Double.parseDouble(restaurant.getDeliveryCharges()))));
    }

    /**
     * The IDs must exist in the layout set by setContentView, and this must run after that call.
     */
    private void findViews() {
        foodImage = findViewById(R.id.ivItem);

        nameText = findViewById(R.id.tvMealTitle);
        description = findViewById(R.id.tvMealDesc);


        deliveryChargeText = findViewById(R.id.tvShippngRate);

        currencySymbol = findViewById(R.id.tvDollar);
        totalPrice = findViewById(R.id.tvTotal);
        quantityText = findViewById(R.id.tvQuantity);
        instructions = findViewById(R.id.etSpecialInstructions);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_food_2);

        Log.i("cartInfoDetail","CustomizeFoodActivity");
        findViews();
        populateViews();


    }

    /**
     * Holds the most recent confirmation dialog so that dismissDialog and openCart can close it.
     */
    AlertDialog dialog;
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                finish();
                break;
            case R.id.btnAddToCart:

                List<PriceLine> subitemOptions = new ArrayList<>();

                // Each subitem group adds one PriceLine with quantity "1" priced at its first
                // option. A group with an empty option list throws IndexOutOfBoundsException.
                if(foodItem.getHasSubitem() > 0) {
                    for(SubitemGroup subitemGroup: foodItem.getSubitems()) {
                        subitemOptions.add(new PriceLine(subitemGroup.getId(), subitemGroup.getTitle(), "1",
                                Double.parseDouble(subitemGroup.getOptions().get(0).getPrice())));
                    }
                }


                // Passes the unit price, not the displayed total, so the delivery charge is not
                // part of this summary. The instructions are taken as typed, and may be empty.
                OrderSummary summary = new OrderSummary(restaurant.getId(),restaurant.getName(),restaurant.getImage1(),restaurant.getAddress(),restaurant.getLatitude(),restaurant.getLongitude(),restaurant.getCurrencyCode(),
                        restaurant.getOwnerId(),restaurant.getImage1(),restaurant.getOwnerDetail().getCurrency(),
                        restaurant.getOwnerDetail().getCurrencySymbol(),instructions.getText().toString(),foodItem.getId(),
                        foodItem.getItemName(),quantity,Double.parseDouble(foodItem.getPrice()),subitemOptions,foodItem.getImage());


                // The item is in the cart before the dialog appears, so it stays there whichever
                // dialog button is used.
                AppController.getInstance().addItem(summary);

                AlertDialog.Builder builder = new AlertDialog.Builder(CustomizeFoodActivity.this);
                // Get the layout inflater
                LayoutInflater inflater = getLayoutInflater();
                // Inflate and set the layout for the dialog
                // Pass null as the parent view because its going in the dialog layout
                View view = inflater.inflate(R.layout.dialog_add_success, null);

                Button btnViewCart = view.findViewById(R.id.btnViewCart);
                Button btnOk = view.findViewById(R.id.btnOK);
                TextView msg = view.findViewById(R.id.tvMessage);

                msg.setText(String.format("%s added to cart", foodItem.getItemName()));

                builder.setView(view);

                dialog = builder.create();
                // getWindow is only usable after create. The transparent background leaves only
                // the inflated layout visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // Back or an outside tap cancels the dialog and goes through onDialogCancel rather
                // than either button.
                dialog.setOnCancelListener(dialog -> onDialogCancel(dialog));

                dialog.show();

                btnViewCart.setOnClickListener(v1 -> openCart(v1));

                btnOk.setOnClickListener(v2 -> dismissDialog(v2));



                break;
            case R.id.btnMinus:
                decrementQuantity();
                break;
            case R.id.btnPlus:
                incrementQuantity();
                break;
        }
    }

    /**
     * The OK button closes the dialog and then this screen, returning to the previous activity.
     */
    private void dismissDialog(View v2) {
        dialog.dismiss();
        finish();
    }

    /**
     * CLEAR_TOP removes activities above an existing CartActivity in the stack. The "back" extra
     * is set to false before the dialog and this screen close.
     */
    private void openCart(View v2) {
        Intent aCart = new Intent(this, CartActivity.class);
        aCart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        aCart.putExtra("back",false);
        startActivity(aCart);
        dialog.dismiss();
        finish();
    }

    /**
     * If "coupon" is stored in couponPrefs (-1 means absent), it is copied to "couponFinal" in the
     * same file. The screen then finishes.
     */
    private void onDialogCancel(DialogInterface dialog) {
        SharedPreferences couponPref = getSharedPreferences("couponPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = getSharedPreferences("couponPrefs", Context.MODE_PRIVATE).edit();

        int coupon = couponPref.getInt("coupon", -1);
        if (coupon != -1) {
            editor.putInt("couponFinal", coupon);
            editor.apply();
        }
        finish();
    }


    /**
     * Rounds to at most two decimals, then round-trips the result through Double, so whole numbers
     * keep one decimal digit. For example, 9.0 gives "9" and then "9.0", and 3.456 gives "3.46".
     * Values of 1e7 or more come back in exponent form such as "1.0E7".
     */
    String formatPrice(double price) {
        // English symbols so the formatted text always parses back as a double
        DecimalFormat df=new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        return String.valueOf(Double.valueOf(df.format(price)));
    }
}
