/*
 * getTimeMillis throws NullPointerException on every call and never returns.
 */
package app.logging.upload;

public final class UploadInfo {
    public final long getTimeMillis() {
        throw null;
    }
}
