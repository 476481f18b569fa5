/*
 * Application subclass that localizes the app before any component starts, wrapping the base
 * context in the language stored under Locale.Helper.Selected.Language, or "en" when nothing is
 * saved.
 */
package uk.telsalor.hdvideodownloader;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.video.downloader.locale.LocaleHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class Appcontroller extends Application {
    @Override
    public void attachBaseContext(Context base) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(base);
        String language = sharedPreferences.getString("Locale.Helper.Selected.Language", "en");
        super.attachBaseContext(LocaleHelper.setLocale(base, language));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        List<Locale> locales = new ArrayList<>();
        locales.add(Locale.ENGLISH);
        // Applies English to the application context once startup finishes, independent of the
        // saved language read in attachBaseContext.
        LocaleHelper.setLocale(getApplicationContext(), "en");
        new Random().nextInt(2);

    }

}
