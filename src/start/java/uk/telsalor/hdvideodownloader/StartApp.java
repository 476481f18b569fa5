/*
 * A Robolectric run that drives the app from its launcher entry and prints what appears instead of
 * asserting. It finds the launcher activity through the package manager rather than by class name.
 * It advances the main looper so the first screen can start the next, and builds that screen from
 * the started intent. It then prints the tab titles, the clickable views of the home page and the
 * drawer's menu titles.
 */
package uk.telsalor.hdvideodownloader;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.DeviceStandIns;

/**
 * Starts the app as its host would: the device's stand-ins, the storage permission granted as the
 * user would, the launcher's activity, its 3 seconds, then the screen it opens. Prints that screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        DeviceStandIns.install();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any activity is built, so the screens find the permission already in
        // place.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launch intent's component, so a different launcher activity
        // needs no change here.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Launched " + launcher.getSimpleName());
        // Runs tasks posted with delays of up to three seconds; a longer delay would leave
        // getNextStartedActivity null below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(screen, next).setup().get();
        // Runs work that setup posted before any views are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Then " + screen.getSimpleName() + " (splash finished: " + splash.isFinishing() + ")");

        TabLayout tabs = main.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab: " + tabs.getTabAt(i).getText() + (tabs.getSelectedTabPosition() == i ? " (selected)" : ""));
        }
        // Walks up from llFacebook to the page view that sits directly inside the ViewPager, so
        // the whole home page is scanned.
        View home = main.findViewById(R.id.llFacebook);
        while (!(home.getParent() instanceof ViewPager)) {
            home = (View) home.getParent();
        }
        printButtons(home);
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < drawer.size(); i++) {
            System.out.println("Drawer item: " + drawer.getItem(i).getTitle());
        }
    }

    /** Prints each view with a click listener, by the text it shows. */
    private static void printButtons(View view) {
        // A view counts as a button only with both a click listener and an id, since the id's name
        // is printed. Its children are then skipped.
        if (view.hasOnClickListeners() && view.getId() != View.NO_ID) {
            System.out.println("Button: " + text(view) + " [" + view.getResources().getResourceEntryName(view.getId()) + "]");
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * For a group, joins its descendants' texts in child order with no separator: an ImageView and
     * a TextView "Share" give "Share".
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
