/*
 * Generic completion callback: either success, or an error code with a message.
 */
package hybrid.router;

public interface ResultCallback {
    void onSuccess();

    void onError(int errorCode, String errorMsg);

}
