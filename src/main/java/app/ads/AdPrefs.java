/*
 * Opens the private "ads" shared preferences file once per instance; callers read and write the ad
 * counters directly through the public preferences field.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad counters, kept in their own preferences file so that they survive a restart.
 */
public class AdPrefs {
    public SharedPreferences preferences;

    public AdPrefs(Context context) {
        preferences = context.getSharedPreferences("ads", Context.MODE_PRIVATE);
    }
}
