package uk.telsalor.hdvideodownloader;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.DeviceStandIns;

/** What the tests share: the host's part of the start, a page server on 127.0.0.1, MP4 files. */
public final class Fixtures {

    /** The device as the start sets it up: stand-ins registered, storage permission granted. */
    public static void device() {
        DeviceStandIns.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static Main2Activity startMain() {
        device();
        // setup() runs create, start and resume. The idle afterwards lets anything the activity
        // posted during those steps run before the test looks at it.
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        idle();
        return main;
    }

    public static void idle() {
        // Robolectric's paused looper runs posted messages only when told to. This runs everything
        // due now without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for work that other threads deliver to it. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The limit is ten seconds of wall-clock time, checked every 20 ms, and fail throws, so
        // the loop ends there on timeout. Idling after each sleep runs whatever another thread
        // posted in the meantime.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
            idle();
        }
    }

    /** The text of the latest toast, a plain one or ToastHelper's. */
    public static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        // A toast carrying its own view is taken to be the custom layout, whose text sits in
        // R.id.toast_text rather than in the toast's plain text.
        if (ShadowToast.getLatestToast().getView() != null) {
            return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Serves each path's page from 127.0.0.1; other paths answer 404. */
    public static HttpServer serve(Map<String, String> pages) throws IOException {
        // Port 0 lets the system pick a free port, and url() reads it back from getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One context at the root catches every path. getPath() excludes the query string, so a
        // request for /a?x=1 looks up /a.
        server.createContext("/", exchange -> respond(exchange, pages.get(exchange.getRequestURI().getPath())));
        server.start();
        return server;
    }

    /** Answers with the page, or 404 where there is none. */
    public static void respond(HttpExchange exchange, String page) throws IOException {
        byte[] body = (page == null ? "not found" : page).getBytes(StandardCharsets.UTF_8);
        // The exact body length is sent up front, so the response has a fixed length. Closing the
        // body stream ends the exchange.
        exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static String url(HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** A minimal MP4: ftyp, then moov holding an mvhd with the duration at timescale 1000. */
    public static File mp4(File file, int durationMs) throws IOException {
        file.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            // The ftyp box size is 16: 4 bytes for the size, 4 for "ftyp", 4 for "isom" and 4 for
            // the int written after it.
            out.writeInt(16);
            out.writeBytes("ftypisom");
            out.writeInt(0x200);
            // The moov size is its own 8-byte header plus the single 108-byte mvhd inside it.
            out.writeInt(8 + 108);
            out.writeBytes("moov");
            // The mvhd size is its 8 header bytes, three zero ints, the timescale, the duration
            // and 80 zero bytes: 8 + 12 + 4 + 4 + 80 = 108.
            out.writeInt(108);
            out.writeBytes("mvhd");
            out.writeInt(0);
            out.writeInt(0);
            out.writeInt(0);
            // With a timescale of 1000 the duration field is in milliseconds, so 125_000 reads
            // back as 125 seconds.
            out.writeInt(1000);
            out.writeInt(durationMs);
            out.write(new byte[80]);
        }
        return file;
    }
}
