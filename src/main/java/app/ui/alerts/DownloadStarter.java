/*
 * Turns a page link into a save prompt. Static fields are shared between start and the response
 * callback, so each start replaces the context, the progress dialog and the cancelled flag of the
 * one lookup being tracked. Links containing "likee" skip the dialog and Volley entirely. Other
 * links are fetched as text, and DownloadListener either opens AlertHelper's save dialog or sends
 * an empty message to a DownloadToastHandler on the main looper.
 */
package app.ui.alerts;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import app.ads.ToastHelper;
import app.alerts.AlertHelper;
import app.download.VideoFetcher;

/**
 * Finds the video of a page link and offers it for saving. Likee pages go to VideoFetcher; any
 * other page is fetched with Volley and read by DownloadListener.
 */
public class DownloadStarter {
    public static Context context;
    public static ProgressDialog progressDialog;
    public static boolean cancelled;

    public static void start(Context context, String url, Boolean showDialog) {
        DownloadStarter.context = context;
        // Reset before each lookup, so a cancel from an earlier dialog does not drop this
        // response.
        cancelled = false;
        if (url.contains("likee")) {
            new VideoFetcher(context, url).new FetchTask().execute(url);
            return;
        }
        // Without a dialog, progressDialog keeps whatever an earlier call left, possibly null,
        // which onResponse checks for.
        if (showDialog) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(url);
            // Cancelling only sets the flag. The request still completes, and onResponse then
            // returns early.
            progressDialog.setOnCancelListener(dialog -> cancelled = true);
            progressDialog.show();
        }
        // A new request queue is created on every call.
        Volley.newRequestQueue(context).add(new StringRequest(url, new DownloadListener(url), new VolleyErrorListener()));
    }

    /**
     * Reads the page that Volley fetched: the og:video meta tags, else the src of a video or
     * source element, made absolute against the page.
     */
    public static class DownloadListener implements Response.Listener<String> {
        public final String pageUrl;

        public DownloadListener(String pageUrl) {
            this.pageUrl = pageUrl;
        }

        @Override
        public void onResponse(String page) {
            // Checked first, so a cancelled lookup neither dismisses the dialog nor opens a save
            // dialog.
            if (cancelled) {
                return;
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Document document = Jsoup.parse(page, pageUrl);
            String address = "";
            // selectFirst takes the first of the three og properties in document order, not in the
            // order listed here.
            Element meta = document.selectFirst("meta[property=og:video], meta[property=og:video:url], meta[property=og:video:secure_url]");
            if (meta != null) {
                address = meta.absUrl("content");
            }
            // Also taken when the meta tag has no usable content, because absUrl then gives "".
            if (address.isEmpty()) {
                Element video = document.selectFirst("video[src], source[src]");
                if (video != null) {
                    address = video.absUrl("src");
                }
            }
            if (address.isEmpty()) {
                // An empty address after both lookups, e.g. a page with only text, is reported
                // through a handler on the main looper.
                new DownloadToastHandler(this, Looper.getMainLooper()).sendEmptyMessage(0);
            } else {
                // ".mp4" is appended to whatever ToastHelper.getFileName returns, whatever the
                // address's own extension.
                AlertHelper.showSaveDialog(context, address, ToastHelper.getFileName(address), ".mp4");
            }
        }
    }

    /**
     * Names the owner of a GalleryToastHandler; it has no members.
     */
    public interface GalleryListener {
    }
}
