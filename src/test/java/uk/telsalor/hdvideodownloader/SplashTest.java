/*
 * Robolectric tests for how the Splash activity handles the storage permission at start-up, run on
 * the JVM with the main looper advanced by hand. One test leaves WRITE_EXTERNAL_STORAGE denied,
 * then grants it between two three-second advances and expects Main2Activity only after the grant.
 * The other forces the rationale flag on and drives the dialog's buttons.
 */
package uk.telsalor.hdvideodownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Test
    public void withoutPermissionItAsksAndChecksAgainEveryThreeSeconds() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);
        assertEquals(1001, request.requestCode);

        // Three simulated seconds with the permission still missing must record no Main2Activity
        // launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(startedMain(splash));
        // The grant is made on the application shadow, so the next timed check sees it and must
        // launch Main2Activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(startedMain(splash));
    }

    private static boolean startedMain(Splash splash) {
        boolean started = false;
        // getNextStartedActivity removes each intent it returns, so this loop drains the queue and
        // a later call sees only newer launches.
        for (Intent intent; (intent = shadowOf(splash).getNextStartedActivity()) != null; ) {
            started |= intent.getComponent() != null && intent.getComponent().getClassName().equals(Main2Activity.class.getName());
        }
        return started;
    }

    @Test
    public void rationaleDialogGrantAsksAgainAndCancelClosesSplash() {
        // With the rationale forced on, Splash must show its explanation dialog instead of
        // requesting at once, as the null last request below confirms.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog shown = shadowOf(dialog);
        assertEquals("Permission needed", shown.getTitle());
        assertTrue(shown.getMessage().toString().startsWith("HD Video Downloader needs access"));
        assertNull(shadowOf(splash).getLastRequestedPermission());

        // The neutral button asks again: after idling, a request with code 1001 is recorded and
        // Splash keeps running.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Fixtures.idle();
        assertEquals(1001, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertFalse(splash.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Fixtures.idle();
        assertTrue(splash.isFinishing());
    }
}
