/*
 * Hosts a JavaScript-enabled WebView on the page from R.string.pinterest_url and watches for video
 * in two ways: resources the page loads whose extension is in VIDEO_EXTENSIONS, and downloads the
 * page starts. Either way records videoUrl and source, then opens VideoDialog and wires its
 * download, play and cancel buttons to listener classes that receive this activity. An AdManager
 * loads its interstitial at creation.
 */
package uk.telsalor.hdvideodownloader;

import android.app.Dialog;
import android.os.Bundle;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;
import java.util.List;

import app.ads.AdManager;
import app.ads.CancelClickListener;
import app.ads.DownloadClickListener;
import app.ads.PlayVideoClickListener;
import app.download.VideoDialog;

/**
 * Browses Pinterest; a video that the page loads, or a download that the page hands over, is
 * offered in VideoDialog for download or play.
 */
public class PinterestActivity extends AppCompatActivity {
    /**
     * Compared with getFileExtension's output, so entries must be lowercase with a leading dot.
     */
    public static final List<String> VIDEO_EXTENSIONS = Arrays.asList(".mp4", ".m4v", ".webm", ".3gp", ".mkv");

    public AdManager adManager;
    public String videoUrl;
    public String fileName;
    public String downloadDir;
    public String filePath;
    /**
     * "webview" for a download that the page handed over, "page" for a video it loaded.
     */
    public String source;
    /**
     * Set only on the download path; the resource path leaves the previous value.
     */
    public String webFileName = "";
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adManager = new AdManager(this);
        adManager.loadInterstitial(this);
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                // A repeat of the current videoUrl is ignored, so a page that requests the same
                // file many times opens one dialog, while a different video opens another.
                if (VIDEO_EXTENSIONS.contains(getFileExtension(url)) && !url.equals(videoUrl)) {
                    videoUrl = url;
                    source = "page";
                    showVideoDialog();
                }
            }
        });
        // This path has no repeat check, so every download the page starts opens a dialog.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            videoUrl = url;
            source = "webview";
            // Guessed by URLUtil from the url, the Content-Disposition header and the mime type.
            webFileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
            showVideoDialog();
        });
        webView.loadUrl(getString(R.string.pinterest_url));
    }

    public void showVideoDialog() {
        // The dialog is read back from the static VideoDialog.dialog, so this must follow the
        // construction directly.
        new VideoDialog(this, videoUrl);
        Dialog dialog = VideoDialog.dialog;
        dialog.findViewById(R.id.download).setOnClickListener(new DownloadClickListener(this, dialog));
        dialog.findViewById(R.id.play).setOnClickListener(new PlayVideoClickListener(this));
        dialog.findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this, dialog));
    }

    /**
     * The url's extension with its dot, e.g. ".mp4"; "" when it has none.
     */
    public static String getFileExtension(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        // Lowercasing makes "clip.MP4" give ".mp4", matching VIDEO_EXTENSIONS.
        return extension.isEmpty() ? "" : "." + extension.toLowerCase();
    }

    public static String generateFileName() {
        return "video_" + System.currentTimeMillis();
    }
}
