// Stand-in for the vendor base library's Volley request base (not served).
package com.baidu.homework.common.net.core;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

public abstract class HWRequest<T> extends Request<T> {
    public HWRequest(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        return super.getParams();
    }
}
