/*
 * Exercises PastUrl's link flow against a local HTTP server from Fixtures.serve. Its pages hold a
 * meta tag, a source element, no video, and a script only. Each test opens PastUrl with a "site"
 * extra and either types a link and clicks download or calls DownloadStarter.start directly. It
 * then waits on ShadowAlertDialog and reads toasts through Fixtures, using DownloadStarter's
 * static fields to watch the progress dialog, the cancel flag and the context.
 */
package uk.telsalor.hdvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.ui.alerts.DownloadStarter;

@RunWith(RobolectricTestRunner.class)
public class DownloadLinkTest {
    /**
     * Created before each test and stopped after it, so handlers a test adds do not carry over.
     */
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        server = Fixtures.serve(Map.of(
                "/facebook/post.html", "<html><head><meta property=\"og:video\" content=\"/media/clip.mp4\"></head></html>",
                "/vimeo/video.html", "<html><body><video><source src=\"files/movie.mp4\"></video></body></html>",
                "/tiktok/empty.html", "<html><body>No video here</body></html>",
                "/likee/v.html", "<script>window.data = {\"video_url\":\"http://127.0.0.1/likee/clip_4.mp4\"};</script>"));
        Fixtures.device();
    }

    @After
    public void stop() {
        // stop(0) closes at once, without waiting for open exchanges.
        server.stop(0);
    }

    private PastUrl open(String site) {
        // The site extra selects the label, the icon and the link check the screen uses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PastUrl.class).putExtra("site", site);
        return Robolectric.buildActivity(PastUrl.class, intent).setup().get();
    }

    private void download(PastUrl past, String link) {
        ((EditText) past.findViewById(R.id.etURL)).setText(link);
        past.findViewById(R.id.btnDownload).performClick();
    }

    /** Waits for the save dialog, the alert that follows the progress dialog. */
    private static AlertDialog saveDialog() throws InterruptedException {
        // ProgressDialog is itself an AlertDialog, so the latest alert is compared with it;
        // waiting only for non-null could return the progress dialog.
        Fixtures.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog() != DownloadStarter.progressDialog);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aLinkEndsInADownloadRequest() throws Exception {
        PastUrl past = open("facebook");
        download(past, Fixtures.url(server, "/facebook/post.html"));
        // Checked right after the click, while the request is still in flight.
        assertTrue(DownloadStarter.progressDialog.isShowing());
        AlertDialog dialog = saveDialog();
        assertFalse(DownloadStarter.progressDialog.isShowing());
        // og:video /media/clip.mp4 gives the name clip.mp4, and AlertHelper adds the prefix and
        // ".mp4", giving All_Video_Downloader_clip.mp4.mp4.
        assertEquals("All_Video_Downloader_clip.mp4.mp4", shadowOf(dialog).getMessage().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the click's posted work run before the DownloadManager shadow is read.
        Fixtures.idle();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) past.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        // The relative content was resolved against the page url, so it points at the same server.
        assertEquals(Fixtures.url(server, "/media/clip.mp4"), shadowOf(request).getUri().toString());
        // Only the suffix is compared, so the external storage root is left unchecked.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/Mp4_Video_Downloader/All_Video_Downloader_clip.mp4.mp4"));
        assertEquals("Starting download", Fixtures.toast());
    }

    @Test
    public void emptyAndForeignLinksAreRefusedAndPasteFillsTheField() {
        PastUrl past = open("facebook");
        assertEquals("facebook", ((TextView) past.findViewById(R.id.namesite)).getText().toString());
        ImageView icon = past.findViewById(R.id.imagesite);
        assertEquals(R.drawable.facebook, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // An empty field is expected to be refused before the site check.
        download(past, "");
        assertEquals("Please paste a link first", Fixtures.toast());
        // A link without the site's name is expected to be refused with a toast naming the site.
        download(past, "https://vimeo.example/123");
        assertEquals("Enter a valid link for facebook", Fixtures.toast());
        // A null context shows DownloadStarter.start was not reached for either refused link.
        assertNull(DownloadStarter.context);

        ClipboardManager clipboard = (ClipboardManager) past.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://facebook.example/watch/1"));
        // ivLink is expected to copy the clipboard's plain text into the field.
        past.findViewById(R.id.ivLink).performClick();
        assertEquals("https://facebook.example/watch/1", ((EditText) past.findViewById(R.id.etURL)).getText().toString());
        past.onBackPressed();
        assertTrue(past.isFinishing());
    }

    @Test
    public void aVideoElementIsFoundAndAPageWithoutVideoSaysSo() throws Exception {
        PastUrl past = open("vimeo");
        // Called directly, with the dialog, so PastUrl's link check is bypassed. src
        // files/movie.mp4 resolves against /vimeo/ and yields the name movie.mp4.
        DownloadStarter.start(past, Fixtures.url(server, "/vimeo/video.html"), true);
        assertEquals("All_Video_Downloader_movie.mp4.mp4", shadowOf(saveDialog()).getMessage().toString());

        DownloadStarter.start(past, Fixtures.url(server, "/tiktok/empty.html"), true);
        // Waits until onResponse has dismissed the progress dialog, then idles so the handler's
        // posted toast appears.
        Fixtures.await(() -> !DownloadStarter.progressDialog.isShowing());
        Fixtures.idle();
        assertEquals("Something went wrong, no video was found", Fixtures.toast());
    }

    @Test
    public void likeePagesGoThroughVideoFetcher() throws Exception {
        PastUrl past = open("likee");
        // The link contains "likee", so DownloadStarter hands it to VideoFetcher instead of
        // Volley.
        download(past, Fixtures.url(server, "/likee/v.html"));
        AlertDialog dialog = saveDialog();
        // The expected name and toast both come from VideoFetcher's handling of the script page.
        assertEquals("All_Video_Downloader_clip.mp4_likee_video.mp4", shadowOf(dialog).getMessage().toString());
        assertEquals("http://127.0.0.1/likee/clip.mp4", Fixtures.toast());
    }

    @Test
    public void aFailedRequestClosesTheDialogAndSaysSo() throws Exception {
        PastUrl past = open("tiktok");
        // This path is not served, so the request fails, and the error path must still close the
        // dialog and show the same message as an empty page.
        download(past, Fixtures.url(server, "/tiktok/missing.html"));
        Fixtures.await(() -> !DownloadStarter.progressDialog.isShowing());
        Fixtures.idle();
        assertEquals("Something went wrong, no video was found", Fixtures.toast());
    }

    @Test
    public void aCancelledRequestIsDropped() throws Exception {
        CountDownLatch cancelled = new CountDownLatch(1);
        // The handler blocks for up to five seconds on the latch, so the response cannot arrive
        // before the cancel below.
        server.createContext("/facebook/held.html", exchange -> {
            try {
                cancelled.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            Fixtures.respond(exchange, "<meta property=\"og:video\" content=\"/media/clip.mp4\">");
        });
        PastUrl past = open("facebook");
        download(past, Fixtures.url(server, "/facebook/held.html"));
        // cancel fires the cancel listener, which sets DownloadStarter.cancelled once the looper
        // has idled.
        DownloadStarter.progressDialog.cancel();
        Fixtures.idle();
        assertTrue(DownloadStarter.cancelled);
        // Releases the held response only after the flag is set.
        cancelled.countDown();
        // Polls for about one second, 50 times 20 ms, so the response has time to arrive and be
        // delivered.
        for (int wait = 0; wait < 50; wait++) {
            Thread.sleep(20);
            Fixtures.idle();
        }
        // The progress dialog is still the latest alert, so no save dialog opened, and no toast
        // was shown either.
        assertEquals(DownloadStarter.progressDialog, ShadowAlertDialog.getLatestAlertDialog());
        assertNull(Fixtures.toast());
    }
}
