/*
 * Declares the hook that turns a url, a Glide data callback, a priority and headers into a Volley
 * byte-array request.
 */
package com.baidu.homework.common.net.img.volley;

import com.android.volley.Request;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.InputStream;
import java.util.Map;

/** Creates Volley requests for the provided urls.*/
public interface VolleyRequestFactory {
  Request<byte[]> create(
      String url, DataFetcher.DataCallback<? super InputStream> callback,
      Request.Priority priority,
      Map<String, String> headers);
}
