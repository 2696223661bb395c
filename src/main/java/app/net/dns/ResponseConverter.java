/*
 * Converts a Cronet-side response object into an OkHttp Response tied to the original request, or
 * into a placeholder when there is none.
 */
package app.net.dns;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;

import app.net.Headers2;
import zyb.okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class ResponseConverter {

    public static Response buildResponse(Request initialRequest, e.b0.l.a.b.d0 response) {
        // A missing response still yields a Response, built from the request, HTTP_1_1, 0 and an
        // empty string, with no headers, so failure callbacks always have one to pass on.
        if (response == null) {
            Response.a builder = new Response.a();
            builder.p(initialRequest);
            builder.n(Protocol.HTTP_1_1);// Default Protocol
            builder.g(0);
            builder.k("");
            return builder.c();
        }

        String strProtocol = response.d();
        // Stays HTTP_1_1 when the protocol string is empty or when Protocol.a rejects it with an
        // IOException.
        Protocol protocol = Protocol.HTTP_1_1;
        if (! TextUtils.isEmpty(strProtocol)) {
            try {
                protocol = Protocol.a(strProtocol);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Headers2.HeadersBuilder headersBuilder = new Headers2.HeadersBuilder();
        // Each element of the header list is cast to a Map.Entry and added in list order, so a
        // repeated name is added once per entry.
        for (int i = 0; i< response.a().size(); i++) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) response.a().get(i);
            headersBuilder.add(entry.getKey(), entry.getValue());
        }
        Headers2 headers = headersBuilder.build();

        Response.a builder = new Response.a();
        builder.p(initialRequest);
        builder.n(protocol);
        builder.g(response.b());
        builder.k(response.c());
        builder.j(headers);
        return builder.c();
    }

}
