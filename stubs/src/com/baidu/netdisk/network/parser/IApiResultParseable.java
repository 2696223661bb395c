// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.network.parser;

import com.baidu.netdisk.network.exception.RemoteException;
import com.baidu.netdisk.network.response.HttpResponse;
import java.io.IOException;
import org.json.JSONException;

public interface IApiResultParseable<T> {
    T parse(HttpResponse response) throws JSONException, RemoteException, IOException;
}
