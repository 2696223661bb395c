package app.chromium.base;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppContext {
    public static Context appContext;
    /**
     * @return A SharedPreferences instance that can be used to perform thread-safe
     * operations.
     */
    public static SharedPreferences getPreferences() {
        return getDefaultPreferences();
    }

    public static SharedPreferences getDefaultPreferences() {

        // Disk writes are allowed on this thread only while the preferences load. The earlier
        // policy is restored when the block exits.
        try (StrictModeScope unused = StrictModeScope.allowDiskWrites()) {
            return PreferenceManager.getDefaultSharedPreferences(appContext);
        }
    }

    public static  SharedPreferences getCachedPreferences() {
        return PreferencesHolder.get();
    }
    /**
     * Initializes the application context.
     *
     * @param context The Context of the application.
     */
    public static void init(Context context) {
        setContext(context);
    }
    public static void setContext(Context appContext) {
       // With ChromiumFlags.enabled, an Application is wrapped. getAppContext then returns a
       // ContextWrapper rather than the Application itself.
       if(ChromiumFlags.enabled && appContext instanceof Application){
           appContext= new ContextWrapper(appContext);
       }
        AppContext.appContext = appContext;
    }


    /**
     * @return The application context for the process.
     */
    public static Context getAppContext() {
        return appContext;
    }

    public static class PreferencesHolder {
        /**
         * Reads appContext when PreferencesHolder first loads. Later setContext calls do not
         * replace this cached instance.
         */
        public static SharedPreferences preferences = getPreferences();

        public static SharedPreferences get() {
            return preferences;
        }
    }
}
