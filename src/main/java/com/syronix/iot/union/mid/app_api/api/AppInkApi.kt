/*
 * Declares Retrofit calls for a watch: browsing word-book categories and books, fetching a book's
 * words, reporting a book download, and uploading, listing and deleting watch backup files. Paths
 * start with a slash, so Retrofit resolves them from the host root rather than under the base
 * URL's path. Nullable ids and file types are left out of the request when null. The upload sends
 * the file as a multipart part that carries its own name and filename, with the other values in
 * the query string, and each call returns a raw Response the caller must check.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.BookWordsItem
import com.syronix.iot.union.mid.app_api.bean.CategoryItem
import com.syronix.iot.union.mid.app_api.bean.InkBookItem
import com.syronix.iot.union.mid.app_api.bean.WatchFileList
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface AppInkApi {

    @GET("/iot-server/api/app/watch/word/book/booklist")
    suspend fun getDictionAryBookList(
        @Query("device_id") device_id: Long?,
        @Query("category_id") category_id: Int
    ): Response<ApiResponse<List<InkBookItem>>>


    /**
     * Returns an ArrayList rather than the List used by the book list call.
     */
    @GET("/iot-server/api/app/watch/word/book/categorylist")
    suspend fun getDictionAryCategoryList(
        @Query("device_id") device_id: Long?,
        @Query("parent_id") parent_id: Int
    ): Response<ApiResponse<ArrayList<CategoryItem>>>

    /**
     * All four values are non-null, so every request carries book_id, query_type, sort_num and
     * size.
     */
    @GET("/iot-server/api/app/watch/word/book/words")
    suspend fun getDictionaryDetailWord(
        @Query("book_id") book_id: Int,
        @Query("query_type") query_type: String,
        @Query("sort_num") sort_num: Int,
        @Query("size") size: Int
    ): Response<ApiResponse<List<BookWordsItem>>>

    /**
     * The parent_id argument is sent under the id query key.
     */
    @GET("/iot-server/api/app/watch/word/book/download")
    suspend fun notifyDownload(
        @Query("device_id") device_id: Long?,
        @Query("id") parent_id: Int
    ): Response<ApiResponse<Any>>

    /**
     * 手表备份文件上传至APP
     */
    @Multipart
    @POST("/iot-server/api/app/watch/file/upload")
    suspend fun watchFileUpload(
        @Query("device_id") device_id: Long?,
        @Part file: MultipartBody.Part,
        @Query("file_type") file_type: String?,
        @Query("child_id") child_id: Long?
    ): Response<ApiResponse<Any>>

    /**
     * 获取手表备份文件列表
     */
    @GET("/iot-server/api/app/watch/file/list")
    suspend fun watchFileList(
        @Query("device_id") device_id: Long?,
        @Query("file_type") file_type: String?,
        @Query("child_id") child_id: Long?
    ): Response<ApiResponse<List<WatchFileList>>>

    /**
     * 删除手表备份文件
     */
    @FormUrlEncoded
    @POST("/iot-server/api/app/watch/file/delete")
    suspend fun watchFileDelete(
        @Field("device_id") device_id: Long?,
        @Field("id") id: String?,
        @Field("child_id") child_id: Long?
    ): Response<ApiResponse<Any>>
}
