/*
 * Runs one APK download at a time through FileDownloader and mirrors it into a status code, a
 * listener callback and a progress notification. prepare must come first: it stores the download
 * info, activity and listener, and reports 8 or 6 depending on whether the target file exists.
 * handleClick then starts, pauses, restarts or installs by status, the download callbacks update
 * status and notification, and completion leads to installApk, which checks the MD5 before
 * installing. cancelDownload drops the listener and handler, so the shared instance needs prepare
 * again.
 */
package com.syronix.iot.union.appuploadlib

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.RemoteViews
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.platform.lib.common.download.ApkFileUtils
import app.download.DownLoadInfo
import app.download.NotificationHelper
import app.log.facade.LogWriter
import app.log.facade.TaggedLogWriter
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import java.io.File
import java.lang.ref.WeakReference
import kotlin.LazyThreadSafetyMode

/**
 * State is shared through the single instance, so each prepare overwrites the previous download's
 * info, activity and listener.
 */
open class DownLoadApkManger private constructor() {
    private var notificationManager: NotificationManager?= null
    private var activityRef: WeakReference<FragmentActivity>?= null
    private var apkPath: String? = null
    private var apkFile: File? = null
    private var downLoadInfo: DownLoadInfo?= null
    /**
     * Latest task from startDownload, used by pause and cancel; never cleared after a download
     * ends.
     */
    private var downloadTask: BaseDownloadTask?= null

    //下载状态值 6默认 7下载中 8下载完成 9错误 10暂停
    private var status:Int = 6
    private var fileListener: OnFileUIListener? = null
    /**
     * Posts delayed status callbacks on the main thread; cancelDownload nulls it and prepare
     * recreates it.
     */
    private var handler: Handler?= null



    init {
        handler = Handler(Looper.getMainLooper())
    }
    /**
     * 更新文件状态索引
     * changeUploadStatus:
     *    6 默认 ， 7 下载中  8 下载完成  9 错误 10 暂停
     * @param progress 进度值
     * @param isShowProgress 是否显示进度
     */
    interface OnFileUIListener {
        fun result(changeUploadStatus: Int, progress: Int, isShowProgress: Boolean)
    }

    /**
     * @param downLoadInfo :apk的下载信息
     * @param mActivity: acy的引用
     * @param fileListener: 文件下载监听器
     */
    fun prepare(downLoadInfo: DownLoadInfo, mActivity: WeakReference<FragmentActivity>, fileListener: OnFileUIListener) {
        this.downLoadInfo = downLoadInfo
        this.activityRef = mActivity
        this.fileListener = fileListener
        if (handler == null) handler = Handler(Looper.getMainLooper())

        // 文件路径
        apkPath = ApkFileUtils.getApkPath(mActivity.get(), downLoadInfo.apkUrl)
        // With a null path, apkFile and status keep their old values and no callback fires.
        apkPath?.let {
            apkFile = File(it)
            if (apkFile?.exists() == true) {
                status = 8
                this.fileListener?.result(status, 100, false)
            } else{
                status = 6
                this.fileListener?.result(status, 0, false)
            }
        }
    }

    /**
     * 开始下载
     */
    fun beginDownload() {
        startDownload()
    }

    /**
     * @return false Activity可用
     * true Activity已不存在或正在销毁
     */
    private val isActivityGone: Boolean
        get() = if (activityRef?.get() == null) {
            true
        } else (activityRef?.get()?.isFinishing ?: true) || (activityRef?.get()?.isDestroyed ?: true)

    /**
     * 下载apk文件
     */
    private fun startDownload() {
        TaggedLogWriter.infoWithTag(TAG, "...startDownLoad...." + activityRef?.get())
        // Each guard returns silently without a callback, so status is unchanged; a missing MD5
        // blocks the download since installApk would reject the file.
        if (isActivityGone) {
            return
        }
        if(downLoadInfo?.appMd5.isNullOrEmpty()) return
        if(apkPath.isNullOrEmpty()) return
        val apkUrl = downLoadInfo?.apkUrl ?: return
        showNotification(0)

        // Each call creates and starts a new task, replacing downloadTask.
        downloadTask = enqueueTask(apkUrl, apkPath!!, object : FileDownloadListener() {

            override fun warn(task: BaseDownloadTask) {
                status = 9
                fileListener?.result(status, 0, false)
            }

            // Truncated percentage of bytes received: 512 of 2048 gives 0.25 * 100 = 25; zero of
            // zero gives NaN, which toInt makes 0.
            override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                //进行进度回调
                val progress = ((task.smallFileSoFarBytes / task.smallFileTotalBytes.toFloat() ) * 100).toInt()
                status = 7
                fileListener?.result(status, progress , true)
                showNotification(progress)
            }


            override fun completed(task: BaseDownloadTask) {
                // 100 removes the notification; status becomes 8 only inside installApk, so with
                // the activity gone here it stays 7.
                showNotification(100)
                //下载成功，进行apk安装
                installApk(500)

                TaggedLogWriter.infoWithTag(TAG, "download state completed")
            }

            override fun error(task: BaseDownloadTask, e: Throwable) {
                showNotification(-1)

                status = 9
                fileListener?.result(status, 0, false)
                TaggedLogWriter.infoWithTag(TAG, "download state error ${e.message}")
            }

            override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                status = 10
                fileListener?.result(status, 0, false)
                TaggedLogWriter.infoWithTag(TAG, "download state pause")
            }

            override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                status = 7
                fileListener?.result(status, 0, false)
                TaggedLogWriter.infoWithTag(TAG, "download state pending")
            }
        })
    }

    /**
     * 处理点击事件
     */
    fun handleClick() {
        // 6 starts, 7 pauses, 8 installs if the file still exists or downloads again, 9 and 10
        // start a new task, and any other value only logs.
        when(status) {
            6 -> {
                beginDownload()
                LogWriter.write("F7S_011")
            }

            7 -> {
                togglePause()
            }

            8 -> {
                if (File(apkPath!!).exists()) {
                    TaggedLogWriter.infoWithTag(TAG, "download click finish , install apk")
                    installApk(1000)
                } else {
                    TaggedLogWriter.infoWithTag(TAG, "download click finish , no file")
                    beginDownload()
                }
            }

            9,10 -> {
                TaggedLogWriter.infoWithTag(TAG, "download click paused|err")
                beginDownload()
            }

            else -> {
                TaggedLogWriter.infoWithTag(TAG, "download click default")
            }
        }
    }

    /**
     * 安装Apk处理
     *
     * @param delayTime 延时回调状态的时间
     */
    private fun installApk(delayTime: Long) {
        //如果Activity已经不存在，不进行安装
        if (isActivityGone) return
        // Reports 8 at 100 percent first, then may overturn it: an empty expected MD5 or one
        // differing from the file's shows a toast, deletes the APK and reports 6 after delayTime,
        // 500 ms after completion or 1000 ms after a click.
        status = 8
        fileListener?.result(status, 100, false)

        //如果文件Md5不一致，提示并重置状态
        val expectedMd5 = downLoadInfo?.appMd5
        if (expectedMd5.isNullOrEmpty() || !expectedMd5.equals(ApkFileUtils.getFileMd5(apkFile), ignoreCase = true)) {
            activityRef?.get()?.let {
                Toast.makeText(it, "安装包Md5数据非法", Toast.LENGTH_SHORT).show()
                ApkFileUtils.deleteApk(it, downLoadInfo?.apkUrl)
            }

            status = 6
            // Delayed so the listener sees 8 before 6; with the handler nulled by cancelDownload,
            // the 6 is never reported.
            handler?.postDelayed({
                fileListener?.result(status, 0, false)
            }, delayTime)
            return
        }

        // Reached only when the MD5 matches, ignoring case.
        activityRef?.get()?.let {
            ApkFileUtils.installApk(it, apkPath, downLoadInfo?.packageName)
        }
    }

    /**
     * Only pauses; resuming goes through status 10 in handleClick, which starts a new task, and
     * with no task yet one is started.
     */
    private fun togglePause() {
        if (downloadTask != null) {
            downloadTask!!.pause()
            TaggedLogWriter.infoWithTag(TAG, "download click pause")
        } else {
            beginDownload()
            TaggedLogWriter.infoWithTag(TAG, "download click , task is null , start download")
        }
    }

    /**
     * 取消下载，暂停下载任务
     */
    fun cancelDownload() {
        // Pauses only a running task while status says downloading.
        if (status == 7 && downloadTask != null && downloadTask!!.isRunning) {
            TaggedLogWriter.infoWithTag(TAG, "download click cancel , pause")
            downloadTask?.pause()
            TaggedLogWriter.infoWithTag(TAG, "download click cancel , pause ok")
        }
        TaggedLogWriter.infoWithTag(TAG, "download click cancel , cancel notification")
        notificationManager?.cancel(1314)

        // With the listener gone and delayed callbacks removed, no status is reported until
        // prepare supplies a listener again.
        fileListener = null
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    private fun enqueueTask(apkUrl: String, pathName: String, listener: FileDownloadListener): BaseDownloadTask{
        return FileDownloader
            .getImpl()
            .create(apkUrl)
            .setPath(pathName)
            .setListener(listener)
            .apply {
                start()
            }
    }

    private fun showNotification(progress: Int) {
        TaggedLogWriter.infoWithTag(TAG, "...setNotification...$progress...${activityRef?.get()}")
        val mIntent = Intent()

        // FLAG_IMMUTABLE from Android M onward, FLAG_UPDATE_CURRENT before.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        activityRef?.get()?.let { activity ->
            val pendingIntent = PendingIntent.getActivity(activity, 0, mIntent, flags)

            val builder = RemoteViews(activity.packageName, R.layout.remote_notification_view)
            builder.setTextViewText(R.id.tvTitle,"下载apk")
            builder.setProgressBar(R.id.pb,100,progress,false)

            val aobNotify = NotificationHelper(activity)

            notificationManager = aobNotify.getNotificationManager()
            aobNotify.setContentIntent(pendingIntent)
            aobNotify.setContentView(builder)
            aobNotify.setExtraFlags(Notification.FLAG_AUTO_CANCEL)
            aobNotify.setOnlyAlertOnce2(true)
            val notification = aobNotify.buildNotification(
                "来了一条消息",
                "下载apk",
                R.mipmap.ic_app_launcher
            )

            // 100 and -1 end a download, so the helper's cancelAll runs instead of posting; other
            // values replace notification 1314, the id cancelDownload removes.
            if (progress == 100 || progress == -1) {
                aobNotify.cancelAll()
            } else {
                notificationManager?.notify(1314, notification)
            }
        }
    }

    /**
     * The instance below is created lazily under a lock on first access, so every caller shares
     * one manager.
     */
    companion object {
        private const val TAG = "DownLoadApkManger"

        /**
         * 单例
         */
        val instance: DownLoadApkManger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DownLoadApkManger() }

    }

}
