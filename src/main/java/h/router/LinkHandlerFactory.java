/*
 * Picks a LinkHandler from a URL scheme and returns a new instance on each call.
 */
package h.router;

import app.router.AppUrlHandler;
import app.router.HttpUrlHandler;
import app.router.UrlRouteHandler;

public final class LinkHandlerFactory {
    public static final LinkHandlerFactory INSTANCE = new LinkHandlerFactory();

    public final LinkHandler createHandler(String scheme) {
        if (scheme == null) {
            return null;
        }

        // Matching is exact and case-sensitive, so "HTTP" or any unknown scheme returns null, the
        // same as a null scheme; "http" and "https" share one handler type.
        switch ( scheme ) {
            case "app":
                return new AppUrlHandler();
            case "https":
            case "http":
                return new HttpUrlHandler();
            case "iotunion":
                return new UrlRouteHandler();
            default:
                return null;
        }
    }
}
