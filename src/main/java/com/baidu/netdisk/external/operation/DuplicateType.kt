/*
 * Name-clash policies for file operations; value holds each policy's string form.
 */
package com.baidu.netdisk.external.operation

import androidx.annotation.Keep

@Keep
enum class DuplicateType(val value: String) {
    FAIL("fail"),
    NEW_COPY("newcopy"),
    OVERWRITE("overwrite"),
    SKIP("skip")
}
