/*
 * Receives progress updates as a single int value.
 */
package app.progress;

public interface ProgressCallback {
    void onProgress(int progress);
}
