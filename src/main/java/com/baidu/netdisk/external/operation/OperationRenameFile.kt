/*
 * Serializable rename item: current path and new name, both nullable.
 */
package com.baidu.netdisk.external.operation

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class OperationRenameFile(
    val path: String?,
    val newname: String?
) : Serializable
