/*
 * Declares the same three no-argument hooks as TripleActionCallback, as a separate type.
 */
package app.menu.callback;

public interface TripleActionCallbackAlt {
    void onPrimary();
    void onSecondary();
    void onTertiary();
}
