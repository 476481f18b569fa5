/*
 * Click handler that opens playback of the activity's current video URL, gated by the interstitial
 * schedule of the activity's AdManager.
 */
package app.ads;

import android.content.Intent;
import android.view.View;

import uk.telsalor.hdvideodownloader.PinterestActivity;
import uk.telsalor.hdvideodownloader.PlayActivity;

/**
 * Opens PlayActivity with the "videourl" extra once the interstitial is dismissed or skipped.
 */
public class PlayVideoClickListener implements View.OnClickListener {
    public final PinterestActivity activity;

    public PlayVideoClickListener(PinterestActivity activity) {
        this.activity = activity;

    }


    @Override
    public void onClick(View v) {
        // The intent captures videoUrl at click time, so changing the field while the ad is
        // showing does not change what PlayActivity receives.
        final Intent intent = new Intent(activity, PlayActivity.class)
                .putExtra("videourl", activity.videoUrl);
        activity.adManager.showInterstitialThen(activity, new AdManager.Callback() {
            @Override
            public void onAdClosed() {
                activity.startActivity(intent);
            }
        });

    }
}
