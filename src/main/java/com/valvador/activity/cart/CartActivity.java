/*
 * Shows the cart by adding a CartFragment into the frameLayout container when the activity is
 * created. The launching intent's "request" extra is copied into the fragment's arguments as
 * "note", and its "from" extra as "from". Back presses read the reOrder flag from the
 * "ScheduleOrder" preferences, and only when it is set does back clear the stored cart and close
 * the screen.
 */
package com.valvador.activity.cart;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valvador.R;
import com.valvador.fragments.CartFragment;

import storage.AppPreferences;

public class CartActivity extends AppCompatActivity {

    private void showCartFragment(){

        Fragment cartFragment = new CartFragment();
        Bundle bundle = new Bundle();
        // The "note" key is only present when the intent carried a request, so the fragment has to
        // treat it as optional.
        if(getIntent().getStringExtra("request")!=null){
            bundle.putString("note", getIntent().getStringExtra("request"));
        }
        cartFragment.setArguments(bundle);
        addFragment(cartFragment, "CartFragment");
    }

    private void addFragment(Fragment fragment,  String tag){

        // Reuses the arguments set by showCartFragment so "note" survives; "from" is stored even
        // when the extra is absent, as null.
        Bundle bundle = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
        bundle.putSerializable("from", getIntent().getStringExtra("from"));
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frameLayout, fragment, tag);
        // Adding to the back stack under the same tag lets the fragment be found and popped by
        // that name.
        transaction.addToBackStack(tag);
        transaction.commit();
        Log.i("fromInfo", "" + getIntent().getStringExtra("from"));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so when reOrder is false the press does nothing and the activity
        // stays open; when it is true the cart is cleared before finish.
        AppPreferences appPreferences = new AppPreferences(this);
        SharedPreferences pref = getSharedPreferences("ScheduleOrder", Context.MODE_PRIVATE);
        boolean reOrder = pref.getBoolean("reOrder",false);
        Log.i("reorderInfo","Reorder : " + reOrder);
        if(reOrder){
            appPreferences.clearCart();
            Log.i("cartActivityInfo", "backpressCalled");
            finish();
        }
    }

    public void onClick(View v) {
        if(v.getId() == R.id.imgDrawerMenu){
            Log.i("cartActivityInfo", "backCalled");
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        getWindow().setSoftInputMode(2);
        SharedPreferences prefs = getSharedPreferences("couponPrefs", MODE_PRIVATE);
        prefs.getInt("coupon",-1);
        showCartFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("cartActivityInfo", "onResume Called");
    }
}
