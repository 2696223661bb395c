/*
 * Copies an input stream into a file named fileName inside a download directory beside the path
 * returned by FileManager.getExternalFilesRoot(). It returns that file, or null if copying fails.
 * The input stream is closed in the finally block whether the copy succeeds or fails.
 */
package app.download.model

import app.logcache.FileManager
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * 将输入流保存到 download 目录
 */
object DownloadSaver {

    fun saveStreamToDownload(fileName: String, inputStream: InputStream): File? {
        var tmp = FileManager.getExternalFilesRoot().absolutePath
        // Drops the last path segment, so a root of /a/b/files becomes /a/b and the target
        // directory becomes /a/b/download.
        val lastIndex = tmp.lastIndexOf("/")
        tmp = tmp.substring(0, lastIndex)

        tmp = "$tmp/download"

        val file = File(tmp)
        if (!file.exists()) {
            file.mkdirs()
        }
        val outFile = File(tmp, fileName)

        var os: FileOutputStream? = null
        try {
            if (outFile.exists() && outFile.canRead()) {
                outFile.delete()
            }

            val buffer = ByteArray(4096)
            os = FileOutputStream(outFile)

            // Copies up to 4096 bytes per pass. A read of -1 marks the end of the stream, and
            // output is flushed before leaving the loop.
            while (true) {
                val read = inputStream.read(buffer)
                if (read == -1) {
                    os.flush()
                    break
                }
                os.write(buffer, 0, read)
            }
        } catch (e: Exception) {
            // Removes a partially written file on any error, so the caller gets null instead of a
            // truncated file.
            outFile.delete()
            return null
        } finally {
            inputStream.close()
            os?.close()
        }

        return outFile
    }
}
