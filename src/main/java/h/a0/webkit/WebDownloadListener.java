/*
 * Combines the system and X5 download listener interfaces into one type.
 */
package h.a0.webkit;

import android.webkit.DownloadListener;

public interface WebDownloadListener extends DownloadListener, com.tencent.smtt.sdk.DownloadListener {
}
