/*
 * Reacts to the system download-complete broadcast by looking up that download's status in
 * DownloadManager. A successful download is handed to ApkInstaller by the same id, a failed one
 * shows a toast, and the other statuses are only logged. onReceive filters on the action and
 * passes the id to handleDownloadStatus, which opens the query cursor and closes it.
 */
package com.syronix.iot.union.ui.more.receiver

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import app.log.init.Logger
import app.ui.extensions.showContextToast
import app.ui.more.ApkInstaller

class DownLoadReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
            // -1 is the fallback when the extra is absent, and it is passed on to the query
            // unchanged.
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            // The non-null assertion throws if the broadcast arrives with a null context.
            handleDownloadStatus(context!!, downloadId)
        }
    }

    /**
     * 处理下载状态
     * @param context
     * @param downloadId 根据这个ID查询下载管理器中对应id的下载情况
     */
    private fun handleDownloadStatus(context: Context?, downloadId: Long) {
        // 获取DownloadManager管理器
        val downloadManager = context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        // 获取对应Download的下载情况Cursor
        val downloadQuery = DownloadManager.Query().setFilterById(downloadId)
        // The cursor holds at most the row for this one id, and it is closed at the end whether or
        // not a row was found.
        val downloadCursor: Cursor = downloadManager.query(downloadQuery)

        // 查询Downloa下载情况
        if (downloadCursor.moveToFirst()) {
            when (downloadCursor.getInt(downloadCursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                DownloadManager.STATUS_PAUSED -> {
                    Logger.log("dealWithBroadCast status: STATUS_PAUSED")
                }
                DownloadManager.STATUS_PENDING -> {
                    Logger.log("dealWithBroadCast status: STATUS_PENDING")
                }
                DownloadManager.STATUS_RUNNING -> {
                    Logger.log("dealWithBroadCast status: STATUS_RUNNING")
                }
                DownloadManager.STATUS_SUCCESSFUL -> {
                    Logger.log("dealWithBroadCast status: STATUS_SUCCESSFUL")
                    // The same download id lets the installer find the finished file in
                    // DownloadManager.
                    ApkInstaller.installDownloadedApk(context, downloadId)
                }
                DownloadManager.STATUS_FAILED -> {
                    Logger.log("dealWithBroadCast status: STATUS_FAILED")
                    context.showContextToast( "下载失败")
                }
            }
        }
        downloadCursor.close()
    }
}
