/*
 * Single no-argument callback, onEvent.
 */
package h.a0.k.f.r.i.event;

public interface Callback2 {
    void onEvent();
}
