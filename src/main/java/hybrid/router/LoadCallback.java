/*
 * Callback for the outcome of a load: success, failure with a reason, or cancel.
 */
package hybrid.router;

public interface LoadCallback {

    void onSuccess();

    void onFail(String reason);

    void onCancel();
}
