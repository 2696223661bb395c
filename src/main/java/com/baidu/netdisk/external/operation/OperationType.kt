/*
 * Names four file operations, copy, move, rename and delete, each keeping its lowercase string in
 * value.
 */
package com.baidu.netdisk.external.operation

import androidx.annotation.Keep

@Keep
enum class OperationType(val value: String) {

    /**
     * 文件或文件夹复制
     */
    COPY("copy"),

    /**
     * 文件或文件夹移动
     */
    MOVE("move"),

    /**
     * 文件或文件夹重命名
     */
    RENAME("rename"),

    /**
     * 文件或文件夹删除
     */
    DELETE("delete")

}
