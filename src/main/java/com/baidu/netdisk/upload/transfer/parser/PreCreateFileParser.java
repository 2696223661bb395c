/*
 * Parses the reply of the precreate call into a PreCreateFileResponse in four steps: Gson
 * decoding, capture of the raw text, a null check, then an errno check. Malformed JSON, an empty
 * body or a nonzero errno each end in an exception, so a returned response always has errno 0.
 */
package com.baidu.netdisk.upload.transfer.parser;

import com.baidu.netdisk.base.service.BaseServiceHelper;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.network.exception.RemoteException;
import com.baidu.netdisk.network.parser.IApiResultParseable;
import com.baidu.netdisk.network.response.HttpResponse;
import com.baidu.netdisk.upload.chunk.convert.PreCreateFileResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import org.json.JSONException;

public final class PreCreateFileParser implements IApiResultParseable {

    @Override
    public final Object parse(HttpResponse response) throws JSONException, RemoteException, IOException {
        return parsePreCreateFileResponse(response);
    }

    private static PreCreateFileResponse parsePreCreateFileResponse(HttpResponse response) throws JSONException, RemoteException, IOException {
        PreCreateFileResponse resourceResponse;
        try {
            String content = response.getContent();
            NetDiskLog.d("PreCreateFileParser", "【Upload-SDK】 content = " + content);

            Gson gson = new Gson();
            resourceResponse = gson.fromJson(content, PreCreateFileResponse.class);
            if (null != resourceResponse) {
                // The full reply text is kept alongside the decoded fields.
                resourceResponse.rawContent = content;
            }
        } catch (JsonSyntaxException e) {
            throw new JSONException(e.getMessage());
        } catch (IllegalArgumentException e) {
            throw new JSONException(e.getMessage());
        }
        NetDiskLog.d("PreCreateFileParser", "【Upload-SDK】 resourceResponse:" + resourceResponse);
        // Reached with null when the content was null or empty, since Gson does not throw for
        // those.
        if (resourceResponse == null) {
            throw new JSONException("PreCreateFileParser【Upload-SDK】 JsonParser is null.");
        }

        int errno = resourceResponse.getErrno();
        // Any nonzero errno becomes a RemoteException carrying the alert message and the parsed
        // response.
        if (0 != errno) {
            throw BaseServiceHelper.buildRemoteException(errno, resourceResponse.getAlertmsg(), resourceResponse);
        }

        return resourceResponse;
    }

}
