// Stand-in for com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
// (android-youtube-player). The library plays through a WebView that loads YouTube, which can't
// run here; see views.YouTubePlayerView for what the stand-in does instead.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player;

public interface YouTubePlayer {
    void loadVideo(String videoId, float startSeconds);
}
