// Stand-in for the Audience Network ad SDK, which no registry here serves: only the members the app calls; no network.
package com.facebook.ads;

import android.content.Context;

/** A load succeeds at once. */
public class NativeAdsManager {
    private Listener listener;

    /**
     * The arguments are ignored; the SDK requests up to numAdsRequested ads for the placement.
     */
    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds(NativeAdBase.MediaCacheFlag flag) {
        if (listener != null) {
            listener.onAdsLoaded();
        }
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
