/*
 * Gets a PDF of a wrong-book paper for a paper id, a child id and four display flags, and reports
 * the outcome through loadPdfStateLiveData. generateAndDownloadPdf drives the whole path. It first
 * tries loadPdfFromDiskCache. On a miss it builds a page URL, asks WrongBookRemote for the PDF and
 * downloads the returned link with OkDownload. After a completed download it copies the file into
 * a DiskLruCache entry. The cache entry and a preference entry share one MD5 key made of the ids
 * plus the encoded flags, and the preference maps that key to the file name to restore under.
 * Cache writes and cache reads lock the DiskLruCache object, and onCleared relies on that lock
 * when it closes the cache.
 */
package com.syronix.iot.union.ui.wrongbook.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jakewharton.disklrucache.DiskLruCache
import iot.config.AppConfig2
import app.filecache.FileManager
import network.result.Md5Util
import app.net.model.ApiResult
import app.common.log.Logger2
import app.remote.WrongBookRemote
import app.ui.state.ItemState
import app.util.PrefsStore
import app.util.StreamUtils
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import com.syronix.iot.union.log.CacheType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.URLDecoder

private const val TAG = "DetailPreviewViewModel"

class WrongBookDetailPreviewViewModel(private val wrongBookRepo: WrongBookRemote) : ViewModel() {
    /**
     * Holds the last outcome as success paired with a path. The path is the local PDF file on
     * success and empty on any failure. It is set only from viewModelScope coroutines, which run
     * on the main thread as LiveData.setValue requires.
     */
    val loadPdfStateLiveData: MutableLiveData<Pair<Boolean, String>> by lazy {
        MutableLiveData()
    }
    /**
     * The four flags read by encodeOptions and buildPdfUrl; changing them changes both the cache
     * key and the PDF that is requested.
     */
    val displayOptions = ItemState()

    /**
     * Maps each MD5 cache key to the file name of its PDF; a key without a name is treated as a
     * cache miss.
     */
    private val spHelper: PrefsStore by lazy {
        PrefsStore.getInstance(name = "sp_wrong_book")
    }
    /**
     * Folder where downloaded PDFs and PDFs restored from the cache are written.
     */
    private val wrongBookDirPath: String by lazy {
        FileManager.getCacheTypeFolder(CacheType.Download).absolutePath + File.separator + "wrongbook"
    }
    /**
     * Folder given to DiskLruCache for its journal and entry files, nested inside the download
     * folder.
     */
    private val wrongBookCacheDirPath: String by lazy {
        FileManager.getCacheTypeFolder(CacheType.Download).absolutePath + File.separator + "wrongbook/cache"
    }
    /**
     * Opens the cache with app version 1, one value per entry (index 0 holds the PDF bytes) and a
     * 20 MB size limit. It is kept as a Lazy so onCleared can check whether it was ever opened.
     * Kotlin's default lazy is synchronized, so concurrent first uses open it only once.
     */
    private val diskLruCacheDelegate = lazy {
        DiskLruCache.open(
            File(wrongBookCacheDirPath),
            1,
            1,
            20 * 1024 * 1024L // 20MB
        )
    }
    private val diskLruCache: DiskLruCache by diskLruCacheDelegate

    /**
     * Closes the cache and its journal. close() waits for a cache write still running, as that
     * write holds the cache's lock.
     */
    override fun onCleared() {
        super.onCleared()
        // Skips close when the cache was never used, since reading diskLruCache would open it just
        // to close it.
        if (diskLruCacheDelegate.isInitialized()) {
            try {
                diskLruCache.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Path part of the last outcome, or an empty string before any outcome or after a failure.
     */
    val message: String
        get() {
            loadPdfStateLiveData.value?.second?.let {
                return it
            }
            return ""
        }

    fun generateAndDownloadPdf(paperId: Long, childId: Long) {
        viewModelScope.launch {
            // Looks up the cache with the flags as they are now; a hit returns without any network
            // call.
            val cacheResult = loadPdfFromDiskCache(paperId, childId)
            if (cacheResult.first) {
                Logger2.log(TAG, "generateAndDownloadPdf: from disk cache")
                loadPdfStateLiveData.value = cacheResult
                return@launch
            }

            // 请求生成PDF
            val requestOptions = encodeOptions()
            val pdfRequestLink = buildPdfUrl(paperId, childId)
            Logger2.log(TAG, "generateAndDownloadPdf: from net pdfRequestLink = $pdfRequestLink")
            // requestOptions is captured once and passed on to addPdfToDiskCache, so the cache key
            // matches the flags sent with this request even if displayOptions changes before the
            // download ends.
            val apiResult = wrongBookRepo.fetchWrongBookPdf(paperId, childId, pdfRequestLink, requestOptions)
            if (apiResult is ApiResult.Success) {
                val value = apiResult.value

                // 下载PDF文件到本地
                val downloadPdfLink = value?.filePath
                // An absent link gives an empty file name; downloadPdf then reports failure for
                // the null link.
                val fileName = extractFileName(downloadPdfLink)
                Logger2.log(
                    TAG,
                    "generateAndDownloadPdf: fileName = $fileName, downloadPdfLink = $downloadPdfLink"
                )
                // The listener runs this callback outside the coroutine, so a new viewModelScope
                // launch brings the LiveData update back to the main thread and lets the
                // suspending cache write run.
                downloadPdf(downloadPdfLink, fileName) { success, path ->
                    viewModelScope.launch {
                        loadPdfStateLiveData.value = success to path
                        if (success) {
                            addPdfToDiskCache(paperId, childId, fileName, requestOptions)
                        }
                    }
                }
            } else {
                Logger2.log(TAG, "generateAndDownloadPdf: fail")
                // Any non-success result reports failure with an empty path.
                loadPdfStateLiveData.value = false to ""
            }
        }
    }

    private fun encodeOptions(): String {
        // Joins the four flags as 1 or 0 in a fixed order; for example, only visible and checked
        // set gives "1,0,1,0". The order must stay as it is, since cached entries are keyed on
        // this text.
        return "${if (displayOptions.isVisible) "1" else "0"}," +
                "${if (displayOptions.isSelected) "1" else "0"}," +
                "${if (displayOptions.isChecked) "1" else "0"}," +
                "${if (displayOptions.isExpanded) "1" else "0"}"
    }

    private suspend fun addPdfToDiskCache(
        paperId: Long,
        childId: Long,
        fileName: String,
        options: String
    ) {
        withContext(Dispatchers.IO) {
            // Holds the cache's lock for the whole write, so onCleared's close() waits for it.
            synchronized(diskLruCache) {
                // A cache already closed by onCleared skips the write; the downloaded file stays
                // in the download folder.
                if (diskLruCache.isClosed) return@synchronized
                // For example paper 12, child 34 and "1,0,1,0" give "12-34-1,0,1,0"; its MD5 is the
                // entry key. The options are those the PDF was requested with.
                val pdfCacheKey = "$paperId-$childId-$options"
                // Same hashing call as in loadPdfFromDiskCache, so writes and reads land on one
                // key.
                val pdfCacheMd5Key = Md5Util.encryptMd5(pdfCacheKey, false, 32)
                Logger2.log(
                    TAG,
                    "addPdfToDiskCache: pdfCacheKey = $pdfCacheKey, pdfCacheMd5Key = $pdfCacheMd5Key"
                )
                val resultString: String
                var edit: DiskLruCache.Editor? = null
                try {
                    // edit returns null while another editor is open for this key, and then
                    // nothing is written.
                    edit = diskLruCache.edit(pdfCacheMd5Key)
                    if (edit != null) {
                        val bookOutput: OutputStream = edit.newOutputStream(0)
                        val wrongBookDir = File(wrongBookDirPath)
                        if (!wrongBookDir.exists()) {
                            wrongBookDir.mkdirs()
                        }
                        val pdfFilePath = wrongBookDirPath + File.separator + fileName
                        val pdfFile = File(pdfFilePath)
                        // A missing file is created empty, which gives an empty entry;
                        // loadPdfFromDiskCache rejects that on restore through its length check.
                        val newFileCreateOK = pdfFile.exists() || pdfFile.createNewFile()
                        if (newFileCreateOK) {
                            val inputStream = FileInputStream(File(pdfFilePath))

                            // 再写入到磁盘
                            StreamUtils.copyStream(inputStream, bookOutput)
                            // 提交(写)
                            edit.commit()
                            // The name is stored only after commit, so a preference entry points
                            // at a committed cache value.
                            spHelper.putString(pdfCacheMd5Key, fileName)
                            resultString = "success"
                            Logger2.log(TAG, "addPdfToDiskCache: $resultString")
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // abort drops a half-written value, so the key keeps its earlier state.
                    edit?.abort()
                }
                // flush writes pending journal records and trims the cache to its 20 MB limit.
                diskLruCache.flush()
            }
        }
    }

    private suspend fun loadPdfFromDiskCache(
        paperId: Long,
        childId: Long
    ): Pair<Boolean, String> {
        return withContext(Dispatchers.IO) {
            // Uses the same key format as addPdfToDiskCache, built from the current flags.
            val pdfCacheKey = "$paperId-$childId-${encodeOptions()}"
            val pdfCacheMd5Key = Md5Util.encryptMd5(pdfCacheKey, false, 32)
            Logger2.log(
                TAG,
                "loadPdfFromDiskCache: pdfCacheKey = $pdfCacheKey, pdfCacheMd5Key = $pdfCacheMd5Key"
            )
            val resultString: String

            // 获取文件名(没有则说明磁盘缓存没有)
            val filename = spHelper.getString(pdfCacheMd5Key, "")
            // No stored name means nothing was cached; the remove also clears an entry that holds
            // an empty name.
            if (filename.isNullOrEmpty()) {
                spHelper.remove(pdfCacheMd5Key)
                return@withContext false to ""
            }

            // The value is copied to a temporary name first, so the real file is replaced only by
            // a complete copy.
            val tempPdfPath = wrongBookDirPath + File.separator + "${filename}-temp"
            val tempFile = File(tempPdfPath)

            // A cache closed by onCleared meanwhile reads as a miss.
            val snapshot: DiskLruCache.Snapshot? = synchronized(diskLruCache) {
                if (diskLruCache.isClosed) null else diskLruCache.get(pdfCacheMd5Key)
            }
            if (snapshot != null) {
                try {
                    val bookInput: InputStream = snapshot.getInputStream(0)
                    val wrongBookDir = File(wrongBookDirPath)
                    if (!wrongBookDir.exists()) {
                        wrongBookDir.mkdirs()
                    }
                    val createTempFileOK = tempFile.exists() || tempFile.createNewFile()
                    if (createTempFileOK) {
                        FileOutputStream(tempFile).use { StreamUtils.copyStream(bookInput, it) }
                        // 从临时文件到正式文件
                        val realPdfPath = wrongBookDirPath + File.separator + filename
                        // An empty copy counts as a miss, and the PDF is then generated and
                        // downloaded again.
                        if (tempFile.length() > 0L) {
                            // A failed rename falls through to the miss result.
                            val renameToSuccess = tempFile.renameTo(File(realPdfPath))
                            if (renameToSuccess) {
                                resultString = "success"
                                Logger2.log(TAG, "loadPdfFromDiskCache: $resultString")
                                return@withContext true to realPdfPath
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Removes a partly written temp file after a read or write error.
                    tempFile.delete()
                }
            }
            return@withContext false to ""
        }
    }

    private fun buildPdfUrl(paperId: Long, childId: Long): String {
        // Starts from the static base URL and replaces its path with the generator page.
        val parse = Uri.parse(AppConfig2.staticUrl).buildUpon()
        val indexOfTestServerTypes = arrayOf(2, 1)
        // hostIndex 1 or 2 sets tips to 1, while only hostIndex 1 sets __tips__ to 1. For example,
        // hostIndex 2 gives tips=1 and __tips__=0.
        val isTestServer = AppConfig2.hostIndex in indexOfTestServerTypes
        val tipsOption = if (AppConfig2.hostIndex == 1) "1" else "0"
        // Flags are sent as true or false in the same order as encodeOptions, and ts carries the
        // current time so each built URL differs.
        val finalPdfUrl = parse
            .path("static/iot-server/generatePdf.html")
            .appendQueryParameter("paperId", paperId.toString())
            .appendQueryParameter("childId", childId.toString())
            .appendQueryParameter("isTag", displayOptions.isVisible.toString())
            .appendQueryParameter("isAnswerArea", displayOptions.isSelected.toString())
            .appendQueryParameter("isAnswer", displayOptions.isChecked.toString())
            .appendQueryParameter("isLarger", displayOptions.isExpanded.toString())
            .appendQueryParameter("tips", if (isTestServer) "1" else "0")
            .appendQueryParameter("__tips__", tipsOption)
            .appendQueryParameter("ts", System.currentTimeMillis().toString())
            .toString()
        return finalPdfUrl
    }

    /**
     * Downloads url into the download folder under fileName. It calls callback once, with true and
     * the local path on success or with false and an empty path otherwise.
     */
    private fun downloadPdf(url: String?, fileName: String, callback: (Boolean, String) -> Unit) {
        // A null link reports failure through the callback with an empty path.
        val downloadPdfLink = url ?: return callback(false, "")
        val wrongBookDir = File(wrongBookDirPath)
        if (!wrongBookDir.exists()) {
            wrongBookDir.mkdirs()
        }
        val filePathString = wrongBookDirPath + File.separator + fileName
        val pdfFile = File(filePathString)
        // Removing an older file of the same name means the path reported on completion refers to
        // the file fetched by this task.
        if (pdfFile.exists()) {
            pdfFile.delete()
        }
        // Progress callbacks arrive at most every 30 ms. setPassIfAlreadyCompleted lets OkDownload
        // end at once when it finds the task already completed.
        val task = DownloadTask.Builder(downloadPdfLink, File(wrongBookDirPath))
            .setFilename(fileName)
            .setMinIntervalMillisCallbackProcess(30)
            .setPassIfAlreadyCompleted(true)
            .build()
        // The other callbacks only log; taskEnd alone decides the result.
        task.enqueue(object : DownloadListener1() {
            override fun connected(
                task: DownloadTask,
                blockCount: Int,
                currentOffset: Long,
                totalLength: Long
            ) {
                Logger2.log(
                    TAG,
                    "downloadPdf: connected: taskId = ${task.id}, currentOffset = $currentOffset, totalLength = $totalLength"
                )
            }

            override fun progress(
                task: DownloadTask,
                currentOffset: Long,
                totalLength: Long
            ) {
                Logger2.log(
                    TAG,
                    "downloadPdf: progress: taskId = ${task.id}, currentOffset = $currentOffset, totalLength = $totalLength"
                )
            }

            override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {
                Logger2.log(TAG, "downloadPdf: taskStart: taskId = ${task.id}")
            }

            override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
                Logger2.log(TAG, "downloadPdf: retry: taskId = ${task.id}, cause = $cause")
            }

            override fun taskEnd(
                task: DownloadTask,
                cause: EndCause,
                realCause: Exception?,
                model: Listener1Assist.Listener1Model
            ) {
                Logger2.log(
                    TAG,
                    "downloadPdf: taskEnd: taskId = ${task.id}, cause = $cause, realCause = $realCause"
                )
                // Only COMPLETED counts as success; every other end cause, such as an error or a
                // cancel, reports false with an empty path.
                when (cause) {
                    EndCause.COMPLETED -> {
                        callback(true, filePathString)
                    }
                    else -> {
                        callback(false, "")
                    }
                }
            }
        })
    }

    private fun extractFileName(downloadPdfLink: String?): String {
        downloadPdfLink ?: return ""
        val queryIndex = downloadPdfLink.indexOf("?")
        // lastIndexOf searches backward from the query start, so slashes inside the query are
        // ignored. When there is no slash, -1 + 1 makes the segment start at 0.
        val fileName = downloadPdfLink.substring(
            downloadPdfLink.lastIndexOf("/", if (queryIndex >= 0) queryIndex else downloadPdfLink.length) + 1,  //开始位置
            if (queryIndex >= 0) queryIndex else downloadPdfLink.length //结束位置
        )
        val decode = URLDecoder.decode(fileName, "utf-8")
        // Decoding can bring back separators such as %2F, so everything up to the last one is cut
        // off; "..%2Fx.pdf" becomes "x.pdf".
        val name = decode.substring(decode.lastIndexOf(File.separatorChar) + 1)
        // The names . and .. become empty, so the name cannot point at the folder itself or its
        // parent.
        return if (name == "." || name == "..") "" else name
    }
}
