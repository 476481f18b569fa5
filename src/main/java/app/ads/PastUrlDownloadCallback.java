/*
 * Interstitial callback that, once the ad closes or is skipped, starts a download of the stored
 * URL for the PastUrl screen, passing Boolean.TRUE to DownloadStarter.
 */
package app.ads;

import app.ui.alerts.DownloadStarter;

import uk.telsalor.hdvideodownloader.PastUrl;

public final class PastUrlDownloadCallback implements AdManager.Callback {
    public final PastUrl pastUrl;
    public final String url;

    public PastUrlDownloadCallback(PastUrl pastUrl, String url) {
        this.pastUrl = pastUrl;
        this.url = url;
    }

    @Override
    public final void onAdClosed() {
        DownloadStarter.start(pastUrl, this.url, Boolean.TRUE);
    }
}
