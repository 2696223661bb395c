/*
 * Declares a Retrofit suspend call that downloads a file from any full URL given at call time.
 */
package com.syronix.iot.union.ui.mallaudio.file

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface FileService {
    /**
     * Streaming leaves the body unread in memory, so callers must consume and close the
     * ResponseBody themselves.
     */
    @Streaming
    @GET
    suspend fun downloadFileWithDynamicUrl(@Url url: String): Response<ResponseBody>
}
