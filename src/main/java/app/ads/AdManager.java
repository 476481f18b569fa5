/*
 * Wraps the Audience Network SDK: the constructor initializes the SDK and the preferences,
 * loadInterstitial creates an interstitial and starts loading it, and the two show methods display
 * it on a counter-based schedule. The counter is stored under "adsfb" in AdPrefs and rises by one
 * on each show call, so an ad is shown only when the counter is a multiple of four and the ad has
 * finished loading. loadInterstitial must run before either show method, because both call
 * interstitialAd.isAdLoaded(). loadNativeAds adds a native scroll view to a layout once ads
 * arrive.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;

public class AdManager {

    /**
     * Replaced by a new instance on each loadInterstitial call, including the reload right after
     * each show.
     */
    public InterstitialAd interstitialAd;
    public AdView adView;

    public Context context ;



    /**
     * Set by showInterstitialThen and read by the dismiss handler, so a later call replaces the
     * callback that an already shown ad will report to.
     */
    public Callback listener;

    public AdPrefs prefs;

    /**
     * Static, so all AdManager instances share the most recently created native manager and scroll
     * view.
     */
    public  static  NativeAdsManager nativeAdsManager ;
    public  static  NativeAdScrollView nativeAdScrollView ;

    /**
     * Calls back at once when no ad is shown; otherwise the callback fires when the ad is
     * dismissed. Example: counter 0 with a loaded ad shows it and stores 1; counts 1, 2 and 3 go
     * straight to onAdClosed; count 4 shows again.
     */
    public void showInterstitialThen(Context context, Callback listener) {
        this.listener = listener;
        Log.i("Adss","show fb" +  interstitialAd.isAdLoaded() +  prefs.preferences.getInt("adsfb", 0));

        // Only every fourth request shows a loaded interstitial.
        if (prefs.preferences.getInt("adsfb", 0 ) % 4== 0 && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            Log.i("Adss","show fb" +  prefs.preferences.getInt("adsfb", 0));
            // Starts loading the next interstitial right away, so the ad just shown is not shown
            // again.
            loadInterstitial(context);
        }   else    {
            if (listener != null)
                listener.onAdClosed();
        }
        // commit() writes synchronously, and the counter advances whether or not an ad was shown.
        prefs.preferences.edit().putInt("adsfb", prefs.preferences.getInt("adsfb", 0) + 1).commit();
    }
    /**
     * Same schedule with no callback, but the listener field keeps its earlier value, so
     * dismissing this ad notifies the last stored callback.
     */
    public void showInterstitial(Context context) {
        Log.i("Adss","show fb" +  interstitialAd.isAdLoaded() +  prefs.preferences.getInt("adsfb", 0));

        if (prefs.preferences.getInt("adsfb", 0 ) % 4== 0 && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            Log.i("Adss","show fb" +  prefs.preferences.getInt("adsfb", 0));
            loadInterstitial(context);
        }
        prefs.preferences.edit().putInt("adsfb", prefs.preferences.getInt("adsfb", 0) + 1).commit();
    }

    public AdManager(Context context) {
        prefs = new AdPrefs(context);
        this.context  = context ;
        // The context is expected to be an Activity.
        Activity activity = (Activity) context ;
        AudienceNetworkAds.initialize(context) ;
    }

    public void loadInterstitial(Context context) {

        String id = "YOUR_INTERSTITIAL_PLACEMENT_ID";
        interstitialAd = new InterstitialAd(context, id);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Reports the dismissal to whichever callback showInterstitialThen stored last.
                if (listener != null)
                    listener.onAdClosed();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // Loading is asynchronous; isAdLoaded() stays false until it completes, so show calls made
        // before then skip the ad.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }
    public void loadNativeAds  (final   Context context , NativeAdLayout layout)  {

        String id = "YOUR_NATIVE_PLACEMENT_ID";
        nativeAdsManager = new NativeAdsManager(context, id,  1);
        nativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                 // Each successful load adds another scroll view of 300-height native views to the
                 // layout; a failure only logs the SDK message.
                 nativeAdScrollView = new NativeAdScrollView(context, nativeAdsManager,  NativeAdView.Type.HEIGHT_300);
                layout.addView(nativeAdScrollView);



            }

            @Override
            public void onAdError(AdError adError) {
                Log.e("Natikve", adError.getErrorMessage()
                );


            }
        });

        nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
    }

    public interface Callback {

        /**
         * Called when the interstitial is dismissed or when no interstitial is shown.
         */
        void onAdClosed();

    }

}
