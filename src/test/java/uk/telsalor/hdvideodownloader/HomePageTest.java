/*
 * Starts Main2Activity and clicks each site button on the home screen, checking which activity
 * each click starts and the "site" extra it carries. It also checks that a notification channel
 * exists after startup alone.
 */
package uk.telsalor.hdvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @Test
    public void siteButtonsOpenTheirScreens() {
        Main2Activity main = Fixtures.startMain();
        // ids and sites are parallel arrays: the button at index i must open PastUrl with
        // sites[i], so both arrays must change together.
        int[] ids = {R.id.llFacebook, R.id.llTikTok, R.id.llInstagram, R.id.llTwitter, R.id.llViemo, R.id.likee, R.id.tumblr};
        String[] sites = {"facebook", "tiktok", "instagram", "twitter", "vimeo", "likee", "tumblr"};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(PastUrl.class.getName(), intent.getComponent().getClassName());
            assertEquals(sites[i], intent.getStringExtra("site"));
        }
        // These two buttons bypass PastUrl and start their own activities.
        main.findViewById(R.id.pinterest).performClick();
        assertEquals(PinterestActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.whatsapp).performClick();
        assertEquals(WhatsappActvity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id is the package name joined to the app title by a hyphen.
        assertNotNull(notifications.getNotificationChannel("uk.telsalor.hdvideodownloader-HD Video Downloader"));
    }
}
