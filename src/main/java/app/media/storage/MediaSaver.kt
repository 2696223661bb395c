/*
 * Saves a byte stream into shared storage and registers it with MediaStore, choosing the
 * collection and folder from its MIME type. On legacy storage, saveToMediaStore copies the bytes
 * into a savedfiles folder under the public directory and inserts a row that points at that path.
 * Otherwise it inserts a pending row, streams the bytes into the returned content uri and then
 * clears the pending flag. Both paths use the same MIME helpers, and getMimeType supplies the type
 * when the caller passes none.
 */
package app.media.storage

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object MediaSaver {
    init {
        MediaStore.Files.getContentUri("external")
    }

    fun grantPackagePermission(activity: Context, uri: Uri) {
        // On Android R and above, the app grants its own package write access to the saved uri; on
        // earlier versions this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            activity.grantUriPermission(
                activity.packageName,
                uri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
    }

    fun getPublicDirectory(mimeType: String?): File {
        return Environment.getExternalStoragePublicDirectory(getRelativeDirectory(mimeType))
    }

    fun getRelativeDirectory(mimeType: String?): String {
        // Null or non-media types go to Downloads, and media types map by prefix, so "audio/mpeg"
        // goes to Podcasts, not Music. Past this check mimeType is non-null, because isMediaMime
        // returned true.
        return if (!isMediaMime(mimeType)) Environment.DIRECTORY_DOWNLOADS else when {
            mimeType!!.startsWith("image/") -> Environment.DIRECTORY_PICTURES
            mimeType.startsWith("video/") -> Environment.DIRECTORY_MOVIES
            mimeType.startsWith("audio/") -> Environment.DIRECTORY_PODCASTS
            else -> Environment.DIRECTORY_DOWNLOADS
        }
    }


    fun getContentUriForMime(mimeType: String?): Uri {
        // Mirrors getRelativeDirectory: each media prefix picks its own external collection, and
        // anything else, including null, goes to the generic external files collection.
        return if (!isMediaMime(mimeType)) MediaStore.Files.getContentUri("external") else when {
            mimeType!!.startsWith("image/") -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            mimeType.startsWith("video/") -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            mimeType.startsWith("audio/") -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            else -> MediaStore.Files.getContentUri("external")
        }
    }

    fun getMimeType(fileName: String): String? {
        // Exactly one dot is required. "clip" throws here, and "a.b.mp4" splits into three parts
        // and throws below. "photo.jpg" looks up "jpg" and gets null if MimeTypeMap doesn't know
        // that extension.
        if (!fileName.contains(".")) {
            throw IllegalArgumentException("parameter $fileName is invalidate, Must have And Only one '.'")
        }
        val temp: List<String> = fileName.split(".")
        if (temp.size > 2)
            throw IllegalArgumentException("parameter $fileName is invalidate, Only one '.' can exist")
        val lastIndex = fileName.lastIndexOf(".") + 1
        val ext = fileName.substring(lastIndex)
        val mimeTypeMap = MimeTypeMap.getSingleton()
        return mimeTypeMap.getMimeTypeFromExtension(ext)
    }

    /**
     * Whether the app still uses legacy external storage; always true before Android Q.
     */
    fun isLegacyStorage(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            Environment.isExternalStorageLegacy()
        else
            true
    }

    fun isMediaMime(mimeType: String?): Boolean {
        return mimeType != null && (mimeType.startsWith("image/") || mimeType.startsWith("video/") || mimeType.startsWith(
            "audio/"
        ))
    }

    /**
     * @param context context
     * @param inputStream file stream, closed when done.
     * @param fileName file name.
     * @param mimeType mime type; taken from the file name's extension when null.
     * @param uriStr uri of an earlier entry to delete first; ignored when empty or on legacy storage.
     * @param width stored for image, video and audio types.
     * @param height stored for image, video and audio types.
     * @return the inserted content uri, or null on failure.
     */
    @SuppressLint("InlinedApi")
    fun saveToMediaStore(
        context: Context,
        inputStream: InputStream,
        fileName: String,
        mimeType: String?,
        uriStr: String,
        width: Int = 0,
        height: Int = 0
    ): Uri? {
        // getMimeType throws for a name without exactly one dot, and this call doesn't catch it. A
        // null type sends the file to Downloads and the generic files collection.
        val mime = mimeType ?: getMimeType(fileName)
        val uri = getContentUriForMime(mime)
        if (isLegacyStorage()) {
            val pubDir = getPublicDirectory(mime)
            val pics = File(pubDir, "savedfiles")
            if (!pics.exists()) {
                pics.mkdirs()
            }
            val imgFile = File(pics, fileName)
            var fileOutputStream: FileOutputStream? = null
            try {
                // Copies in 4096-byte chunks (1024 shl 2), writing only the len bytes that each
                // read filled.
                val data = ByteArray(1024 shl 2)
                var len: Int
                fileOutputStream = FileOutputStream(imgFile)
                while (inputStream.read(data).also { len = it } != -1) {
                    fileOutputStream.write(data, 0, len)
                }
                fileOutputStream.flush()
            } catch (e: IOException) {
                return null
            } finally {
                // Both streams are closed whether the copy succeeds or fails, so the caller's
                // stream is used up either way.
                inputStream.close()
                fileOutputStream?.close()
            }
            val values = ContentValues()//该ContentValues对象包含行的值。
            val path = imgFile.absolutePath
            // On legacy storage the row points at the real file through the DATA column, and the
            // method returns whatever insert gives, which may be null.
            values.put(MediaStore.MediaColumns.DATA, path)
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            values.put(MediaStore.MediaColumns.MIME_TYPE, mime)
            if (isMediaMime(mime)) {
                values.put(MediaStore.MediaColumns.WIDTH, width)
                values.put(MediaStore.MediaColumns.HEIGHT, height)
            }
            return context.contentResolver.insert(uri, values)
        } else {
            val values = ContentValues()

            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            values.put(MediaStore.MediaColumns.MIME_TYPE, mime)
            if (isMediaMime(mime)) {
                values.put(MediaStore.MediaColumns.WIDTH, width)
                values.put(MediaStore.MediaColumns.HEIGHT, height)
            }
            // 写入期间设为待定状态，使其他应用程序看不到尚未完成的文件。
            values.put(MediaStore.MediaColumns.IS_PENDING, 1)
            // The old entry is deleted before the new row exists, and any failure in that step is
            // swallowed so the save still goes ahead.
            if (!TextUtils.isEmpty(uriStr)) {// remove the earlier entry
                try {
                    val reUri = Uri.parse(uriStr)
                    context.contentResolver.delete(reUri, null, null)
                } catch (e: Exception) {
                }
            }
            // Inserts into the collection uri chosen above; from here on the new row's uri shadows
            // it. If insert or openOutputStream gives null, the input is closed at this point,
            // because the finally block below is never reached.
            val uri = context.contentResolver.insert(uri, values) ?: run { inputStream.close(); return null }
            val outputStream = context.contentResolver.openOutputStream(uri) ?: run { inputStream.close(); return null }
            try {
                val data = ByteArray(1024 shl 2)
                var len: Int
                while (inputStream.read(data).also { len = it } != -1) {
                    outputStream.write(data, 0, len)
                }
                outputStream.flush()
            } catch (e: IOException) {
                // A failed copy removes the half-written pending row before returning null.
                context.contentResolver.delete(uri, null, null)
                return null
            } finally {
                inputStream.close()
                outputStream.close()
            }
            // writing is done: make the entry visible to other apps
            values.clear()
            // values was cleared, so this update changes only IS_PENDING and leaves the name, type
            // and size as they were inserted.
            values.put(MediaStore.MediaColumns.IS_PENDING, 0)
            context.contentResolver.update(uri, values, null, null)
            return uri.also { grantPackagePermission(context, it) }
        }
    }
}
