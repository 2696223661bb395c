/* STAND-IN of the hybrid SDK's gray (staged roll-out) switch (not served): no roll-out is configured, so loading is never disabled. */
package hybrid.util;

public final class GrayUtil {
    public static boolean isLoadDisabled() {
        return false;
    }
}
