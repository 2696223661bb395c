/*
 * A global switch, on by default, that is read through isEnabled and written directly.
 */
package h.a0.webkit;

public class WebFeatureFlag {

    public static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

}
