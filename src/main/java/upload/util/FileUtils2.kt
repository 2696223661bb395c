/*
 * Holds stateless file helpers used around uploads. They downscale and re-encode images to JPEG
 * under a byte budget, build collision-resistant file names, and look up content-URI sizes and
 * display names. They also derive thumbnail paths, check free space, delete files, total folder
 * sizes, and format byte counts. The only shared state is the SecureRandom behind the random name
 * suffix.
 */
package upload.util

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.StatFs
import android.provider.OpenableColumns
import app.common.log.Logger2
import com.syronix.iot.union.base.ext.getPath2
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.pow

object FileUtils2 {
    fun compressImage(
        inputPath: String,
        outputPath: String,
        maxBytes: Long,
        maxWidth: Int,
        maxHeight: Int
    ): String {

        val options = BitmapFactory.Options().apply {
            inPreferredConfig = Bitmap.Config.RGB_565  // 使用更低内存的像素格式
        }

        var sampleSize = 1
        options.inJustDecodeBounds = true  // 仅获取图片尺寸

        // 计算采样率（2的幂）
        if (maxWidth > 0 && maxHeight > 0) {
            BitmapFactory.decodeFile(inputPath, options)
            if (options.outWidth > maxWidth || options.outHeight > maxHeight) {
                val widthRatio = options.outWidth.toFloat() / maxWidth
                val heightRatio = options.outHeight.toFloat() / maxHeight
                // The larger ratio is truncated before rounding up, so a ratio of 1.5 gives sample
                // size 1, meaning no downsampling. For example, a 4000×3000 image with limits of
                // 1080×1080 gives ratios 3.70 and 2.78. The larger one truncates to 3 and rounds
                // up to 4, so the image decodes at 1000×750. Non-positive limits skip this step
                // entirely.
                sampleSize = widthRatio.coerceAtLeast(heightRatio).toInt()
                    .let { nextPowerOfTwo(it) } // 向上取2的幂
            }
        }

        // 按采样率解码
        options.inJustDecodeBounds = false
        options.inSampleSize = sampleSize
        // If decoding fails, the input path is returned unchanged and nothing is written, so
        // callers can tell by comparing the result with outputPath.
        val inputBitmap = BitmapFactory.decodeFile(inputPath, options) ?: return inputPath

        // 压缩逻辑
        var quality = 100
        val byteArrayOutputStream = ByteArrayOutputStream()
        inputBitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream)

        // Quality drops 100, 95, … down to 10 and stops there. The bytes are written even if they
        // are still above maxBytes.
        while (byteArrayOutputStream.toByteArray().size > maxBytes && quality > 10) {
            byteArrayOutputStream.reset()
            quality -= 5
            inputBitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream)
        }

        // Any existing file at outputPath is overwritten.
        FileOutputStream(File(outputPath)).use {
            it.write(byteArrayOutputStream.toByteArray())
            it.flush()
        }

        inputBitmap.recycle()  // 立即释放资源
        return outputPath
    }

    // 处理原地压缩
    fun compressImageInPlace(
        inputPath: String,
        outputPath: String,
        maxBytes: Long,
        maxWidth: Int,
        maxHeight: Int
    ): String {
        // When the paths match, the result is written to "<output>.temp", copied over the
        // original, and then the temp file is deleted. If compression returned inputPath, the
        // original stays untouched.
        return if (inputPath == outputPath) {
            val tempPath = "$outputPath.temp"
            val result = compressImage(inputPath, tempPath, maxBytes, maxWidth, maxHeight)
            if (result == tempPath) {
                File(tempPath).copyTo(File(outputPath), overwrite = true)
                File(tempPath).delete()
                outputPath
            } else inputPath
        } else {
            compressImage(inputPath, outputPath, maxBytes, maxWidth, maxHeight)
        }
    }

    // 向上取2的幂
    private fun nextPowerOfTwo(n: Int): Int {
        // For example, 3 gives 4 and 4 gives 4, while 0 or a negative value gives 1.
        var power = 1
        while (power < n) power *= 2
        return power
    }

    fun generateRandomCode(): String {
        val min = 10.0.pow(3).toInt()
        val max = 10.0.pow(4).toInt() - 1
        // nextInt(9000) + 1000 falls in 1000..9999, so the code always has four digits.
        return (random.nextInt(max - min + 1) + min).toString()
    }

    fun buildUniqueFileName(originalName: String): String {
        val safeName = sanitizeFileName(originalName)
        val lastDotIndex = safeName.lastIndexOf(".")
        // For example, "report:v1.tar.gz" is sanitised to "report_v1.tar.gz" and split at the last
        // dot. The result is "report_v1.tar_<yyyyMMdd_HHmmssSSS>_<4 digits>.gz". A name without a
        // dot gets no extension.
        val nameWithoutExtension =
            if (lastDotIndex != -1) safeName.substring(0, lastDotIndex) else safeName
        val extension = if (lastDotIndex != -1) safeName.substring(lastDotIndex) else ""
        return "${nameWithoutExtension}_${
            SimpleDateFormat(
                "yyyyMMdd_HHmmssSSS",
                Locale.getDefault()
            ).format(Date())
        }_${generateRandomCode()}$extension"
    }

    //文件名中下面列举的特殊符号替换为下划线
    private fun sanitizeFileName(filaName: String): String {
        // Backslash, slash, colon, asterisk, question mark, double quote, angle brackets and pipe
        // each become "_".
        return filaName.replace(Regex("[\\\\/:*?\"<>|]"), "_")
    }


    private val random = SecureRandom()

    fun getDisplayName(context: Context, uri: Uri): String {
        // Falls back to "un_known" when getPath2 yields null.
        return uri.getPath2(context) ?: "un_known"
    }

    fun getFileSize(context: Context, uri: Uri): Long {
        // The result stays 0 when the query returns no cursor, no rows, or no SIZE column.
        var size: Long = 0
        val projection = arrayOf(OpenableColumns.SIZE) // 只查询文件大小
        val cursor: Cursor? = context.contentResolver.query(uri, projection, null, null, null)
        cursor?.use {
            if (it.moveToFirst()) {
                val index = it.getColumnIndex(OpenableColumns.SIZE)
                if (index != -1) {
                    size = it.getLong(index) // 获取文件大小（单位：字节）
                }
                Logger2.debug("FileUtils", " size:$size")
            }
        }
        return size
    }

    // 生成文件对应的缩略图路径
    fun buildThumbnailPath(filePath: String): String {
        val lastIndex = filePath.lastIndexOf('/')
        if (lastIndex != -1) {
            val path = filePath.substring(0, lastIndex)//文件路径(无文件名)
            // fileName keeps its leading slash. For example, "/sdcard/DCIM/a.b.jpg" becomes
            // "/sdcard/DCIM/thumbnail/a.b-thumbnail.jpg", placing the thumbnail in a "thumbnail"
            // subfolder.
            val fileName = filePath.substring(lastIndex)//文件名（含扩展名）
            val dotIndex = fileName.lastIndexOf('.')
            if (dotIndex != -1) {
                val name = fileName.substring(0, dotIndex)
                return "$path/thumbnail$name-thumbnail.jpg".also {
                    Logger2.debug("FileUtils", "thumbnailPath $it")
                }
            } else {
                Logger2.warn("FileUtils", "invalid filePath=$filePath, without dot")
            }
        } else {
            Logger2.warn("FileUtils", "invalid filePath=$filePath, without slash")
        }
        // Returns an empty string when the path has no slash or the file name has no dot.
        return ""
    }

    //检验文件所在位置的可用剩余空间是否足够
    fun hasEnoughSpace(dir: File?, requiredBytes: Long): Boolean {
        // A null or missing directory counts as not enough space, and so does a StatFs
        // IllegalArgumentException.
        if (dir == null || !dir.exists()) return false
        try {
            val stat = StatFs(dir.absolutePath)
            // Free bytes are the count of available blocks times the block size.
            val available = stat.availableBlocksLong * stat.blockSizeLong
            return available >= requiredBytes
        } catch (e: IllegalArgumentException) {
            Logger2.error("FileUtils", "StatFs failed", e)
            return false
        }
    }

    /**
     * Returns false when delete() fails or throws. A SecurityException is logged separately from
     * other exceptions.
     */
    fun deleteFileSafely(file: File): Boolean {
        try {
            return file.delete()
        } catch (e: SecurityException) {
            Logger2.error("FileUtils","权限不足，无法删除文件: ${file.name}", e)
        } catch (e: Exception) {
            Logger2.error("FileUtils", "删除文件失败:: ${e.message}", e)
        }
        return false
    }

    /**
     * Walks recursively and keeps only regular files from every nested directory.
     */
    fun listFiles(dir: File): List<File> =
        dir.walkTopDown().filter { it.isFile }.toList()

    fun deleteFile(file: File?): Boolean = file != null && file.delete()

    /**
     * A null directory gives 0. Otherwise the lengths of all files at any depth are summed.
     */
    fun getFolderSize(dir: File?): Long =
        dir?.walkTopDown()?.filter { it.isFile }?.sumOf { it.length() } ?: 0L

    /**
     * Returns null when context is null. The file itself need not exist.
     */
    fun getFilesFilePath(context: Context?, name: String): String? =
        context?.filesDir?.let { File(it, name).absolutePath }

    fun withTrailingSeparator(path: String): String =
        if (path.endsWith(File.separator)) path else path + File.separator

    /**
     * Uses 1024-based units with two decimals in the default locale. For example, 1,572,864 gives
     * "1.50MB", and null gives "0B".
     */
    fun formatSize(size: Long?): String {
        val bytes = (size ?: 0L).toDouble()
        return when {
            bytes >= 1024.0 * 1024 * 1024 -> String.format(Locale.getDefault(), "%.2fGB", bytes / (1024.0 * 1024 * 1024))
            bytes >= 1024.0 * 1024 -> String.format(Locale.getDefault(), "%.2fMB", bytes / (1024.0 * 1024))
            bytes >= 1024.0 -> String.format(Locale.getDefault(), "%.2fKB", bytes / 1024.0)
            else -> String.format(Locale.getDefault(), "%.0fB", bytes)
        }
    }
}
