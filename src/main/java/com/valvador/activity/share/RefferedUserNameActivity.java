/*
 * Sets up a screen that holds a list view. On creation it inflates the layout, finds the list,
 * obtains the shared API service and shows a modal "Please Wait..." dialog. No adapter or request
 * is attached here, so the list starts empty.
 */
package com.valvador.activity.share;

import api.ApiClient;
import api.ApiService;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.R;

public class RefferedUserNameActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    ApiService apiService;
    ProgressDialog progressDialog;
    private void initViews(){
        recyclerView = findViewById(R.id.recyvle);

        apiService = ApiClient.getInstance();

        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reffered_user_name);
        initViews();
    }
}
