/*
 * Connects the app's cloud-file screens to the netdisk SDK. It starts and stops the SDK, turns
 * selected cloud files into local download tasks, and hands finished downloads to the shared
 * upload pipeline. UI-facing work lives in the ViewModel instance and is delegated to UploadCenter
 * through IUpload, while all download bookkeeping sits in the companion object and is shared
 * process-wide. downloadMap, keyed by local file path, is the hub: addTaskCallback fills it, the
 * state and speed callbacks update it, and a polling loop started by its first entry reports
 * completed files to UploadCenter. initSdk must run before createUploadEntities returns anything,
 * and onLogout or unInitSdk tear this state back down.
 */
package com.syronix.iot.union.ui.cloudfile.viewmodel

import android.content.Context
import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.baidu.netdisk.ApaasBase
import com.baidu.netdisk.ApaasTransmit
import com.baidu.netdisk.download.DownloadStatus
import com.baidu.netdisk.download.NetdiskDownloadConfig
import com.baidu.netdisk.download.UserDownloadInfo
import com.baidu.netdisk.download.UserDownloadTask
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.external.operation.TransmitterResult
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.model.Account
import com.baidu.netdisk.model.AccountTokenInfo
import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import com.syronix.iot.union.di.OkHttpUtils
import com.syronix.iot.union.sdk.SdkInitWorker
import com.syronix.iot.union.ui.cloudfile.util.InvalidTokenCallback
import com.syronix.iot.union.ui.cloudfile.util.ViewModelUtil
import com.syronix.iot.union.upload.data.SyncStatus
import com.syronix.iot.union.upload.data.UploadSource
import com.syronix.iot.union.upload.data.UploadStatus
import com.syronix.iot.union.upload.database.UploadTask
import com.syronix.iot.union.upload.service.IUpload
import com.syronix.iot.union.upload.service.UploadCenter
import app.device.config.isAxxFamilyDevice
import app.device.config.DeviceLookup
import app.base.DeviceInfo2
import app.util.PrefsStore
import app.log.init.Logger
import app.net.response.OkHttpNetdiskClient
import upload.entity.UploadEntity
import upload.util.FileUtils2
import e.z.l.g.u.appcontext.ApplicationHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Upload calls such as selectAllUploadTasks, cancelUpload and upload come from UploadCenter via
 * interface delegation, so every instance shares one upload queue.
 */
class BaiduYunViewModel : ViewModel(), IUpload by UploadCenter {
    /**
     * One-shot event channel for user-facing messages, posted from filterUploadEntities on a
     * background thread.
     */
    private val toastLiveData = OnceMutableLiveData<String>()
    val toastData: LiveData<String> = toastLiveData

    /**
     * Fires once per logout so observers can leave the signed-in screens.
     */
    private val logoutLiveData = OnceMutableLiveData<Unit>()
    val logoutData: LiveData<Unit> = logoutLiveData

    /**
     * True while any upload task is still active in the sense of isTaskActive.
     */
    private val uploadingLiveData = MutableLiveData<Boolean>()
    val uploadingData: LiveData<Boolean> = uploadingLiveData

    val jsonLiveData = OnceMutableLiveData<JSONObject>()
    private var isLoaded = false
    /**
     * Handed to the SDK in initSdk as its token-invalid callback.
     */
    private val invalidTokenCallback = InvalidTokenCallback()

    fun loadOnce() {
        if (isLoaded) return
        isLoaded = true
    }

    /**
     * A task counts as active unless it is both finished (COMPLETED or CANCEL) and synced. For
     * example, a COMPLETED task whose syncStatus is not COMPLETED is still active.
     */
    private fun isTaskActive(task: UploadTask): Boolean {
        return !setOf(UploadStatus.COMPLETED, UploadStatus.CANCEL).contains(task.status)
                || task.syncStatus != SyncStatus.COMPLETED
    }

    /**
     * Posts false at once, then posts the real answer after reading all tasks on the IO dispatcher
     * and waiting 100 ms.
     */
    fun checkCloudFileUploading() {
        uploadingLiveData.postValue(false)
        viewModelScope.launch(Dispatchers.IO) {
            val tasks = selectAllUploadTasks()
            val list = tasks.filter { task -> isTaskActive(task) }

            delay(100)
            uploadingLiveData.postValue(list.isNotEmpty())
        }
    }

    /**
     * Runs in the companion scope rather than viewModelScope, so cancellation continues even if
     * this ViewModel is cleared. The lookup happens on IO and cancelUpload is called on the main
     * thread.
     */
    fun cancelAllUploading() {
        scope.launch {
            val tasks = selectAllUploadTasks().filter { task -> isTaskActive(task) }
            withContext(Dispatchers.Main) {
                tasks.forEach { task ->
                    cancelUpload(task.id)
                }
            }
        }
    }

    /**
     * Queues thumbnail downloads first, then converts the entries to upload entities and drops
     * those that already have an active task, before passing the rest to uploadFiles on the main
     * thread.
     */
    fun addUploadFromDownloadEntry(
        context: Context,
        entities: List<DownloadEntity>,
    ) {
        downloadThumbnails(entities)
        viewModelScope.launch(Dispatchers.IO) {
            val tasks = selectAllUploadTasks()

            // createUploadEntities returns an empty list when the SDK is not initialized, in which
            // case uploadFiles receives nothing.
            val uriList = createUploadEntities(entities)
            // keep entities without an upload task, or whose first matching task is no longer active
            val uploadEntities = uriList
                .filter { uploadEntity ->
                    val index = tasks.indexOfFirst { task ->
                        file_schema + task.filePath == uploadEntity.uri.toString()
                    }
                    index == -1 || !isTaskActive(tasks[index])
                }
            withContext(Dispatchers.Main) {
                uploadFiles(context, uploadEntities)
                Logger.info(TAG, "upload=== ${uploadEntities}")
            }
        }
    }

    /**
     * Builds, for each entity, the same cache path that createUploadEntities uses, derives its
     * thumbnail path from it and downloads the thumbnail asynchronously. Entries without a URL are
     * skipped.
     */
    fun downloadThumbnails(entities: List<DownloadEntity>) {
        val thumbnailList: List<Triple<String, String, String>> =
            entities.map { entity ->
                var filePath = entity.filePath
                val thumbnailUrl: String = entity.thumbnailUrl ?: ""

                // Only the extension is lowercased and the cache directory prefixed, so
                // "/a/Report.PDF" becomes cachePath + "/a/Report.pdf". A path with no dot is left
                // as given, without the cache prefix.
                val dotIndex = filePath.lastIndexOf('.')
                if (dotIndex != -1) {
                    filePath = filePath.substring(0, dotIndex) + filePath.substring(dotIndex).lowercase()
                    filePath = cachePath + filePath
                } else {
                    Logger.error(TAG, "invalid filePath=$filePath")
                }

                val thumbnailPath = FileUtils2.buildThumbnailPath(filePath)
                Triple(thumbnailUrl, filePath, thumbnailPath)
            }

        thumbnailList.forEach { (url, savePath, thumbnailPath) ->
            if (url.isNotEmpty()) {
                try {
                    val file = File(thumbnailPath)

                    // Parent directories are created before the download so the image can be
                    // written straight into place.
                    if (file.parentFile?.exists() == false) {
                        file.parentFile?.mkdirs()
                    }
                    // The download runs in viewModelScope, so it is cancelled with the ViewModel.
                    // The lambda reports success as true only for code 0.
                    ViewModelUtil.downloadImage(viewModelScope, url, file) { code ->
                        if (code == 0) {
                            Logger.info(TAG, "thumbnail downloaded===")
                            viewModelScope.launch(Dispatchers.IO) {
                                Logger.info(TAG, "thumbnail saved path=$savePath thumbnail=$thumbnailPath")
                            }
                            true
                        } else false
                    }
                } catch (e: Exception) {
                    // Catches exceptions raised here while creating the file object, its folders
                    // or starting the download.
                    Logger.exception(TAG, "write thumbnail pic exception:", e)
                }
            }
        }
    }

    /**
     * Returns (size exceeded, limit reached, accepted entities). Only the first 50 inputs are
     * examined. Files over 200 MiB are skipped, unsupported extensions trigger a toast and are
     * skipped, and acceptance stops once current uploads plus accepted entities reach 50.
     */
    fun filterUploadEntities(
        uploadEntities: List<UploadEntity>,
        currentUploadingCount: Int
    ): Triple<Boolean, Boolean, List<UploadEntity>> {
        val limitedEntities = uploadEntities
            .take(50)
        var isSizeExceeds = false
        var isLimited = false

        val filteredEntities = mutableListOf<UploadEntity>()
        for (entity in limitedEntities) {
            Logger.debug(TAG, "Selected entity : $entity")

            // 200 * 1024 * 1024 = 209,715,200 bytes. A null size counts as 0 and so always passes
            // this check.
            if ((entity.baiduFileSize ?: 0L) > 200 * 1024 * 1024) {
                isSizeExceeds = true
                continue
            }

            val filePath = entity.uri.toString()

            Logger.log(" filePath=$filePath")

            // The extension is taken from the URI string and compared case-sensitively, so "PDF"
            // would be rejected. createUploadEntities lowercases extensions for the entities it
            // builds.
            val fileExtension = File(filePath).extension
            val supportedFileTypes = mutableListOf(
                "pdf",
                "jpeg",
                "jpg",
                "png",
                "bmp",
                "doc",
                "docx",
            )

            // The epub type is accepted only when a current device exists and isAxxFamilyDevice
            // returns true for it.
            DeviceLookup.instance.getCurrentDevice()?.let {
                if (isAxxFamilyDevice(it)) {
                    supportedFileTypes.add("epub")
                }
            }

            if (supportedFileTypes.contains(fileExtension)) {
                // Example: with 48 uploads running, two entities are accepted (48+0 and 48+1 are
                // below 50), and the third sets isLimited because 48+2 is not.
                if (currentUploadingCount + filteredEntities.size < 50) {
                    filteredEntities.add(entity)
                } else {
                    // upload limit reached, the remaining entities are not checked
                    isLimited = true
                    break
                }
            } else {
                // Unsupported types do not stop the loop; one toast is posted per rejected entity.
                Logger.warn(TAG, "不支持的文件类型: $fileExtension")
                toastLiveData.postValue("不支持的文件类型: $fileExtension")
            }
        }

        return Triple(isSizeExceeds, isLimited, filteredEntities)
    }

    /**
     * The SDK reports the result only through TransmitInitCallback, which just logs the error
     * code.
     */
    fun initDownload(context: Context) {
        ApaasTransmit.instance.initDownload(context, TransmitInitCallback())
    }

    /**
     * The download module is initialised, its callbacks attached and isSDKInitialized set before
     * configuration. After 500 ms, if any upload tasks are known, every tracked download is
     * resumed on the main thread.
     */
    fun initDownloadSet(context: Context) {
        Logger.info(TAG, "initDownloadSet")
        initDownload(context)
        ApaasTransmit.instance.setDownloadStateCallback(downloadStateCallBack)
        ApaasTransmit.instance.setDownloadSpeedCallback(downloadSpeedCallback)
        isSDKInitialized = true
        ApaasTransmit.instance.setDownloadConfig(NetdiskDownloadConfig(null))

        viewModelScope.launch(Dispatchers.IO) {
            delay(500)
            if (uploadTaskList.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    startAllDownloadTasks()
                }
            }
        }
    }

    /**
     * The initialized flag is shared by all instances, so a repeated call only logs. Otherwise the
     * base SDK receives account, tokens, the token-invalid callback, network client and lifecycle
     * observer before init, and initDownloadSet then sets the flag.
     */
    fun initSdk(context: Context, spaceToken: String, refreshToken: String) {
        if (isSDKInitialized) {
            Logger.info(TAG, " isSDKInitialized true")
        } else {
            Logger.info(TAG, "Baidu SDK Init")
            NetDiskLog.setDebug(true)
            ApaasBase.instance.accountInfo =
                Account("YOUR_BAIDU_APP_ID", DeviceInfo2.instance.getCuid(), null, cachePath)
            ApaasBase.instance.token = AccountTokenInfo(spaceToken, refreshToken)
            ApaasBase.instance.tokenInvalidCallback = invalidTokenCallback
            ApaasBase.instance.setNetworkClient(OkHttpNetdiskClient())
            ApaasBase.instance.registerLifecycleObserver(ApaasTransmit.instance)
            ApaasBase.instance.init(SdkInitWorker.instance.getAppContext())

            initDownloadSet(context)
        }
    }

    /**
     * Clears in-memory and stored tokens, shuts the SDK down and publishes the logout event, while
     * loggingOut records whether the logout was silent. Clearing the download map and counters
     * runs on IO afterwards. With isSDKInitialized now false, the polling loop exits on its next
     * check.
     */
    fun onLogout(isSilentLogout : Boolean = false) {
        accessToken = ""
        refreshToken = ""
        // getApplication() must be non-null here; the !! throws otherwise.
        PrefsStore.getInstance(ApplicationHolder.instance.getApplication()!!, "device")
            .run {
                putString("access_token", "")
                putString("refresh_token", "")
            }
        Logger.info(TAG, "on logout clear token")
        unInitSdk()
        logoutLiveData.postValue(Unit)
        loggingOut = isSilentLogout
        scope.launch(Dispatchers.IO) {
            downloadMap.clear()
            checkingDownloaded.set(false)
            downloadCount.set(0)
        }
    }

    /**
     * Callbacks are detached first so no state updates arrive during teardown. The download module
     * is cleaned and uninitialised before the base SDK, and only then is the flag cleared. Calling
     * it when not initialised only logs.
     */
    fun unInitSdk() {
        if (!isSDKInitialized) {
            Logger.info(TAG, " isSDKInitialized false")
        } else {
            Logger.info(TAG, "Baidu SDK unInit")
            ApaasTransmit.instance.setDownloadStateCallback(null)
            ApaasTransmit.instance.setDownloadSpeedCallback(null)
            ApaasTransmit.instance.cleanDownloadSdk(TransmitCleanCallback())
            ApaasTransmit.instance.uninitDownload(SdkInitWorker.instance.getAppContext())

            ApaasBase.instance.uninit()
            isSDKInitialized = false
        }
    }

    /**
     * The running-upload count is taken on the calling thread by status alone, unlike
     * isTaskActive, which also considers syncStatus. Filtering then runs on IO, and upload is
     * called on the main thread only when something passed.
     */
    fun uploadFiles(context: Context, entities: List<UploadEntity>) {
        val currentUploadingCount = UploadCenter.tasks.count { task ->
            !setOf(UploadStatus.COMPLETED, UploadStatus.CANCEL).contains(task.status)
        }
        viewModelScope.launch(Dispatchers.IO) {
            val (isSizeExceeds, isLimited, filteredEntities) = filterUploadEntities(
                entities,
                currentUploadingCount
            )

            withContext(Dispatchers.Main) {
                // Size and limit outcomes are only logged here; no message is shown for them.
                if (isSizeExceeds || isLimited) {
                    Logger.warn(TAG, "isSizeExceeds=$isSizeExceeds isLimited=$isLimited")
                }
                if (filteredEntities.isNotEmpty()) {
                    upload(filteredEntities)
                }
            }
        }
    }

    /**
     * Shared across every ViewModel instance and SDK callback: SDK state, tokens, cloud quota
     * figures and the download bookkeeping.
     */
    companion object {
        private const val TAG = "BaiduYunViewModel"
        private const val file_schema = "file://"
        /**
         * Set true in initDownloadSet and false in unInitSdk. It also gates createUploadEntities
         * and the polling loop.
         */
        var isSDKInitialized: Boolean = false
            private set
        var accessToken: String? = null
        var refreshToken: String? = null
        var loggingOut = false
        /**
         * Quota values are stored and read through the setters and getters below; nothing here
         * computes them.
         */
        private var usedSize = 0L
        private var totalSize = 0L

        fun setUsedSize(size: Long) { usedSize = size }

        fun setTotalSize(size: Long) { totalSize = size }

        fun usedCloudSize(): Long = usedSize

        fun totalCloudSize(): Long = totalSize
        /**
         * Not tied to any lifecycle, so work launched here outlives the ViewModel that started it.
         */
        private val scope = CoroutineScope(Dispatchers.IO)
        /**
         * Maps a local file path to the SDK's download info for that file. Only addDownloadInfo
         * inserts, and only removeDownloadInfo or onLogout remove.
         */
        private val downloadMap = ConcurrentHashMap<String, UserDownloadInfo>()
        /**
         * Upload tasks known to this module. Completed downloads are reported only when their path
         * matches one of these.
         */
        private var uploadTaskList: List<UploadTask> = ArrayList()
        /**
         * Guards the polling loop, which keeps running only while this is true.
         */
        val checkingDownloaded = AtomicBoolean(false)
        /**
         * Number of matched completed downloads seen at the last poll, used to report only when
         * that number changes.
         */
        val downloadCount = AtomicInteger(0)

        var lastSpeedBytes: Long = 0
        var lastSpeedTime: Long = 0

        /**
         * Evaluated once when the companion loads and requires the application to be available.
         * All download and thumbnail paths are built under this folder.
         */
        val cachePath = ApplicationHolder.instance.getApplication()!!.getExternalFilesDir(null)
            ?.absolutePath + File.separator + "baiduYunCache"

        /**
         * Poll result handler. A missing or non-zero error code drops the result. Otherwise it
         * keeps tasks whose local file exists at the exact expected size and that belong to a
         * known upload task. It calls uploadDownloaded with the full list only when its size
         * differs from downloadCount: going from 1 to 2 matches passes both paths, while dropping
         * to 0 just resets the count.
         */
        private val getTaskInfoCallback = object : ITransmitterCallBack<List<UserDownloadTask>> {
            override fun onResult(result: TransmitterResult<List<UserDownloadTask>>) {
                if (result.errorInfo?.errorCode != 0) {
                    Logger.error(TAG, "queryDownloadTask errorCode:${result.errorInfo?.errorCode}")
                    return
                }
                val tasks = result.data ?: return
                val downloadedPaths = tasks
                    .filter { task -> checkDownloadComplete(task.localPath, task.fileSize) }
                    .map { task -> task.localPath }
                    .filter { path -> uploadTaskList.any { uploadTask -> uploadTask.filePath == path } }
                if (downloadedPaths.size != downloadCount.get()) {
                    downloadCount.set(downloadedPaths.size)
                    if (downloadedPaths.isNotEmpty()) {
                        UploadCenter.uploadDownloaded(downloadedPaths)
                    }
                }
            }
        }

        /**
         * Maps each SDK info to a local path by fsId, ignoring unknown ids. FINISH is ignored
         * because completion is detected by polling, FAIL paths are collected, and any other
         * status replaces the stored info. UploadCenter is then told about progress and failures
         * on IO, even when both lists are empty.
         */
        private val downloadStateCallBack = object : ITransmitterCallBack<List<UserDownloadInfo>> {
            override fun onResult(result: TransmitterResult<List<UserDownloadInfo>>) {
                Logger.debug(TAG, " setDownloadStateCallback result.data = ${result.data}")
                val userDownloadInfoList = result.data as List<UserDownloadInfo>
                val updatePathList = ArrayList<String>()
                val failedPathList = ArrayList<String>()
                userDownloadInfoList.forEach { info ->
                    val fsId = info.fsId ?: return@forEach
                    val path = getPathByFsId(fsId) ?: return@forEach
                    when (val status = info.status) {
                        DownloadStatus.FINISH -> Unit
                        DownloadStatus.FAIL -> {
                            if (status == DownloadStatus.FAIL) {
                                Logger.debug(TAG, "failed path:$path info:$info")
                                failedPathList.add(path)
                                return@forEach
                            }
                        }

                        else -> {
                            Logger.debug(TAG, "download state changed update download path:$path info:$info")
                            putDownloadInfo(path, info)
                            updatePathList.add(path)
                        }
                    }
                }

                scope.launch(Dispatchers.IO) {
                    UploadCenter.onDownloadProgress(updatePathList)
                    UploadCenter.onDownloadFailed(failedPathList)
                }
            }
        }

        /**
         * Only refreshes the stored info for known fsIds; UploadCenter is not notified from here.
         */
        private val downloadSpeedCallback = object : ITransmitterCallBack<List<UserDownloadInfo>> {
            override fun onResult(result: TransmitterResult<List<UserDownloadInfo>>) {
                Logger.debug(TAG, "DownloadSpeedCallback result.data = ${result.data}")
                val downloadInfoList = result.data as List<UserDownloadInfo>
                val updatePathList = ArrayList<String>()
                downloadInfoList.forEach { info ->
                    val fsId = info.fsId ?: return@forEach
                    val path = getPathByFsId(fsId)
                    Logger.debug(TAG, "DownloadSpeedCallback info=$info, path=$path")
                    if (path != null) {
                        Logger.debug(TAG, "update download path:$path fsId:$info")
                        putDownloadInfo(path, info)
                        updatePathList.add(path)
                    }
                }
            }
        }

        /**
         * On success it records a minimal info holding only the task id and fsid under the task's
         * local path, which starts polling if this is the first tracked download. Failures are
         * only logged.
         */
        private val addTaskCallback = object : ITransmitterCallBack<UserDownloadTask> {
            override fun onResult(result: TransmitterResult<UserDownloadTask>) {
                if (result.errorInfo?.errorCode == 0) {
                    val task = result.data as UserDownloadTask
                    val taskString = task.toString()
                    Logger.debug(TAG, "add download task $taskString " + checkDownloadComplete(task.localPath, task.fileSize))
                    val userDownloadInfo = UserDownloadInfo(null, null, null, null, task.taskId, task.fsid, null)
                    addDownloadInfo(task.localPath, userDownloadInfo)
                } else {
                    Logger.error(TAG, "start download task errorCode:${result.errorInfo?.errorCode} taskId:${result.data}")
                }
            }
        }

        /**
         * Paths with no tracked info or no task id are skipped. The id is narrowed with toInt()
         * for the SDK call.
         */
        fun pauseDownloadTasks(pathList: List<String>) {
            pathList.forEach { path ->
                getDownloadInfo(path)?.let { userDownloadInfo ->
                    userDownloadInfo.taskId?.let { ApaasTransmit.instance.pauseDownloadTask(it.toInt(), pauseCallback) }
                }
            }
        }

        /**
         * Same lookup and skipping rules as pauseDownloadTasks, but it calls startDownloadTask
         * instead.
         */
        fun startDownloadTasks(pathList: List<String>) {
            pathList.forEach { path ->
                getDownloadInfo(path)?.let { userDownloadInfo ->
                    userDownloadInfo.taskId?.let { ApaasTransmit.instance.startDownloadTask(it.toInt(), resumeCallback) }
                }
            }
        }

        /**
         * Copies the keys into a list first, then resumes each tracked path.
         */
        fun startAllDownloadTasks() {
            val pathList = downloadMap.entries.map { entry -> entry.key }.toList()
            startDownloadTasks(pathList)
        }

        /**
         * The map entry is removed whenever info exists, even without a task id. Removing the last
         * entry stops polling.
         */
        fun deleteDownloadTasks(pathList: List<String>) {
            pathList.forEach { path ->
                val userDownloadInfo = getDownloadInfo(path)
                Logger.info(TAG, "delete path=$path info=$userDownloadInfo")
                userDownloadInfo?.let { info ->
                    info.taskId?.let {
                        Logger.info(TAG, "delete info=$info")
                        ApaasTransmit.instance.deleteDownloadTask(it.toInt(), false, deleteCallback)
                    }
                    removeDownloadInfo(path)
                }
            }
        }

        /**
         * The pause, resume and delete callbacks only log failures. Missing error info counts as a
         * failure, since null is not equal to 0.
         */
        private val pauseCallback: ITransmitterCallBack<Any> = object : ITransmitterCallBack<Any> {
            override fun onResult(result: TransmitterResult<Any>) {
                if (result.errorInfo?.errorCode != 0) {
                    Logger.error(TAG, "pause task failed errorCode:${result.errorInfo?.errorCode}")
                }
            }
        }

        private val resumeCallback: ITransmitterCallBack<Any> = object : ITransmitterCallBack<Any> {
            override fun onResult(result: TransmitterResult<Any>) {
                if (result.errorInfo?.errorCode != 0) {
                    Logger.error(TAG, "resume task failed errorCode:${result.errorInfo?.errorCode}")
                }
            }
        }

        private val deleteCallback: ITransmitterCallBack<Any> = object : ITransmitterCallBack<Any> {
            override fun onResult(result: TransmitterResult<Any>) {
                if (result.errorInfo?.errorCode != 0) {
                    Logger.error(TAG, "delete task failed errorCode:${result.errorInfo?.errorCode}")
                }
            }
        }

        /**
         * A file counts as downloaded only if it exists and its length equals the expected size
         * exactly.
         */
        fun checkDownloadComplete(path: String, size: Long): Boolean {
            val file = File(path)
            return file.exists() && file.length() == size
        }

        fun getDownloadInfo(path: String): UserDownloadInfo? {
            return downloadMap[path]
        }

        /**
         * Returns at once if a loop is already running. Otherwise it queries download tasks every
         * 2000 ms until the SDK is uninitialised or checkingDownloaded is cleared, and results
         * arrive in getTaskInfoCallback.
         */
        fun startCheckDownloaded() {
            if (checkingDownloaded.get()) return

            checkingDownloaded.set(true)
            scope.launch {
                while (isSDKInitialized && checkingDownloaded.get()) {
                    Logger.info(TAG, " query download")
                    ApaasTransmit.instance.queryDownloadTask(100, 0, getTaskInfoCallback)
                    delay(2000)
                }
            }
        }

        fun createUploadEntities(
            entities: List<DownloadEntity>
        ): List<UploadEntity> {
            val uriList = ArrayList<UploadEntity>()
            if (!isSDKInitialized) {
                Logger.error(TAG, "=======isSDKInitialized is false=======")
                return uriList
            }

            entities.forEach { entity ->
                var filePath = entity.filePath
                val fileSize = entity.fileSize
                val fsId = entity.fsId
                val dotIndex = filePath.lastIndexOf('.')
                if (dotIndex != -1) {
                    filePath = filePath.substring(0, dotIndex) + filePath.substring(dotIndex).lowercase()
                    filePath = cachePath + filePath
                } else {
                    Logger.error(TAG, "invalid filePath=$filePath")
                }
                val uri = (file_schema + filePath).toUri()
                val uploadEntity = UploadEntity(
                    uri,
                    UploadSource.BAIDU_YUN,
                    baiduFileSize = fileSize,
                    baiduFsId = fsId.toString()
                )
                uriList.add(uploadEntity)
                Logger.info(TAG, "create upload task $entity")
            }
            return uriList
        }

        /**
         * Fetches the URL and passes the "data" object of the JSON response to the callback, or
         * null on a missing client, a non-success status, an I/O error or bad JSON. With a model,
         * the request is cancelled along with its viewModelScope; otherwise it runs in the
         * companion scope. The callback runs on an IO thread and its Boolean result is ignored.
         */
        fun requestAccessCode(
            url: String, model: BaiduYunViewModel? = null, callback: ((JSONObject?) -> Boolean)? = null
        ) {
            val okHttpInstance: OkHttpClient? = OkHttpUtils.client
            if (okHttpInstance == null) {
                // Without a client, the callback is invoked synchronously on the calling thread.
                callback?.invoke(null)
                return
            }
            val requestScope = model?.viewModelScope ?: scope
            requestScope.launch(Dispatchers.IO) {
                val request = Request.Builder().url(url).build()
                val data: JSONObject? = try {
                    okHttpInstance.newCall(request).execute().use { response ->
                        if (response.isSuccessful) {
                            val responseData: JSONObject? = response.body?.string()?.run { JSONObject(this) }
                            // getJSONObject throws JSONException when "data" is missing or not an
                            // object, and the catch below turns that into null.
                            responseData?.getJSONObject("data")
                        } else {
                            null
                        }
                    }
                } catch (e: IOException) {
                    Logger.exception(TAG, "request access code exception:", e)
                    null
                } catch (e: JSONException) {
                    Logger.exception(TAG, "parse access code exception:", e)
                    null
                }
                callback?.invoke(data)
            }
        }

        class TransmitInitCallback : ITransmitterCallBack<Boolean> {
            override fun onResult(result: TransmitterResult<Boolean>) {
                Logger.info(TAG, "TransmitInitCallback errorCode:${result.errorInfo?.errorCode}")
            }
        }

        class TransmitCleanCallback : ITransmitterCallBack<Boolean> {
            override fun onResult(result: TransmitterResult<Boolean>) {
                Logger.info(TAG, "TransmitCleanCallback errorCode:${result.errorInfo?.errorCode}")
            }
        }

        /**
         * Stores a copy, so later changes to the caller's list are not seen.
         */
        fun updateUploadTaskList(list: List<UploadTask>) {
            uploadTaskList = list.toMutableList()
        }

        /**
         * Duplicate paths are ignored with a warning. When the map goes from empty to one entry,
         * the polling loop is started.
         */
        fun addDownloadInfo(path: String, downloadInfo: UserDownloadInfo) {
            Logger.info(TAG, "$path $downloadInfo")

            if (downloadMap.containsKey(path)) {
                Logger.warn(TAG, "already contain")
            } else {
                downloadMap[path] = downloadInfo
                if (downloadMap.size == 1) {
                    startCheckDownloaded()
                }
            }
        }

        /**
         * Only replaces an existing entry, so SDK callbacks cannot add new paths.
         */
        fun putDownloadInfo(path: String, downloadInfo: UserDownloadInfo) {
            if (downloadMap.containsKey(path)) {
                downloadMap[path] = downloadInfo
            } else {
                Logger.warn(TAG, "not contain")
            }
        }

        fun downloadMapSize(): Int {
            return downloadMap.size
        }

        /**
         * Emptying the map stops the polling loop and resets downloadCount, so the next round of
         * downloads starts counting from zero.
         */
        fun removeDownloadInfo(path: String) {
            Logger.info(TAG, "downloadMap:$downloadMap")
            if (downloadMap.containsKey(path)) {
                downloadMap.remove(path)
                if (downloadMap.isEmpty()) {
                    checkingDownloaded.set(false)
                    downloadCount.set(0)
                }
            } else {
                Logger.warn(TAG, "not contain")
            }
        }

        /**
         * Linear scan that returns the first path whose info has this fsId. The return inside the
         * inline forEach leaves the whole function.
         */
        private fun getPathByFsId(fsId: Long): String? {
            downloadMap.forEach { entry ->
                if (entry.value.fsId == fsId) return entry.key
            }

            return null
        }

        /**
         * For each task whose file is not yet complete and not already tracked, it creates the
         * parent folder and asks the SDK to add a download. The map entry appears only when
         * addTaskCallback succeeds. A null baiduFsId becomes 0, and a non-numeric one throws
         * NumberFormatException from toLong().
         */
        fun addDownloadTasks(uploadTasks: List<UploadTask>) {
            uploadTasks.forEach { task ->
                val path = task.filePath
                val size = task.totalSize
                val fsId = task.baiduFsId?.toLong() ?: 0L

                val file = File(path)
                val downloadComplete = checkDownloadComplete(path, size)
                if (!downloadComplete) {
                    if (!downloadMap.containsKey(path)) {
                        if (file.parentFile?.exists() == false) {
                            file.parentFile?.mkdirs()
                        }
                        Logger.info(TAG, "add download $path $size $fsId ${addTaskCallback}")
                        val userDownloadTask = UserDownloadTask(fsId, size, path, "", 0)
                        ApaasTransmit.instance.addDownloadTask(userDownloadTask, addTaskCallback)
                    }
                }

                Logger.info(TAG, "upload downloaded=$downloadComplete $task")
            }
        }

        /**
         * Value type describing one cloud file to fetch. Equality and hashCode cover all four
         * fields, with a null thumbnailUrl hashed as 0.
         */
        class DownloadEntity(
            val fsId: Long,
            val fileSize: Long,
            val filePath: String,
            val thumbnailUrl: String?,
        ) {
            override fun toString(): String {
                return "DownloadEntity(fsId=$fsId, fileSize=$fileSize, filePath=$filePath, thumbnailUrl=$thumbnailUrl)"
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is DownloadEntity) return false

                if (fsId != other.fsId) return false
                if (fileSize != other.fileSize) return false
                if (filePath != other.filePath) return false
                if (thumbnailUrl != other.thumbnailUrl) return false

                return true
            }

            override fun hashCode(): Int {
                var result = fsId.hashCode()
                result = 31 * result + fileSize.hashCode()
                result = 31 * result + filePath.hashCode()
                result = 31 * result + (thumbnailUrl?.hashCode() ?: 0)
                return result
            }
        }
    }
}
