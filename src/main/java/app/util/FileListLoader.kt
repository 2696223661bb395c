package app.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File

object FileListLoader {
    @JvmStatic
    fun loadFilesAsync(context: Context?, paths: List<String>, callback: (List<File>) -> Unit) {
        val main = Handler(Looper.getMainLooper())
        Thread {
            val files = paths.map { File(it) }.filter { it.isFile }
            main.post { callback(files) }
        }.start()
    }
}
