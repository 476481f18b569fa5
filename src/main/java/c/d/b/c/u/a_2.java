package c.d.b.c.u;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import b.b.h.r;
import b.h.b.f_2;

import c.d.b.c.s.p;

import uk.telsalor.hdvideodownloader.R;

public class a_2 extends r {

  /**
   * Row order fixes the meaning of each colorStates index: 0 enabled checked, 1 enabled unchecked,
   * 2 and 3 disabled. ColorStateList uses the first row that matches.
   */
  public static final int[][] h =
      new int[][] {
        new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
      };

  public ColorStateList f;
  public boolean g;

  public a_2(Context context, AttributeSet attrs) {
    super(
        c.d.b.c.d0.a.a_2.a(
            context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton),
        attrs,
        R.attr.radioButtonStyle);
    // Use the themed context created by the super call.
    context = getContext();

    TypedArray a =
        p.d(
            context,
            attrs,
            c.d.b.c.b_2.t,
            R.attr.radioButtonStyle,
            R.style.Widget_MaterialComponents_CompoundButton_RadioButton);

    // Index 0 is applied only when present, so an unset attribute leaves the inherited tint in
    // place.
    if (a.hasValue(0)) {
      f_2.I(
          this, c.d.b.c.a_2.h(context, a, 0));
    }

    // Index 1 defaults to false when absent.
    g = a.getBoolean(1, false);
    a.recycle();
  }

  /**
   * Built once and kept in f; later calls return the same list.
   */
  private ColorStateList getMaterialThemeColorsTintList() {
    if (f != null) {
      return f;
    }
    int controlActivatedColor = c.d.b.c.a_2.g(this, R.attr.colorControlActivated);
    int onSurfaceColor = c.d.b.c.a_2.g(this, R.attr.colorOnSurface);
    int colorSurface = c.d.b.c.a_2.g(this, R.attr.colorSurface);
    int[] colorStates = new int[h.length];
    // Values follow h: enabled checked takes colorControlActivated at 1f, enabled unchecked takes
    // colorOnSurface at 0.54f, and both disabled rows take it at 0.38f.
    colorStates[0] = c.d.b.c.a_2.n(colorSurface, controlActivatedColor, 1f);
    colorStates[1] = c.d.b.c.a_2.n(colorSurface, onSurfaceColor, 0.54f);
    colorStates[2] = c.d.b.c.a_2.n(colorSurface, onSurfaceColor, 0.38f);
    colorStates[3] = c.d.b.c.a_2.n(colorSurface, onSurfaceColor, 0.38f);
    f = new ColorStateList(h, colorStates);
    return f;
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Runs only when g is set and f_2.t returns null.
    if (g && f_2.t(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.g = useMaterialThemeColors;
    // false hands null to f_2.I; f stays cached for a later true.
    f_2.I(this, g ? getMaterialThemeColorsTintList() : null);
  }
}
