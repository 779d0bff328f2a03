/*
 * Shows a web page whose address and title come from the url and title intent extras, with a back
 * button that acts like system back. onCreate binds views before reading the extras, because the
 * title is written into a bound TextView, and then starts loading. A progress dialog is shown at
 * each page start and dismissed when the page finishes, and load errors appear as toasts. On
 * destroy, the WebView's cache, including its disk files, and its history are cleared.
 */
package com.valvador.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valvador.R;

public class WebViewActivity extends AppCompatActivity implements View.OnClickListener {
    WebView webView;
    String url;
    TextView titleText;
    ImageView backButton ;

    /**
     * A missing extra leaves url or the title text unchanged.
     */
    private void readIntentExtras() {
        if (this.getIntent().getStringExtra("url") != null) {
            url = this.getIntent().getStringExtra("url");
        }
        if (this.getIntent().getStringExtra("title") != null) {
            titleText.setText(this.getIntent().getStringExtra("title"));
        }
    }

    private void bindViews() {
        webView = (WebView) findViewById(R.id.webView1);
        backButton = findViewById(R.id.backButton);
        titleText = findViewById(R.id.page_title);
    }

    public void setupBackButton() {
        backButton.setOnClickListener(this);
    }

    public void loadPage() {

        // An indeterminate dialog shown at once. onPageStarted shows it again for each later
        // navigation, and onPageFinished hides it.
        final ProgressDialog progressDialog = ProgressDialog.show(this, "",
                "Please wait...", true);


        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled, the page is fitted to the screen width, and the built-in zoom
        // controls are available.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                progressDialog.dismiss();
                String webUrl = webView.getUrl();

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                progressDialog.show();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {

                // Only shows a toast; the progress dialog is not dismissed here.
                Toast.makeText(WebViewActivity.this, description,
                        Toast.LENGTH_SHORT).show();

            }
        });

        webView.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener, and a tap on it runs the
        // activity's normal back handling.
        switch (view.getId()) {
            case R.id.backButton:
                super.onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        this.bindViews();
        this.readIntentExtras();
        this.setupBackButton();
        this.loadPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clear the cache for the WebView
        webView.clearCache(true);

        // Clear the WebView history
        webView.clearHistory();
    }
}
