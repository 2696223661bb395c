/*
 * Walks each configured root folder depth first and collects the files the filter accepts, with
 * path, name, extension, size and modification time. A directory rejected by acceptDir is skipped
 * with its whole subtree. The walk stops once isScanning turns false and returns what it has found
 * so far.
 */
package com.baidu.netdisk.backup.scanner.composite

import com.baidu.netdisk.backup.scanner.filter.IScanFilter
import com.baidu.netdisk.backup.task.find.FoundFile
import com.baidu.netdisk.backup.task.find.ScanResult2
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import java.io.File

/**
 * 文件扫描的扫描器
 */
class FileScanner(
    private val scanPaths: List<File>,
    private var scanFilter: IScanFilter,
    private val beforeScanCallback: (() -> Unit)?,
) : BaseScanner() {

    /**
     * 扫描文件夹，将找到的文件加入列表
     *
     * @param file 文件夹
     */
    private fun scanDirectory(file: File, foundFiles: MutableList<FoundFile>) {
        // These checks apply to the roots too, so a root that is missing, is a plain file or is
        // rejected adds nothing.
        if (!file.exists() || !file.isDirectory) return

        // 排除掉部分文件夹
        if (!scanFilter.acceptDir(file.absolutePath)) return

        // A null listing, as for an unreadable folder, ends this branch.
        val allFiles = file.listFiles() ?: return
        for (f in allFiles) {
            if (!isScanning) return

            if (!f.exists()) continue
            if (f.isDirectory) {
                scanDirectory(f, foundFiles)
                continue
            }

            if (scanFilter.acceptFile(f.absolutePath)) {
                FoundFile(
                    absolutePath = f.absolutePath, fileName = f.name, extensionName = f.extension,
                    fileSize = f.length(), modifyTime = f.lastModified()
                ).also { foundFiles.add(it) }
            }
        }
    }

    override fun performScan(): ScanResult2 {
        NetDiskLog.d("FileScanner", "start scan")
        beforeScanCallback?.invoke()

        // One list is shared across all roots, so overlapping roots add the same file once per
        // root.
        val foundFiles = mutableListOf<FoundFile>()

        for (scanPath in scanPaths) {
            if (!isScanning) {
                break
            }
            scanDirectory(scanPath, foundFiles)
        }

        NetDiskLog.d("FileScanner", "end scan ${foundFiles.size}")
        return ScanResult2(files = foundFiles)
    }
}
