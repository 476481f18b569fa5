// Stand-in for the Audience Network ad SDK, which no registry here serves: only the members the app calls; no network.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A plain view; a load succeeds at once. */
public class AdView extends FrameLayout implements Ad {

    /**
     * The placement id and size are ignored, unlike the SDK, which uses them for its ad request.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    public void loadAd(LoadConfig config) {
        if (config.listener != null) {
            config.listener.onAdLoaded(this);
        }
    }

    @Override
    public void destroy() {
    }

    public static class LoadConfig {
        AdListener listener;

        public LoadConfig withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }
}
