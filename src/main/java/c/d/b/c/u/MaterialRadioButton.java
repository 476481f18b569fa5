/*
 * A radio button that can take its button tint from theme colors. The constructor wraps the
 * context in a theme overlay, applies an explicit buttonTint if the layout sets one, and records
 * the useMaterialThemeColors flag. The theme tint itself is applied on attach, and only when no
 * other tint is present. The theme-color list is derived lazily from colorSurface, colorOnSurface
 * and colorControlActivated, then cached for reuse.
 */
package c.d.b.c.u;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import uk.telsalor.hdvideodownloader.R;

public class MaterialRadioButton extends AppCompatRadioButton {

  /**
   * Row order fixes the meaning of each colorStates index: 0 enabled checked, 1 enabled unchecked,
   * 2 and 3 disabled. ColorStateList uses the first row that matches.
   */
  public static final int[][] ENABLED_CHECKED_STATES =
      new int[][] {
        new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
      };

  public ColorStateList materialThemeColorsTintList;
  public boolean useMaterialThemeColors;

  public MaterialRadioButton(Context context, AttributeSet attrs) {
    super(
        MaterialThemeOverlay.wrap(
            context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton),
        attrs,
        R.attr.radioButtonStyle);
    // Use the themed context created by the super call.
    context = getContext();

    // Read with the wrapped context so the overlay's values are seen. The array is recycled only
    // after both attributes have been read.
    TypedArray a =
        ThemeEnforcement.obtainStyledAttributes(
            context,
            attrs,
            com.google.android.material.R.styleable.MaterialRadioButton,
            R.attr.radioButtonStyle,
            R.style.Widget_MaterialComponents_CompoundButton_RadioButton);

    // buttonTint is applied only when present, so an unset attribute leaves the inherited tint in
    // place.
    if (a.hasValue(com.google.android.material.R.styleable.MaterialRadioButton_buttonTint)) {
      CompoundButtonCompat.setButtonTintList(
          this, MaterialResources.getColorStateList(
              context, a, com.google.android.material.R.styleable.MaterialRadioButton_buttonTint));
    }

    // useMaterialThemeColors defaults to false when absent.
    useMaterialThemeColors =
        a.getBoolean(
            com.google.android.material.R.styleable.MaterialRadioButton_useMaterialThemeColors, false);
    a.recycle();
  }

  /**
   * Built once and kept in materialThemeColorsTintList; later calls return the same list.
   */
  private ColorStateList getMaterialThemeColorsTintList() {
    if (materialThemeColorsTintList != null) {
      return materialThemeColorsTintList;
    }
    // Colors are resolved against this view's themed context, so they follow the overlay applied
    // in the constructor.
    int controlActivatedColor = MaterialColors.getColor(this, R.attr.colorControlActivated);
    int onSurfaceColor = MaterialColors.getColor(this, R.attr.colorOnSurface);
    int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
    // Sized from the state table, so each state row gets exactly one color.
    int[] colorStates = new int[ENABLED_CHECKED_STATES.length];
    // Values follow ENABLED_CHECKED_STATES: enabled checked takes colorControlActivated at 1f,
    // enabled unchecked takes colorOnSurface at 0.54f, and both disabled rows take it at 0.38f.
    colorStates[0] = MaterialColors.layer(colorSurface, controlActivatedColor, 1f);
    // layer draws the second color at the given alpha over colorSurface, so 0.54f gives 54%
    // colorOnSurface over 46% surface.
    colorStates[1] = MaterialColors.layer(colorSurface, onSurfaceColor, 0.54f);
    colorStates[2] = MaterialColors.layer(colorSurface, onSurfaceColor, 0.38f);
    colorStates[3] = MaterialColors.layer(colorSurface, onSurfaceColor, 0.38f);
    materialThemeColorsTintList = new ColorStateList(ENABLED_CHECKED_STATES, colorStates);
    return materialThemeColorsTintList;
  }

  /**
   * Deferred to attach, so a tint set between construction and attach takes precedence.
   */
  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Runs only when useMaterialThemeColors is set and no button tint is set.
    if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
      // The setter installs the cached list, or builds it on first use.
      setUseMaterialThemeColors(true);
    }
  }

  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    // false clears the button tint; materialThemeColorsTintList stays cached for a later true.
    CompoundButtonCompat.setButtonTintList(
        this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
  }
}
