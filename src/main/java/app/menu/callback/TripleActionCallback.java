/*
 * Callback with three no-argument hooks: primary, secondary and tertiary.
 */
package app.menu.callback;

public interface TripleActionCallback {
    void onPrimary();
    void onSecondary();
    void onTertiary();
}
