// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.network.request;

import android.net.Uri;
import java.util.ArrayList;
import java.util.List;

/** Ordered name/value request parameters; toString() gives the url-encoded query. */
public final class HttpParams implements Cloneable {
    private final List<String[]> items = new ArrayList<>();

    public HttpParams add(String name, String value) {
        items.add(new String[]{name, value});
        return this;
    }

    public boolean containsName(String name) {
        for (String[] i : items) if (i[0].equals(name)) return true;
        return false;
    }

    public String get(String name) {
        for (String[] i : items) if (i[0].equals(name)) return i[1];
        return null;
    }

    @Override
    public HttpParams clone() {
        HttpParams p = new HttpParams();
        for (String[] i : items) p.add(i[0], i[1]);
        return p;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String[] i : items) {
            if (sb.length() > 0) sb.append('&');
            sb.append(Uri.encode(i[0])).append('=').append(Uri.encode(i[1] == null ? "" : i[1]));
        }
        return sb.toString();
    }
}
