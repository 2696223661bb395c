/*
 * Loads a PDF for a cloud file id and publishes a local file path, an error text or a loading flag
 * through LiveData. loadPdfFile first tries a disk-cache copy keyed by the MD5 of the file id. On
 * a miss it downloads into an app-private directory with okdownload, then copies the downloaded
 * file into the DiskLruCache. A preferences store maps each hashed id to the stored file name, and
 * the DiskLruCache entry is kept under the same hashed key. Every file name is checked to resolve
 * inside the PDF directory before it is used.
 */
package com.syronix.iot.union.ui.cloudfile.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jakewharton.disklrucache.DiskLruCache
import network.result.Md5Util
import app.common.log.Logger2
import app.filecache.FileManager
import app.util.PrefsStore
import app.util.StreamUtils
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.URLDecoder

class CloudfilePdfViewModel : ViewModel() {

    private val pdfPath: OnceMutableLiveData<String> = OnceMutableLiveData()
    val pdfPathData: LiveData<String> = pdfPath

    private val errorMessage: OnceMutableLiveData<String> = OnceMutableLiveData()
    val errorMessageData: LiveData<String> = errorMessage

    /**
     * Set to true just before a download is started, and to false when the download ends or the
     * file name is rejected.
     */
    private val loadingState: OnceMutableLiveData<Boolean> = OnceMutableLiveData()
    val loadingStateData: LiveData<Boolean> = loadingState

    /**
     * Holds one entry per hashed file id, whose value is the file name. addPdfToDiskCache writes
     * it only after the cache entry is committed.
     */
    private val spHelper: PrefsStore by lazy {
        PrefsStore.getInstance(name = "cloudfile")
    }

    private val pdfDirPath: String by lazy {
        FileManager.internalFilesRoot.absolutePath + "${File.separator}cloudfile"
    }

    /**
     * This directory lies inside pdfDirPath, so cache files share a parent with the downloaded
     * PDFs.
     */
    private val pdfCacheDirPath: String by lazy {
        FileManager.internalFilesRoot.absolutePath + "${File.separator}cloudfile/cache"
    }

    /**
     * Kept as a Lazy object rather than only a delegate so that onCleared can test isInitialized
     * without opening the cache. The arguments are app version 1, one value per entry and a 20 ×
     * 1024 × 1024 = 20,971,520 byte size limit.
     */
    private val diskLruCacheDelegate = lazy {
        DiskLruCache.open(File(pdfCacheDirPath), 1, 1, 20L * 1024 * 1024)
    }

    private val diskLruCache: DiskLruCache by diskLruCacheDelegate

    /**
     * The cache is closed only if something has opened it; otherwise reading diskLruCache here
     * would open it just to close it.
     */
    override fun onCleared() {
        super.onCleared()
        if (diskLruCacheDelegate.isInitialized()) {
            try {
                diskLruCache.close()
            } catch (e: Exception) {
                Logger2.error("CloudfilePdfViewModel", "onCleared: error = ${e.message}", e)
            }
        }
    }

    /**
     * 加载PDF文件
     * @param pdfUrl PDF下载地址
     * @param fileId 文件ID
     * @param fileName 文件名
     */
    fun loadPdfFile(pdfUrl: String?, fileId: String?, fileName: String?) {
        // Runs on viewModelScope, so the LiveData assignments below happen on the scope's main
        // dispatcher. The cache read and write themselves switch to IO.
        viewModelScope.launch {
            if (pdfUrl.isNullOrEmpty()) {
                errorMessage.value = "PDF URL为空"
                return@launch
            }
            if (fileId.isNullOrEmpty()) {
                errorMessage.value = "文件id为空"
                return@launch
            }

            val pdfCachePath = loadPdfFromDiskCache(fileId)
            if (!pdfCachePath.isNullOrBlank()) {
                Logger2.info("CloudfilePdfViewModel", "loadPdfFile: from disk cache")
                val file = File(pdfCachePath)
                // 缓存文件已损坏
                Logger2.info("CloudfilePdfViewModel", "file.extension=${file.extension}")
                // A cached path whose name has no extension is treated as broken. Its preference
                // mapping is dropped and the code falls through to a fresh download.
                if (file.extension.isNotEmpty()) {
                    pdfPath.value = pdfCachePath
                    return@launch
                }
                // 删除损坏的缓存
                val pdfCacheKey = fileId
                val pdfCacheMd5Key = Md5Util.encryptMd5(pdfCacheKey, false, 32)
                spHelper.remove(pdfCacheMd5Key, true)
            }
            loadingState.value = true
            val fileNameLocal = if (fileName.isNullOrEmpty()) parseFileName(pdfUrl) else fileName
            val file = File(fileNameLocal)
            Logger2.info("CloudfilePdfViewModel", "file=${file.extension}")
            // 追加".pdf"文件扩展名，保证文件扩展名的标注使用
            val pdfFileName = if (file.extension.isEmpty()) {
                "$fileNameLocal.pdf"
            } else {
                fileNameLocal
            }
            // Rejects names that resolve outside pdfDirPath, such as "../x.pdf", before anything
            // is deleted or downloaded under that name.
            if (!isInsidePdfDir(pdfFileName)) {
                Logger2.error("CloudfilePdfViewModel", "loadPdfFile: invalid file name = $pdfFileName")
                loadingState.value = false
                errorMessage.value = "加载PDF失败"
                return@launch
            }

            // The callback can arrive after this coroutine has finished, so it starts a new one on
            // viewModelScope to reset the loading flag and call the suspend cache write.
            downloadPdf(pdfUrl, pdfFileName) { isSuccess, filePath ->
                viewModelScope.launch {
                    loadingState.value = false

                    // The cache copy is finished before pdfPath is posted, so observers see the
                    // path only after the cache entry and its mapping exist.
                    if (isSuccess) {
                        // 缓存文件
                        addPdfToDiskCache(fileId, pdfFileName)
                        pdfPath.value = filePath
                    } else {
                        errorMessage.value = "加载PDF失败"
                    }
                }
            }
        }
    }

    /**
     * 添加pdf缓存
     *
     * @param pdfCacheKey pdf缓存key
     * @param pdfFileName pdf文件名
     */
    private suspend fun addPdfToDiskCache(pdfCacheKey: String, pdfFileName: String) =
        withContext(Dispatchers.IO) {
            // The same hash of the file id is used as the DiskLruCache key and as the preference
            // key, so the two stores stay aligned.
            val pdfCacheMd5Key = Md5Util.encryptMd5(pdfCacheKey, false, 32)
            Logger2.debug("CloudfilePdfViewModel", "addPdfToDiskCache: pdfCacheKey = $pdfCacheKey, pdfCacheMd5Key = $pdfCacheMd5Key")
            var editor: DiskLruCache.Editor? = null
            try {
                // DiskLruCache returns a null editor while another edit of the same key is open.
                // In that case nothing is copied or recorded.
                editor = diskLruCache.edit(pdfCacheMd5Key)
                val outputStream = editor?.newOutputStream(0)
                if (editor != null && outputStream != null) {
                    outputStream.use {
                        val fileDir = File(pdfDirPath)
                        if (!fileDir.exists()) {
                            fileDir.mkdirs()
                        }
                        val filePath = pdfDirPath + File.separator + pdfFileName
                        val file = File(filePath)
                        if (file.exists() || file.createNewFile()) {
                            StreamUtils.copyStream(FileInputStream(File(filePath)), outputStream)
                            editor.commit()

                            // The name is recorded after commit. A failed copy therefore leaves no
                            // mapping that points at an uncommitted entry.
                            spHelper.putString(pdfCacheMd5Key, pdfFileName)
                            Logger2.debug("CloudfilePdfViewModel", "addPdfToDiskCache: success")
                        }
                    }
                }
            } catch (e: Exception) {
                Logger2.error("CloudfilePdfViewModel", "addPdfToDiskCache: error = ${e.message}", e)
                // Aborting releases the pending edit so later edits of this key are not blocked.
                editor?.abort()
            }
            // Called on every path, success or not, so the cache journal is written out after each
            // attempt.
            diskLruCache.flush()
        }

    /**
     * 从缓存中加载pdf文件，有则返回文件路径，无则返回null
     *
     * @param pdfCacheKey pdf缓存key
     * @return 文件路径
     */
    private suspend fun loadPdfFromDiskCache(pdfCacheKey: String): String? = withContext(Dispatchers.IO) {
        val pdfCacheMd5Key = Md5Util.encryptMd5(pdfCacheKey, false, 32)
        val pdfFileName: String? = spHelper.getString(pdfCacheMd5Key, "")
        Logger2.debug("CloudfilePdfViewModel", "loadPdfFromDiskCache: pdfCacheKey = $pdfCacheKey, pdfCacheMd5Key = $pdfCacheMd5Key，" +
                " pdfFileName=$pdfFileName")
        // An empty or out-of-directory stored name counts as a miss, and its mapping is removed.
        if (pdfFileName.isNullOrEmpty() || !isInsidePdfDir(pdfFileName)) {
            spHelper.remove(pdfCacheMd5Key)
            return@withContext null
        }
        // The snapshot is first copied to "<name>-temp", for example "report.pdf-temp". It is
        // moved to the real name only when the copy is non-empty, so a partial copy never replaces
        // the final file.
        val fileTemp = File(pdfDirPath + File.separator + pdfFileName + "-temp")
        // A mapping without a matching cache entry (for example, one evicted by the size limit)
        // returns null. The mapping is kept in that case.
        val snapshot = diskLruCache.get(pdfCacheMd5Key) ?: return@withContext null
        try {
            val inputStream = snapshot.getInputStream(0)

            if (inputStream == null) {
                return@withContext null
            }
            inputStream.use {
                val fileDir = File(pdfDirPath)
                if (!fileDir.exists()) {
                    fileDir.mkdirs()
                }
                if (fileTemp.exists() || fileTemp.createNewFile()) {
                    FileOutputStream(fileTemp).use { inputStream.copyTo(it) }
                    val filePath = pdfDirPath + File.separator + pdfFileName
                    Logger2.info("CloudfilePdfViewModel", "loadPdfFromDiskCache: filePath = $filePath")
                    // If the temp file is empty or the rename fails, the method falls through to
                    // the final null. The temp file is then left in place and overwritten on the
                    // next attempt.
                    if (fileTemp.length() > 0 && fileTemp.renameTo(File(filePath))) {
                        Logger2.info("CloudfilePdfViewModel", "loadPdfFromDiskCache: success")
                        return@withContext filePath
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.error("CloudfilePdfViewModel", "loadPdfFromDiskCache: error = ${e.message}", e)
            fileTemp.delete()
            return@withContext null
        }
        return@withContext null
    }

    /**
     * Only taskEnd matters to the caller. The other overrides just log.
     */
    private class PdfDownloadListener(
        private val callback: (Boolean, String) -> Unit,
        private val filePath: String,
    ) : DownloadListener1() {
        override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {
            Logger2.debug("CloudfilePdfViewModel", "downloadPdf: taskStart: taskId = ${task.id}")
        }

        override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
            Logger2.debug("CloudfilePdfViewModel", "downloadPdf: connected: taskId = ${task.id}," +
                    " currentOffset = $currentOffset, totalLength = $totalLength")
        }

        override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
            Logger2.debug("CloudfilePdfViewModel", "downloadPdf: progress: taskId = ${task.id}," +
                    " currentOffset = $currentOffset, totalLength = $totalLength")
        }

        override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
            Logger2.debug("CloudfilePdfViewModel", "downloadPdf: retry: taskId = ${task.id}, cause = $cause")
        }

        override fun taskEnd(
            task: DownloadTask,
            cause: EndCause,
            realCause: Exception?,
            model: Listener1Assist.Listener1Model
        ) {
            Logger2.debug("CloudfilePdfViewModel", "downloadPdf: taskEnd: taskId = ${task.id}," +
                    " cause = $cause, realCause = $realCause")
            // Every end cause other than COMPLETED, including cancellation and errors, is reported
            // as failure with an empty path.
            if (cause == EndCause.COMPLETED) {
                callback(true, filePath)
            } else {
                callback(false, "")
            }
        }
    }

    /**
     * 下载PDF文件
     * @param url PDF下载地址
     * @param fileName 文件名
     * @param callback 下载回调
     */
    private fun downloadPdf(url: String?, fileName: String?, callback: (isSuccess: Boolean, filePath: String) -> Unit) {
        // Returns without invoking the callback. loadPdfFile only calls this method with a
        // non-empty URL.
        if (url == null) {
            return
        }
        val fileDir = File(pdfDirPath)
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }
        val filePath = pdfDirPath + File.separator + fileName
        val file = File(filePath)
        // A leftover file with the same name is removed so that the download writes a fresh copy.
        if (file.exists()) {
            file.delete()
        }
        // Progress callbacks are limited to one every 30 ms. setPassIfAlreadyCompleted lets
        // okdownload end as completed without fetching again when it already records this task as
        // done.
        DownloadTask.Builder(url, File(pdfDirPath))
            .setFilename(fileName)
            .setMinIntervalMillisCallbackProcess(30)
            .setPassIfAlreadyCompleted(true)
            .build().enqueue(PdfDownloadListener(callback, filePath))
    }

    /**
     * 判断文件名对应的路径是否位于PDF目录内
     */
    private fun isInsidePdfDir(fileName: String): Boolean {
        return try {
            // Both paths are made canonical so that ".." segments and symbolic links are resolved
            // before the comparison.
            val baseDir = File(pdfDirPath).canonicalFile
            val target = File(baseDir, fileName).canonicalFile
            // Requiring the trailing separator rejects sibling folders such as "cloudfileX". It
            // also rejects names that resolve to the directory itself, such as "" or ".".
            target.path.startsWith(baseDir.path + File.separator)
        } catch (e: Exception) {
            Logger2.error("CloudfilePdfViewModel", "isInsidePdfDir: error = ${e.message}", e)
            false
        }
    }

    /**
     * 解析文件名
     */
    private fun parseFileName(url: String?): String {
        if (url.isNullOrEmpty()) {
            return ""
        }
        val startStr = "/"
        val endStr = "?"

        // The name starts after the last "/". A URL with no "/" gives index 0 and yields "".
        val startIndex = url.lastIndexOf(startStr) + 1
        if (startIndex == 0) {
            return ""
        }
        // The first "?" ends the name. If a "/" appears after the "?", startIndex passes endIndex
        // and "" is returned below.
        val endIndex = if (url.indexOf(endStr) != -1) {
            url.indexOf(endStr)
        } else {
            url.length
        }
        if (startIndex >= endIndex) {
            return ""
        }
        var fileName = url.substring(startIndex, endIndex)
        try {
            // Percent-escapes are decoded, so "b%20c.pdf" becomes "b c.pdf". If decoding throws,
            // the raw substring is returned.
            fileName = URLDecoder.decode(fileName, "UTF-8")
        } catch (e: Exception) {
            Logger2.error("CloudfilePdfViewModel", "parseFileNameFromUrl: error = ${e.message}", e)
        }
        return fileName
    }
}
