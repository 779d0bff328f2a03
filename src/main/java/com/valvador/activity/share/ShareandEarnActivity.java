/*
 * Shows the signed-in user's stored username and referral count, and lets the user share or copy a
 * referral link. All of these values come from the preference store, so nothing here contacts a
 * server, and pull-to-refresh only re-reads the stored count. Clicks reach onClick, which compares
 * the view id against five ids. Depending on the id it closes the screen, opens the system share
 * chooser, copies the link, or opens the username-creation or referred-users screen.
 */
package com.valvador.activity.share;

import app.core.AppConstants;
import app.core.PreferenceStore;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvador.R;
import com.valvador.activity.CreateUserNameActivity;
import com.valvador.activity.viewRefferedUsers.ViewRefferadUsersActivity;

public class ShareandEarnActivity extends AppCompatActivity {
    PreferenceStore userSession;
    private TextView usernameView, referralsView, createUserButton;
    SwipeRefreshLayout swipeRefresh;

    /**
     * Puts the text on the system clipboard as plain text labelled "Copied Text" and confirms with
     * a short toast. The given context supplies both the clipboard service and the toast.
     */
    private void copyToClipboard(Context context,String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Copied Text", text);
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(context,"Copied to Clipboard",Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        userSession = new PreferenceStore(this);

        usernameView = findViewById(R.id.tv_username);
        referralsView = findViewById(R.id.tv_referrals_count);
        createUserButton = findViewById(R.id.tv_username_create_button);
        swipeRefresh = findViewById(R.id.swipelayout);

        // Both views are filled once, at creation. A value saved later appears only when the
        // screen is recreated or, for the count only, after a pull-to-refresh.
        usernameView.setText(userSession.getStoredValue("username"));
        referralsView.setText("Total Referrals: " + userSession.getStoredValue("total_referral"));


        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The count below is updated at once, and the refresh spinner is cleared 1000 ms
                // later on the current thread's looper. The delay only keeps the indicator visible
                // briefly.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefresh.setRefreshing(false);
                    }
                },1000);
                referralsView.setText("Total Referrals: " + userSession.getStoredValue("total_referral"));

            }
        });


    }

    public void onClick(View v) {


        if (v.getId() == R.id.ivBack) {
            finish();
        }

        if (v.getId() == R.id.tvShare) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Tastyway");
                // The shared text is the app's default note followed directly by the stored
                // username, with no separator added.
                intent.putExtra(Intent.EXTRA_TEXT, AppConstants.defaultNote + userSession.getStoredValue("username"));
                startActivity(Intent.createChooser(intent, "Invite Friends"));
            } catch (Exception e) {
                Log.e("jhdf", e.getMessage());
            }
        }

        if (v.getId() == R.id.tvCopyUrl) {
            copyToClipboard(this,"https://referral.example/refer.php?_user=" + userSession.getStoredValue("username") + "&r=u");
        }

        if (v.getId() == R.id.tv_username_create_button) {
            startActivity(new Intent(this, CreateUserNameActivity.class));
        }

        if (v.getId() == R.id.tv_referrals_view_referrers) {
            startActivity(new Intent(this, ViewRefferadUsersActivity.class));
        }
    }
}
