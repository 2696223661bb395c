/*
 * Returns drawables tinted with the design library's title-bar or c2 colors. Each public helper
 * resolves a ColorStateList or single color from the context's resources and hands it to applyTint
 * or applyTintList, which do the wrapping; a null context yields null before any resource lookup.
 */
package app.ui.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

import com.syronix.design.R$color;

public class TintUtils {

    public static Drawable tintFromResId(Context context, int resId) {
        if (context == null) return null;

        Drawable drawable = context.getResources().getDrawable(resId);
        // The selector resource gives state-dependent colors, so the icon changes tint with states
        // such as pressed.
        return applyTintList(drawable, context.getResources().getColorStateList(R$color.common_ui_titlebar_icon_template_selector));

    }

    public static Drawable tintWithTitleBarColor(Context context, Drawable drawable) {
        if (context == null) return null;

        return applyTintList(drawable, context.getResources().getColorStateList(R$color.common_ui_titlebar_icon_template_selector));

    }

    public static Drawable tintWithC2Color(Context context, Drawable drawable) {
        if (context == null) return null;

        // A single color tints every state alike, unlike the selector-based helpers.
        return applyTint(drawable, context.getResources().getColor(R$color.c2_1));

    }

    public static Drawable tintWithWhite(Context context, Drawable drawable) {
        if (context == null) return null;

        return applyTintList(drawable, context.getResources().getColorStateList(R$color.common_ui_titlebar_icon_white_template_selector));

    }


    public static Drawable applyTint(Drawable drawable, int tintColor) {
        // mutate() gives the wrapped drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource.
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrapped, tintColor);
        return wrapped;
    }

    public static Drawable applyTintList(Drawable drawable, ColorStateList tintList) {
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTintList(wrapped, tintList);
        return wrapped;
    }

}
