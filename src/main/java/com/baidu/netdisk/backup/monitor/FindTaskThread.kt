package com.baidu.netdisk.backup.monitor

import com.baidu.netdisk.backup.task.find.FindFileTask
import com.baidu.netdisk.backup.task.find.FoundFile
import com.baidu.netdisk.backup.task.find.ScanResult2
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 把监听到的新文件逐个交给对应的 FindFileTask
 */
class FindTaskThread {
    val pendingTasks = CopyOnWriteArrayList<Pair<File, FindFileTask>>()

    @Volatile
    private var running = false

    @Synchronized
    fun start() {
        if (running) return
        running = true
        Thread({
            while (pendingTasks.isNotEmpty()) {
                val (file, task) = pendingTasks.removeAt(0)
                task.onResult(ScanResult2(listOf(FoundFile(file.absolutePath, file.name, file.extension, file.length(), file.lastModified()))))
            }
            running = false
            if (pendingTasks.isNotEmpty()) start()
        }, "FindTaskThread").start()
    }
}
