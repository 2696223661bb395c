/*
 * Callback receiving one boolean enabled flag through onToggle.
 */
package h.a0.k.f.r.i.event;

public interface ToggleCallback {
    void onToggle(boolean enabled);
}
