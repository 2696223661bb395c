/*
 * Declares a callback that can be cancelled through a single method.
 */
package h.a0.webkit;

public interface CancelableCallback {

    void cancel();

}
