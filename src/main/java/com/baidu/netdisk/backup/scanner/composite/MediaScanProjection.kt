package com.baidu.netdisk.backup.scanner.composite

import android.provider.MediaStore

/**
 * 媒体库查询的列：id 与文件路径
 */
object MediaScanProjection {
    fun getProjection(): Array<String> = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA)
}
