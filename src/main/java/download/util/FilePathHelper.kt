/*
 * Builds path strings inside the app's cache directory and produces random UUID strings.
 */
package download.util

import android.content.Context
import java.io.File
import java.util.UUID

class FilePathHelper(private val context: Context) {
    fun buildFilePath(subDir: String?, fileName: String, suffix: String): String {
        val cacheDir = context.cacheDir
        // Null or empty subDir gives "<cache>/name.suffix", otherwise "<cache>/sub/name.suffix";
        // no directory is created here.
        return if (subDir == null || subDir.isEmpty()) {
            "${cacheDir.absolutePath}${File.separator}$fileName.$suffix"
        } else {
            "${cacheDir.absolutePath}${File.separator}$subDir${File.separator}$fileName.$suffix"
        }
    }

    fun generateUuid(): String {
        return UUID.randomUUID().toString()
    }
}
