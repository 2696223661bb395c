/*
 * Exposes one process-wide facade that forwards download, upload and backup requests to the
 * underlying engines and turns each outcome into a TransmitterResult for the caller's
 * ITransmitterCallBack. Download calls become BaseJob work on NetdiskExecutor and reach BND there,
 * so their callbacks fire on the executor and not on the calling thread. Upload calls go through
 * the shared UploadInterface, whose dispatcher and listener init registers and uninit removes.
 * Backup calls check BackupConfig2.isLoggedIn and answer on the calling thread. The only state
 * kept here is the in-memory list of added download tasks, the two pollers and the upload-state
 * callback.
 */
package com.baidu.netdisk

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.text.TextUtils

import androidx.annotation.Keep

import com.baidu.library.BND
import com.baidu.library.ErrorCode
import com.baidu.library.Key
import com.baidu.library.TaskStatus
import com.baidu.netdisk.account.AccountUtils
import com.baidu.netdisk.backup.BackupConfig
import com.baidu.netdisk.backup.BackupConfig2
import com.baidu.netdisk.backup.BackupInfo
import com.baidu.netdisk.backup.IBackupListener
import com.baidu.netdisk.backup.constant.BackupType
import com.baidu.netdisk.backup.constant.DocumentBackupType
import com.baidu.netdisk.backup.model.BackupState
import com.baidu.netdisk.backup.monitor.ForegroundMonitor
import com.baidu.netdisk.backup.settings.BackupSettings
import com.baidu.netdisk.backup.task.BackupTaskManager
import com.baidu.netdisk.backup.task.BackupStateManager
import com.baidu.netdisk.base.ApaasServicePicker
import com.baidu.netdisk.base.network.NetStateChangeReceiver
import com.baidu.netdisk.base.network.getNetworkType
import com.baidu.netdisk.base.utils.MessageUtil
import com.baidu.netdisk.config.PersonalConfig
import com.baidu.netdisk.download.AddDownloadJob
import com.baidu.netdisk.download.DownloadPoller
import com.baidu.netdisk.download.DownloadStatus
import com.baidu.netdisk.download.GetTaskInfoJob
import com.baidu.netdisk.download.IDownloadFile
import com.baidu.netdisk.download.InitDownloadJob
import com.baidu.netdisk.download.ListTaskInfoJob
import com.baidu.netdisk.download.NetdiskDownloadConfig
import com.baidu.netdisk.download.NetdiskDownloadListResult
import com.baidu.netdisk.download.UserDownloadInfo
import com.baidu.netdisk.download.UserDownloadResult
import com.baidu.netdisk.download.UserDownloadTask
import com.baidu.netdisk.executor.NetdiskExecutor
import com.baidu.netdisk.executor.job.BaseJob
import com.baidu.netdisk.external.ErrorCode as ExternalErrorCode
import com.baidu.netdisk.external.operation.ApaasLifecycleObserver
import com.baidu.netdisk.external.operation.ErrorInfo
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.external.operation.TransmitterResult
import com.baidu.netdisk.external.operation.UploadConfig
import com.baidu.netdisk.external.operation.toErrorInfo
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.kernel.util.CollectionUtils
import com.baidu.netdisk.statistics.NetdiskStatisticsLogForMutilFields
import com.baidu.netdisk.transmit.IUploadFile
import com.baidu.netdisk.transmit.UploadTaskModel
import com.baidu.netdisk.upload.UploadCallbackTimer
import com.baidu.netdisk.upload.UploadInterface
import com.baidu.netdisk.upload.UploadTraceRegistry
import com.baidu.netdisk.upload.base.IUploadCallback
import com.baidu.netdisk.upload.base.ResultCallback
import com.baidu.netdisk.upload.chunk.convert.UploadResult
import com.baidu.netdisk.upload.chunk.convert.UploadTaskConverter
import com.baidu.netdisk.upload.service.NetdiskJobService
import com.baidu.netdisk.upload.service.NetdiskJobServiceMirroring1
import com.baidu.netdisk.upload.service.NetdiskService
import com.baidu.netdisk.upload.service.NetdiskServiceMirroring1
import com.baidu.netdisk.upload.service.NetdiskServiceMirroring2
import com.baidu.netdisk.upload.task.UploadTaskManagerProxy
import com.syronix.iot.union.privacy.RegisterReceiverAdapter

/**
 * 对内的封装方法在此集合
 *
 */
@Keep
class ApaasTransmit private constructor():
  IUploadFile,
  IDownloadFile,
  IBackupFile,
  ApaasLifecycleObserver {

  @Keep
  companion object {
    /**
     * The private constructor plus this lazy SYNCHRONIZED delegate give one shared object, built
     * on first access even when several threads ask at once.
     */
    val instance: ApaasTransmit by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      ApaasTransmit()
    }
  }

  // -----------------------------下载能力-------------------------------//

  private val downloadInfoPolling = DownloadPoller()

  /**
   * Written only by the synchronized setUploadStateCallback and read through a synchronized
   * getter, so mUploadListener always sees the most recently set callback, or null, from whatever
   * thread it runs on.
   */
  @Volatile
  private var uploadStateCallback: ITransmitterCallBack<UploadTaskModel>? = null
    @Synchronized get

  /**
   * 选择调度服务，绑定并启动服务，注册上传监听
   */
  @Keep
  override fun init(context: Context) {
    // The picker's index chooses among the service classes: 1 gives NetdiskServiceMirroring1, 2
    // gives NetdiskServiceMirroring2, and any other value gives NetdiskService.
    val serviceIndex = ApaasServicePicker().serviceIndex
    val serviceClass: Class<*> = when (serviceIndex) {
      1 -> NetdiskServiceMirroring1::class.java
      2 -> NetdiskServiceMirroring2::class.java
      else -> NetdiskService::class.java
    }
    BaseApplication.setSchedulerService(serviceClass)
    // On API 26 and above a background job service is also registered. Index 1 or 2 maps to
    // NetdiskJobServiceMirroring1 and any other index to NetdiskJobService.
    if (26 <= Build.VERSION.SDK_INT) {
      BaseApplication.setAppBackgroundSchedulerService(
        if (serviceIndex != 1 && serviceIndex != 2) NetdiskJobService::class.java
        else NetdiskJobServiceMirroring1::class.java
      )
    }
    // The scheduler manager, the bind and the start intent all use the same serviceClass. A
    // different class in any one of them would split scheduling across services.
    BaseApplication.setSchedulerManager(SchedulerManager(BaseApplication.mContext, serviceClass))
    BaseApplication.isEnableStartService = true
    val intent = Intent(BaseApplication.mContext, serviceClass)
    // mConnection is declared further down, but it is already set because init runs only after the
    // constructor has finished. uninit unbinds this same connection.
    BaseApplication.mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)
    // The start intent with the initial-schedulers action is sent only when the application
    // instance exists. The bind above is done either way.
    if (BaseApplication.getInstance() != null) {
      BaseApplication.getInstance()
        .startService(
          Intent(BaseApplication.getInstance(), serviceClass)
            .setAction("com.baidu.netdisk.ACTION_INITIAL_SCHEDULERS")
        )
    }
    // The dispatcher has to be registered for MessageUtil messages to reach the upload listeners.
    // uninit removes it again.
    MessageUtil.register(upload.dispatcher)
    val listener = mUploadListener
    NetDiskLog.d("NetdiskOperation", "【Upload-Interface】 注册监听 开始")
    // The contains check stops a second init call from registering mUploadListener twice, which
    // would deliver every state change twice.
    if (listener != null && !upload.listeners.contains(listener)) {
      upload.listeners.add(listener)
    }
    NetDiskLog.d("NetdiskOperation", "【Upload-Interface】 注册监听 结束")
  }

  @Keep
  override fun uninit() {
    // All teardown steps share one try. If one step throws, for example unbindService on a
    // connection that is not bound, the later steps are skipped and the exception is only logged.
    try {
      val listener = mUploadListener
      NetDiskLog.d("NetdiskOperation", "【Upload-Interface】 反注册监听 开始")
      if (listener != null && upload.listeners.contains(listener)) {
        upload.listeners.remove(listener)
      }
      NetDiskLog.d("NetdiskOperation", "【Upload-Interface】 反注册监听 结束")
      MessageUtil.remove(upload.dispatcher)
      val context = BaseApplication.mContext
      if (context != null) {
        NetDiskLog.d("ApaasTransmit", "【Upload-Interface】 unbind service")
        context.unbindService(mConnection)
      }
    } catch (e: Exception) {
      NetDiskLog.e("ApaasTransmit", e.message)
    }
  }

  /**
   * Starts InitDownloadJob through ServiceHelper and passes the caller's callback on to it after
   * an unchecked cast. Then it registers the network receiver and gives BND the current network
   * type.
   */
  override fun initDownload(context: Context, callback: ITransmitterCallBack<*>?) {
    NetDiskLog.d("ApaasTransmit", "【Upload-SDK】InitDownload")
    ServiceHelper().execute(
      BaseApplication.mContext,
      BaseRequest(false),
      callback as ITransmitterCallBack<android.os.Parcelable>?,
    ) { data, receiver ->
      NetDiskLog.d("ApaasTransmit", "【Upload-SDK】InitDownloadJob init receiver=$receiver")
      InitDownloadJob(data, receiver)
    }

    // runCatching drops any failure to register the receiver without logging it, so initDownload
    // still goes on to set the network type.
    kotlin.runCatching {
      // 注册网络变化监听
      val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
      RegisterReceiverAdapter.registerReceiver3(
        context,
        NetStateChangeReceiver.getInstance(),
        intentFilter
      )
    }

    // The network type is read once here. NetStateChangeReceiver is registered above for later
    // changes.
    BND.getInstance().bndSetParameter(Key.NETWORK_TYPE, getNetworkType())
  }

  override fun uninitDownload(context: Context) {
    // Unregistering a receiver that was never registered throws. That exception is caught and only
    // its message is logged.
    runCatching { context.unregisterReceiver(NetStateChangeReceiver.getInstance()) }.exceptionOrNull()
      ?.apply {
        NetDiskLog.e("ApaasTransmit", this.message)
      }
  }

  /**
   * Wraps the caller's callback so that each result with non-null data is added to
   * addedDownloadTasks before the result is forwarded. Nothing checks for duplicates, so adding
   * the same task twice records it twice.
   */
  @Keep
  override fun addDownloadTask(downloadTask: UserDownloadTask, callback: ITransmitterCallBack<UserDownloadTask>) {
    NetdiskExecutor.instance.scheduler.addJobWithMiddle(
      AddDownloadJob(downloadTask, object : ITransmitterCallBack<UserDownloadTask> {
        override fun onResult(result: TransmitterResult<UserDownloadTask>) {
          // The list is locked because job callbacks and queryDownloadTask can run on different
          // threads.
          result.data?.let { task -> synchronized(addedDownloadTasks) { addedDownloadTasks.add(task) } }
          callback.onResult(result)
        }
      }),
    )
  }

  /**
   * Holds UserDownloadTask objects in the order addDownloadTask recorded them, for this process
   * only. Every access locks on the list itself.
   */
  private val addedDownloadTasks = ArrayList<UserDownloadTask>()

  /**
   * 查询已添加的下载任务（按添加顺序，从 start 起至多 limit 个），状态取自下载库
   */
  @Keep
  fun queryDownloadTask(limit: Int, start: Int, callback: ITransmitterCallBack<List<UserDownloadTask>>) {
    // The status of every task is read from BND through ListTaskInfoJob with DownloadStatus.ALL,
    // and the paging happens afterwards over the local list.
    getDownloadTaskInfos(DownloadStatus.ALL, object : ITransmitterCallBack<List<UserDownloadInfo>> {
      override fun onResult(result: TransmitterResult<List<UserDownloadInfo>>) {
        // Indexes the BND results by taskId. A null result gives an empty map, so no local status
        // is changed.
        val infos = result.data?.associateBy { it.taskId } ?: emptyMap()
        // drop and take throw IllegalArgumentException on a negative start or limit. Example: with
        // four added tasks, start 2 and limit 3 give the tasks at indexes 2 and 3.
        val tasks = synchronized(addedDownloadTasks) { addedDownloadTasks.drop(start).take(limit) }
        // The status is written into the stored task objects themselves, so the list entries keep
        // the latest status. A task that BND no longer reports keeps its old status.
        tasks.forEach { task -> infos[task.taskId]?.status?.let { task.status = it } }
        // The error info from the BND query is passed through, and the data is null only when that
        // query returned no data.
        callback.onResult(TransmitterResult(result.errorInfo, if (result.data == null) null else tasks))
      }
    })
  }

  /**
   * startDownloadTask, pauseDownloadTask and deleteDownloadTask share one shape. A null code from
   * BND becomes BNDSDK_ERROR, and the code's value and message are sent with null data.
   */
  @Keep
  override fun startDownloadTask(taskId: Int, callback: ITransmitterCallBack<*>?) {
    NetdiskExecutor.instance.scheduler.addJobWithMiddle(
      object : BaseJob("startDownloadTask") {
        override fun performExecute() {
          // A null return is treated as a failure so the callback always gets a concrete code and
          // message.
          val code = BND.getInstance().bndStartTask(taskId) ?: ErrorCode.BNDSDK_ERROR
          callback?.onResult(
            TransmitterResult(
              errorInfo = ErrorInfo(
                code.value, getDownloadErrMsg(code),
              ),
              data = null,
            ),
          )
        }
      },
    )
  }

  @Keep
  override fun pauseDownloadTask(taskId: Int, callback: ITransmitterCallBack<*>?) {
    NetdiskExecutor.instance.scheduler.addJobWithMiddle(
      object : BaseJob("stopDownloadTask") {
        override fun performExecute() {
          val code = BND.getInstance().bndStopTask(taskId) ?: ErrorCode.BNDSDK_ERROR
          callback?.onResult(
            TransmitterResult(
              errorInfo = ErrorInfo(
                code.value,
                getDownloadErrMsg(code),
              ),
              data = null,
            ),
          )
        }
      },
    )
  }

  @Keep
  override fun deleteDownloadTask(taskId: Int, removeFile: Boolean, callback: ITransmitterCallBack<*>?) {
    NetdiskExecutor.instance.scheduler.addJobWithMiddle(
      object : BaseJob("deleteDownloadTask") {
        override fun performExecute() {
          // removeFile is passed to BND, which decides whether the local file is deleted along
          // with the task.
          val code = BND.getInstance().bndRemoveTask(taskId, removeFile) ?: ErrorCode.BNDSDK_ERROR
          // The task is dropped from the local list whatever code BND returns, so
          // queryDownloadTask stops listing it.
          synchronized(addedDownloadTasks) { addedDownloadTasks.removeAll { it.taskId == taskId } }
          callback?.onResult(
            TransmitterResult(
              errorInfo = ErrorInfo(
                code.value,
                getDownloadErrMsg(code),
              ),
              data = null,
            ),
          )
        }
      },
    )
  }

  /**
   * The three bulk calls (start, pause, delete) check in the same order: unknown status, then
   * missing token or account, then a null BND result. Each check ends the job with its own error
   * code.
   */
  @Keep
  override fun startAllDownloadTask(
    downloadStatus: DownloadStatus,
    callback: ITransmitterCallBack<List<UserDownloadResult>>,
  ) {
    NetdiskExecutor.instance.scheduler.addJobWithMiddle(
      object : BaseJob("startAllDownloadTask") {
        override fun performExecute() {
          // DownloadStatus is matched to TaskStatus by equal value. A value with no TaskStatus
          // counterpart gives PARAMS_ERROR before BND is called.
          val status = TaskStatus.values().find { it.value == downloadStatus.value }
          if (status == null) {
            callback?.onResult(
              TransmitterResult(
                errorInfo = ExternalErrorCode.ERROR_PARAMS_ERROR.toErrorInfo(),
                data = null,
              ),
            )
            return
          }
          // Both the token and the account info have to be present. The token is only checked,
          // while the uid is built from the account info.
          val instance = ApaasBase.instance
          val token = instance.token
          val accountInfo = instance.accountInfo
          if (token == null || accountInfo == null) {
            callback?.onResult(
              TransmitterResult(
                errorInfo = ExternalErrorCode.ERROR_ACCOUNT_INVALID.toErrorInfo(),
                data = null,
              ),
            )
            return
          }

          // The uid passed to BND is appId + thirdID from the current account, so the bulk calls
          // act only on that account's tasks.
          val uid = accountInfo.appId + accountInfo.thirdID
          val results = BND.getInstance().bndStartAllTask(uid, status)
          // A null list from BND is reported as ERROR_UNKNOW. An empty list falls through and
          // gives ERROR_DEFAULT with empty data.
          if (results == null) {
            callback?.onResult(
              TransmitterResult(
                errorInfo = ExternalErrorCode.ERROR_UNKNOW.toErrorInfo(),
                data = null,
              ),
            )
            return
          }

          val data = ArrayList<UserDownloadResult>()

          for (result in results) {
            // A task without an errCode is given -1 as its code and the BNDSDK_ERROR message
            // through getDownloadErrMsg.
            val errCode = result.errCode
            data.add(
              UserDownloadResult(
                taskId = result.taskId,
                errorInfo = ErrorInfo(
                  errorCode = errCode?.value ?: -1,
                  errorMsg = getDownloadErrMsg(errCode),
                ),
              ),
            )
          }
          // The overall result is ERROR_DEFAULT even when single tasks failed. Callers have to
          // look at each UserDownloadResult's errorInfo.
          callback?.onResult(
            TransmitterResult(
              errorInfo = ExternalErrorCode.ERROR_DEFAULT.toErrorInfo(),
              data = data,
            ),
          )
        }
      },
    )
  }

  @Keep
  override fun pauseAllDownloadTask(
    downloadStatus: DownloadStatus,
    callback: ITransmitterCallBack<List<UserDownloadResult>>,
  ) {
    NetdiskExecutor.instance.scheduler.addJobWithMiddle(
      object : BaseJob("stopAllDownloadTask") {
        override fun performExecute() {
          // Same checks and mapping as startAllDownloadTask, but calls bndStopAllTask.
          val status = TaskStatus.values().find { it.value == downloadStatus.value }
          if (status == null) {
            callback?.onResult(
              TransmitterResult(
                errorInfo = ExternalErrorCode.ERROR_PARAMS_ERROR.toErrorInfo(),
                data = null,
              ),
            )
            return
          }
          val instance = ApaasBase.instance
          val token = instance.token
          val accountInfo = instance.accountInfo
          if (token == null || accountInfo == null) {
            callback?.onResult(
              TransmitterResult(
                errorInfo = ExternalErrorCode.ERROR_ACCOUNT_INVALID.toErrorInfo(),
                data = null,
              ),
            )
            return
          }

          val uid = accountInfo.appId + accountInfo.thirdID
          val results = BND.getInstance().bndStopAllTask(uid, status)
          if (results == null) {
            callback?.onResult(
              TransmitterResult(
                errorInfo = ExternalErrorCode.ERROR_UNKNOW.toErrorInfo(),
                data = null,
              ),
            )
            return
          }

          val data = ArrayList<UserDownloadResult>()

          for (result in results) {
            val errCode = result.errCode
            data.add(
              UserDownloadResult(
                taskId = result.taskId,
                errorInfo = ErrorInfo(
                  errorCode = errCode?.value ?: -1,
                  errorMsg = getDownloadErrMsg(errCode),
                ),
              ),
            )
          }
          callback?.onResult(
            TransmitterResult(
              errorInfo = ExternalErrorCode.ERROR_DEFAULT.toErrorInfo(),
              data = data,
            ),
          )
        }
      },
    )
  }

  @Keep
  override fun deleteAllDownloadTask(
    downloadStatus: DownloadStatus,
    removeFile: Boolean,
    callback: ITransmitterCallBack<List<UserDownloadResult>>,
  ) {
    NetdiskExecutor.instance.scheduler.addJobWithMiddle(
      object : BaseJob("deleteAllDownloadTask") {
        override fun performExecute() {
          // Same checks and mapping as startAllDownloadTask, with removeFile passed on to
          // bndRemoveAllTask.
          val status = TaskStatus.values().find { it.value == downloadStatus.value }
          if (status == null) {
            callback?.onResult(
              TransmitterResult(
                errorInfo = ExternalErrorCode.ERROR_PARAMS_ERROR.toErrorInfo(),
                data = null,
              ),
            )
            return
          }
          val instance = ApaasBase.instance
          val token = instance.token
          val accountInfo = instance.accountInfo
          if (token == null || accountInfo == null) {
            callback?.onResult(
              TransmitterResult(
                errorInfo = ExternalErrorCode.ERROR_ACCOUNT_INVALID.toErrorInfo(),
                data = null,
              ),
            )
            return
          }

          val uid = accountInfo.appId + accountInfo.thirdID
          // addedDownloadTasks is not trimmed here, so tasks removed in bulk can still show up in
          // queryDownloadTask.
          val results = BND.getInstance().bndRemoveAllTask(uid, status, removeFile)
          if (results == null) {
            callback?.onResult(
              TransmitterResult(
                errorInfo = ExternalErrorCode.ERROR_UNKNOW.toErrorInfo(),
                data = null,
              ),
            )
            return
          }

          val data = ArrayList<UserDownloadResult>()

          for (result in results) {
            val errCode = result.errCode
            data.add(
              UserDownloadResult(
                taskId = result.taskId,
                errorInfo = ErrorInfo(
                  errorCode = errCode?.value ?: -1,
                  errorMsg = getDownloadErrMsg(errCode),
                ),
              ),
            )
          }
          callback?.onResult(
            TransmitterResult(
              errorInfo = ExternalErrorCode.ERROR_DEFAULT.toErrorInfo(),
              data = data,
            ),
          )
        }
      },
    )
  }

  @Keep
  override fun getDownloadTaskIds(
    downloadStatus: DownloadStatus,
    callback: ITransmitterCallBack<NetdiskDownloadListResult>,
  ) {
    NetdiskExecutor.instance.scheduler.addJobWithMiddle(
      object : BaseJob("getDownloadTaskIds") {
        override fun performExecute() {
          // Unlike the bulk calls, this callback is non-null and is called directly.
          val status = TaskStatus.values().find { it.value == downloadStatus.value }
          if (status == null) {
            callback.onResult(
              TransmitterResult(
                errorInfo = ExternalErrorCode.ERROR_PARAMS_ERROR.toErrorInfo(),
                data = null,
              ),
            )
            return
          }
          val instance = ApaasBase.instance
          val token = instance.token
          val accountInfo = instance.accountInfo
          if (token == null || accountInfo == null) {
            callback?.onResult(
              TransmitterResult(
                errorInfo = ExternalErrorCode.ERROR_ACCOUNT_INVALID.toErrorInfo(),
                data = null,
              ),
            )
            return
          }

          val uid = accountInfo.appId + accountInfo.thirdID
          val listDownloadTaskIds = BND.getInstance().bndGetTaskIds(uid, status)

          // A null id array from BND is reported as an empty list with ERROR_DEFAULT, not as an
          // error.
          val data = NetdiskDownloadListResult(listDownloadTaskIds?.toList() ?: ArrayList())
          callback.onResult(
            TransmitterResult(
              errorInfo = ExternalErrorCode.ERROR_DEFAULT.toErrorInfo(),
              data = data,
            ),
          )
        }
      },
    )
  }

  /**
   * The lookup and the callback are handled entirely by GetTaskInfoJob on the executor.
   */
  @Keep
  override fun getDownloadTaskInfo(taskId: Int, callback: ITransmitterCallBack<UserDownloadInfo>) {
    NetdiskExecutor.instance.scheduler.addJobWithMiddle(
      GetTaskInfoJob(taskId, callback),
    )
  }

  /**
   * 获取下载任务列表
   */
  @Keep
  override fun getDownloadTaskInfos(downloadStatus: DownloadStatus, callback: ITransmitterCallBack<List<UserDownloadInfo>>) {
    // queryDownloadTask also uses this method, with DownloadStatus.ALL.
    NetdiskExecutor.instance.scheduler.addJobWithMiddle(
      ListTaskInfoJob(
        downloadStatus,
        callback,
      ),
    )
  }

  /**
   * 获取总下载速度
   */
  @Keep
  override fun getTotalDownloadSpeed(callback: ITransmitterCallBack<Int>) {

    NetdiskExecutor.instance.scheduler.addJobWithMiddle(
      object : BaseJob("getTotalDownloadSpeed") {
        override fun performExecute() {
          // Only the account check is made here because this call takes no status filter.
          val instance = ApaasBase.instance
          val token = instance.token
          val accountInfo = instance.accountInfo
          if (token == null || accountInfo == null) {
            callback?.onResult(
              TransmitterResult(
                errorInfo = ExternalErrorCode.ERROR_ACCOUNT_INVALID.toErrorInfo(),
                data = null,
              ),
            )
            return
          }

          val uid = accountInfo.appId + accountInfo.thirdID
          // The speed value from BND is passed through unchanged under ERROR_DEFAULT. Nothing here
          // checks the call for failure.
          val data = BND.getInstance().bndGetTotalDownloadSpeed(uid)
          val code = ExternalErrorCode.ERROR_DEFAULT
          callback.onResult(
            TransmitterResult(
              errorInfo = ErrorInfo(code.mErrno, code.mErrmsg),
              data = data,
            ),
          )
        }
      },
    )
  }

  /**
   * This runs on the calling thread, unlike the job-based calls. With maxSpeed null, BND's speed
   * limit is left as it is.
   */
  @Keep
  override fun setDownloadConfig(config: NetdiskDownloadConfig) {
    config.maxSpeed?.apply {
      BND.getInstance().bndSetSpeedLimit(this)
    }
  }

  /**
   * The clean call runs as a job, and a null code becomes BNDSDK_ERROR, just as for the
   * single-task calls.
   */
  @Keep
  override fun cleanDownloadSdk(callback: ITransmitterCallBack<*>?) {
    NetdiskExecutor.instance.scheduler.addJobWithMiddle(
      object : BaseJob("cleanDownloadSdk") {
        override fun performExecute() {
          val code = BND.getInstance().bndSdkClean() ?: ErrorCode.BNDSDK_ERROR
          callback?.onResult(TransmitterResult(ErrorInfo(code.value, getDownloadErrMsg(code)), null))
        }
      },
    )

  }

  /**
   * Maps a null code to BNDSDK_ERROR first, so a message is always fetched for a concrete code.
   */
  private fun getDownloadErrMsg(errorCode: ErrorCode?): String {
    return BND.bndGetErrorMsg(errorCode ?: ErrorCode.BNDSDK_ERROR)
  }


  // ------------------------上传和备份------------------------------//

  private val upload = UploadInterface()

  /**
   * startUpload and resumeUpload start this poller. It reports progress to the callback given
   * through setUploadProcessCallback.
   */
  private val uploadInfoPolling = UploadCallbackTimer()


  /**
   * 上传对外接口--开始上传
   *
   * @param uri 目标上传文件路径数组
   * @param path 网盘远程目录路径
   */
  @Keep
  override fun startUpload(
    uri: List<Uri>,
    path: String?,
    isExclusiveSpace: Boolean,
    callback: ITransmitterCallBack<*>,
  ) {
    // 专享空间拼接处理
    val accountInfo = ApaasBase.instance.accountInfo
    // For the exclusive space the remote path is prefix + device id + path. For example, prefix
    // "/p/", device "d1" and path "/docs" give "/p/d1/docs". Without an account or a path the
    // result is null.
    val uploadPath = if (isExclusiveSpace) {
      if (accountInfo == null || path == null) null
      else "${accountInfo.exclusivePathPrefix}" +
        "${accountInfo.currentDeviceId}$path"
    } else {
      path
    }

    // Every upload outcome is turned into error info only, with null data. Task details come
    // through the state listener and the poller instead.
    val uploadCallback = IUploadCallback { model ->
      val errorInfo = ErrorInfo(model.controlModel.errorCode, model.controlModel.errorMsg)
      NetDiskLog.d("ApaasTransmit", "【Upload-SDK】 startUpload::callback = $errorInfo")
      callback.onResult(
        TransmitterResult(
          errorInfo = errorInfo,
          data = null,
        ),
      )
    }
    NetDiskLog.d("NetdiskOperation", "【Upload-Interface】 开始上传任务 开始")
    if (UploadInterface.checkLoggedIn(uploadCallback)) {
      // With isExclusiveSpace set, uploadPath is null when path or accountInfo is null, so this
      // check rejects those cases as well as an empty path.
      if (!CollectionUtils.isEmpty(uri) && !TextUtils.isEmpty(uploadPath)) {
        UploadInterface.CreateUploadTaskJob(upload, uri, uploadPath!!, uploadCallback, "NetdiskUpload").start()
        NetDiskLog.d("NetdiskOperation", "【Upload-Interface】 开始上传任务 结束")
      } else {
        // 参数不合法，直接回调错误
        ResultCallback(uploadCallback).onResult(UploadResult.fromErrorCode(ExternalErrorCode.ERROR_PARAMS_ERROR))
      }
    }
    // The poller is started whether or not the login and parameter checks passed.
    uploadInfoPolling.startPolling()
  }

  /**
   * 删除任务
   * @param list taskId数组
   */
  @Keep
  override fun deleteUpload(list: List<Int>, callback: ITransmitterCallBack<*>) {
    val uploadCallback = IUploadCallback { data ->
      val errorInfo = ErrorInfo(data.controlModel.errorCode, data.controlModel.errorMsg)
      NetDiskLog.d("ApaasTransmit", "【Upload-SDK】 deleteUpload::callback = $errorInfo")
      callback.onResult(
        TransmitterResult(
          errorInfo = errorInfo,
          data = null,
        ),
      )
    }
    // The delete runs as a job on the shared UploadInterface, and its result reaches the caller
    // through the adapter above.
    UploadInterface.DeleteTaskJob(upload, list, uploadCallback, "NetdiskUpload").start()
  }

  /**
   * 根据taskid查询上传进度
   * @param list taskId数组
   */
  @Keep
  override fun getUploadTasksById(list: List<Int>, callback: ITransmitterCallBack<List<UploadTaskModel>>) {
    // uploadTasksByType groups tasks by type. flatten joins the groups into one list, and
    // filterNotNull drops null entries before the list is sent.
    UploadInterface.queryUploadState(list, IUploadCallback { uploadResult ->
      val errorInfo = ErrorInfo(uploadResult.controlModel.errorCode, uploadResult.controlModel.errorMsg)
      NetDiskLog.d("ApaasTransmit", "【Upload-SDK】 getUploadState::callback = $errorInfo")
      // 回调
      callback.onResult(
        TransmitterResult(
          errorInfo = errorInfo,
          data = uploadResult.uploadTasksByType.values.flatten().filterNotNull(),
        ),
      )
    })
  }


  @Keep
  override fun getAllUploadTasks(callback: ITransmitterCallBack<List<UploadTaskModel>>) {
    // Returns every upload task, flattened and filtered the same way as getUploadTasksById.
    UploadInterface.scheduleUploadJob(IUploadCallback { uploadResult ->
      val errorInfo = ErrorInfo(uploadResult.controlModel.errorCode, uploadResult.controlModel.errorMsg)
      NetDiskLog.d("ApaasTransmit", "【Upload-SDK】 getAllUploadTasks::callback = $errorInfo")
      // 回调
      callback.onResult(
        TransmitterResult(
          errorInfo = errorInfo,
          data = uploadResult.uploadTasksByType.values.flatten().filterNotNull(),
        ),
      )
    })
  }


  @Keep
  override fun pauseUpload(list: List<Int>, callback: ITransmitterCallBack<*>) {
    // The statistics count goes up when the request is made, before the pause result is known.
    NetdiskStatisticsLogForMutilFields.getInstance().updateCount("pause_upload_task")
    UploadInterface.pauseUploadTasks(list, IUploadCallback { result ->
      val errorInfo = ErrorInfo(result.controlModel.errorCode, result.controlModel.errorMsg)
      NetDiskLog.d("ApaasTransmit", "【Upload-SDK】 pauseUpload::callback = $errorInfo")
      // 回调
      callback.onResult(
        TransmitterResult(
          errorInfo = errorInfo,
          data = null,
        ),
      )
    })
  }

  @Keep
  override fun resumeUpload(type: Int, list: List<Int>, callback: ITransmitterCallBack<*>) {
    NetdiskStatisticsLogForMutilFields.getInstance().updateCount("resume_upload_task")
    // type is passed to operateUploadTasks unchanged along with the task ids. The poller is
    // restarted afterwards so progress for the resumed tasks is reported again.
    UploadInterface.operateUploadTasks(type, list, IUploadCallback { result ->
      val errorInfo = ErrorInfo(result.controlModel.errorCode, result.controlModel.errorMsg)
      NetDiskLog.d("ApaasTransmit", "【Upload-SDK】 resumeUpload::callback = $errorInfo")
      // 回调
      callback.onResult(
        TransmitterResult(
          errorInfo = errorInfo,
          data = null,
        ),
      )
    })
    uploadInfoPolling.startPolling()
  }

  /**
   * 暂停备份
   */
  @Keep
  override fun pauseAutoBackup(callback: ITransmitterCallBack<*>?) {
    NetDiskLog.d("Backup", "pause")
    // Every backup control call answers on the calling thread. When logged in it posts the action
    // and reports ERROR_DEFAULT, otherwise it reports ERROR_NOT_LOGIN and does nothing.
    val code = if (BackupConfig2.isLoggedIn()) {
      BackupTaskManager.postPause()
      ExternalErrorCode.ERROR_DEFAULT
    } else {
      // 未登录
      ExternalErrorCode.ERROR_NOT_LOGIN
    }
    callback?.onResult(TransmitterResult(code.toErrorInfo(), null))
  }

  /**
   * 开始备份
   */
  @Keep
  override fun startAutoBackup(callback: ITransmitterCallBack<*>?) {
    // startAutoBackup and resumeAutoBackup both call BackupConfig2.startBackup, so the two behave
    // the same.
    NetDiskLog.d("Backup", "start")
    val code = if (BackupConfig2.isLoggedIn()) {
      BackupConfig2.startBackup()
      ExternalErrorCode.ERROR_DEFAULT
    } else {
      ExternalErrorCode.ERROR_NOT_LOGIN
    }
    callback?.onResult(TransmitterResult(code.toErrorInfo(), null))
  }

  @Keep
  override fun resumeAutoBackup(callback: ITransmitterCallBack<*>?) {
    NetDiskLog.d("Backup", "resume")
    val errorCode = if (BackupConfig2.isLoggedIn()) {
      BackupConfig2.startBackup()
      ExternalErrorCode.ERROR_DEFAULT
    } else {
      ExternalErrorCode.ERROR_NOT_LOGIN
    }
    callback?.onResult(TransmitterResult(errorCode.toErrorInfo(), null))
  }

  /**
   * 结束备份
   */
  @Keep
  override fun stopAutoBackup(callback: ITransmitterCallBack<*>?) {
    NetDiskLog.d("Backup", "stop")
    val code = if (BackupConfig2.isLoggedIn()) {
      // Stopping posts to BackupTaskManager, as pausing does, but uses postStop.
      BackupTaskManager.postStop()
      ExternalErrorCode.ERROR_DEFAULT
    } else {
      ExternalErrorCode.ERROR_NOT_LOGIN
    }
    callback?.onResult(TransmitterResult(code.toErrorInfo(), null))
  }


  /**
   * Each non-null field is applied in turn: Wi-Fi only, then media types, then document types,
   * then library observing. A null field leaves that setting unchanged.
   */
  @Keep
  override fun setBackUpConfig(
    config: BackupConfig,
    callback: ITransmitterCallBack<*>?,
  ) {
    // has wifi on the field
    if (config.isWifiOnly != null) {
      // The Wi-Fi setting is written only when it differs from the current value. Without login
      // this returns ERROR_NOT_LOGIN at once, before any type is changed.
      val wifiOnly = config.isWifiOnly as Boolean

      val errorCode = if (BackupConfig2.isLoggedIn()) {
        if (wifiOnly != BackupConfig2.isWifiOnly()) {
          BackupSettings.setWifiOnly(wifiOnly)
        }
        ExternalErrorCode.ERROR_DEFAULT
      } else {
        // 提前返回
        ExternalErrorCode.ERROR_NOT_LOGIN
      }
      if (errorCode != ExternalErrorCode.ERROR_DEFAULT) {
        // 优先响应错误回调
        callback?.onResult(TransmitterResult(errorCode.toErrorInfo(), null))
        return
      }
    }

    // Media and document type masks are applied without a login check. When library observing then
    // fails with ERROR_NOT_LOGIN, these type changes have already been saved.
    if (config.backupType != null) {
      // 备份类型
      val backType = config.backupType as Int
      // Each type is enabled when the mask has any of that type's bits, and disabled otherwise. A
      // mask holding only PHOTO's bits enables photo and turns off video and document.
      BackupConfig2.setBackupTypeEnabled(BackupType.PHOTO, backType.and(BackupType.PHOTO.type) > 0)
      BackupConfig2.setBackupTypeEnabled(BackupType.VIDEO, backType.and(BackupType.VIDEO.type) > 0)
      BackupConfig2.setBackupTypeEnabled(BackupType.DOCUMENT, backType.and(BackupType.DOCUMENT.type) > 0)
    }

    if (config.documentBackupType != null) {
      // 文档类型
      val backType = config.documentBackupType as Int

      // Works like the media mask: every document type whose bits are missing from the mask is
      // turned off.
      BackupConfig2.setDocumentTypeEnabled(DocumentBackupType.PDF, backType.and(DocumentBackupType.PDF.type) > 0)
      BackupConfig2.setDocumentTypeEnabled(DocumentBackupType.WORD, backType.and(DocumentBackupType.WORD.type) > 0)
      BackupConfig2.setDocumentTypeEnabled(DocumentBackupType.EXCEL, backType.and(DocumentBackupType.EXCEL.type) > 0)
      BackupConfig2.setDocumentTypeEnabled(DocumentBackupType.PPT, backType.and(DocumentBackupType.PPT.type) > 0)
      BackupConfig2.setDocumentTypeEnabled(DocumentBackupType.TXT, backType.and(DocumentBackupType.TXT.type) > 0)
    }

    // Toggles BackupSettings.setEnabled only when the value changes. Without login this ends with
    // ERROR_NOT_LOGIN after the type masks have been applied.
    if (config.libraryChangeObserve != null) {
      val observe = config.libraryChangeObserve as Boolean

      val errorCode = if (BackupConfig2.isLoggedIn()) {
        // 媒体库开关
        if (BackupSettings.isEnabled() != observe) {
          BackupSettings.setEnabled(observe)
        }
        ExternalErrorCode.ERROR_DEFAULT
      } else {
        // 提前返回
        ExternalErrorCode.ERROR_NOT_LOGIN
      }
      if (errorCode != ExternalErrorCode.ERROR_DEFAULT) {
        callback?.onResult(TransmitterResult(errorCode.toErrorInfo(), null))
        return
      }
    }

    // Reached only when no login check failed, so success is reported exactly once.
    callback?.onResult(TransmitterResult(ExternalErrorCode.ERROR_DEFAULT.toErrorInfo(), null))
  }

  @Keep
  override fun getBackUpConfig(): BackupConfig {

    // Builds the masks that setBackUpConfig reads by adding up the type values of the enabled
    // types. Reading a mask back with bitwise and only works if every type value uses bits of its
    // own.
    val mediaType = BackupType.values().filter {
      BackupConfig2.isBackupTypeEnabled(it)
    }.fold(0) { acc, type -> acc + type.type }

    val docType = DocumentBackupType.values().filter {
      BackupConfig2.isDocumentTypeEnabled(it)
    }.fold(0) { acc, type -> acc + type.type }

    // The fourth field is BackupConfig2.isEnabled, which matches libraryChangeObserve in
    // setBackUpConfig.
    return BackupConfig(BackupConfig2.isWifiOnly(), mediaType, docType, BackupConfig2.isEnabled())
  }

  @Keep
  override fun getBackupState(): BackupState {
    NetDiskLog.d("ApaasTransmit", "【Upload-Interface】 getBackupState")
    // 先检查是否登陆
    if (!BackupConfig2.isLoggedIn()) {
      // A state of (0, 0) stands for "not logged in", so callers get an empty state rather than an
      // error.
      return BackupState(0, 0)
    }

    return BackupStateManager.getBackupState()
  }

  @Keep
  override fun getBackupRemotePath(): String {
    NetDiskLog.d("ApaasTransmit", "【Upload-Interface】 getBackupRemotePath")
    return BackupConfig2.getRemotePath()
  }

  /**
   * 查询备份进度
   */
  @Keep
  override fun getBackupInfo(callback: ITransmitterCallBack<BackupInfo>) {
    NetDiskLog.d("ApaasTransmit", "【Upload-Interface】 getBackupInfo start")

    // When not logged in, a zeroed BackupInfo with an empty path and false is sent with
    // ERROR_NOT_LOGIN. The callback is called on the calling thread before this method returns.
    val (errorcode, backupInfo) = if (!BackupConfig2.isLoggedIn()) {
      ExternalErrorCode.ERROR_NOT_LOGIN to
        BackupInfo(BackupState(0, 0), 0, 0, 0, 0, 0, "", false)
    } else {

      // The foreground check runs before the task info is read, and only when logged in.
      ForegroundMonitor.checkForeground()

      ExternalErrorCode.ERROR_DEFAULT to BackupTaskManager.getTaskInfo()
    }
    callback.onResult(TransmitterResult(errorcode.toErrorInfo(), backupInfo))

    NetDiskLog.d("ApaasTransmit", "【Upload-Interface】 getBackupInfo end")
  }

  @Keep
  override fun registerBackup(listener: IBackupListener) {
    NetDiskLog.d("ApaasTransmit", "【Upload-Interface】 registerBackup")
    BackupConfig2.registerBackupListener(listener)
  }

  @Keep
  override fun unregisterBackup(listener: IBackupListener) {
    NetDiskLog.d("ApaasTransmit", "【Upload-Interface】 unregisterBackup")
    BackupConfig2.unregisterBackupListener(listener)
  }


  /**
   * Bound in init and unbound in uninit. The callbacks only log, and the IBinder is not kept.
   */
  private val mConnection: ServiceConnection = object : ServiceConnection {

    override fun onServiceConnected(className: ComponentName, service: IBinder) {
      NetDiskLog.d("ApaasTransmit", "【Upload-Interface】 connected service bduss ")
    }

    override fun onServiceDisconnected(className: ComponentName) {
      NetDiskLog.d("ApaasTransmit", "【Upload-Interface】 disconnected service bduss")
    }
  }

  /**
   * 外置开放接口--设置轮询回调
   */
  @Keep
  override fun setUploadProcessCallback(callback: ITransmitterCallBack<List<UploadTaskModel>>) {
    // Stores the callback that the upload poller reports progress to once startUpload or
    // resumeUpload has started it.
    uploadInfoPolling.setCallback(callback)
  }

  @Keep
  @Synchronized
  override fun setUploadStateCallback(
    callback: ITransmitterCallBack<UploadTaskModel>?
  ) {
    // Null clears the callback, so the listener stops sending single-task state changes.
    uploadStateCallback = callback
  }


  /**
   * 设置上传属性，如上传文件最大数，重名策略等
   */
  @Keep
  override fun setUploadConfig(config: UploadConfig) {
    val serviceIndex = ApaasServicePicker().serviceIndex
    val uploadServiceName: Class<*> = when (serviceIndex) {
      1 -> NetdiskServiceMirroring1::class.java
      2 -> NetdiskServiceMirroring2::class.java
      else -> NetdiskService::class.java
    }

    // The file limit and the duplicate strategy are stored in PersonalConfig.
    // MAX_UPLOAD_CONCURRENCY is always set to -1 here, and the real count is sent to the service
    // below.
    PersonalConfig.getInstance().putInt("MAX_UPLOAD_FILE_COUNT", config.maxUploadFileCount)
    PersonalConfig.getInstance().putInt("MAX_UPLOAD_CONCURRENCY", -1)
    PersonalConfig.getInstance().putString("key_duplicate_strategy", config.duplicateStrategy?.value)
    // Without an application context the stored values are kept, but no concurrency change is
    // sent.
    val context = BaseApplication.mContext ?: return
    // Clamps the concurrency to the range 1 to 5. For example, 0 becomes 1, 8 becomes 5 and 3
    // stays 3.
    val concurrency =
      config.uploadConcurrency
        .coerceAtMost(5) // 最大5并发
        .coerceAtLeast(1)
    val intent = Intent(context, uploadServiceName)
      .setAction("com.baidu.netdisk.ACTION_SET_SCHEDULERS_TASK_COUNT")
      .putExtra("key_schedules_task_count", concurrency)
    // The count reaches the scheduler through a start intent to the service class chosen by the
    // picker's index, using the same mapping as init.
    context.startService(intent)
  }




  /**
   * init registers this listener and uninit removes it. For each state change it rebuilds the task
   * model, sends it to uploadStateCallback and logs success or failure statistics.
   */
  private var mUploadListener: IUploadListener? = object : IUploadListener {
    override fun onStateChange(state: Int, taskID: Int, model: UploadResult) {
      val r = ErrorInfo(model.controlModel.errorCode, model.controlModel.errorMsg)
      // The task is looked up with the current account's bduss and uid. If it is not found, the
      // method returns without sending the state callback or recording any statistics.
      NetDiskLog.d("ApaasTransmit", "【Upload-SDK】 IUploadListener::callback = $r，state = $state, taskID = $taskID")
      // 回调
      val uploadTask = UploadTaskManagerProxy(AccountUtils.getInstance().bduss,
        AccountUtils.getInstance().uid).getTaskByID(taskID) ?: return
      val uploadTaskModel = UploadTaskConverter.toUploadTaskModel(uploadTask)
      // The converted model's state is overwritten with the state from the event, so the callback
      // sees the new state even if the stored task still holds the old one.
      uploadTaskModel.state = state
      uploadStateCallback?.onResult(TransmitterResult(r, uploadTaskModel))


      // State 1 is counted as success and -1 as failure. Every other state is only sent on through
      // uploadStateCallback.
      when (state) {
        1 -> {
          // Reads the duration and the hasPaused field of the task's trace. Without a trace entry
          // both are reported as 0.
          val (duration, resumeCount) =
            UploadTraceRegistry.instance
              .traceMap[taskID]
              ?.let { it.durationTime to it.hasPaused }
              ?: (0L to 0)

          NetdiskStatisticsLogForMutilFields.getInstance().updateCount(
            "upload_task_success",
            uploadTask.fileName,
            uploadTask.taskType.toString(),
            duration.toString(),
            resumeCount.toString(),
          )
        }

        -1 -> {
          NetdiskStatisticsLogForMutilFields.getInstance().updateCount(
            "upload_task_fail",
            uploadTask.fileName,
            uploadTask.taskType.toString(),
          )
        }

        else -> {
          // 其他状态不做统计
        }
      }
    }
  }

  @Keep
  override fun setDownloadStateCallback(callback: ITransmitterCallBack<List<UserDownloadInfo>>?) {
    // Sets or clears, with null, the callback that downloadInfoPolling uses for status updates.
    downloadInfoPolling.setStatusCallback(callback)
  }

  @Keep
  override fun setDownloadSpeedCallback(callback: ITransmitterCallBack<List<UserDownloadInfo>>?) {
    // Sets or clears, with null, the callback that downloadInfoPolling uses for progress and speed
    // updates.
    downloadInfoPolling.setProcessCallback(callback)
  }

  /**
   * 设置备份目录
   */
  @Keep
  override fun setAutoBackupDirectoryPaths(
    directoryPaths: List<String>,
    backupType: BackupType,
    needMonitor: Boolean,
  ) {

    // 未登录时不做设置
    val errorCode = if (BackupConfig2.isLoggedIn()) {
      // 设置数据
      BackupSettings.setBackupPaths(backupType, directoryPaths)
      // The paths and the monitor flag are stored only when logged in. Otherwise nothing is
      // stored, and with no callback the caller gets no result either way.
      BackupSettings.setBackupMonitorEnabled(backupType, needMonitor)
      ExternalErrorCode.ERROR_DEFAULT
    } else {
      ExternalErrorCode.ERROR_NOT_LOGIN
    }
  }


  // ------------------------上传和备份------------------------------//

}
