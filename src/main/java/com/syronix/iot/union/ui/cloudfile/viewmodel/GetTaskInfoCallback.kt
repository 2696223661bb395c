/*
 * Handles the result of one download task query: on success it looks up the local path recorded
 * for the file's fsId. A finished download has its path removed from tracking and is handed to
 * UploadCenter for upload on the IO scope. An unfinished one has its stored info refreshed and its
 * path reported as in progress, but only on polling passes where checkCounter is a multiple of
 * three.
 */
package com.syronix.iot.union.ui.cloudfile.viewmodel

import com.baidu.netdisk.download.DownloadStatus
import com.baidu.netdisk.download.UserDownloadInfo
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.external.operation.TransmitterResult
import com.syronix.iot.union.upload.service.UploadCenter
import app.common.log.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class GetTaskInfoCallback : ITransmitterCallBack<UserDownloadInfo> {

    override fun onResult(result: TransmitterResult<UserDownloadInfo>) {
        // A null errorInfo gives null, which is not 0, so it is logged as a warning below.
        if (result.errorInfo?.errorCode == 0) {
            val info = result.data
            Logger2.debug("BaiduYunViewModel", "get info cb $info")

            val tmpFailed = mutableListOf<String>()

            info?.fsId?.run {
                val fsId = toLong()
                val path = BaiduYunViewModel.getDownloadPath(fsId)
                // Files with no recorded path are ignored in both branches.
                if (info.status == DownloadStatus.FINISH) {
                    // remove info
                    if (path != null) {
                        Logger2.debug("BaiduYunViewModel", "remove download path:$path info:$info")
                        BaiduYunViewModel.removeDownloadPath(path)
                        BaiduYunViewModel.scope.launch(Dispatchers.IO) {
                            UploadCenter.uploadDownloaded(listOf(path))
                        }
                    }
                } else {
                    // update
                    if (path != null) {
                        // 降低频率
                        if (BaiduYunViewModel.checkCounter.get() % 3 == 0) {
                            Logger2.debug("BaiduYunViewModel", "update download path:$path info:$info")
                            BaiduYunViewModel.updateDownloadPath(path, info)
                            tmpFailed.add(path)
                        }
                    }
                }
            }
            // 降低频率
            if (BaiduYunViewModel.checkCounter.get() % 3 == 0) {
                // Runs on the same every-third-pass schedule even when tmpFailed is empty, for
                // example after a finished download.
                BaiduYunViewModel.scope.launch(Dispatchers.IO) {
                    // 更新状态
                    UploadCenter.onDownloadProgress(tmpFailed)
                }
            }
        } else {
            Logger2.warn("BaiduYunViewModel", "get info cb errorCode:${result.errorInfo?.errorCode}")
        }
    }
}
