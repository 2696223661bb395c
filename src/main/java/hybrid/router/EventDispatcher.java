/*
 * Host sink for named events, each carrying an action and optional string extras.
 */
package hybrid.router;

public interface EventDispatcher {

    /**
     * extras is varargs, so callers may pass none and receive an empty array.
     */
    void dispatchEvent(String event, String action, String... extras);
}
