package com.dorratro.art.book.pages.number.paint.drawing;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

public class VedioTutorialActivity extends AppCompatActivity implements MediaPlayer.OnPreparedListener {
    /**
     * Stays 0 until the first onPause, so the first onResume seeks to the start.
     */
    public int savedPosition = 0;
    public VideoView videoView;

    /**
     * super.onBackPressed finishes the activity first, then playback is stopped if it is still
     * running.
     */
    public void onBackPressed() {
        super.onBackPressed();
        if (this.videoView.isPlaying()) {
            this.videoView.stopPlayback();
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_tutorial);
        this.videoView = (VideoView) findViewById(R.id.videoView);
        StringBuilder sb = new StringBuilder();
        sb.append("android.resource://");
        sb.append(getPackageName());
        sb.append("/" + R.raw.tutorial_video);
        this.videoView.setVideoURI(Uri.parse(sb.toString()));
        MediaController mediaController = new MediaController(this);
        this.videoView.setMediaController(mediaController);
        this.videoView.start();
        // Reaching the end goes through onBackPressed, so finishing and stopping follow the same
        // path as a back press.
        this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mediaPlayer) {
                VedioTutorialActivity.this.onBackPressed();
            }
        });
    }

    public void onPrepared(MediaPlayer mediaPlayer) {
    }

    public void onPause() {
        super.onPause();
        this.savedPosition = this.videoView.getCurrentPosition();
        this.videoView.pause();
    }

    public void onResume() {
        super.onResume();
        // Starts and then seeks to the position saved in onPause.
        this.videoView.start();
        this.videoView.seekTo(this.savedPosition);
    }
}
