/*
 * Declares one no-argument callback method, onAction, for callers to implement.
 */
package app.menu.callback;

public interface ActionCallback {

    void onAction();
}
