/*
 * Describes a resource request by its URL, main-frame flag, HTTP method and headers.
 */
package h.a0.webkit;

import android.net.Uri;

import java.util.Map;

public interface WebResourceRequest2 {

	Uri getUrl();

	boolean isForMainFrame();

	String getMethod();

	Map<String, String> getRequestHeaders();
}
