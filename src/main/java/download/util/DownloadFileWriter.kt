/*
 * Copies an input stream into a file in a "download" folder that sits beside the external files
 * root, and returns that file, or null if any step throws. The folder is created on demand and any
 * readable file of the same name is removed before writing.
 */
package download.util

import app.filecache.FileManager
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

object DownloadFileWriter {

    fun writeToFile(fileName: String, inputStream: InputStream): File? {
        val externalFilesRootStr = FileManager.externalFilesRoot.absolutePath
        // Drops the last path segment so the folder becomes a sibling of the root, e.g.
        // "/x/y/files" gives "/x/y", then "/x/y/download".
        var downloadPath = externalFilesRootStr.substring(0, externalFilesRootStr.lastIndexOf("/"))
        downloadPath += "/download"
        val directory = File(downloadPath)
        if (!directory.exists()) {
            directory.mkdirs()
        }

        val `fileOut` = File(downloadPath, fileName)
        var out: FileOutputStream? = null
        try {
            if (fileOut.exists() && fileOut.canRead()) {
                fileOut.delete()
            }
            val data = ByteArray(4096)
            var countOut: Int
            out = FileOutputStream(fileOut)
            while (inputStream.read(data).also { countOut = it } != -1) {
                out.write(data, 0, countOut)
            }
            out.flush()
        } catch (e: Exception) {
            // A partly written file is removed so callers never get half a download; the null
            // return marks failure.
            fileOut.delete()
            return null
        } finally {
            // The caller's stream is closed here on both success and failure, so it cannot be
            // reused after this call.
            inputStream.close()
            out?.close()
        }
        return fileOut
    }

}
