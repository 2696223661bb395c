package com.syronix.iot.union.utils

import android.content.ContentValues
import android.content.Context
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/** Saves a picture or video from a URL into the shared media store; answers whether it was saved. */
object MediaStoreDownloader {

    suspend fun download(context: Context, url: String, isImage: Boolean, suffix: String): Boolean =
        withContext(Dispatchers.IO) {
            try {
                val bytes = OkHttpClient().newCall(Request.Builder().url(url).build()).execute()
                    .use { if (it.isSuccessful) it.body?.bytes() else null } ?: return@withContext false
                val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix.trimStart('.'))
                    ?: if (isImage) "image/jpeg" else "video/mp4"
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, "${System.currentTimeMillis()}$suffix")
                    put(MediaStore.MediaColumns.MIME_TYPE, mime)
                }
                val collection = if (isImage) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                val uri = context.contentResolver.insert(collection, values) ?: return@withContext false
                context.contentResolver.openOutputStream(uri)?.use { it.write(bytes) } != null
            } catch (e: Exception) {
                false
            }
        }
}
