/*
 * Single no-argument callback, onRelease, which ControlListener extends.
 */
package h.a0.k.f.r.drawable;

public interface ReleaseCallback {
    void onRelease();
}
