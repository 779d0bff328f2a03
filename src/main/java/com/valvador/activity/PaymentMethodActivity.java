/*
 * Lists the payment cards saved as a JSON array in preferences under "creditcardtype", using
 * CardAdapter2 in a vertical list. The cards are reloaded in both onCreate and onResume, so a card
 * added through the Stripe screen appears when the user returns. There is no network call: the
 * screen only reads what is already stored.
 */
package com.valvador.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CardAdapter2;
import app.core.PreferenceStore;

import com.valvador.R;
import com.valvador.objects.PaymentCard;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class PaymentMethodActivity extends AppCompatActivity {
    private ImageView backButton;
    private PreferenceStore prefs;
    TextView titleText;
    CardAdapter2 cardAdapter;
    RecyclerView cardsRecycler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitiy_payment_method);
        prefs = new PreferenceStore(PaymentMethodActivity.this);
        initViews();
        loadSavedCards();
    }

    @Override
    protected void onResume() {
        // Reloads on every return to the screen so cards saved elsewhere show up, replacing the
        // adapter each time.
        loadSavedCards();
        super.onResume();
    }

    private void loadSavedCards() {
        // A missing key leaves the list untouched, so no adapter is set on a first visit with no
        // cards.
        if(prefs.getStoredValue("creditcardtype") != null) {
            Gson gson = new Gson();
            String jsonString = prefs.getStoredValue("creditcardtype");
            List<PaymentCard> cards ;

            // Handle empty string to avoid JsonSyntaxException
            if (jsonString.isEmpty()) {
                // An empty stored string shows a toast instead of parsing, because Gson cannot
                // read an empty string as a list.
                Toast.makeText(PaymentMethodActivity.this, "There is something error", Toast.LENGTH_LONG).show();
            } else {
                // The anonymous TypeToken subclass keeps the generic List<PaymentCard> type that
                // erasure would otherwise lose.
                Type type = new TypeToken<List<PaymentCard>>() {
                }.getType();
                // For example, a stored "[]" gives an empty list and an empty recycler.
                cards = gson.fromJson(jsonString, type);
                cardAdapter = new CardAdapter2(cards, this);
                cardsRecycler.setAdapter(cardAdapter);
                cardsRecycler.setLayoutManager(new LinearLayoutManager(this));

            }
        }
    }

    private void initViews() {
        backButton = findViewById(R.id.backButton);
        titleText = findViewById(R.id.titleText);
        cardsRecycler = findViewById(R.id.cardsRecyclerView);
        backButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   finish();
               }
           });
    }

    public void onAddPaymentCard(View v){
        // The new card is expected to be stored by the Stripe screen, and onResume reloads it
        // here.
        startActivity(new Intent(PaymentMethodActivity.this,StripeActivty.class));
    }

    public void onSubmitOrderClick(View v){
          finish();
    }


}
