/*
 * Listener told the url at the start and at the finish of a page load.
 */
package hybrid.router;

public interface NavigationListener {
    void onLoadStart(String url);

    void onLoadFinish(String url);
}
