/*
 * Receives ad callbacks from the Audience Network SDK and writes an info log line when a banner
 * loads or fails to load; clicks and impressions are ignored.
 */
package app.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public class AdLogListener implements AdListener {

    public AdLogListener(AdManager adManager) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.i("AdNetword", "facebook banner failed to load: ");

    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.i("AdNetword", "facebook banner  load: ");

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
