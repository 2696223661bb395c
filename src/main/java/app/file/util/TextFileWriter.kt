package app.file.util

import java.io.File

/** Writes a text file, making its directories first. */
object TextFileWriter {
    fun write(content: String, path: String) {
        File(path).apply { parentFile?.mkdirs() }.writeText(content)
    }
}
