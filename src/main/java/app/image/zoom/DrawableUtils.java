/*
 * Static helpers that find a usable size for a drawable and compute a view's offset within the
 * activity's content view.
 */
package app.image.zoom;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewParent;

public final class DrawableUtils {
    /**
     * Falls back in order from intrinsic height to minimum height to current bounds, and may still
     * return 0 or less when none is set. Example: intrinsic -1, minimum 0 and bounds of height 200
     * yield 200.
     */
    public static int getDrawableHeight(Drawable drawable) {
        int temp = drawable.getIntrinsicHeight();
        if (temp <= 0) {
            temp = drawable.getMinimumHeight();
        }
        if (temp <= 0) {
            temp = drawable.getBounds().height();
        }
        return temp;
    }

    public static int getDrawableWidth(Drawable drawable) {
        int temp = drawable.getIntrinsicWidth();
        if (temp <= 0) {
            temp = drawable.getMinimumWidth();
        }
        if (temp <= 0) {
            temp = drawable.getBounds().width();
        }
        return temp;
    }

    /**
     * Adds to location, so the caller passes an initialized array, usually {0, 0}. It walks up the
     * parents, subtracting each parent's scroll and adding its left and top, and stops at
     * android.R.id.content. Example: a view at left 10 in a parent at left 50 scrolled by 20 gives
     * 10 - 20 + 50 = 40.
     */
    public static void computeOffsetInContent(View view, int[] location) {
        location[0] += view.getLeft();
        location[1] += view.getTop();

        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            final View p = (View) parent;
            if (p.getId() == android.R.id.content) {
                // Don't add the parents of the content view
                return;
            }
            location[0] -= p.getScrollX();
            location[1] -= p.getScrollY();
            location[0] += p.getLeft();
            location[1] += p.getTop();
            parent = p.getParent();
        }
        location[0] = (int) (location[0] + 0.5f);
        location[1] = (int) (location[1] + 0.5f);
    }

    /**
     * True when any one of the three size sources has both dimensions positive.
     */
    public static boolean hasDrawableSize(Drawable drawable) {
        return drawable.getIntrinsicHeight() > 0 && drawable.getIntrinsicWidth() > 0 ||
                drawable.getMinimumWidth() > 0 && drawable.getMinimumHeight() > 0 ||
                drawable.getBounds().width() > 0 && drawable.getBounds().height() > 0;
    }
}
