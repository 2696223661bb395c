/*
 * Sends a string as a POST body with a media type, which defaults to plain text in UTF-8 when none
 * is given.
 */
package h.p.a.c.request;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import h.p.a.c.util.ArgumentChecks;

public class TextRequest extends HttpRequest {

    public static MediaType DEFAULT_MEDIA_TYPE = MediaType.parse("text/plain;charset=utf-8");

    public String content;
    public MediaType mediaType;


    public TextRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, String content, MediaType mediaType, int taskId) {
        super(url, tag, params, headers, taskId);
        this.content = content;
        this.mediaType = mediaType;

        // The superclass constructor runs first, so a null url is reported before a null content.
        if(content == null)
        {
            ArgumentChecks.throwIllegal("the content can not be null !");
        }

        // A null mediaType falls back to DEFAULT_MEDIA_TYPE.
        if (this.mediaType == null) {
            this.mediaType = DEFAULT_MEDIA_TYPE;
        }
    }

    @Override
    public Request createRequest(RequestBody requestBody) {
        return requestBuilder.post(requestBody).build();
    }

    @Override
    public RequestBody createBody() {
        return RequestBody.create(mediaType, content);
    }
}
