/* STAND-IN of the vendor native base-util crypto (not served): never initialised, signs nothing. */
package app.crypto2;

import java.util.List;

public final class Crypto {
    public static String getRandomKey() { return ""; }
    public static boolean isInitSuccess() { return false; }
    public static void reset(long time) {}
    public static void resetTimestamp(long time) {}
    public static void syncTime(long time) {}
    public static void recordElapsed(long time) {}
    public static String getSign(List<String> params) { return ""; }
    public static String combineSign(List<String> params) { return ""; }
}
