package app.platform.lib.common.download

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.security.MessageDigest

/**
 * 升级安装包：按下载地址定本地路径，校验 MD5，删除与安装
 */
object ApkFileUtils {
    fun getApkPath(context: Context?, apkUrl: String?): String? {
        if (context == null || apkUrl.isNullOrEmpty()) return null
        val dir = context.getExternalFilesDir("apk") ?: File(context.filesDir, "apk")
        dir.mkdirs()
        val name = Uri.parse(apkUrl).lastPathSegment?.takeIf { it.endsWith(".apk") } ?: "${apkUrl.hashCode()}.apk"
        return File(dir, name).absolutePath
    }

    fun getFileMd5(file: File?): String? {
        if (file == null || !file.isFile) return null
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    fun deleteApk(context: Context, apkUrl: String?) {
        getApkPath(context, apkUrl)?.let { File(it).delete() }
    }

    fun installApk(context: Context, apkPath: String?, packageName: String?) {
        val file = File(apkPath ?: return)
        if (!file.exists()) return
        val uri = FileProvider.getUriForFile(context, "com.syronix.iotunion.fileProvider", file)
        context.startActivity(
            Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )
    }
}
