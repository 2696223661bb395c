/*
 * Serializable value holding the source path, destination path and new name for one file or
 * directory, each of which may be null.
 */
package com.baidu.netdisk.external.operation

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class OperationReplicateFile(
    /**
     * 文件或目录的绝对路径； \n
     * 类型：string说明：绝对路径
     */
    val path: String?,

    /**
     * 文件或目录的目的路径，绝对路径；\n
     * 类型：string说明：绝对路径
     */
    val dest: String?,

    /**
     * 文件或目录在目的路径下新的名字。\n
     * 类型：string
     */
    val newname: String?
) : Serializable
