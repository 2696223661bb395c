/*
 * Guards a per-directory lock file across processes with a FileLock on a stream that is opened at
 * construction. lock waits until the lock is held, tryLock returns at once, and release frees the
 * lock and closes the stream. Failures are passed to ErrorReporter rather than thrown.
 */
package app.base.nlog.report

import app.support.ErrorReporter
import java.io.File
import java.io.FileOutputStream
import java.nio.channels.FileLock

/**
 * File lock on "process.lock" inside the given process directory.
 */
internal class ProcessLock(processDirPath: String) {
    private val file: File
    private var stream: FileOutputStream? = null
    private var lock: FileLock? = null

    fun lock(): Boolean {
        try {
            // If init could not open the stream, stream is null and this returns false without
            // trying to lock.
            lock = stream?.channel?.lock()
            return lock != null
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
        return false
    }

    fun tryLock(): Boolean {
        try {
            lock = stream?.channel?.tryLock()
            return lock != null
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
        return false
    }

    fun release() {
        try {
            lock?.release()
            stream?.close()
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
    }

    init {
        file = File(processDirPath, "process.lock")
        try {
            if (!file.exists()) {
                file.createNewFile()
            }
            stream = FileOutputStream(file)
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
    }
}
