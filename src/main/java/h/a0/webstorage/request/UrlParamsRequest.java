/*
 * Describes a request to a URL with parameters. toString builds the full address, prefixing the
 * app base URL to relative paths and appending each parameter as an encoded key=value pair.
 */
package h.a0.webstorage.request;

import android.text.TextUtils;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;

import hybrid.router.AppHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Request for a given url; its string form is the url with the encoded params appended.
 */
public class UrlParamsRequest extends InputBase {

    public Map<String, Object> params;

    /**
     * @param aClass    response class; String when null
     */
    public UrlParamsRequest(String url, Map<String, Object> params, int method, Class aClass) {
        // Defaults the response class to String; the method set here is then replaced by the
        // caller's method and marked as forced.
        __aClass = String.class;
        __method = 1;
        this.params = params;
        __url = url;
        __method = method;
        __forceMethod = true;
        if (aClass != null) {
            __aClass = aClass;
        }
    }

    @Override
    public Map<String, Object> getParams() {
        // A null params map yields a new empty map on each call, so entries added to that map are
        // not kept.
        return null != params ? params : new HashMap<String, Object>();
    }

    @Override
    public String toString() {
        StringBuilder url = new StringBuilder();
        // An empty or non-network URL gets the base URL prefixed; for example, "a/b" becomes the
        // base URL followed by "a/b".
        if (TextUtils.isEmpty(__url) || !TextUtil.isNetworkUrl(__url)) {
            url.append(AppHolder.getBaseUrl());
        }
        boolean firstParam = false;
        if (!TextUtil.isEmpty(__url)) {
            url.append(__url);
            // When the URL already has "?", the first parameter gets "&" instead; for example,
            // "a?k=v" with x=1 gives "a?k=v&x=1".
            firstParam = !__url.contains("?");
            if (firstParam) {
                url.append("?");
            }
        } else if (params != null && !params.isEmpty()) {
            url.append("?");
            firstParam = true;
        }
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (firstParam) {
                    firstParam = false;
                } else {
                    url.append("&");
                }
                url.append(entry.getKey());
                url.append("=");
                // Each value must be non-null because toString is called on it. Only values are
                // encoded, and keys are appended as they are.
                url.append(TextUtil.encode(entry.getValue().toString()));
            }
        }
        return url.toString();
    }
}
