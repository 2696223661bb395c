package app.util.file

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/**
 * Resolves a Uri to a File: a file Uri gives its path; a content Uri is copied once into the cache
 * (under its display name) and that copy is returned. Null when the Uri cannot be read.
 */
object UriFileUtils {
    fun getFile(context: Context, uri: Uri): File? = uri2File(context, uri)

    fun uri2File(context: Context, uri: Uri): File? {
        return when (uri.scheme) {
            ContentResolver.SCHEME_FILE, null -> uri.path?.let(::File)?.takeIf { it.exists() }
            ContentResolver.SCHEME_CONTENT -> copyToCache(context, uri)
            else -> null
        }
    }

    private fun copyToCache(context: Context, uri: Uri): File? {
        val name = displayName(context, uri) ?: uri.lastPathSegment ?: return null
        val dir = File(context.cacheDir, "uri_files").apply { mkdirs() }
        val target = File(dir, File(name).name)
        return try {
            context.contentResolver.openInputStream(uri)?.use { input ->
                target.outputStream().use { input.copyTo(it) }
            } ?: return null
            target
        } catch (e: Exception) {
            target.delete()
            null
        }
    }

    private fun displayName(context: Context, uri: Uri): String? = try {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
    } catch (e: Exception) {
        null
    }
}
