/*
 * Asks the user to accept the terms before going on. The sentence has two clickable, underlined
 * phrases that open web pages; their addresses are read from PreferenceStore under "terms_url" and
 * "privacy_url". Pressing next stores "Yes" through savePolicy and opens the location search
 * screen with the extra back=show. ButterKnife.bind in onCreate supplies the policy view and the
 * button handler, so it must run before policy is used.
 */
package com.valvador.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.core.PreferenceStore;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvador.R;
import com.valvador.Search_location_autocomplete.ProgrammaticAutocompleteToolbarActivity;

public class AcceptPolicyActivity extends AppCompatActivity {
        @BindView(R.id.policy)
        TextView policy;
    private PreferenceStore sessionManager;


    @OnClick(R.id.btn_next)
        void onAddressClick(){
            // The acceptance is stored before the next screen starts. This activity is not
            // finished, so Back returns here.
            sessionManager.savePolicy("Yes");
            startActivity(new Intent(getApplicationContext(), ProgrammaticAutocompleteToolbarActivity.class).putExtra("back","show"));
        }

        @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
                setContentView(R.layout.accept_policy_activity);
                // Fills the policy field and wires btn_next to onAddressClick; policy would be
                // null without this call.
                ButterKnife.bind(this);
                // Created before any span or button can be tapped, so the click handlers below can
                // read from it.
                sessionManager=new PreferenceStore(this);
                String p="By Continuing, you agree to our Terms of Service and Privacy Policy.";
                SpannableString spannableString = new SpannableString(p);

                ClickableSpan terms = new ClickableSpan(){
                      @Override
                      public void onClick(@NonNull View textView){
                            // The URL is read at tap time, so a value stored after this screen
                            // opened is still used.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sessionManager.getCommonValue("terms_url")));
                            startActivity(intent);
                        }
                       @Override
                       public void updateDrawState(@NonNull TextPaint ds) {
                              super.updateDrawState(ds);
                              ds.setUnderlineText(true);
                              // Replaces the default link colour with the app colour while keeping
                              // the underline.
                              ds.setColor(AcceptPolicyActivity.this.getResources().getColor(R.color.app_color));
                        }
                    };
                ClickableSpan privacy = new ClickableSpan() {
                      @Override
                      public void onClick(@NonNull View widget) {
                              Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sessionManager.getCommonValue("privacy_url")));
                              startActivity(intent);
                        }
                         @Override
                     public void updateDrawState(TextPaint ds) {
                           super.updateDrawState(ds);
                            ds.setUnderlineText(true);
                           ds.setColor(AcceptPolicyActivity.this.getResources().getColor(R.color.app_color));
                        }
                    };
                // The offsets are tied to the sentence above: 32 to 48 (end exclusive) covers
                // "Terms of Service" and 53 to 67 covers "Privacy Policy". Changing the text means
                // recounting both ranges.
                spannableString.setSpan(terms,32,48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(privacy,53,67, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                policy.setText(spannableString);
                // Without LinkMovementMethod the TextView does not pass taps to the
                // ClickableSpans.
                policy.setMovementMethod(LinkMovementMethod.getInstance());
                // Stops the link area from flashing a highlight colour when it is tapped.
                policy.setHighlightColor(Color.TRANSPARENT);
            }
}
