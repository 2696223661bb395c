/*
 * Receives page load progress values passed on from the web view's chrome client.
 */
package h.p.a.browser;

public interface ProgressCallback {
    void onProgress(int progress);
}
