/*
 * Callback interface whose implementers receive onStart and onStop notifications.
 */
package app.lifecycle;

public interface StateListener {
    void onStart();

    void onStop();
}
