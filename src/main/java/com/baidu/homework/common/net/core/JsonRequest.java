/*
 * Sends a request whose body is the input's JSON string in UTF-8, labelled application/json.
 * prepareUrl builds the URL only for POST requests with an input, from the input's string form
 * plus common parameters. setUrl filters the URL, marks it as prepared and passes it to the
 * JSON-post setter, so later prepareUrl calls do not rebuild it.
 */
package com.baidu.homework.common.net.core;

import com.android.volley.Response;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetController;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.UnsupportedEncodingException;

/**
 *只支持Post 传输的参数全部是json格式
 */
public class JsonRequest<T> extends HWRequest<T> {

    private static final String PROTOCOL_CHARSET = "utf-8";
    private static final String PROTOCOL_CONTENT_TYPE =
            String.format("application/json; charset=%s", PROTOCOL_CHARSET);


    public JsonRequest(InputBase inputBase, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(inputBase, null, null, null, listener, errorListener);

    }

    @Override
    public byte[] getBody() {
        byte[] result = null;
        try {
            // If the encoding is rejected, the trace is printed and a null body is returned.
            result = mInputBase.getJsonBody().getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public void prepareUrl() {
        if (!urlPrepared) {
            if (getMethod() == Method.POST) {
                if (mInputBase != null) {
                    String url = mInputBase.toString();
                    url = Net.appendUniqueCommonParamsForUrl(url, null);
                    setUrl(url);
                }
            }
        }
        // The stored raw response is cleared on every call, even when the URL was already
        // prepared.
        rawResponse = "";
    }

    @Override
    public void setUrl(String url) throws IllegalStateException {
        url = NetController.filterUrl(url);
        // Setting the flag here means a URL passed in directly also keeps prepareUrl from
        // replacing it.
        urlPrepared = true;
        super.setUrlForJsonPost(url);
    }

    @Override
    public String getParamsEncoding() {
        // getBody encodes with this value, so the body bytes match the charset in the content
        // type.
        return PROTOCOL_CHARSET;
    }
}
