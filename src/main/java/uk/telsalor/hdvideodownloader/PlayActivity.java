/*
 * Creates a full-screen VideoView in code, attaches a MediaController anchored to it, and starts
 * playing the "videourl" extra as soon as the activity is created.
 */
package uk.telsalor.hdvideodownloader;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the "videourl" extra, a path or an address, with the standard media controls.
 */
public class PlayActivity extends AppCompatActivity {
    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new VideoView(this);
        setContentView(videoView);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        // Uri.parse accepts a plain file path as well as a full address, so both kinds of caller
        // work.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videourl")));
        videoView.start();
    }
}
