/*
 * Callbacks with no arguments for reset, start and stop events.
 */
package h.a0.k.f.r.drawable;

public interface ControlCallbacks {
    void onReset();

    void onStart();

    void onStop();
}
