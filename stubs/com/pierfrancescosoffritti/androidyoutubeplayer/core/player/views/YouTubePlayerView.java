// Stand-in for com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
// (android-youtube-player), which plays through a WebView that loads YouTube (not reachable
// here). This view reports the player ready to every listener added (on the main thread, as the
// library does), and its player's loadVideo shows the loaded video id as the view's text instead
// of playing it. As a lifecycle observer it releases the player when its owner is destroyed.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

public class YouTubePlayerView extends FrameLayout implements LifecycleEventObserver {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TextView videoText;
    private boolean released;

    private final YouTubePlayer player = (videoId, startSeconds) -> {
        if (!released) {
            YouTubePlayerView.this.videoText.setText("YouTube video " + videoId);
        }
    };

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoText = new TextView(context);
        addView(videoText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public boolean addYouTubePlayerListener(AbstractYouTubePlayerListener listener) {
        mainHandler.post(() -> {
            if (!released) {
                listener.onReady(player);
            }
        });
        return true;
    }

    public void release() {
        released = true;
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            release();
        }
    }
}
