/*
 * Drives PinterestActivity through its WebView's shadow. Feeding a resource URL to the
 * WebViewClient's onLoadResource makes the activity show a VideoDialog, whose download button
 * queues a DownloadManager request and whose play button opens PlayActivity. The page's own
 * DownloadListener path is checked too. Each test starts from a fresh activity built in open() and
 * reads results from the static VideoDialog.dialog and the shadow DownloadManager's request list.
 */
package uk.telsalor.hdvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowVideoView;

import app.download.VideoDialog;

@RunWith(RobolectricTestRunner.class)
public class PinterestTest {
    private static final String VIDEO = "https://v.pinimg.example/videos/clip.mp4";
    private PinterestActivity pinterest;

    @Before
    public void open() {
        // The permission has to be in place before setup, because the activity is built on the
        // next line.
        Fixtures.device();
        pinterest = Robolectric.buildActivity(PinterestActivity.class).setup().get();
    }

    private Dialog seeVideo() {
        // Calls the client the way the WebView would for a loaded resource, then returns the
        // dialog through the static field rather than through the activity.
        shadowOf(pinterest.webView).getWebViewClient().onLoadResource(pinterest.webView, VIDEO);
        return VideoDialog.dialog;
    }

    private DownloadManager.Request lastRequest() {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) pinterest.getSystemService(Context.DOWNLOAD_SERVICE));
        // Requests are kept in the order they were made, so the last index is the newest.
        return downloads.getRequest(downloads.getRequestCount() - 1);
    }

    @Test
    public void aVideoSeenInThePageEndsInADownloadRequest() {
        assertEquals("https://www.pinterest.com/", shadowOf(pinterest.webView).getLastLoadedUrl());
        Dialog dialog = seeVideo();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.download).performClick();

        DownloadManager.Request request = lastRequest();
        assertEquals(VIDEO, shadowOf(request).getUri().toString());
        String destination = shadowOf(request).getDestination().getPath();
        // The pattern allows one or more slashes before the name and an optional minus sign. The
        // file is "video " followed by a number that may be negative.
        assertTrue(destination, destination.matches(".*/Snap_Video_Downloader/+video -?\\d+\\.mp4"));
        assertEquals("Starting download", Fixtures.toast());
        assertFalse(dialog.isShowing());

        // An ftp address is not downloadable: the next click queues nothing new and shows the
        // error toast.
        shadowOf(pinterest.webView).getWebViewClient().onLoadResource(pinterest.webView, "ftp://v.pinimg.example/clip.mp4");
        VideoDialog.dialog.findViewById(R.id.download).performClick();
        assertEquals(request, lastRequest());
        assertEquals("Something went wrong, no video was found", Fixtures.toast());
    }

    @Test
    public void playOpensThePlayerOnThatAddress() {
        seeVideo().findViewById(R.id.play).performClick();
        Intent intent = shadowOf(pinterest).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());

        PlayActivity player = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf(player.videoView);
        assertEquals(VIDEO, video.getVideoURIString());
        // START means start() was called, so playback begins as soon as the player is set up.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void pageDownloadsGoToDownloadsAndOnlyVideosAreOffered() {
        // The extension keeps its dot, comes back lower-cased and drops the query. A path with no
        // extension gives an empty string.
        assertEquals(".mp4", PinterestActivity.getFileExtension("https://x.example/a/clip.MP4?size=2"));
        assertEquals("", PinterestActivity.getFileExtension("https://x.example/a/clip"));
        Dialog before = seeVideo();
        before.findViewById(R.id.cancel).performClick();
        assertFalse(before.isShowing());
        // A script URL opens no dialog, so the static field still holds the cancelled one.
        shadowOf(pinterest.webView).getWebViewClient().onLoadResource(pinterest.webView, "https://x.example/app.js");
        assertEquals(before, VideoDialog.dialog);

        // A download started by the page opens a new dialog. Its file goes to Download, with the
        // Content-Disposition filename appended after the number.
        shadowOf(pinterest.webView).getDownloadListener().onDownloadStart(
                "https://x.example/get?id=7", "agent", "attachment; filename=\"pin.mp4\"", "video/mp4", 10);
        assertNotSame(before, VideoDialog.dialog);
        VideoDialog.dialog.findViewById(R.id.download).performClick();
        String destination = shadowOf(lastRequest()).getDestination().getPath();
        assertTrue(destination, destination.matches(".*/Download/video -?\\d+pin\\.mp4"));
    }
}
