/*
 * Checks the interstitial pacing of AdManager through its public interstitialAd field: a changed
 * reference after a request is taken as a show. The count must also survive a new AdManager.
 */
package uk.telsalor.hdvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.facebook.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdManager;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void everyFourthRequestShowsTheAdAndTheCountSurvivesARestart() {
        Feedback activity = Robolectric.buildActivity(Feedback.class).setup().get();
        AdManager ads = new AdManager(activity);
        ads.loadInterstitial(activity);
        List<Integer> shown = new ArrayList<>();
        int[] closed = {0};
        // Six requests numbered 0 to 5. Shows are expected at 0 and 4, and the callback must run
        // on all six, shown or not.
        for (int request = 0; request < 6; request++) {
            InterstitialAd before = ads.interstitialAd;
            ads.showInterstitialThen(activity, () -> closed[0]++);
            if (ads.interstitialAd != before) {
                shown.add(request);
            }
        }
        assertEquals(List.of(0, 4), shown);
        assertEquals(6, closed[0]);

        // A fresh AdManager reads the saved count, so requests continue from 6. The three calls
        // are 6, 7 and 8, and only the third, index 8, replaces the ad.
        AdManager restarted = new AdManager(activity);
        restarted.loadInterstitial(activity);
        InterstitialAd before = restarted.interstitialAd;
        restarted.showInterstitial(activity);
        restarted.showInterstitial(activity);
        assertSame(before, restarted.interstitialAd);
        restarted.showInterstitial(activity);
        assertNotSame(before, restarted.interstitialAd);
    }
}
