/*
 * Engine-neutral base for page chrome callbacks, in which every method has a default so that
 * subclasses override only the events they handle. Most defaults do nothing or return false or
 * null.
 */
package h.a0.webkit;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;

import com.syronix.common.web.ConsoleMessage;
import com.syronix.common.web.WebView;

public class WebChromeClientAdapter {

	public static abstract class FileChooserParams {

		public abstract String[] getAcceptTypes();
	}

	public interface CustomViewCallback {

		void onCustomViewHidden();
	}

	public void onProgressChanged(WebView view, int newProgress) {
	}

	public void onReceivedTitle(WebView view, String title) {
	}

	public void onReceivedIcon(WebView view, Bitmap icon) {
	}

	public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
	}

	@Deprecated
	public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
	}

	public void onShowCustomView(View view, CustomViewCallback callback) {
	}

	public void onHideCustomView() {
	}

	public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
		return false;
	}

	public void onRequestFocus(WebView view) {
	}

	public void onCloseWindow(WebView window) {
	}

	/**
	 * The alert, confirm, prompt and before-unload hooks all return false by default, and a
	 * subclass that shows its own dialog overrides them.
	 */
	public boolean onJsAlert(WebView view, String url, String message, JsDialogResult result) {
		return false;
	}

	public boolean onJsConfirm(WebView view, String url, String message, JsDialogResult result) {
		return false;
	}

	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult2 result) {
		return false;
	}

	public boolean onJsBeforeUnload(WebView view, String url, String message, JsDialogResult result) {
		return false;
	}

	/**
	 * Unlike the other boolean hooks, this default returns true.
	 */
	@Deprecated
	public boolean onJsTimeout() {
		return true;
	}

	public void onGeolocationPermissionsShowPrompt(String origin, WebMarker callback) {
	}

	public void onGeolocationPermissionsHidePrompt() {
	}

	public boolean onShowFileChooser(WebView webView, WebValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		// Returning false declines the request. A subclass that handles file choosing must not call super.
		return false;
	}

	@Deprecated
	public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, QuotaUpdater quotaUpdater) {
		// Passes the current quota back unchanged, so the quota is not raised unless a subclass
		// overrides this.
		quotaUpdater.updateQuota(quota);
	}

	@Deprecated
	public void onReachedMaxAppCacheSize(long requiredStorage, long quota, QuotaUpdater quotaUpdater) {
		// As with the database case, the quota stays at its current value.
		quotaUpdater.updateQuota(quota);
	}

	@Deprecated
	public void onConsoleMessage(String message, int lineNumber, String sourceID) {
	}

	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		// Forwards to the deprecated three-argument variant, so a subclass that overrides either
		// form still receives messages, and then returns false.
		onConsoleMessage(consoleMessage.getMessage(), consoleMessage.getLineNumber(), consoleMessage.getSourceId());
		return false;
	}

	public Bitmap getDefaultVideoPoster() {
		// By default, neither a video poster nor a loading view is supplied.
		return null;
	}

	public View getVideoLoadingProgressView() {
		return null;
	}

	/**
	 * The callback is never invoked by default, so no visited history is supplied.
	 */
	public void getVisitedHistory(WebValueCallback<String[]> callback) {
	}

	@Deprecated
	public void openFileChooser(WebValueCallback<Uri> uploadFile, String acceptType, String captureAttribute) {
		// Throws unless overridden.
		throw new NullPointerException();
	}
}
