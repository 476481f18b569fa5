package app.ads;

import android.content.Intent;
import android.view.View;

import uk.telsalor.hdvideodownloader.PinterestActivity;
import uk.telsalor.hdvideodownloader.PlayVideo;

/**
 * Opens PlayVideo with the "url" extra once the interstitial is dismissed or skipped.
 */
public class PlayVideoClickListener implements View.OnClickListener {
    public final PinterestActivity activity;

    public PlayVideoClickListener(PinterestActivity activity) {
        this.activity = activity;

    }


    @Override
    public void onClick(View v) {
        // Built before the ad, so it carries videoUrl as it was at click time.
        final Intent intent = new Intent(activity, PlayVideo.class)
                .putExtra("url", activity.videoUrl);
        activity.adManager.showInterstitialThen(activity, new AdManager.Callback() {
            @Override
            public void onAdClosed() {
                activity.startActivity(intent);
            }
        });

    }
}
