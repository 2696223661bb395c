/*
 * Pads a view group's left and right sides by a fraction of the device width.
 */
package app.util6;

import android.view.ViewGroup;

import hybrid.core.HybridManager;

public class PaddingUtils {
    public static void applyPaddingPercent(ViewGroup target, int deviceWidth, float paddingPercent) {
        if (paddingPercent <= 0) {
            paddingPercent = HybridManager.getInstance().getProvider().getWebContainerPaddingPercent();
        }
        if (paddingPercent <= 0 || paddingPercent >= 1) {
            return;
        }
        // For example, width 1080 at 0.05 gives 54 px per side; truncation can bring small results
        // to 0, which skips padding.
        int padding = (int) (deviceWidth * paddingPercent);
        if (target != null) {
            if (padding > 0) {
                target.setPadding(padding, 0, padding, 0);
            }
        }
    }
}
