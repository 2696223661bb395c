/*
 * Adds open, close and enable-toggle callbacks on top of ReleaseCallback's onRelease.
 */
package h.a0.k.f.r.drawable;

public interface ControlListener extends ReleaseCallback {
    void onClose();

    void onEnable(boolean enabled);

    void onOpen();
}
