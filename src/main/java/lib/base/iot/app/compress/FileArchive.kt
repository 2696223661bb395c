package lib.base.iot.app.compress

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/**
 * Compresses picked images before upload: each loaded image is scaled down to at most 1280 px on its
 * long side and written as a JPEG (quality 80) into the target directory; the outputs come back in order.
 */
class FileArchive private constructor(private val context: Context) {
    private val sources = mutableListOf<File>()
    private var targetDir: String? = null

    fun load(file: File): FileArchive {
        sources.add(file)
        return this
    }

    fun setTargetDir(dir: String?): FileArchive {
        targetDir = dir
        return this
    }

    fun get(): List<File> = sources.map { compress(it) }

    private fun compress(source: File): File {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(source.path, bounds)
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE * 2) sample *= 2
        val bitmap = BitmapFactory.decodeFile(source.path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return source
        val scale = minOf(1f, MAX_SIDE.toFloat() / maxOf(bitmap.width, bitmap.height))
        val scaled = if (scale < 1f) {
            Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
        } else bitmap
        val dir = File(targetDir ?: context.cacheDir.path).apply { mkdirs() }
        val target = File(dir, "archive_${System.nanoTime()}.jpg")
        target.outputStream().use { scaled.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        return target
    }

    companion object {
        private const val MAX_SIDE = 1280

        @JvmStatic
        fun with(context: Context): FileArchive = FileArchive(context)
    }
}
