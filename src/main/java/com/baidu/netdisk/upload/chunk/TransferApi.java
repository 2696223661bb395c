/*
 * Sends the precreate and create calls of the xpan file service over HTTPS. Each method builds its
 * URL with bduss as the access_token value and logs the URL with that value masked. It then posts
 * the caller's HttpParams through NetworkTaskWrapper, and a parser either returns a typed response
 * or throws.
 */
package com.baidu.netdisk.upload.chunk;

import android.net.Uri;

import com.baidu.netdisk.base.network.FallbackManager;
import com.baidu.netdisk.base.network.NetworkTaskWrapper;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.network.BaseApi;
import com.baidu.netdisk.network.exception.RemoteException;
import com.baidu.netdisk.network.request.HttpParams;
import com.baidu.netdisk.upload.chunk.convert.CreateFileResponse;
import com.baidu.netdisk.upload.chunk.convert.PreCreateFileResponse;
import com.baidu.netdisk.upload.transfer.parser.CreateFileParser;
import com.baidu.netdisk.upload.transfer.parser.PreCreateFileParser;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import org.json.JSONException;

public final class TransferApi extends BaseApi {

    /**
     * Each instance gets a new FallbackManager; scene and product are passed on to BaseApi.
     */
    public TransferApi(String scene, String product) {
        super(scene, product, new FallbackManager());
    }

    public final CreateFileResponse createFile(HttpParams params, String bduss, String appId, String targetPath, String deviceId) throws KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException, IOException, JSONException, RemoteException {
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .encodedAuthority("pan.baidu.com")
                .appendPath("rest")
                .appendPath("2.0")
                .appendPath("xpan")
                .appendQueryParameter("method", "create")
                .appendQueryParameter("appid", appId)
                .appendQueryParameter("access_token", bduss);
        // Targets under "/_pcs_.appdata/" use the multimedia segment and also carry device_id. For
        // example, "/_pcs_.appdata/a.jpg" goes to xpan/multimedia and "/docs/a.pdf" to xpan/file.
        // Uri.Builder keeps path and query separate, so a segment appended after the query still
        // lands in the path. A null targetPath throws NullPointerException here.
        if (targetPath.startsWith("/_pcs_.appdata/")) {
            builder.appendPath("multimedia");
            builder.appendQueryParameter("device_id", deviceId);
        } else {
            builder.appendPath("file");
        }

        String url = builder.toString();
        // The regex replaces everything from access_token= up to the next "&" with ***, so the
        // token value never reaches the log.
        NetDiskLog.d("TransferApi", "【Upload-SDK】upload create:" + url.replaceAll("access_token=[^&]*", "access_token=***"));
        NetworkTaskWrapper<CreateFileResponse> wrapper = new NetworkTaskWrapper<>();
        return wrapper.send(buildPostRequest(url, params), new CreateFileParser());
    }

    public final PreCreateFileResponse preCreateFile(HttpParams params, String bduss) throws KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException, IOException, JSONException, RemoteException {
        // Unlike createFile, this always uses the file segment and sends neither appid nor
        // device_id.
        Uri.Builder builder = new Uri.Builder().scheme("https").encodedAuthority("pan.baidu.com")
                .appendPath("rest").appendPath("2.0").appendPath("xpan").appendPath("file")
                .appendQueryParameter("method", "precreate")
                .appendQueryParameter("access_token", bduss);

        String url = builder.toString();
        NetDiskLog.d("TransferApi", "【Upload-SDK】upload precreate:" + url.replaceAll("access_token=[^&]*", "access_token=***"));
        NetworkTaskWrapper<PreCreateFileResponse> wrapper = new NetworkTaskWrapper<>();
        return wrapper.send(buildPostRequest(url, params), new PreCreateFileParser());
    }
}
