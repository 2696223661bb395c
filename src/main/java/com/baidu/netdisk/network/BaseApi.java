/*
 * Supplies Api's hooks for signed-in requests. Every request is marked to get the common
 * parameters appended. Params also gain a bdstoken, derived from the bduss by
 * MD5Util.createMD5WithHex, when a bduss is given.
 */
package com.baidu.netdisk.network;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.baidu.netdisk.kernel.encode.MD5Util;
import com.baidu.netdisk.network.interceptor.IFallbackInterceptor;
import com.baidu.netdisk.network.request.HttpParams;
import com.baidu.netdisk.network.request.HttpRequest;

@Keep
public abstract class BaseApi extends Api {
    private static final String TAG = "BaseApi";
    private static final String BDSTOKEN = "bdstoken";

    public final String mBduss;
    public final String mUid;
    private final String mBdstoken;

    public BaseApi(String bduss, String uid, @NonNull IFallbackInterceptor interceptor) {
        super(bduss, uid, interceptor);
        mBduss = bduss;
        mUid = uid;
        // Null when bduss is null or empty, which later stops bdstoken from being added.
        mBdstoken = TextUtils.isEmpty(mBduss) ? null : MD5Util.createMD5WithHex(mBduss, false);
    }

    @Override
    public HttpParams handlerParams(final HttpParams params) {
        HttpParams httpParams = params == null ? new HttpParams() : params;
        // An existing bdstoken is kept, so a caller-supplied value wins; the passed object is
        // modified in place.
        if (!TextUtils.isEmpty(mBdstoken) && !httpParams.containsName(BDSTOKEN)) {
            httpParams.add(BDSTOKEN, mBdstoken);
        }
        return httpParams;
    }

    @Override
    public void setHttpRequest(HttpRequest httpRequest) {
        httpRequest.setAppendParams(true);
    }
}
