/*
 * Shows one topic's detail, using the "clicked" intent extra as the title and choosing a matching
 * description. The extra must be present, because equals is called on it directly and a null value
 * would throw a NullPointerException. Only three exact strings are matched; any other value leaves
 * the description as the layout provides it.
 */
package com.valvador.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvador.R;

public class HowWorksDetailsActivity extends AppCompatActivity {
    @BindView(R.id.txt_description)
    TextView txt_description;
    @BindView(R.id.txt_name)
    TextView txt_name;

    @OnClick(R.id.backButton)
    void onClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_how_works_details);
        // Binding must come before the setText calls below, which use the bound fields.
        ButterKnife.bind(this);
        String stringExtra = getIntent().getStringExtra("clicked");
        this.txt_name.setText(stringExtra);
        // The comparisons are exact and case-sensitive, so "vendors" would match nothing.
        if (stringExtra.equals("Vendors")) {
            this.txt_description.setText("Restaurants provide food at a discounted rate. They may also provide free items as their way of supporting those in need. Please note, that their donations may vary, and might not always be announced.");
        } else if (stringExtra.equals("Drivers")) {
            this.txt_description.setText("We hire drivers who need the work. The delivery fee helps to pay for their time, gas and vehicle maintenance. Rates may vary depending on location.");
        } else if (stringExtra.equals("Service Fees")) {
            this.txt_description.setText("Service fees help Mealbridge expand our ability to provide our donation services.");
        }
    }
}
