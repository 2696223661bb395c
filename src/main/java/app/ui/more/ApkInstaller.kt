/*
 * Downloads an APK through the system DownloadManager and later opens the package installer for
 * it. startDownloadApk remembers the target file in pendingApkFile and stores the enqueued task id
 * in UCache. installDownloadedApk accepts a download only when its id matches that cached id. On
 * Android 7.0 and later the installer gets the DownloadManager content URI with a read grant.
 * Below 7.0 it gets a file URI built from pendingApkFile, so that path works only after
 * startDownloadApk has run in the same process.
 */
package app.ui.more

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import app.iot.union.common.report.ApmClientHolder
import app.log.init.Logger
import app.ui.extensions.showContextToast
import com.syronix.iot.union.cache.UCache
import java.io.File

object ApkInstaller {

    /**
     * In-memory only; it is read solely by the pre-7.0 install branch, which launches nothing
     * while it is null.
     */
    var pendingApkFile: File? = null

    fun startDownloadApk(context: Context, apkUrl: String, saveFile: File) {
        // Any failure here is logged and reported but not rethrown; if enqueue throws, the cached
        // task id keeps its previous value while pendingApkFile already points at the new file.
        try {
            pendingApkFile = saveFile
            Logger.log("startDownloadApk:${saveFile.absolutePath},apkUrl:$apkUrl")

            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val request = DownloadManager.Request(Uri.parse(apkUrl)).apply {
                // 设置在哪些网络下进行下载，这里设置的是WiFi和移动网络都支持
                setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                // 设置在通知栏中显示的标题
                setTitle("星河智能app更新")
                // 设置通知栏的描述文字
                setDescription("正在下载")
                // 设置通知栏中的显示样式
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                // 设置下载文件的存储位置
                setDestinationUri(Uri.fromFile(saveFile))
                setMimeType("application/vnd.android.package-archive")
            }

            // 进行下载
            val downloadTaskId = downloadManager.enqueue(request)
            // Lets installDownloadedApk reject ids from any other download, for example a download
            // id of 42 when 41 is cached.
            UCache.normalCache.newApkDownloadTaskId = downloadTaskId
        } catch (e: Exception) {
            Logger.log("start download apk exception : $e")
            ApmClientHolder.getReporter()?.reportError("startDownloadApk", "module", e)
        }
    }

    fun installDownloadedApk(context: Context?, id: Long) {
        val downloadManager = context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val downloadFileUri = downloadManager.getUriForDownloadedFile(id)
        Logger.log("installApk:$id,cachedId:${UCache.normalCache.newApkDownloadTaskId},downloadFileUri:$downloadFileUri")
        // A mismatched id, or a download whose file URI is unavailable, shows a failure toast and
        // installs nothing.
        if (id != UCache.normalCache.newApkDownloadTaskId ||
                downloadFileUri == null) {
            context.showContextToast("下载失败")
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Queried only for the log line; the install intent is started whether or not
                // installs are allowed.
                val haveInstallPermission: Boolean? = context?.packageManager?.canRequestPackageInstalls()
                val installIntent = Intent(Intent.ACTION_VIEW).apply {
                    // NEW_TASK is required to start an activity from a context that may not be an
                    // Activity, and the read grant lets the installer open the content URI.
                    setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    //授予读取权限
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    //设置Uri数据类型
                    setDataAndType(downloadFileUri, "application/vnd.android.package-archive")
                }
                context?.startActivity(installIntent)
                Logger.log(" above  8.0   haveInstallPermission:$haveInstallPermission,apkUri:$downloadFileUri")
            } else {
                val installIntent = Intent(Intent.ACTION_VIEW).apply {
                    setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    //授予读取权限
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    //设置Uri数据类型
                    setDataAndType(downloadFileUri, "application/vnd.android.package-archive")
                }
                context!!.startActivity(installIntent)
                Logger.log("7.0-8.0 ---- :$downloadFileUri")
            }
        } else {
            // The pre-7.0 branch uses a raw file URI and adds no read grant.
            pendingApkFile?.let {
                val installIntent = Intent(Intent.ACTION_VIEW).apply {
                    val apkUri = Uri.fromFile(it)
                    setDataAndType(apkUri, "application/vnd.android.package-archive")
                    setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context?.startActivity(installIntent)
                Logger.log("7.0一下  ---- apkUri:${Uri.fromFile(it)}")
            }
        }
    }
}
