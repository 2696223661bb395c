/*
 * Forwards each IScanner call to every scanner in the list, in list order, so a group of scanners
 * is started, stopped, invalidated and given one find listener as one unit.
 */
package com.baidu.netdisk.backup.scanner.composite

import com.baidu.netdisk.backup.scanner.IScanner
import com.baidu.netdisk.backup.task.find.IFindResultListener

/**
 * 组合扫描器, 能同时管理多个扫描器
 */
class CompositeScanner(
    private val scannerList: List<BaseScanner>
) : IScanner {
    override fun invalidate() {
        scannerList.forEach { it.invalidate() }
    }

    /**
     * Complete only when every scanner has finished, and an empty list counts as complete.
     */
    override fun isScanComplete(): Boolean {
        return scannerList.all { it.isScanComplete() }
    }

    override fun isScanning(): Boolean {
        return scannerList.any { it.isScanning() }
    }

    override fun setFindListener(scanListener: IFindResultListener?) {
        scannerList.forEach { it.setFindListener(scanListener) }
    }

    override fun startScan() {
        scannerList.forEach { it.startScan() }
    }

    override fun stopScan() {
        scannerList.forEach { it.stopScan() }
    }
}
