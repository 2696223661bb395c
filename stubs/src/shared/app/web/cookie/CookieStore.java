// Stand-in for the vendor web library's cookie store (not served): the system cookie manager.
package shared.app.web.cookie;

import android.webkit.CookieManager;

public final class CookieStore {
    private static final CookieStore INSTANCE = new CookieStore();

    public static CookieStore getInstance() {
        return INSTANCE;
    }

    public void setCookie(String url, String value) {
        CookieManager.getInstance().setCookie(url, value);
    }
}
