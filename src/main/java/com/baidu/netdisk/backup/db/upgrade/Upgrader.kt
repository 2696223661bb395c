/*
 * Maps a target schema version to the step that migrates the backup database to it. Only version 2
 * has a step, and any other version yields null.
 */
package com.baidu.netdisk.backup.db.upgrade

import com.baidu.netdisk.db.IUpgradable
import com.baidu.netdisk.db.IVersion
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog

class Upgrader : IUpgradable {

    override fun upgrade(version: Int): IVersion? {
        NetDiskLog.d("Upgrader", "upgrade to $version")

        return when(version) {
            2 -> Version2()
            else -> null
        }
    }
}
