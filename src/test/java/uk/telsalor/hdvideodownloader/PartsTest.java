/*
 * Checks parts used across screens: the language saved in default preferences deciding
 * Main2Activity's locale, ToastHelper's toast and file-name helper, and MaterialRadioButton's
 * theme-derived tint.
 */
package uk.telsalor.hdvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.preference.PreferenceManager;

import com.google.android.material.color.MaterialColors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.core.widget.CompoundButtonCompat;

import app.ads.ToastHelper;
import c.d.b.c.u.MaterialRadioButton;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    @Test
    public void theSavedLanguageIsTheMainScreensLocale() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The test expects the key to hold "en" before any activity is built.
        assertEquals("en", preferences.getString("Locale.Helper.Selected.Language", null));
        // commit() writes synchronously, so the value is in place when startMain builds the
        // activity.
        preferences.edit().putString("Locale.Helper.Selected.Language", "fr").commit();
        Main2Activity main = Fixtures.startMain();
        assertEquals("fr", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void toastHelperShowsTheInfoToastAndNamesFiles() {
        ToastHelper.showToast(RuntimeEnvironment.getApplication(), "Saved");
        assertEquals("Saved", Fixtures.toast());
        // The name is the last path segment with the query dropped.
        assertEquals("clip.mp4", ToastHelper.getFileName("https://site.example/v/clip.mp4?x=1"));
        // Input without a usable path falls back to a name made of digits only.
        assertTrue(ToastHelper.getFileName("not a url").matches("\\d+"));
    }

    @Test
    public void radioButtonTakesTheThemeColoursOnlyWhenAsked() {
        Feedback activity = Robolectric.buildActivity(Feedback.class).setup().get();
        MaterialRadioButton radio = new MaterialRadioButton(activity, null);
        radio.setUseMaterialThemeColors(true);
        ColorStateList tint = CompoundButtonCompat.getButtonTintList(radio);
        int surface = MaterialColors.getColor(radio, R.attr.colorSurface);
        // The expected colours are rebuilt the same way: an attribute colour laid over
        // colorSurface at alpha 1, 0.54 or 0.38.
        int checked = MaterialColors.layer(surface, MaterialColors.getColor(radio, R.attr.colorControlActivated), 1f);
        int unchecked = MaterialColors.layer(surface, MaterialColors.getColor(radio, R.attr.colorOnSurface), 0.54f);
        int disabled = MaterialColors.layer(surface, MaterialColors.getColor(radio, R.attr.colorOnSurface), 0.38f);
        assertEquals(checked, tint.getColorForState(new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, 0));
        assertEquals(unchecked, tint.getColorForState(new int[]{android.R.attr.state_enabled}, 0));
        // Checked but not enabled still gets the disabled colour, so the disabled entry takes
        // precedence over checked.
        assertEquals(disabled, tint.getColorForState(new int[]{android.R.attr.state_checked}, 0));
        // An empty state set also falls through to the disabled colour.
        assertEquals(disabled, tint.getColorForState(new int[]{}, 0));

        radio.setUseMaterialThemeColors(false);
        // Turning the option off removes the tint list entirely rather than leaving the theme one
        // in place.
        assertNull(CompoundButtonCompat.getButtonTintList(radio));
    }
}
