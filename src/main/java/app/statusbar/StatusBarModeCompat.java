package app.statusbar;

import android.view.Window;

/**
 * Dark mode here means dark status bar text and icons on a light bar; it is applied through
 * StatusBarUtils.setLightStatusBar.
 */
final class StatusBarModeCompat {

    private StatusBarModeCompat() {
    }

    static void setStatusBarMode(Window window, boolean isDarkMode) {
        StatusBarUtils.setLightStatusBar(window, isDarkMode);
    }
}
