/*
 * Declares callbacks for a request's start, its success with the result text, an error with a code
 * and message, and its finish.
 */
package h.p.a.c.callback;

public interface RequestCallback {
    void onStart();
    void onSuccess(String result);
    void onError(String code,String errorInfo);
    void onFinish();
}
