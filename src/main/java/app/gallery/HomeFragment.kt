/*
 * Builds a home screen of site buttons, where each button first shows an interstitial ad and opens
 * its next screen only after that ad reports it has closed. onCreateView inflates the layout,
 * replaces the fragment's AdManager and starts an ad load, registers a notification channel on
 * Android 8.0 and later, and attaches one listener to each button. Seven of the nine buttons share
 * a single Intent to PastUrl: the listener writes its site name into the "site" extra, and the
 * matching callback class starts that Intent from the fragment when the ad closes. The Pinterest
 * and WhatsApp buttons use anonymous listeners that each start their own activity. onDestroy
 * releases the current interstitial, so it depends on onCreateView having run first.
 */
package app.gallery

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import app.ads.AdManager

import uk.telsalor.hdvideodownloader.PastUrl
import uk.telsalor.hdvideodownloader.PinterestActivity
import uk.telsalor.hdvideodownloader.R
import uk.telsalor.hdvideodownloader.WhatsappActvity

class HomeFragment : Fragment() {
    /**
     * Assigned in onCreateView, so reading it before the first view is built throws because it is
     * lateinit.
     */
    lateinit var pref: SharedPreferences
    /**
     * The nested listener classes reach this through their fragment reference, so they always use
     * whichever manager the latest view created.
     */
    lateinit var adsManager: AdManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.fragment_home, container, false)
        val ctx = v.context
        // One Intent is created for each view, and every site listener built below holds this same
        // object, so the "site" extra always holds the value from the most recent click.
        val intent = Intent(ctx, PastUrl::class.java)

        // adsManager is assigned only here, and both the click listeners and onDestroy rely on it.
        // A rebuilt view replaces it, so the previous one's interstitial is destroyed first.
        if (this::adsManager.isInitialized) adsManager.interstitialAd?.destroy()
        adsManager = AdManager(ctx)

        // Loading starts here, before any click listener is attached.
        adsManager.loadInterstitial(ctx)

        pref = requireContext().getSharedPreferences("tikVideoDownloader", Context.MODE_PRIVATE)
        val editor = pref.edit()
        val isServiceRunning = pref.getBoolean("csRunning", false)


        // NotificationChannel exists only from API 26, so older devices skip channel creation
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificaionContext: Context = requireActivity()
            val NOTIFICATION_CHANNEL_NAME = getString(R.string.app_name)
            // The id joins the package name and the app name with a dash, so package "a.b" with
            // app name "Gallery" gives "a.b-Gallery". The id stays the same on every run, so
            // building the view again re-registers the same channel instead of adding a new one.
            val notificationChannelId = (notificaionContext.packageName + "-"
                    + NOTIFICATION_CHANNEL_NAME)
            // With IMPORTANCE_LOW, notifications on this channel appear without sound.
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel(
                notificationChannelId, NOTIFICATION_CHANNEL_NAME,
                importance
            )
            channel.description = getString(R.string.aio_auto)
            channel.setShowBadge(true)
            val notificationManager =
                notificaionContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Creating a channel whose id already exists does not add a duplicate, so this call
            // can run again each time the view is inflated.
            notificationManager.createNotificationChannel(channel)
            Log.e("loged112211", "Notificaion Channel Created!")
        }

        // Find the site buttons
        val llFacebook = v.findViewById<LinearLayout>(R.id.llFacebook)
        val llTikTok = v.findViewById<LinearLayout>(R.id.llTikTok)
        val llInstagram = v.findViewById<LinearLayout>(R.id.llInstagram)
        val llTwitter = v.findViewById<LinearLayout>(R.id.llTwitter)
        val llVimeo = v.findViewById<LinearLayout>(R.id.llViemo)
        val likee = v.findViewById<LinearLayout>(R.id.likee)
        val cardViewPinterest = v.findViewById<CardView>(R.id.pinterest)
        val tumblr = v.findViewById<LinearLayout>(R.id.tumblr)
        val cardViewWhatsapp = v.findViewById<LinearLayout>(R.id.whatsapp)

        // Set a click listener on each site button
        llFacebook.setOnClickListener(FacebookClickListener(this, intent, v))
        llTikTok.setOnClickListener(TikTokClickListener(this, intent))
        llInstagram.setOnClickListener(InstagramClickListener(this, intent))
        llTwitter.setOnClickListener(TwitterClickListener(this, intent))
        llVimeo.setOnClickListener(VimeoClickListener(this, intent))
        likee.setOnClickListener(LikeeClickListener(this, intent))
        // This listener stores the pinterest value on the shared intent, but the activity it
        // starts comes from a new Intent built from the clicked view's context.
        cardViewPinterest.setOnClickListener(object : View.OnClickListener {
            override fun onClick(b: View) {
                intent.putExtra("site", "pinterest")
                adsManager.showInterstitialThen(b.context, object : AdManager.Callback {
                    override fun onAdClosed() {
                        startActivity(Intent(b.context, PinterestActivity::class.java))
                    }
                })
            }
        })
        tumblr.setOnClickListener(TumblrClickListener(this, intent))
        // This listener leaves the shared intent unchanged and opens its own activity once the ad
        // closes.
        cardViewWhatsapp.setOnClickListener(object : View.OnClickListener {
            override fun onClick(b: View) {

                adsManager.showInterstitialThen(b.context, object : AdManager.Callback {
                    override fun onAdClosed() {
                        startActivity(Intent(b.context, WhatsappActvity::class.java))
                    }
                })

            }
        })


        return v
    }

    override fun onDestroy() {
        super.onDestroy()
        // adsManager is lateinit, so this line assumes onCreateView has assigned it at least once.
        adsManager.interstitialAd?.destroy()
    }


    override fun onResume() {
        super.onResume()

    }

    /**
     * The nested class is not inner, so it takes the fragment explicitly. It also keeps the view
     * it was built with and reads the context from that view, not from the clicked one.
     */
    class FacebookClickListener(val fragment: HomeFragment, val intent: Intent, private val v: View) : View.OnClickListener {
        override fun onClick(v: View?) {
            intent.putExtra("site", "facebook")
            // A new callback is made on each click and holds this listener, which gives it access
            // to both the fragment and the shared intent once the ad closes.
            fragment.adsManager.showInterstitialThen(this.v.getContext(), FacebookAdCallback(this))
        }
    }

    /**
     * This runs only after AdManager reports the ad closed, so the activity opens on top of a
     * finished ad. Whatever "site" value the intent holds at that moment is the one that gets
     * sent.
     */
    class FacebookAdCallback(private val listener: FacebookClickListener) : AdManager.Callback {
        override fun onAdClosed() {
            listener.fragment.startActivity(listener.intent)
        }
    }

    /**
     * Same pattern as the Facebook listener, except that the context comes from the clicked view,
     * which the !! below requires to be non-null.
     */
    class TikTokClickListener(val fragment: HomeFragment, val intent: Intent) : View.OnClickListener {
        override fun onClick(v: View?) {
            intent.putExtra("site", "tiktok")
            fragment.adsManager.showInterstitialThen(v!!.context, TikTokAdCallback(this))
        }
    }

    /**
     * Starts the shared intent through the fragment so the launch goes through the fragment's
     * host.
     */
    class TikTokAdCallback(private val listener: TikTokClickListener) : AdManager.Callback {
        override fun onAdClosed() {
            listener.fragment.startActivity(listener.intent)
        }
    }

    class InstagramClickListener(val fragment: HomeFragment, val intent: Intent) : View.OnClickListener {
        override fun onClick(v: View?) {
            intent.putExtra("site", "instagram")
            fragment.adsManager.showInterstitialThen(v!!.context, InstagramAdCallback(this))
        }
    }

    class InstagramAdCallback(private val listener: InstagramClickListener) : AdManager.Callback {
        override fun onAdClosed() {
            listener.fragment.startActivity(listener.intent)
        }
    }

    class TwitterClickListener(val fragment: HomeFragment, val intent: Intent) : View.OnClickListener {
        override fun onClick(v: View?) {
            intent.putExtra("site", "twitter")
            fragment.adsManager.showInterstitialThen(v!!.context, TwitterAdCallback(this))
        }
    }

    class TwitterAdCallback(private val listener: TwitterClickListener) : AdManager.Callback {
        override fun onAdClosed() {
            listener.fragment.startActivity(listener.intent)
        }
    }

    class VimeoClickListener(val fragment: HomeFragment, val intent: Intent) : View.OnClickListener {
        override fun onClick(v: View?) {
            intent.putExtra("site", "vimeo")
            fragment.adsManager.showInterstitialThen(v!!.context, VimeoAdCallback(this))
        }
    }

    class VimeoAdCallback(private val listener: VimeoClickListener) : AdManager.Callback {
        override fun onAdClosed() {
            listener.fragment.startActivity(listener.intent)
        }
    }

    class LikeeClickListener(val fragment: HomeFragment, val intent: Intent) : View.OnClickListener {
        override fun onClick(v: View?) {
            intent.putExtra("site", "likee")
            fragment.adsManager.showInterstitialThen(v!!.context, LikeeAdCallback(this))
        }
    }

    class LikeeAdCallback(private val listener: LikeeClickListener) : AdManager.Callback {
        override fun onAdClosed() {
            listener.fragment.startActivity(listener.intent)
        }
    }

    /**
     * This is the last of the shared-intent listeners, and it differs from the others only in the
     * "site" value it writes.
     */
    class TumblrClickListener(val fragment: HomeFragment, val intent: Intent) : View.OnClickListener {
        override fun onClick(v: View?) {
            intent.putExtra("site", "tumblr")
            fragment.adsManager.showInterstitialThen(v!!.context, TumblrAdCallback(this))
        }
    }

    /**
     * This callback does the same thing as the other callbacks and starts the intent with the
     * tumblr site value that its listener has just written.
     */
    class TumblrAdCallback(private val listener: TumblrClickListener) : AdManager.Callback {
        override fun onAdClosed() {
            listener.fragment.startActivity(listener.intent)
        }
    }

}
