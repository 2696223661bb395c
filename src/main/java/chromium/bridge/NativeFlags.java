package chromium.bridge;

/**
 * Static switches for the bridge code. All start at zero or false until set.
 */
public class NativeFlags {

    public static int logLevel;

    /** Whether the Application context is wrapped in a ContextWrapper. */
    public static boolean wrapAppContext;

    public static boolean earlyTraceEnabled;

    public static boolean debugModeEnabled;
}
