/*
 * Appends a log entry to a file, creating the missing parent directories and the file first. Each
 * entry is preceded by a run of equals signs, with no newline between the marker, the entry or the
 * next write.
 */
package app.logger.file

import java.io.File

object FileLogWriter {
    fun writeLog(log: String, path: String) {
        val file = File(path)
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        if (file.exists() == false) {
            file.createNewFile()
        }
        file.appendText("=======================")
        file.appendText(log)
    }
}
