/*
 * Tests Main2Activity's surroundings. It covers tab selection and its ad counter, and the order in
 * which back closes the drawer, returns to the first tab and then needs a second press to exit. It
 * also covers the drawer menu's targets and checks that Policy shows the privacy text.
 * Time-dependent steps move the main looper's clock with idleFor instead of sleeping.
 */
package uk.telsalor.hdvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.ads.AdPrefs;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static int adRequests() {
        // Reads the "adsfb" int straight from AdPrefs' preferences, or 0 if it was never written.
        return new AdPrefs(RuntimeEnvironment.getApplication()).preferences.getInt("adsfb", 0);
    }

    @Test
    public void pickingATabAsksForAnAdAndTurnsThePager() {
        Main2Activity main = Fixtures.startMain();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertNotNull(tabs.getTabAt(0).getIcon());
        assertNotNull(tabs.getTabAt(1).getIcon());
        // The count is compared against its value after startup rather than zero, so anything
        // written during startup does not matter.
        int before = adRequests();

        tabs.getTabAt(1).select();
        assertEquals(before + 1, adRequests());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void backClosesTheDrawerThenLeavesGalleryThenNeedsASecondPressWithinTwoSeconds() {
        Main2Activity main = Fixtures.startMain();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        // The drawer slides shut as it is drawn: let the slide's time pass and draw it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        Fixtures.idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        // Three seconds pass between presses, which puts each press outside any two-second window
        // an earlier press started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onBackPressed();
        // On the second tab, back returns to the first tab instead of exiting.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // The first press on the first tab only warns with a toast.
        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        // Once the warning has expired, the next press warns again rather than exiting. Only the
        // press right after it finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Calls the listener directly instead of tapping the drawer, and requires it to return true.
     * getNextStartedActivity removes the intent it returns, so each call sees only its own start.
     */
    private static Intent pick(Main2Activity main, int id) {
        MenuItem item = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(id);
        assertTrue(main.onNavigationItemSelected(item));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        Main2Activity main = Fixtures.startMain();
        assertEquals(Feedback.class.getName(), pick(main, R.id.nav_Feedback).getComponent().getClassName());
        assertEquals(Policy.class.getName(), pick(main, R.id.nav_Privacy).getComponent().getClassName());
        // These two items are checked by the URI they open rather than by an activity class.
        assertTrue(pick(main, R.id.nav_more).getData().toString().startsWith("https://play.google.com/store/apps/developer"));
        assertEquals("market://details?id=uk.telsalor.hdvideodownloader", pick(main, R.id.nav_rate).getData().toString());
        Intent chooser = pick(main, R.id.nav_share);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=uk.telsalor.hdvideodownloader"));

        // From here on, starting an activity that nothing resolves throws. The test expects the
        // rate item to catch that and show a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        pick(main, R.id.nav_rate);
        assertEquals("Impossible to find an application for the market", ShadowToast.getTextOfLatestToast());
        pick(main, R.id.nav_exit);
        assertTrue(main.isFinishing());
    }

    @Test
    public void policyShowsThePrivacyPolicy() {
        Policy policy = Robolectric.buildActivity(Policy.class).setup().get();
        // The test expects Policy's content view to be a ScrollView whose first child is the
        // TextView holding the text.
        ScrollView scroll = (ScrollView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(policy.getString(R.string.privacy_policy), ((TextView) scroll.getChildAt(0)).getText().toString());
    }
}
