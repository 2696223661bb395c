package lib.base.iot.app.util.media.uri

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.io.File

/** Resolves a picked media URI to a file path: a file URI's own path, otherwise a copy in the cache. */
object BaseAction {
    fun resolvePath(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        return try {
            val name = uri.lastPathSegment?.substringAfterLast('/')?.takeIf { it.isNotEmpty() } ?: "picked"
            val file = File(context.cacheDir, "${System.currentTimeMillis()}_$name")
            context.contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            } ?: return null
            file.path
        } catch (e: Exception) {
            null
        }
    }
}
