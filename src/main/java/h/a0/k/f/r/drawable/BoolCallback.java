/*
 * Callback receiving a single boolean value through onChanged.
 */
package h.a0.k.f.r.drawable;

public interface BoolCallback {
    void onChanged(boolean value);
}
