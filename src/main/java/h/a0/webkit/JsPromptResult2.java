/*
 * Marker for prompt dialog results that adds nothing to the dialog result type.
 */
package h.a0.webkit;

public interface JsPromptResult2 extends JsDialogResult {

}
