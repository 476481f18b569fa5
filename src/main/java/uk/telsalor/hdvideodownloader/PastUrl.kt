/*
 * Runs a paste-a-link screen for one site, named by the "site" intent extra. It shows that site's
 * label and icon and loads a native ad and an interstitial through AdManager. The download button
 * checks that the typed URL contains the site name, then passes the URL to
 * adsManager.showInterstitialThen wrapped in a PastUrlDownloadCallback. The paste button does the
 * same with a PasteUrlCallback that holds the clipboard. All view lookups go through
 * getCachedView.
 */
package uk.telsalor.hdvideodownloader

import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ads.AdManager
import app.ads.PasteUrlCallback
import app.ads.PastUrlDownloadCallback
import app.ads.ToastHelper
import com.facebook.ads.NativeAdLayout

class PastUrl : AppCompatActivity() {

    lateinit var adsManager: AdManager
    var siteName: String = ""
    var viewCache: HashMap<Int, View?>? = null

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_past_url)
        // A missing extra gives null, which toString turns into the text "null". No icon then
        // matches, and only URLs containing "null" pass the check.
        siteName = intent.getStringExtra("site").toString()
        adsManager = AdManager(this)
        (getCachedView(R.id.namesite) as TextView).text = siteName
        // Names not listed here, matched case-sensitively, keep whatever image the layout sets.
        when (siteName) {
            "twitter" -> (getCachedView(R.id.imagesite) as ImageView).setImageResource(R.drawable.twitter)
            "instagram" -> (getCachedView(R.id.imagesite) as ImageView).setImageResource(R.drawable.instagram)
            "instagram IGTV" -> (getCachedView(R.id.imagesite) as ImageView).setImageResource(R.drawable.igtv)
            "tumblr" -> (getCachedView(R.id.imagesite) as ImageView).setImageResource(R.drawable.tumblrnew)
            "facebook" -> (getCachedView(R.id.imagesite) as ImageView).setImageResource(R.drawable.facebook)
            "vimeo" -> (getCachedView(R.id.imagesite) as ImageView).setImageResource(R.drawable.vimeo)
            "likee" -> (getCachedView(R.id.imagesite) as ImageView).setImageResource(R.drawable.likee)
            "pinterest" -> (getCachedView(R.id.imagesite) as ImageView).setImageResource(R.drawable.pinterest)
            "tiktok" -> (getCachedView(R.id.imagesite) as ImageView).setImageResource(R.drawable.tiktok)
        }
        val nativeAdLayout = getCachedView(R.id.native_banner_ad_container) as NativeAdLayout
        adsManager.loadNativeAds(this, nativeAdLayout)
        adsManager.loadInterstitial(this)


        (getCachedView(R.id.btnDownload) as Button).setOnClickListener {
            val et_url = (getCachedView(R.id.etURL) as EditText).text.toString()
            // Only an exactly empty field is rejected here; a field of spaces goes on to the site
            // check.
            if (et_url == "") {
                ToastHelper.showToast(this, resources?.getString(R.string.url_not_suppotr))
            } else {
                // This rewrites the field itself, so the label set in onCreate still reads
                // "instagram IGTV" while every later click tests against "instagram".
                if (siteName == "instagram IGTV") {
                    siteName = "instagram"
                }
                if (et_url.contains(siteName)) {
                    adsManager.showInterstitialThen(this, PastUrlDownloadCallback(this, et_url))
                } else {
                    ToastHelper.showToast(
                        this, resources?.getString(R.string.enter_valid) + " for " + siteName
                    )
                }
            }
        }

        (getCachedView(R.id.ivLink) as Button).setOnClickListener(PasteAction())
    }

    inner class PasteAction : View.OnClickListener {
        @JvmField val outer: PastUrl = this@PastUrl

        override fun onClick(view: View) {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // The callback receives this listener, not the activity
            adsManager.showInterstitialThen(this@PastUrl, PasteUrlCallback(this, clipboard))
        }
    }

    /**
     * Stores each findViewById result by id. A null result is stored too, but it is looked up
     * again on the next call. The non-null casts at the callers throw if an id is absent from the
     * layout.
     */
    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
