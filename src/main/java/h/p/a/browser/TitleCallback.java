/*
 * Receives page titles reported by the web view's chrome client.
 */
package h.p.a.browser;

public interface TitleCallback {
    void onTitle(String title);
}
