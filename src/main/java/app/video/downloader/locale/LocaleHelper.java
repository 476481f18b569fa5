/*
 * Saves a language code and builds a context configured for it. The preference is written
 * asynchronously with apply. The passed context's configuration is left unchanged, so the caller
 * must use the returned context for the locale to take effect.
 */
package app.video.downloader.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Keeps the chosen language in the default shared preferences, under the key that Appcontroller
 * and Main2Activity read.
 */
public class LocaleHelper {
    public static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    /**
     * Saves the language and returns a context whose configuration uses it.
     */
    public static Context setLocale(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SELECTED_LANGUAGE, language).apply();
        // Copying the current configuration keeps every other setting and changes only the locale.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }
}
