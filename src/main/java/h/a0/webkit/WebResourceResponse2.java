/*
 * Mutable holder for a resource response: MIME type, encoding, status, reason phrase, headers and
 * body stream. These are set through constructors or setters and read back through getters.
 */
package h.a0.webkit;

import java.io.InputStream;
import java.util.Map;

public class WebResourceResponse2 {

	public String mimeType;

	public String encoding;

	public int statusCode;

	public String reasonPhrase;

	public Map<String, String> responseHeaders;

	public InputStream data;

	public WebResourceResponse2() {
	}

	/**
	 * Leaves statusCode at 0 and the reason phrase and headers null; the six-argument form or the
	 * setters fill them.
	 */
	public WebResourceResponse2(String mimeType, String encoding, InputStream data) {
		this.mimeType = mimeType;
		this.encoding = encoding;
		setData(data);
	}

	public WebResourceResponse2(String mimeType, String encoding, int statusCode, String reasonPhrase, Map<String, String> responseHeaders, InputStream data) {
		// Chains to the three-argument constructor, then fills the status and headers through the
		// same setters that callers use.
		this(mimeType, encoding, data);
		setStatus(statusCode, reasonPhrase);
		setResponseHeaders(responseHeaders);
	}

	public String getMimeType() {
		return mimeType;
	}

	public String getEncoding() {
		return encoding;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getReasonPhrase() {
		return reasonPhrase;
	}

	public Map<String, String> getResponseHeaders() {
		return responseHeaders;
	}

	public InputStream getData() {
		return data;
	}

	public void setData(InputStream data) {
		this.data = data;
	}

	public void setStatus(int statusCode, String reasonPhrase) {
		this.statusCode = statusCode;
		this.reasonPhrase = reasonPhrase;
	}

	public void setResponseHeaders(Map<String, String> responseHeaders) {
		this.responseHeaders = responseHeaders;
	}
}
