/*
 * Shows one image from the "image_url" intent extra in a zoomable view loaded by Picasso, with a
 * back button that finishes the activity.
 */
package com.valvador.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.valvador.R;
import com.jsibbold.zoomage.ZoomageView;
import com.squareup.picasso.Picasso;

public class ViewImageActivity extends AppCompatActivity {
    ZoomageView imageView;
    ImageView closeButton;

    private void loadImage() {
        // Without the extra, nothing is loaded and the view stays empty.
        if (getIntent().getStringExtra("image_url") != null) {
            String url = getIntent().getStringExtra("image_url");
            Picasso.get().load(url).into(imageView);
        }
    }

    private void bindViews() {
        imageView = (ZoomageView) findViewById(R.id.image_view);
        closeButton = (ImageView) findViewById(R.id.back_btn);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        bindViews();
        loadImage();
    }
}
