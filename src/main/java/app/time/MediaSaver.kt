/*
 * Saves an incoming byte stream as a shared media or download file and returns a content Uri for
 * it. saveStream resolves a MIME type, either the one given or one guessed from the file name by
 * getMimeType. It then picks the matching MediaStore collection and public directory and follows
 * one of two paths chosen by isLegacyStorage. On legacy storage it writes a real file under a
 * savedmedia folder and indexes it; otherwise it inserts a pending MediaStore row, streams into it
 * and then clears the pending flag. isMediaMime is the shared test that decides both the
 * collection and whether width and height are recorded.
 */
package app.time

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
import java.io.OutputStream

object MediaSaver {
    init {
        MediaStore.Files.getContentUri("external")
    }

    /**
     * Only on Android R and later does this grant write access for the Uri to the app's own
     * package; earlier releases return without doing anything.
     */
    fun grantPackageAccess(activity: Context, uri: Uri) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return
        }
        activity.grantUriPermission(
            activity.packageName,
            uri,
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )
    }

    /**
     * The argument is handed to getDirectoryForMime, so it is read as a MIME type; for example,
     * "image/jpeg" gives the public Pictures directory.
     */
    fun getPublicDirectory(relativePath: String?): File {
        return Environment.getExternalStoragePublicDirectory(getDirectoryForMime(relativePath))
    }

    /**
     * Maps a MIME type to a standard public directory name: "video/mp4" goes to Movies and
     * "audio/mpeg" to Podcasts, while null or "application/pdf" fall back to Downloads.
     */
    fun getDirectoryForMime(mimeType: String?): String {
        if (!isMediaMime(mimeType)) return Environment.DIRECTORY_DOWNLOADS
        // safe to !! after the above check
        return when {
            mimeType!!.startsWith("image/") -> {
                Environment.DIRECTORY_PICTURES
            }
            mimeType.startsWith("video/") -> {
                Environment.DIRECTORY_MOVIES
            }
            mimeType.startsWith("audio/") -> {
                Environment.DIRECTORY_PODCASTS
            }
            else -> {
                Environment.DIRECTORY_DOWNLOADS
            }
        }
    }

    /**
     * Uses the same prefix checks as getDirectoryForMime, so a type's collection and its legacy
     * folder agree; anything that is not image, video or audio goes to the generic external Files
     * collection.
     */
    fun getContentUriForMime(mimeType: String?): Uri {
        if (!isMediaMime(mimeType)) return MediaStore.Files.getContentUri("external")
        // safe to !! after the above check
        return when {
            mimeType!!.startsWith("image/") -> {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            mimeType.startsWith("video/") -> {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }
            mimeType.startsWith("audio/") -> {
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            }
            else -> {
                MediaStore.Files.getContentUri("external")
            }
        }
    }

    /**
     * generate MimeType by the given parameter [fileName], it must have exactly one '.'.
     *
     * e.g. 2312312.png
     *
     * the extension following the '.' is looked up in [MimeTypeMap].
     *
     * @throws IllegalArgumentException when the [fileName] is invalid, exactly,
     * does not contain '.' or contains more than one '.'.
     *
     */
    fun getMimeType(fileName: String): String? {
        if (!fileName.contains(".")) {
            throw java.lang.IllegalArgumentException("parameter $fileName is invalidate, Must have And Only one '.'")
        }
        // Kotlin's split with a String delimiter treats '.' literally, so "a.b.png" splits into
        // three parts and is rejected, while "photo.png" splits into two and yields "png".
        if (fileName.split(".").size > 2) {
            throw java.lang.IllegalArgumentException("parameter $fileName is invalidate, Only one '.' can exist")
        }
        val _mineStr: String = fileName.substring(fileName.lastIndexOf(".") + 1)
        // MimeTypeMap returns null for an unknown extension, and that null is passed straight back
        // to the caller.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(_mineStr)
    }

    /**
     * Before Android Q every device counts as legacy; from Q on, the result depends on whether the
     * app runs in legacy external storage mode.
     */
    fun isLegacyStorage(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Environment.isExternalStorageLegacy()
        } else {
            true
        }
    }

    fun isMediaMime(mimeType: String?): Boolean {
        return (mimeType != null
                && (
                mimeType.startsWith("image/")
                        || mimeType.startsWith("video/")
                        || mimeType.startsWith("audio/")
                )
                )
    }

    @SuppressLint("InlinedApi")
    fun saveStream(
        context: Context,
        inputStream: InputStream,
        fileName: String,
        mimeType: String?,
        uriStr: String,
        width: Int = 0,
        height: Int = 0
    ): Uri? {
        // When mimeType is null, getMimeType throws IllegalArgumentException for a name without
        // exactly one '.', and saveStream does not catch it.
        val inputMimeType = mimeType ?: getMimeType(fileName)
        // The collection is picked from the resolved type, so a null mimeType with an image
        // extension still lands in the images collection.
        val saveContentUri = getContentUriForMime(inputMimeType)

        if (isLegacyStorage()) {
            // Files land in the public directory's savedmedia folder, for example
            // Pictures/savedmedia/photo.png for an image, and FileOutputStream overwrites any
            // existing file of that name.
            val path = File(getPublicDirectory(inputMimeType), "savedmedia")
            if (!path.exists()) {
                path.mkdirs()
            }
            val outputFile = File(path, fileName)
            var outputStream: FileOutputStream? = null
            try {
                // Copies in 4096-byte chunks until read returns -1. Any IOException, including a
                // failure to open the output file, returns null before anything is indexed.
                val byteArray = ByteArray(4096)
                outputStream = FileOutputStream(outputFile)
                var bytesRead: Int
                while (inputStream.read(byteArray).also { bytesRead = it } != -1) {
                    outputStream.write(byteArray, 0, bytesRead)
                }
                outputStream.flush()
            } catch (e: IOException) {
                return null
            } finally {
                // inputStream is closed on every outcome of the copy on both paths, so callers
                // cannot reuse it afterwards.
                inputStream.close()
                outputStream?.close()
            }

            // Insert the written file into the content resolver
            val contentValues = ContentValues()
            // The DATA column points the MediaStore row at the file just written to disk; uriStr
            // is not used on this path.
            contentValues.put(MediaStore.MediaColumns.DATA, outputFile.absolutePath)
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, inputMimeType)
            if (isMediaMime(inputMimeType)) {
                contentValues.put(MediaStore.MediaColumns.WIDTH, width)
                contentValues.put(MediaStore.MediaColumns.HEIGHT, height)
            }

            return context.contentResolver.insert(
                saveContentUri,
                contentValues
            )
        } else {
            // The row is created first with IS_PENDING set to 1, which keeps it hidden from other
            // apps until the bytes are fully written.
            val contentValues = ContentValues()
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, inputMimeType)
            if (isMediaMime(inputMimeType)) {
                contentValues.put(MediaStore.MediaColumns.WIDTH, width)
                contentValues.put(MediaStore.MediaColumns.HEIGHT, height)
            }
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1)

            // delete old file
            if (!TextUtils.isEmpty(uriStr)) {
                // Any failure while deleting the earlier Uri is swallowed, so the new save still
                // goes ahead.
                try {
                    context.contentResolver.delete(Uri.parse(uriStr), null, null)
                } catch (e: Exception) {
                }
            }

            // If the insert or the opening of the output stream yields null, the input is closed
            // and null is returned.
            val insertUri: Uri = context.contentResolver.insert(
                saveContentUri,
                contentValues
            ) ?: run { inputStream.close(); return null }

            val outputStream: OutputStream =
                context.contentResolver.openOutputStream(insertUri) ?: run { inputStream.close(); return null }

            try {
                val byteArray = ByteArray(4096)
                var bytesRead: Int
                while (inputStream.read(byteArray).also { bytesRead = it } != -1) {
                    outputStream.write(byteArray, 0, bytesRead)
                }
                outputStream.flush()
            } catch (e: IOException) {
                // A failed copy removes the pending row, so no half-written entry stays behind.
                context.contentResolver.delete(insertUri, null, null)
                return null
            } finally {
                inputStream.close()
                outputStream.close()
            }

            // The map is cleared so the update touches only IS_PENDING, and setting it to 0
            // publishes the finished item.
            contentValues.clear()
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
            context.contentResolver.update(insertUri, contentValues, null, null)

            // On this path the new row's Uri is also granted write access for the app's own
            // package before it is returned.
            grantPackageAccess(context, insertUri)
            return insertUri
        }
    }
}
