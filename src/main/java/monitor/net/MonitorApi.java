/*
 * Declares a Retrofit-style HTTP interface in which the caller supplies the full URL on each call.
 * query sends a GET with the map as query parameters. upload POSTs a body together with an
 * explicit header list. Both return the raw response body as TypedInput inside a Call.
 */
package monitor.net;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.util.List;
import java.util.Map;

public interface MonitorApi {

    @GET
    Call<TypedInput> query(@Url String url, @QueryMap Map<String, String> map);

    @POST
    Call<TypedInput> upload(@Url String url, @Body TypedOutput output, @HeaderList List<Header> headers);
}
