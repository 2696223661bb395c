/*
 * Starts video playback through SearchDetailVideoPlayer, either with plain URLs or, for IOT
 * streams, with a key endpoint built from the API base URL. Each play call measures and logs how
 * long that player call took. saveMedia copies a stream into the shared media store as a new image
 * or video entry. On API 29 and above it keeps the entry pending until the copy is done. If
 * writing fails, it removes the entry.
 */
package com.syronix.iot.union.utils

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.annotation.WorkerThread
import app.common.log.Logger2
import app.audio.SearchDetailVideoPlayer
import iot.config.AppConfig2
import java.io.IOException
import java.io.InputStream
import java.util.HashMap

object VideoPlayerHelper {

    /**
     * 视频播放
     */
    fun play(context: Context?, title: String?, videoUrlList: MutableList<String>){

        val startTime = System.currentTimeMillis()
        SearchDetailVideoPlayer.setVideoUrls(context, title, videoUrlList)
        // This measures only the synchronous player call: if it returns 12 ms after startTime, the
        // log shows 12.
        val initToPlayTime = System.currentTimeMillis() - startTime
        Logger2.i("video player init and play , time is : $initToPlayTime")
        try {
            val umengExtroInfo: HashMap<String, Any> = HashMap()
            umengExtroInfo["videoType"] = "h5"
            HashMap<String, Any>().put("initToPlayTime", initToPlayTime.toDouble())
        } catch (e: Exception) {
            // the logging lambda is created but never invoked
            { Logger2.e("VideoPlayerHelper play", e) }
        }

    }

    /**
     * IOT视频播放
     */
    fun playWithIot(context: Context?, title: String?, videoUrlList: MutableList<String>, start: Int, size: Int)  {

        // The key endpoint is the configured API base plus this path, so it changes with
        // AppConfig2; start and size are passed through unchanged.
        val keyUrl = AppConfig2.getApiUrl() + "iot-server/api/app/m3u8/enckey?"
        val startTime = System.currentTimeMillis()
        SearchDetailVideoPlayer.playWithKeyUrl(context, title, start, size, keyUrl, videoUrlList)
        val initToPlayTime = System.currentTimeMillis() - startTime
        Logger2.i("video player init and play , time is : $initToPlayTime")
        try {
            val umengExtroInfo: HashMap<String, Any> = HashMap()
            umengExtroInfo["videoType"] = "h5"
            HashMap<String, Any>().put("initToPlayTime", initToPlayTime.toDouble())
        } catch (e: java.lang.Exception) {
            Logger2.e("playWithIot", e)
        }
    }

    /**
     * The copy blocks until the whole stream is read, so this must be called off the main thread.
     */
    @WorkerThread
    fun saveMedia(context: Context, inputStream: InputStream, isImage: Boolean, suffix: String): Uri? {
        val contentValues = ContentValues().apply {
            // The suffix is appended as given, so it needs its own dot: ".mp4" yields
            // media_<millis>.mp4.
            put(MediaStore.MediaColumns.DISPLAY_NAME, "media_${System.currentTimeMillis()}$suffix")
            put(MediaStore.MediaColumns.MIME_TYPE, if (isImage) "image/*" else "video/*")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/IotUnionDownloaded")
                // IS_PENDING = 1 keeps the new item hidden from other apps until it is reset to 0
                // after the copy.
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
        }
        val resolver = context.contentResolver
        val contentUri = if (isImage) {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        } else {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
        // If insert returns null, no row was created, so there is nothing to clean up.
        val uri = resolver.insert(contentUri, contentValues) ?: return null
        try {
            // use closes the output stream after copying; the input stream is left open for the
            // caller, who owns it.
            resolver.openOutputStream(uri)?.use { outputStream ->
                inputStream.copyTo(outputStream)
            } ?: run {
                // The row already exists but cannot be written, so it is deleted rather than left
                // as an empty entry.
                resolver.delete(uri, null, null)
                return null
            }
            // Clearing the pending flag publishes the item; older APIs never set the flag, so they
            // skip this.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.clear()
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                resolver.update(uri, contentValues, null, null)
            }
        } catch (e: IOException) {
            resolver.delete(uri, null, null)
            Logger2.e("VideoPlayerHelper", "save media failure", e)
            return null
        } catch (e: SecurityException) {
            resolver.delete(uri, null, null)
            Logger2.e("VideoPlayerHelper", "save media permission failure", e)
            return null
        }
        return uri
    }
}
