// Stand-in for com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners
// .AbstractYouTubePlayerListener (android-youtube-player): only onReady, which the app overrides.
// See views.YouTubePlayerView.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners;

import androidx.annotation.NonNull;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

public abstract class AbstractYouTubePlayerListener {
    public void onReady(@NonNull YouTubePlayer youTubePlayer) {
    }
}
