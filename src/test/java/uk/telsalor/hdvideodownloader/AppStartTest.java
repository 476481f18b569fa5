/*
 * Runs the splash screen and lets three seconds of delayed main-looper work run. It then checks
 * that the splash started Main2Activity and finished itself. The started intent is used to build
 * Main2Activity, whose TabLayout must hold exactly two tabs, titled Download and Gallery.
 */
package uk.telsalor.hdvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashOpensTheMainScreenWithItsTwoTabs() {
        Fixtures.device();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Building from the captured intent passes on whatever the splash put into it.
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Download", tabs.getTabAt(0).getText());
        assertEquals("Gallery", tabs.getTabAt(1).getText());
    }
}
