/*
 * Marker interface with no methods for JavaScript dialog results.
 */
package h.a0.webkit;

public interface JsDialogResult {}
