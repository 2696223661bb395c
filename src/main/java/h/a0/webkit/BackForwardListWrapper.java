/*
 * Holds one back/forward list from either the X5 engine or the system WebView, so callers can read
 * it without knowing which engine produced it. Each static factory sets exactly one of the two
 * fields, and returns null for a null list.
 */
package h.a0.webkit;

import com.tencent.smtt.sdk.WebBackForwardList;

/**
 * Wraps either the X5 or the system back/forward list.
 */
public class BackForwardListWrapper {

    public android.webkit.WebBackForwardList systemList;

    public WebBackForwardList x5List;

    public static BackForwardListWrapper wrapSystemList(android.webkit.WebBackForwardList list) {
        if (list == null) return null;
        BackForwardListWrapper wrapper = new BackForwardListWrapper();
        wrapper.systemList = list;
        return wrapper;
    }

    public static BackForwardListWrapper wrapX5List(com.tencent.smtt.sdk.WebBackForwardList list) {
        if (null == list) return null;
        BackForwardListWrapper wrapper = new BackForwardListWrapper();
        wrapper.x5List = list;
        return wrapper;
    }

    public int getCurrentIndex() {
        // Prefers the X5 list when it is set; otherwise it reads the system list, which must then
        // be non-null.
        return x5List != null ? x5List.getCurrentIndex() : systemList.getCurrentIndex();
    }
}
