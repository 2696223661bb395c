/*
 * Turns the HTTP reply of the create call into a CreateFileResponse or throws. Gson failures and
 * an empty reply become JSONException. A nonzero errno becomes the RemoteException built by
 * BaseServiceHelper. Only errno 0 returns the response, with the raw JSON text kept in rawContent.
 */
package com.baidu.netdisk.upload.transfer.parser;

import com.baidu.netdisk.base.service.BaseServiceHelper;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.network.exception.RemoteException;
import com.baidu.netdisk.network.parser.IApiResultParseable;
import com.baidu.netdisk.network.response.HttpResponse;
import com.baidu.netdisk.upload.chunk.convert.CreateFileResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import org.json.JSONException;

public final class CreateFileParser implements IApiResultParseable {

    @Override
    public final Object parse(HttpResponse response) throws JSONException, RemoteException, IOException {
        return parseCreateFileResponse(response);
    }

    private static CreateFileResponse parseCreateFileResponse(HttpResponse response) throws JSONException, RemoteException, IOException {
        CreateFileResponse resourceResponse;
        try {
            String content = response.getContent();
            NetDiskLog.d("CreateFileResponse", "【Upload-SDK】 content = " + content);

            Gson gson = new Gson();
            // Gson returns null for null or empty content instead of throwing; the check below
            // turns that into JSONException.
            resourceResponse = gson.fromJson(content, CreateFileResponse.class);
            if (null != resourceResponse) {
                resourceResponse.rawContent = content;
            }
        } catch (JsonSyntaxException e) {
            // Both Gson failures are rethrown as JSONException, so callers see one parse error
            // type.
            throw new JSONException(e.getMessage());
        } catch (IllegalArgumentException e) {
            throw new JSONException(e.getMessage());
        }
        NetDiskLog.d("CreateFileResponse", "【Upload-SDK】 resourceResponse:" + resourceResponse);
        if (resourceResponse == null) {
            throw new JSONException("CreateFileResponse JsonParser is null.");
        }

        int errno = resourceResponse.getErrno();
        if (0 != errno) {
            throw BaseServiceHelper.buildRemoteException(errno, resourceResponse.getAlertmsg(), resourceResponse);
        }

        return resourceResponse;
    }

}
