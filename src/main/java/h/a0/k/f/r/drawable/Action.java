/*
 * Declares a no-argument onAction callback and a nested static helper class.
 */
package h.a0.k.f.r.drawable;

public interface Action {

    public static final class ActionHelper {
        public static void invoke(Action action) {
        }
    }

    void onAction();
}
