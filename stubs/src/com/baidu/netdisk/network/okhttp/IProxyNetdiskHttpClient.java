// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.network.okhttp;

import com.baidu.netdisk.network.request.HttpRequest;
import com.baidu.netdisk.network.response.HttpResponse;

public interface IProxyNetdiskHttpClient {
    HttpResponse executeGet(HttpRequest request) throws Exception;
    HttpResponse executePost(HttpRequest request, String params) throws Exception;
    HttpResponse executePost(HttpRequest request, byte[] params) throws Exception;
}
