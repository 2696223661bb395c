package chromium.bridge;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppContext {
    // Holds the default prefs, loaded on first access of this holder.
    public static class PrefsHolder {
        /**
         * This is initialised when PrefsHolder is first touched, so appContext must be set before
         * the first getCachedPrefs call. The value is then kept even if setContext runs again.
         */
        public static SharedPreferences prefs = AppContext.getPrefs();

        public static SharedPreferences getPrefs() {
            return prefs;
        }
    }

    public static Context appContext;

    public static SharedPreferences getPrefs() {
        return getDefaultPrefs();
    }

    public static SharedPreferences getDefaultPrefs() {
        // Disk writes are allowed for this call only; closing the scope restores the previous
        // thread policy.
        try (StrictModeScope toPermissiveAndRestore = StrictModeScope.allowThreadDiskWrites()) {
            return PreferenceManager.getDefaultSharedPreferences(appContext);
        }
    }

    /**
     * @return the default prefs, cached on first use.
     */
    public static SharedPreferences getCachedPrefs() {
        return PrefsHolder.getPrefs();
    }

    public static Context getContext() {
        return appContext;
    }

    public static void init(Context embeddedContext) {
        setContext(embeddedContext);
    }

    public static void setContext(Context appContext) {
        // Wrap an Application in a ContextWrapper when the flag is on
        appContext =
                NativeFlags.wrapAppContext && (appContext instanceof Application)
                        ? new ContextWrapper(appContext)
                        : appContext;

        // The parameter shadows the field, so the field needs the class name.
        AppContext.appContext = appContext;
    }

}
