package com.baidu.netdisk.backup.task

/**
 * 由本地路径生成网盘备份路径
 */
interface IRemotePathMaker {
    fun make(localPath: String): String
}
