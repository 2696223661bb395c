/*
 * Receives a payment result as a request id plus a JSON string.
 */
package hybrid.router;

public interface PayCallback {
    void fePayCallback(int requestId, String json);
}
