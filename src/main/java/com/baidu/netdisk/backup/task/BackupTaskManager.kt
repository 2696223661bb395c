/*
 * Runs the backup lifecycle as a singleton whose start, pause, resume, stop, try-next and
 * count-update work runs one message at a time on a background HandlerThread. The post and request
 * methods only queue messages, so callers on any thread get the same ordering. Starting registers
 * the foreground and network listeners, and resuming resets stalled tasks, scans the enabled types
 * and asks for the next task. Each try-next takes one pending task from the provider into a
 * BackupUploadJob held in currentTask, and later state and count changes reach listener through
 * BackupStateManager. Pause and resume do nothing until start has run.
 */
package com.baidu.netdisk.backup.task

import android.app.Application
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.Process
import com.baidu.netdisk.BaseApplication
import com.baidu.netdisk.account.AccountUtils
import com.baidu.netdisk.backup.BackupConfig2
import com.baidu.netdisk.backup.BackupInfo
import com.baidu.netdisk.backup.IBackupListener
import com.baidu.netdisk.backup.constant.BackupPaths
import com.baidu.netdisk.backup.constant.BackupType
import com.baidu.netdisk.backup.constant.getExtensions
import com.baidu.netdisk.backup.db.provider.BackupProviderHelper
import com.baidu.netdisk.backup.db.provider.BackupProviderUtils
import com.baidu.netdisk.backup.enummap.BackupCacheCleaner
import com.baidu.netdisk.backup.monitor.FileMonitor
import com.baidu.netdisk.backup.monitor.ForegroundMonitor
import com.baidu.netdisk.backup.monitor.IForegroundListener
import com.baidu.netdisk.backup.monitor.INetworkListener
import com.baidu.netdisk.backup.monitor.NetworkMonitor
import com.baidu.netdisk.backup.scanner.ScanManager
import com.baidu.netdisk.backup.settings.BackupSettings
import com.baidu.netdisk.config.PersonalConfig
import com.baidu.netdisk.external.ErrorCode
import com.baidu.netdisk.kernel.ApplicationUtil
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.kernel.util.network.ConnectivityState

/**
 * Backup task manager, singleton, runs on its own HandlerThread.
 */
object BackupTaskManager : IForegroundListener, INetworkListener {

    /**
     * The upload job now running; while it is non-null scheduleTryNext queues nothing, so at most
     * one job is started at a time by this object.
     */
    var currentTask: BackupUploadJob? = null

    /**
     * Also blocks scheduleTryNext; in this object it is reset to false only by handleResume.
     */
    @Volatile
    var taskBusy: Boolean = false

    /**
     * Receives state and count changes that BackupStateManager reports, forwarded by the listeners
     * set in init.
     */
    var listener: IBackupListener? = null

    /**
     * Volatile because scheduleTryNext and postUpdateCount read it on the caller's thread while
     * the handlers write it on the handler thread.
     */
    @Volatile
    private var started: Boolean = false

    @Volatile
    private var paused: Boolean = false

    /**
     * The thread is started in init before its looper is used to build the handler.
     */
    private val handlerThread = HandlerThread("backup_task_manager", Process.THREAD_PRIORITY_BACKGROUND)
    private val handler: Handler

    /**
     * Shared by the file monitor and the scan-complete callback: it refreshes the counts first,
     * then tries to start the next task.
     */
    private val retryCallback: () -> Unit = {
        requestUpdateCount()
        requestTryNext()
    }

    private val typeMonitor = FileMonitor(retryCallback)

    init {
        handlerThread.start()
        handler = object : Handler(handlerThread.looper) {
            override fun handleMessage(msg: Message) {
                NetDiskLog.d("BackupTaskManager", "handleMessage ${msg.what}")
                when (msg.what) {
                    MSG_START -> handleStart()
                    MSG_PAUSE -> handlePause()
                    MSG_RESUME -> handleResume()
                    MSG_STOP -> handleStop()
                    MSG_TRY_NEXT -> doTryNext()
                    MSG_UPDATE_COUNT -> doUpdateCount()
                    else -> super.handleMessage(msg)
                }
            }
        }

        // Forwards every backup state change to whichever listener is set at that moment.
        BackupStateManager.setStateListener { state ->
            listener?.onStateChanged(state)
        }

        // The reported numbers are ignored; getTaskInfo rebuilds the full BackupInfo from
        // BackupStateManager instead.
        BackupStateManager.setCountListener { total, succeed, failed ->
            listener?.onTaskCountChanged(getTaskInfo())
        }
    }

    // ---- Public API ----

    fun isStarted(): Boolean = started

    fun isPaused(): Boolean = paused

    /**
     * Like the other post methods, this only queues the message; the handler runs messages in the
     * order they are sent.
     */
    fun postStart() {
        handler.sendEmptyMessage(MSG_START)
    }

    fun postPause() {
        handler.sendEmptyMessage(MSG_PAUSE)
    }

    fun postResume() {
        handler.sendEmptyMessage(MSG_RESUME)
    }

    fun postStop() {
        handler.sendEmptyMessage(MSG_STOP)
    }

    /**
     * Drops the request when not started, when paused, when a job is running or when taskBusy is
     * set. With no connection, or with wifi-only set and wifi off, it records state 1 with code
     * 2004 instead; onStateChanged later resumes from that state.
     */
    fun scheduleTryNext() {
        NetDiskLog.d("BackupTaskManager", "sendTryNext")
        if (!started || paused || currentTask != null || taskBusy) {
            return
        }
        val appContext = BaseApplication.getInstance()
        if (!ConnectivityState.isConnected(appContext)) {
            BackupStateManager.setBackupState(1, 2004)
            return
        }
        if (!NetworkMonitor.isWifiEnabled() && BackupConfig2.isWifiOnly()) {
            BackupStateManager.setBackupState(1, 2004)
            return
        }
        if (BackupStateManager.getState() != 2) {
            BackupStateManager.setBackupState(2, 1000)
        }
        // Removing before sending keeps at most one try-next message pending, however many callers
        // ask at once.
        handler.removeMessages(MSG_TRY_NEXT)
        handler.sendEmptyMessage(MSG_TRY_NEXT)
    }

    /**
     * Clearing the job lets the next scheduleTryNext get past its currentTask check.
     */
    fun onJobPause() {
        NetDiskLog.d("BackupTaskManager", "onJobPause")
        currentTask = null
    }

    fun getTaskInfo(): BackupInfo {
        val state = BackupStateManager.getBackupState()
        val count = BackupStateManager.getTotalCount()
        val successCount = BackupStateManager.getSucceedCount()
        val failedCount = BackupStateManager.getFailedCount()

        // Clamped so that stale counts never yield a negative value; total 10, succeeded 6 and
        // failed 1 give 3, reported as paused in state 3 and as pending otherwise.
        var unfinishCount = count - successCount - failedCount
        if (unfinishCount < 0) {
            unfinishCount = 0
        }
        var pendingCount = 0
        var pausedCount = 0
        if (state.getState() == 3) {
            pausedCount = unfinishCount
        } else {
            pendingCount = unfinishCount
        }

        val device = BackupPaths.deviceLabel
        // True only when wifi-only is off, the state is 2 and a connection exists.
        val enableMobileNet = !BackupConfig2.isWifiOnly()
                && BackupStateManager.getState() == 2
                && ConnectivityState.isConnected(BaseApplication.mContext)

        return BackupInfo(state, count, successCount, failedCount, pendingCount, pausedCount, device, enableMobileNet)
    }

    fun clearCurrentTask() {
        currentTask = null
    }

    fun requestUpdateCount() {
        postUpdateCount()
    }

    fun requestTryNext() {
        scheduleTryNext()
    }

    /**
     * Like postPause and postResume, these queue the work to run on the handler thread.
     */
    fun requestPause() {
        postPause()
    }

    fun requestResume() {
        postResume()
    }

    // ---- Internal message handlers ----

    fun doTryNext() {
        // Handles MSG_TRY_NEXT. It reads the next pending task for the current account and starts
        // it only while the state is 2; in any other state a found task is left untouched.
        NetDiskLog.d("BackupTaskManager", "onTryNext")
        val bduss = AccountUtils.getInstance().getBduss()
        val appContext = BaseApplication.getInstance()
        val helper = BackupProviderHelper(bduss, appContext)
        val task = helper.queryNextPendingTask()

        if (BackupStateManager.getBackupState().getState() == 2) {
            if (task != null) {
                // Switches to code 1001 only if it is not already set, so repeated jobs do not
                // send repeated state changes.
                if (BackupStateManager.getBackupState().getStateCode() != 1001) {
                    BackupStateManager.setBackupState(2, 1001)
                }
                val job = BackupUploadJob(task)
                job.start()
                currentTask = job
            } else {
                NetDiskLog.d("BackupTaskManager", "task is null")
                // No pending task: if every scan has finished the backup is complete (state 4,
                // code 1003) and the cache is cleared; otherwise it waits for scans under code
                // 1000.
                if (ScanManager.isAllScanComplete()) {
                    BackupStateManager.setBackupState(4, 1003)
                    BackupCacheCleaner.clear()
                } else if (BackupStateManager.getBackupState().getStateCode() != 1000) {
                    BackupStateManager.setBackupState(2, 1000)
                }
            }
        }
    }

    /**
     * Handles MSG_UPDATE_COUNT. It reads the number of tasks in each state; states with no entry
     * count as 0.
     */
    fun doUpdateCount() {
        NetDiskLog.d("BackupTaskManager", "onUpdateCount")
        val provider = BackupProviderUtils.createProvider()
        if (provider != null) {
            val stateCount = provider.queryStateCount()
            // Total sums all states, and states 4 and 5 give succeeded and failed. For example
            // {1:3, 4:6, 5:1} gives total 10, succeeded 6 and failed 1.
            val total = stateCount.values.sum()
            val succeedCount = stateCount[4] ?: 0
            val failedCount = stateCount[5] ?: 0
            BackupStateManager.setCount(total, succeedCount, failedCount)
        }
    }

    // ---- Internal handlers ----

    private fun handleStart() {
        // A second start is ignored because started is already set.
        NetDiskLog.d("BackupTaskManager", "onStart")
        if (started) {
            return
        }
        started = true

        val provider = BackupProviderUtils.createProvider()
        if (provider != null) {
            // Cleans the task table before any scan or try-next runs.
            provider.deleteFailedTask()
            provider.markSucceedTaskFromServer()
        }

        ForegroundMonitor.addListener(this)
        NetworkMonitor.addListener(this)

        val app = ApplicationUtil.context as? Application
        if (app != null) {
            app.registerActivityLifecycleCallbacks(ForegroundMonitor)
        }

        ForegroundMonitor.handler.post(ForegroundMonitor.ForegroundRecheck)
        NetworkMonitor.refreshWifiState()
        // Resume does the real start-up work, and it can run here because started is already true.
        handleResume()
    }

    private fun handleStop() {
        NetDiskLog.d("BackupTaskManager", "onStop")
        // Pausing first, while started is still true, stops scans and monitors before the teardown
        // below.
        handlePause()
        if (!started) {
            return
        }
        started = false
        BackupStateManager.setBackupState(0, 0)
        ScanManager.clearScanners()
        ForegroundMonitor.removeListener(this)
        NetworkMonitor.removeListener(this)

        val app = ApplicationUtil.context as? Application
        if (app != null) {
            app.unregisterActivityLifecycleCallbacks(ForegroundMonitor)
        }

        // Passing null clears every pending callback and message on the monitor's handler,
        // including the recheck posted at start.
        ForegroundMonitor.handler.removeCallbacksAndMessages(null)
        NetworkMonitor.unregisterConnectivityReceiver()
    }

    private fun handlePause() {
        NetDiskLog.d("BackupTaskManager", "onPause")
        if (!started) {
            return
        }
        if (paused) {
            return
        }
        // Listeners are cleared before scans stop so that a settings change cannot restart a scan
        // while paused; the state then becomes 3 with code 1002.
        paused = true
        BackupSettings.setBackupTypeListener(null)
        BackupSettings.setDocumentTypeListener(null)
        ScanManager.setScanCompleteCallback(null)
        ScanManager.stopAllScans()

        for (type in BackupType.values()) {
            typeMonitor.stopMonitoring(type)
        }
        BackupStateManager.setBackupState(3, 1002)
    }

    private fun handleResume() {
        NetDiskLog.d("BackupTaskManager", "onResume")
        if (!started) {
            return
        }
        // Resume does not check paused, so every call repeats the full setup below.
        paused = false
        taskBusy = false

        val provider = BackupProviderUtils.createProvider()
        if (provider != null) {
            // Puts tasks left in states 2 and 3, and tasks that failed for no network or for
            // waiting on wifi, back into play so they can be retried.
            provider.resetTaskState(2)
            provider.resetTaskState(3)
            provider.resetFailedTasks(ErrorCode.ERROR_NETWORK_NO_CONNECTION.mErrno)
            provider.resetFailedTasks(ErrorCode.ERROR_WAITING_FOR_WIFI.mErrno)
        }

        // Turning a type on starts its scan and monitor, and turning it off stops them. Either
        // way, a running job of that type is cancelled and the next task is tried.
        BackupSettings.setBackupTypeListener { type, enabled ->
            if (enabled) {
                ScanManager.startScan(type)
                typeMonitor.startMonitoring(type)
            } else {
                ScanManager.stopScan2(type)
                typeMonitor.stopMonitoring(type)
            }
            val job = currentTask
            if (job != null) {
                if (job.task.backupType == type.getType()) {
                    job.cancel()
                    clearCurrentTask()
                    requestUpdateCount()
                    requestTryNext()
                }
            }
        }

        // A running job is cancelled when it is a document-type job or when its extension is not
        // among those of the changed type.
        BackupSettings.setDocumentTypeListener { type, _ ->
            val job = currentTask
            if (job != null) {
                if (job.task.backupType == BackupType.DOCUMENT.getType()
                        || !getExtensions(type).contains(job.task.extension)) {
                    job.cancel()
                    clearCurrentTask()
                    requestUpdateCount()
                    requestTryNext()
                }
            }
        }

        ScanManager.setScanCompleteCallback(retryCallback)

        // Only enabled types whose privilege checker returns the default errno are scanned and
        // monitored.
        for (type in BackupType.values()) {
            if (BackupConfig2.isBackupTypeEnabled(type)) {
                val errorNo = PrivilegeCheckerFactory.getPrivilegeChecker(type).check()
                if (errorNo == ErrorCode.ERROR_DEFAULT.mErrno) {
                    ScanManager.startScan(type)
                    typeMonitor.startMonitoring(type)
                }
            }
        }

        BackupCacheCleaner.clear()
        postUpdateCount()
        scheduleTryNext()
    }

    /**
     * Dropped while stopped or paused, and coalesced like try-next so only one update is pending.
     */
    private fun postUpdateCount() {
        NetDiskLog.d("BackupTaskManager", "sendUpdateCount")
        if (!started) {
            return
        }
        if (paused) {
            return
        }
        handler.removeMessages(MSG_UPDATE_COUNT)
        handler.sendEmptyMessage(MSG_UPDATE_COUNT)
    }

    // ---- IForegroundListener ----

    override fun onChanged(isForeground: Boolean) {
        // The flag is read before it is written, so a background event does not affect the same
        // call's foreground branch.
        val pauseByUser = PersonalConfig.getInstance().getBoolean("key_pause_auto_resume", false)
        NetDiskLog.d("BackupTaskManager", "onChanged foreground $isForeground autoResume $pauseByUser")
        // Going to the background pauses and sets the flag, unless the state is already 3. A pause
        // that was already in place therefore leaves the flag clear, and the return to the
        // foreground does not resume it.
        if (!isForeground && BackupStateManager.getState() != 3) {
            postPause()
            PersonalConfig.getInstance().putBoolean("key_pause_auto_resume", true)
            return
        }
        if (isForeground && pauseByUser) {
            PersonalConfig.getInstance().putBoolean("key_pause_auto_resume", false)
            postResume()
        }
    }

    // ---- INetworkListener ----

    override fun onStateChanged(isConnected: Boolean) {
        val state = BackupStateManager.getBackupState()
        // resume once the network is back after a no-network interruption
        if (isConnected && state.getState() == 1 && state.getStateCode() == 2004) {
            postResume()
        }
    }

    // ---- Message codes ----

    private const val MSG_START = 0
    /**
     * These codes only need to be distinct within the handler's when.
     */
    private const val MSG_PAUSE = 1
    private const val MSG_RESUME = 2
    private const val MSG_STOP = 3
    private const val MSG_TRY_NEXT = 4
    private const val MSG_UPDATE_COUNT = 5
}
