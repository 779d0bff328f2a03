/*
 * Plays one YouTube video whose address arrives as the "link" extra of the starting intent. The
 * video id is parsed before the player is ready, and a spinner covers the wait. When the player
 * reports ready, the spinner is hidden and the video loads from position zero. The player view is
 * registered as a lifecycle observer so it follows the activity's lifecycle.
 */
package com.valvador.activity.videoPlayer;

import loading.LoadingDrawable;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.valvador.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class VideoPlayerActivity extends AppCompatActivity {
    YouTubePlayerView playerView;
    SpinKitView loadingView;
    /**
     * If the address contains "=", the id comes from the query string. With several parameters it
     * is the value of the first parameter containing "v="; with one parameter it is that
     * parameter's value. An address without "=" yields its last path segment. For example,
     * "watch?feature=x&v=abc" gives "abc", and "youtu.be/abc" also gives "abc". With several
     * parameters and none containing "v=", the result is empty.
     */
    private String extractVideoId(String url){
        String youtubeLink;
        if (url.contains("=")){
            String data[] = url.split("\\?");
            if ( data[1].contains("&")){
                String paramsList[] = data[1].split("&");
                for (int i = 0; i < paramsList.length ; i++){
                    if (paramsList[i].contains("v=")){
                        youtubeLink = paramsList[i].split("=")[1];
                        return youtubeLink;
                    }
                }
            }else {
                youtubeLink = data[1].split("=")[1];
                return youtubeLink;
            }
        } else {
            String url_list[] = url.split("/");
            int count = url_list.length;
            youtubeLink = url_list[count-1];
            return youtubeLink;
        }
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        loadingView = findViewById(R.id.spinKitView);
        playerView = findViewById(R.id.youtube_player_view);

        LoadingDrawable loadingDrawable = new LoadingDrawable();
        loadingView.setIndeterminateDrawable(loadingDrawable);
        loadingView.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        String link = intent.getStringExtra("link");
        String videoId=extractVideoId(link);
        getLifecycle().addObserver(playerView);

        playerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                loadingView.setVisibility(View.GONE);
                youTubePlayer.loadVideo(videoId, 0f);
            }
        });

    }
}
