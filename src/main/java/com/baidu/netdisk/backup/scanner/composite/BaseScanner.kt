/*
 * Shared run loop for scanners. startScan sets the scanning flag and launches a background
 * ThreadJob that calls performScan. The job reports the result or an error to resultListener, then
 * either clears scanJob or starts another run if invalidate asked for one meanwhile. Invalidations
 * made during a run collapse into one follow-up run. stopScan clears the flag, which subclasses
 * poll to end their loops, and a result finished after a stop is dropped.
 */
package com.baidu.netdisk.backup.scanner.composite

import android.os.SystemClock
import com.baidu.netdisk.backup.scanner.IScanner
import com.baidu.netdisk.backup.task.find.IFindResultListener
import com.baidu.netdisk.backup.task.find.ScanResult2
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.statistics.ThreadJob

abstract class BaseScanner : IScanner {

    @JvmField
    var resultListener: IFindResultListener? = null

    /**
     * 是否首次扫描
     */
    @Volatile
    @JvmField
    var firstScan = true

    /**
     * 扫描任务
     */
    private var scanJob: ThreadJob? = null

    /**
     * 扫描状态标志
     */
    @Volatile
    private var scanning = false

    /**
     * Set by invalidate while a job runs; the finishing job reads it under the lock and starts one
     * more run.
     */
    @Volatile
    private var restartRequested = false

    /**
     * Cleared when a run starts and set only by a run that finishes without error while still
     * scanning.
     */
    @Volatile
    private var scanComplete = false


    /**
     * 执行扫描(不需要考虑是否存在并发或者scanJob是否为空，外部会控制并发和扫描job)
     */
    abstract fun performScan(): ScanResult2

    /**
     * 扫描逻辑
     */
    private fun runScanJob() {
        // Runs only between startScan and stopScan, so an invalidate before startScan does
        // nothing.
        if (!scanning) {
            return
        }

        scanComplete = false
        val job = object : ThreadJob("BaseScanner") {
            override fun performExecute() {
                NetDiskLog.d("BaseScanner", "start scan job")
                val startTime = SystemClock.elapsedRealtime()

                try {
                    val scanResult = performScan()

                    // 任务结束后，再次判断需求是否取消
                    if (isCancelled || !scanning) {
                        // A stopped run drops its result without calling the listener. This return
                        // also skips the restart block below, and startScan resets
                        // restartRequested before its next launch.
                        return
                    }

                    scanComplete = true

                    resultListener?.onResult(scanResult)
                    // Cleared only after a delivered result, so a failed or cancelled first run
                    // leaves it true for the next run.
                    firstScan = false
                } catch (e: Throwable) {
                    resultListener?.onError()
                }

                // Uses the same monitor as invalidate, so a request cannot land between reading
                // restartRequested and clearing scanJob. scanJob is cleared only while it still
                // points at this job.
                synchronized(this@BaseScanner) {
                    if (restartRequested) {
                        restartRequested = false
                        scanJob = null
                        runScanJob()
                    } else if (scanJob === this) {
                        scanJob = null
                    }
                }

                NetDiskLog.d(
                    "BaseScanner",
                    "end scan job spent time " + (SystemClock.elapsedRealtime() - startTime)
                )
            }
        }
        job.start()
        scanJob = job
    }

    @Synchronized
    override fun invalidate() {
        val job = scanJob
        if (job == null || !job.isRunning) {
            runScanJob()
        } else {
            // Any number of changes during one run produce a single extra run.
            restartRequested = true
        }
    }


    override fun isScanComplete(): Boolean {
        return scanComplete
    }

    override fun isScanning(): Boolean {
        return scanning
    }

    override fun setFindListener(scanListener: IFindResultListener?) {
        resultListener = scanListener
    }

    override fun startScan() {
        if (scanning) {
            return
        }

        scanning = true
        val job = scanJob
        if (job == null || !job.isRunning) {
            restartRequested = false
            runScanJob()
        }
    }

    override fun stopScan() {
        scanning = false

        val job = scanJob
        if (job == null || !job.isRunning) {
            return
        }

        // Dropping the reference lets the next startScan launch a new job at once. The old job's
        // closing block then leaves scanJob alone.
        scanJob?.interrupt()
        scanJob = null
    }
}
