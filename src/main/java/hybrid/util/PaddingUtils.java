/*
 * Sets equal left and right padding on a view as a fraction of a given width.
 */
package hybrid.util;

import android.view.ViewGroup;

import hybrid.router.HybridManager;

public class PaddingUtils {


    public static void applyPaddingRatio(ViewGroup wrapView, int fullWidth, float paddingRatio){
        // A ratio of zero or less falls back to the configured default. A ratio outside the open
        // range 0 to 1 leaves padding untouched. For example, width 1080 with ratio 0.05 gives 54
        // px on each side.
        if (paddingRatio <=0)
            paddingRatio = HybridManager.getInstance().getConfig().getPaddingRatio();
        if (paddingRatio <=0 || paddingRatio >=1){
            return;
        }
        int padding = (int) (fullWidth * paddingRatio);
        if (wrapView != null && padding > 0) {
            wrapView.setPadding(padding, 0, padding, 0);
        }
    }

}
