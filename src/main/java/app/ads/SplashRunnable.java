/*
 * Splash-screen step that opens Main2Activity and finishes the splash once
 * requestStoragePermission returns false, and otherwise schedules a fresh copy of itself.
 */
package app.ads;

import android.content.Intent;
import android.os.Handler;

import java.util.Objects;

import uk.telsalor.hdvideodownloader.Main2Activity;
import uk.telsalor.hdvideodownloader.Splash;

public final class SplashRunnable implements Runnable {
    public final Splash splash;

    @Override
    public final void run() {


        if (!splash.requestStoragePermission()) {
            Intent intent = new Intent(splash, Main2Activity.class);
            splash.startActivity(intent);
            splash.finish();
        } else {
            Splash current = splash;
            Objects.requireNonNull(current);
            // Posting a new instance makes this a check every 3000 ms until the permission call
            // returns false; the Handler posts to the current thread's looper.
            int Seconds = 3;
            (new Handler()).postDelayed(new SplashRunnable(current), 1000 * Seconds);
        }

    }

    public SplashRunnable(Splash splash) {
        super();
        this.splash = splash;
    }
}
